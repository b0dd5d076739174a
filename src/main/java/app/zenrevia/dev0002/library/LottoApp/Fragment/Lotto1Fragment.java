/*
 * Shows the lottery result screen. When the device is online it fetches the list of past draws and
 * the current draw from WebServiceApp, fills the prize views from the current draw, and keeps the
 * draw list for a date picker. Every draw that loads, whether current or picked by date, passes
 * through setDateToTextView. That method fills the matching prize view and collects each title and
 * number into arrMapLotto, which is then handed to CheckLotto. A six-character number submitted in
 * the search box is checked by CheckLotto, and the result is shown in a dialog that can be shared.
 */
package app.zenrevia.dev0002.library.LottoApp.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.LottoApp.CheckLotto;
import app.zenrevia.dev0002.library.LottoApp.Object.ObjectLottoCurrent;
import app.zenrevia.dev0002.library.LottoApp.Object.ObjectLottoListDate;
import app.zenrevia.dev0002.library.LottoApp.Object.ObjectLottoListResult;
import app.zenrevia.dev0002.library.LottoApp.ShareLotto;
import app.zenrevia.dev0002.library.LottoApp.dummy.DummyContent;
import app.zenrevia.dev0002.library.WebService.WebServiceApp;

import com.rey.material.widget.ProgressView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hosting context must implement OnListFragmentInteractionListener, or onAttach throws when
 * the fragment is attached.
 */
public class Lotto1Fragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the column count so that onCreate can read it
     * back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private OnListFragmentInteractionListener mListener;
    private int mColumnCount = 1;

    private TextView txtTitleHeader;
    private TextView txtTitleDate;
    private TextView txtLotto5, txtTitle5, txtLotto4, txtTitle4, txtLotto3, txtTitle3, txtLotto2, txtTitle2, txtLotto1, txtTitle1;
    private TextView txtTitleFront3, txtTitleEnd3, txtTitleEnd2, txtTitleNear, txtLottoEnd2, txtLottoEnd3, txtLottoFront3, txtLottoNear;

    private SearchView searchView;

    /**
     * Stays null until the draw-list response arrives, and dialogSelectDate does nothing while it
     * is null. Index i here names the same draw as index i of itemsHref.
     */
    private String[] itemsDate;
    private String[] itemsHref;
    private RelativeLayout recLoading;
    /**
     * Assigned at the end of showDialogResult and read by that dialog's close button, so it always
     * holds the most recently created result dialog.
     */
    Dialog dialogApp;
    ProgressView progressView;
    /**
     * One map per prize line, with keys "title" and "lotto". It is cleared and rebuilt for each
     * loaded draw before being passed to CheckLotto.setMapLotto.
     */
    ArrayList<HashMap<String, String>> arrMapLotto = new ArrayList<HashMap<String, String>>();

    /**
     * Puts the column count into the fragment's arguments rather than a field, so the value is
     * still there after the system recreates the fragment.
     */
    public static Lotto1Fragment newInstance(int columnCount) {
        Lotto1Fragment fragment = new Lotto1Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the constructor is used directly, mColumnCount keeps
        // its default of 1.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Any exception here, such as a missing action bar, is ignored, and the screen builds
        // without the title change.
        try {
            AppsResources.getInstance().actionBar.setTitle("ตรวจหวย");
        } catch (Exception e) {

        }


        View view = inflater.inflate(R.layout.fragment_item_list_lotto_v2, container, false);
         recLoading = (RelativeLayout) view.findViewById(R.id.recLoading);
        // The loading overlay is shown as soon as the view is inflated, before any data has been
        // requested.
        recLoading.setVisibility(View.VISIBLE);
        progressView = (ProgressView) view.findViewById(R.id.progressView);
        txtLotto5 = (TextView) view.findViewById(R.id.txtLotto5);
        txtTitle5 = (TextView) view.findViewById(R.id.txtTitle5);
        txtLotto4 = (TextView) view.findViewById(R.id.txtLotto4);
        txtTitle4 = (TextView) view.findViewById(R.id.txtTitle4);
        txtLotto3 = (TextView) view.findViewById(R.id.txtLotto3);
        txtTitle3 = (TextView) view.findViewById(R.id.txtTitle3);
        txtLotto2 = (TextView) view.findViewById(R.id.txtLotto2);
        txtTitle2 = (TextView) view.findViewById(R.id.txtTitle2);
        txtLottoNear = (TextView) view.findViewById(R.id.txtLottoNear);
        txtTitleNear = (TextView) view.findViewById(R.id.txtTitleNear);
        txtLottoEnd3 = (TextView) view.findViewById(R.id.txtLottoEnd3);
        txtTitleEnd3 = (TextView) view.findViewById(R.id.txtTitleEnd3);
        txtLottoFront3 = (TextView) view.findViewById(R.id.txtLottoFront3);
        txtTitleFront3 = (TextView) view.findViewById(R.id.txtTitleFront3);
        txtLottoEnd2 = (TextView) view.findViewById(R.id.txtLottoEnd2);
        txtTitleEnd2 = (TextView) view.findViewById(R.id.txtTitleEnd2);
        txtLotto1 = (TextView) view.findViewById(R.id.txtLotto1);
        txtTitle1 = (TextView) view.findViewById(R.id.txtTitle1);

        txtTitleDate = (TextView) view.findViewById(R.id.txtTitleDate);
        txtTitleHeader = (TextView) view.findViewById(R.id.txtTitleHeader);

        searchView = (SearchView) view.findViewById(R.id.searchView);
        // Brings up a numeric keyboard, but the submit handler below checks only length and does
        // not check for digits.
        searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchView.setQueryHint("ตรวจผลสลาก ฯ");

        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleHeader, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleDate, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitle1, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtLotto1, 27);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleEnd2, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtLottoEnd2, 22);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleEnd2, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtLottoEnd2, 22);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleEnd3, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtLottoEnd3, 22);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleFront3, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtLottoFront3, 22);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleNear, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtLottoNear, 22);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitle2, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtLotto2, 22);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitle3, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtLotto3, 22);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitle4, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtLotto4, 22);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitle5, 20);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtLotto5, 22);

        // These black colours are set first. The blue and white below then replace them on the
        // header and every title view, so black finally holds only for txtLottoNear and txtLotto2
        // through txtLotto5.
        txtTitleHeader.setTextColor(Color.parseColor("#000000"));
        txtTitle1.setTextColor(Color.parseColor("#000000"));
        txtTitleEnd2.setTextColor(Color.parseColor("#000000"));
        txtTitleFront3.setTextColor(Color.parseColor("#000000"));
        txtTitleEnd3.setTextColor(Color.parseColor("#000000"));
        txtTitleNear.setTextColor(Color.parseColor("#000000"));
        txtLottoNear.setTextColor(Color.parseColor("#000000"));
        txtTitle2.setTextColor(Color.parseColor("#000000"));
        txtLotto2.setTextColor(Color.parseColor("#000000"));
        txtTitle3.setTextColor(Color.parseColor("#000000"));
        txtLotto3.setTextColor(Color.parseColor("#000000"));
        txtTitle4.setTextColor(Color.parseColor("#000000"));
        txtLotto4.setTextColor(Color.parseColor("#000000"));
        txtTitle5.setTextColor(Color.parseColor("#000000"));
        txtLotto5.setTextColor(Color.parseColor("#000000"));


        int blue = Color.parseColor("#1E88E5");
        int white = Color.parseColor("#ffffff");
        txtTitleHeader.setTextColor(blue);
        txtTitle1.setTextColor(white);
        txtTitle2.setTextColor(white);
        txtTitleFront3.setTextColor(white);
        txtTitleEnd3.setTextColor(white);
        txtTitleEnd2.setTextColor(white);
        txtTitleNear.setTextColor(white);
        txtTitle2.setTextColor(white);
        txtTitle3.setTextColor(white);
        txtTitle4.setTextColor(white);
        txtTitle5.setTextColor(white);



        // Both web requests start only when AppsResources reports a connection. When offline, only
        // a toast is shown and the progress view is never started.
        if(AppsResources.getInstance().isOnline(getActivity())){
            new executeBackground().execute();
        }else{
            Toast.makeText(getActivity(),"กรุณาเชื่อมต่อ Internet",Toast.LENGTH_SHORT).show();
        }




        // Tapping the date opens the draw picker, which does nothing until initDateAdapter has
        // filled itemsDate.
        txtTitleDate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSelectDate();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A null query is ignored. Exactly six characters, for example "123456", are sent
                // to CheckLotto and the result opens in a dialog, while "12345" or "1234567" only
                // shows a toast.
                if(s!=null){
                    if(s.length() == 6){
                        String result = CheckLotto.getInstance().CheckLotto(s);
                        showDialogResult(result,s);
                        Log.e("resultLotto","result : "+result);
                    }else {
                        Toast.makeText(getActivity(),"กรุณาป้อนตัวเลขสลาก 6 ตัว",Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false in both cases lets the SearchView carry out its own default
                // handling of the submit and of text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        return view;
    }

    /**
     * Builds and shows a dialog containing the CheckLotto result text, the checked number and the
     * draw date currently shown on screen. The dialog's share row captures the dialog view for
     * sharing.
     */
    private void showDialogResult(String result,String number) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.lotto_dialog_result, null, false);

        TextView txtNameApp = (TextView) dialogView.findViewById(R.id.txtNameApp);
        Button btClose = (Button) dialogView.findViewById(R.id.btClose);
        LinearLayout linearShare = (LinearLayout) dialogView.findViewById(R.id.linearShare);
        TextView txtShare = (TextView) dialogView.findViewById(R.id.txtShare);
        TextView txtResult = (TextView) dialogView.findViewById(R.id.txtResult);
        TextView txtMyNumber = (TextView) dialogView.findViewById(R.id.txtMyNumber);
        TextView txtDate = (TextView) dialogView.findViewById(R.id.txtDate);
        Button btShare = (Button) dialogView.findViewById(R.id.btShare);
        ImageView imgIcon = (ImageView) dialogView.findViewById(R.id.imgIcon);
        btShare.setFocusable(false);
        btShare.setFocusableInTouchMode(false);
        txtShare.setFocusable(false);
        txtShare.setFocusableInTouchMode(false);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtNameApp, 15);
        txtNameApp.setTextColor(Color.parseColor("#B07219"));
        // Dismisses through the dialogApp field, which is assigned below before the dialog is
        // shown, so by the time a click can happen it refers to this dialog.
        btClose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogApp.dismiss();

            }
        });
        // Passes the whole dialog view to ShareLotto, so the capture contains the result, the
        // number and the date exactly as displayed.
        linearShare.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLotto.getInstance().captureScreen(getActivity(),dialogView);
            }
        });

        AppsResources.getInstance().setTypeFaceButton(getActivity(), btClose, 19);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtShare, 19);
        txtShare.setTextColor(Color.parseColor("#000000"));
        btClose.setTextColor(Color.parseColor("#000000"));

        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDate, 21);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtMyNumber, 19);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtResult, 21);
        txtMyNumber.setTextColor(Color.parseColor("#000000"));
        txtResult.setTextColor(Color.parseColor("#FF004A"));
        txtResult.setText(result);
        // The date comes from txtTitleDate, which either the current-draw response or the picker
        // has set, so it describes whichever draw is on screen.
        txtDate.setText("งวดวันที่ "+txtTitleDate.getText().toString());
        txtMyNumber.setText("ตรวจสลากฯหมายเลข : "+number);

        // Loads an icon from a fixed remote address and falls back to the launcher icon if loading
        // fails.
        Picasso.get().load("http://www.lotto-images.example/wp-content/uploads/2015/12/1024867.jpg").error(R.drawable.ic_launcher).into(imgIcon);
        String nameDate = "ตรวจสลากงวดวันที่ "+txtTitleDate.getText().toString();

        // If the activity is finishing, the method returns before the dialog is created, so no
        // dialog is shown and dialogApp keeps its previous value.
        if (getActivity().isFinishing())
        {
            return;
        }

        dialogBuilder.setView(dialogView);

        // The dialog is stored in the field before it is shown so that the close listener set
        // above can dismiss it.
        dialogApp = dialogBuilder.create();
        dialogApp.show();
    }

    /**
     * Lists the draw titles in a dialog. Picking entry i shows itemsDate[i] as the current date
     * and requests that draw using itemsHref[i].
     */
    private void dialogSelectDate(){
        if(itemsDate!=null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("เลือกงวดวันที่");
            builder.setItems(itemsDate, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // The date text changes immediately, before the request for that draw returns.
                    // If the request fails, the prize views still show the previous draw under the
                    // new date.
                    txtTitleDate.setText(itemsDate[item]);
                    callWebServiceByDate(itemsHref[item]);

                }
            });

            // Returns without showing the picker while the activity is finishing.
            if (getActivity().isFinishing())
            {
                return;
            }

            builder.create();
            builder.show();
        }

    }

    /**
     * Fills the prize views and the CheckLotto map from a draw picked by date. A null result, or
     * one with no items array, leaves both the views and the map untouched.
     */
    private void setDateToText(ObjectLottoListResult objectLottoListResult){
        if(objectLottoListResult!=null && objectLottoListResult.getItems()!=null){
            int count = objectLottoListResult.getItems().length;
            // The map is cleared only after the null checks pass, so a bad response keeps the
            // previous draw available to CheckLotto.
            arrMapLotto.clear();
            for(int i = 0;i < count;i++){
                setDateToTextView(objectLottoListResult.getItems()[i].getLottoNumber(), objectLottoListResult.getItems()[i].getLottoRewardTitle());
            }
            CheckLotto.getInstance().setMapLotto(arrMapLotto);
        }
    }

    /**
     * Builds the parallel arrays itemsDate and itemsHref, where index i of both refers to the same
     * draw; dialogSelectDate relies on this pairing. A null argument, or one with no items array,
     * leaves the previous arrays in place.
     */
    private void initDateAdapter(ObjectLottoListDate objectLottoListDate) {

        if (objectLottoListDate != null && objectLottoListDate.getItems() != null) {
            int itemSize = objectLottoListDate.getItems().length;
            itemsDate = new String[itemSize];
            itemsHref = new String[itemSize];
            // A response with zero items still replaces both arrays with empty ones, so the picker
            // then opens with an empty list instead of doing nothing.
            if (itemSize > 0) {
                String titleShort;
                String title;
                String href ;
                for (int i = 0; i < itemSize; i++) {
                    titleShort = objectLottoListDate.getItems()[i].getTitleShort();
                    title = objectLottoListDate.getItems()[i].getTitle();
                    href = objectLottoListDate.getItems()[i].getHref();
                    itemsDate[i] = titleShort;
                    itemsHref[i] = href;
        }
    }
        }
    }

    /**
     * Requests the current draw. On a successful response it fills the header, the date and the
     * prize views through prepareDataToAdapter.
     */
    private void callWebServiceCurrent(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current", "");
            // Selector 1 is passed to executeServiceLotto, and then the call held in
            // callModelLottoCurrent is enqueued. The enqueue must follow this step because it
            // reads that shared field afterwards.
            WebServiceApp.getInstance().executeServiceLotto(jsonObject.toString(), 1);
            WebServiceApp.getInstance().callModelLottoCurrent.enqueue(new Callback<ObjectLottoCurrent>() {
                @Override
                public void onResponse(Call<ObjectLottoCurrent> call, Response<ObjectLottoCurrent> response) {
                    ObjectLottoCurrent objectLottoCurrent;
                    if (response.isSuccessful()) {
                        objectLottoCurrent = response.body();
                        prepareDataToAdapter(objectLottoCurrent);
                        // Runs after prepareDataToAdapter and reads the title object again, only
                        // when the body and its title object are present.
                        if (objectLottoCurrent != null && objectLottoCurrent.getItemsTitle() != null) {
                            Log.e("Lotto1Fragment", "success : " + objectLottoCurrent.getItemsTitle().getTitle() + " | " + objectLottoCurrent.getItemsTitle().getTitleShort());
                        }

                    }
                    // This callback, on both success and failure, is what stops the progress view
                    // that executeBackground started. An unsuccessful HTTP response also stops it
                    // and leaves the views unchanged.
                    progressView.stop();
                }

                @Override
                public void onFailure(Call<ObjectLottoCurrent> call, Throwable t) {
                    Log.e("Lotto1Fragment", "error : " + t);
                    progressView.stop();
                }
            });
        } catch (Exception ex) {
            // Catches exceptions from building the JSON or from the web-service calls, and logs
            // them. In that case no callback runs, so the progress view keeps running.
            Log.e("Lotto1Fragment", "error2 : " + ex);

        }
    }

    /**
     * Requests the draw identified by href, using selector 3, and passes a successful body to
     * setDateToText. The progress view starts before the request and stops in both callbacks.
     */
    void callWebServiceByDate(String href){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("href", href);
            progressView.start();
            WebServiceApp.getInstance().executeServiceLotto(jsonObject.toString(), 3);
            WebServiceApp.getInstance().callModelLottoListResult.enqueue(new Callback<ObjectLottoListResult>() {
                public void onResponse(Call<ObjectLottoListResult> call, Response<ObjectLottoListResult> response) {
                    ObjectLottoListResult objectLottoListResult;
                    if (response.isSuccessful()) {
                        objectLottoListResult = response.body();
                        setDateToText(objectLottoListResult);
                    }
                    progressView.stop();
                }

                public void onFailure(Call<ObjectLottoListResult> call, Throwable t) {
                    progressView.stop();
                }
            });

        } catch (Exception e) {
            Log.e("Lotto1Fragment", "error2 : " + e);
        }
    }

    /**
     * Requests the first page of draws, using selector 2, and passes a successful body to
     * initDateAdapter. Failures are silent and leave itemsDate as it was.
     */
    private void callWebServiceListDate(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", "1");
            WebServiceApp.getInstance().executeServiceLotto(jsonObject.toString(), 2);
            WebServiceApp.getInstance().callModelLottoListDate.enqueue(new Callback<ObjectLottoListDate>() {
                @Override
                public void onResponse(Call<ObjectLottoListDate> call, Response<ObjectLottoListDate> response) {
                    ObjectLottoListDate objectLottoListDate;
                    if (response.isSuccessful()) {
                        objectLottoListDate = response.body();
                        initDateAdapter(objectLottoListDate);
                    }
                }

                @Override
                public void onFailure(Call<ObjectLottoListDate> call, Throwable t) {

                }
            });
        } catch (Exception ex) {
            Log.e("Lotto1Fragment", "error2 : " + ex);

        }
    }

    /**
     * Sets the header text, puts the current draw's short title into txtTitleDate, and rebuilds
     * arrMapLotto from the draw's prize items. Any exception, such as a null body or title object,
     * is logged, and everything already set before it stays.
     */
    private void prepareDataToAdapter(ObjectLottoCurrent objectLottoCurrent) {
        try {
            txtTitleHeader.setText("ตรวจสลากกินแบ่งรัฐบาล ตรวจหวย");
            txtTitleDate.setText(objectLottoCurrent.getItemsTitle().getTitleShort());

            // The map is cleared before the null check on the prize items. When that list is null,
            // the map stays empty and CheckLotto is not given a new map.
            arrMapLotto.clear();

            if(objectLottoCurrent.getItemsLotto()!=null){
                int count = objectLottoCurrent.getItemsLotto().length;
                for(int i = 0;i < count;i++){
                    setDateToTextView(objectLottoCurrent.getItemsLotto()[i].getLottoNumber(),objectLottoCurrent.getItemsLotto()[i].getLottoRewardTitle());
                }
                CheckLotto.getInstance().setMapLotto(arrMapLotto);
            }


        } catch (Exception e) {
            Log.e("errSettextLotto", "er : " + e);
        }
    }

    /**
     * Records each prize line in arrMapLotto and shows the number in the view whose key phrase
     * appears in the title. A title that matches no phrase is still added to the map but changes
     * no view.
     */
    private void setDateToTextView(String number,String text){

        Log.e("Lotto","LottoTitle : "+text+" | LottoNumber : "+number);

        HashMap<String,String> itemMap ;

        itemMap = new HashMap<String, String>();

        itemMap.put("title",text);
        itemMap.put("lotto",number);

        arrMapLotto.add(itemMap);

        // The first matching branch wins, so the order of these checks decides where an ambiguous
        // title goes. If several items share a category, for example three titles containing the
        // second-prize phrase, each one overwrites txtLotto2, which ends up showing the third
        // number while the map keeps all three.
        if(text.contains("รางวัลที่ 1 รางวัลละ")){
            txtTitle1.setText("รางวัลที่ 1");
            txtLotto1.setText(number);

        }else if(text.contains("เลขท้าย 2 ตัว")){
            txtTitleEnd2.setText("2 ตัวท้าย ");
            txtLottoEnd2.setText(number);

        }else if(text.contains("เลขหน้า 3 ตัว")){
            txtTitleFront3.setText("3 ตัวหน้า");
            txtLottoFront3.setText(number);

        }else if(text.contains("เลขท้าย 3 ตัว")){
            txtTitleEnd3.setText("3 ตัวหลัง");
            txtLottoEnd3.setText(number);

        }else if(text.contains("รางวัลข้างเคียงรางวัลที่ 1")){
            txtTitleNear.setText("รางวัลข้างเคียงรางวัลที่ 1");
            txtLottoNear.setText(number);

        }else if(text.contains("รางวัลที่ 2")){
            txtTitle2.setText("รางวัลที่ 2");
            txtLotto2.setText(number);

        }else if(text.contains("รางวัลที่ 3")){
            txtTitle3.setText("รางวัลที่ 3");
            txtLotto3.setText(number);

        }else if(text.contains("รางวัลที่ 4")){
            txtTitle4.setText("รางวัลที่ 4");
            txtLotto4.setText(number);

        }else if(text.contains("รางวัลที่ 5")){
            txtTitle5.setText("รางวัลที่ 5");
            txtLotto5.setText(number);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException if the host does not implement the listener
        // interface.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host when the fragment is detached.
        mListener = null;
    }

    /**
     * Starts the progress view on the main thread, then sends both web requests from a worker
     * thread.
     */
    class executeBackground extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.start();
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            // Both methods only enqueue their calls and return at once, so doInBackground finishes
            // almost immediately and the two responses may arrive in either order. onPostExecute
            // therefore does not mean that any data has loaded.
            callWebServiceListDate();
            callWebServiceCurrent();

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

        }
    }

    /**
     * Contract that the hosting context must implement, as enforced in onAttach.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DummyContent.DummyItem item);
    }
}

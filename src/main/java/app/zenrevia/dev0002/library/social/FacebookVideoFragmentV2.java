/*
 * Shows a Facebook page's videos as a paged list. A request goes out through the shared
 * WebServiceApp, each page of videos in the response is appended to arrData, and Adapter turns
 * those items into rows. Scrolling near the end asks for the next page. isAddAdapter holds back
 * new requests until a non-empty page arrives, and loadFailed lets the next touch-scroll retry
 * after a failure. The after-cursor for the next page is kept in the AppsResources singleton, not
 * in the fragment. Tapping a row plays or opens the video, and the info button opens PopupDetail
 * anchored at btPopup.
 */
package app.zenrevia.dev0002.library.social;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerActivity;
import app.zenrevia.dev0002.library.WebService.WebServiceApp;
import app.zenrevia.dev0002.library.social.Object.Datum;
import app.zenrevia.dev0002.library.social.Object.FacebookJsonPojo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacebookVideoFragmentV2 extends Fragment {

    /**
     * Root view inflated in onCreateView; addAds looks up the banner container in it, so it must
     * be set first.
     */
    View v;

    /**
     * Every video received so far, across all pages, in display order; Adapter reads rows straight
     * from it.
     */
    List<Datum> arrData;
    /**
     * Only the most recent page, replaced on each response before being appended to arrData.
     */
    List<Datum> arrDataTmp;
    private TextView txtStatus;
    private Button btPopup;

    ProgressBar progressBar;
    private String fbID;
    private String title;
    private ListView listView;
    private Button buttonMore;

    private String nextPageSC;

    String channel = "";
    /**
     * Page counter: set to maxSize (10) on start and raised by maxSize per scroll load, giving 10,
     * 20, 30; it only shapes the logged URL, while the request body sends a fixed limit of 15.
     */
    int index = 1;
    int maxSize = 10;

    /**
     * True while a load is pending or after an empty page, which stops onScroll from sending
     * requests; it starts true, so scroll paging waits for the first response.
     */
    boolean isAddAdapter = true;
    /**
     * Set by cannotLoadFeed and cleared when the next touch-scroll starts a retry.
     */
    boolean loadFailed = false;
    /**
     * Null until the first page arrives; updateNewData sets it back to null so the next response
     * builds a fresh adapter.
     */
    Adapter adapter = null;

    ArrayList<String> arrID = new ArrayList<>();

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formatShow = new SimpleDateFormat("EEE/dd/MMM/yyyy");

    /**
     * Stores title and fbID in the arguments, so they are restored if the system recreates the
     * fragment.
     */
    public static Fragment newInstanse(String title, String fbID) {

        FacebookVideoFragmentV2 obj = new FacebookVideoFragmentV2();
        obj.title = title;
        obj.fbID = fbID;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("fbID", fbID);
        obj.setArguments(args);
        return obj;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments win over the fields set in newInstanse, because a fragment recreated by
        // the system only has its arguments.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            fbID = getArguments().getString("fbID");
        }

        // inflate and return the layout
        v = getActivity().getLayoutInflater().inflate(R.layout.facebook_main_layout, null);

        txtStatus= (TextView)v.findViewById(R.id.txtStatus);
        txtStatus.setVisibility(View.GONE);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtStatus,20);

        //popup
        btPopup = (Button)v.findViewById(R.id.btPopup);

        //add progress bar
        progressBar = (ProgressBar)v.findViewById(R.id.progressBar);

        //add button
        buttonMore = (Button)v.findViewById(R.id.buttonMore);
        buttonMore.setVisibility(View.GONE);

        //add listview
        listView = (ListView)v.findViewById(R.id.listView);
        arrData = new ArrayList<>();
        arrDataTmp = new ArrayList<>();

        // The first load only starts when the shared menu flag is "menu=on" (any case); the cursor
        // is cleared so the list starts from the first page.
        if (AppsResources.getInstance().am_menuunlock.equalsIgnoreCase("menu=on")) {
            index = maxSize;
            AppsResources.getInstance().nextPageSC = "";
            updateData();
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // After a failed load the user's next scroll asks again; isAddAdapter stays set
                // meanwhile, so onScroll sends no second request.
                if (loadFailed && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    loadFailed = false;
                    updateData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (index + (maxSize - 1) <= 1) return;

                // True once the last visible row is within two of the end, e.g. first 3 + visible
                // 6 = 9 > 10 - 2.
                boolean loadMore = firstVisibleItem + visibleItemCount > totalItemCount - 2 ;

                    if (loadMore && !isAddAdapter) {
                        // Set before the request goes out, so further scroll events cannot queue a
                        // duplicate load.
                        isAddAdapter = true;
                        updateAdapter();
                    }
            }
        });
        return v;
    }
    private void addAds() {

        // Nothing is added when offline or when am_status is not "1".
        if (AppsResources.getInstance().isOnline(getActivity())) {

            if (AppsResources.getInstance().am_status.equals("1")){

                AdView adView = new AdView(getActivity());
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(AppsResources.getInstance().am_banner);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                final LinearLayout layout = (LinearLayout)v.findViewById(R.id.linearBanner);

                layout.addView(adView);
                // The banner stays hidden until an ad has actually loaded, so a failed load leaves
                // no empty space.
                layout.setVisibility(View.GONE);
                adView.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        layout.setVisibility(View.VISIBLE);
                    }
                });

            }
        }
    }
    protected void updateAdapter() {
        // Grows the page counter, e.g. from 10 to 20, before asking for the next page.
        index += maxSize;
        updateData();
    }
    /**
     * Starts the list over, but the shared cursor is left as it is, so the request carries the
     * last saved after-cursor.
     */
    public void updateNewData() {

        arrData.clear();
        adapter = null;
        updateData();
    }
    public void updateData() {

        // When offline nothing is sent and the progress bar is not shown, so no failure toast
        // appears either.
        if (AppsResources.getInstance().isOnline(getActivity())) {

            String tokenFB = "YOUR_APP_ID|YOUR_APP_SECRET";
            // The configured token replaces the built-in value only when it is non-null and
            // non-empty.
            if (AppsResources.getInstance().am_fbToken != null && AppsResources.getInstance().am_fbToken.length() != 0) {
                tokenFB = AppsResources.getInstance().am_fbToken;
            }

            // logged only; the access token is kept out of the log
            String url = "https://graph.facebook.com/"+fbID+"/videos?limit="+index;

            // A saved cursor takes the place of the built URL for logging.
            if(AppsResources.getInstance().nextPageSC != null && AppsResources.getInstance().nextPageSC.length() != 0) {

               url = AppsResources.getInstance().nextPageSC;
            }
            Log.e("channel", "" + url);

            progressBar.setVisibility(View.VISIBLE);

            JSONObject data = null;
            try {
                data = new JSONObject();
                data.put("channelID",fbID);
                data.put("limit","15");
                data.put("nextPageToken","");
                data.put("access_token",tokenFB);
                // The saved after-cursor goes in the request body; an empty string asks for the
                // first page.
                data.put("after", AppsResources.getInstance().nextPageSC);

            } catch (Exception e){

            }

            // executeServiceSocial is called first, and the call object is then taken from the
            // same shared WebServiceApp instance.
            WebServiceApp.getInstance().executeServiceSocial(data.toString());
            WebServiceApp.getInstance().callModelSocial.enqueue(new Callback<FacebookJsonPojo>() {
                @Override
                public void onResponse(Call<FacebookJsonPojo> call, Response<FacebookJsonPojo> resultPojo) {
                    try {
                        if (resultPojo.isSuccessful()) {

                            FacebookJsonPojo body = resultPojo.body();

                            // An unsuccessful response or a null body falls through to the
                            // load-failure handling below.
                            if (body != null) {

                                updateDataToAdapter(body);
                                return;
                            }
                        }
                        cannotLoadFeed();

                    } catch (Exception e) {
                        // An exception here is only logged, so neither the failure toast nor
                        // hiding the progress bar happens.
                        Log.e("callBackServiceSC", "response exception : > " + e);
                    }
                }

                @Override
                public void onFailure(Call<FacebookJsonPojo> call, Throwable t) {
                    Log.e("callBackServiceSC", "error > " + t);
                    cannotLoadFeed();
                }
            });
        }
    }
    void updateDataToAdapter(final FacebookJsonPojo body){

        // A detached or finishing activity drops the response, leaving isAddAdapter as it was.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    arrDataTmp = body.getData();
                    String data = "arrDataTmp : "+arrDataTmp.size();
                    Log.e("dataSc", data);

                    // An empty page keeps isAddAdapter true, so scrolling asks for nothing more; a
                    // non-empty page re-enables scroll paging.
                    if (arrDataTmp.size() == 0) {
                        isAddAdapter = true;
                        Toast.makeText(getActivity(), "ไม่มีรายการเพิ่มเติม", Toast.LENGTH_SHORT).show();
                    }else isAddAdapter = false;
                    if (body != null) {

                        try {
                            // Any missing link in paging, cursors or after throws, and the cursor
                            // is cleared to "".
                            AppsResources.getInstance().nextPageSC = body.getPaging().getCursors().getAfter();
                        } catch (Exception e) {
                            AppsResources.getInstance().nextPageSC = "";
                        }
                    }

                    arrData.addAll(arrDataTmp);

                    // The first page creates and attaches the adapter; later pages only notify it,
                    // so the scroll position is kept.
                    if (adapter == null) {

                        adapter = new Adapter();
                        listView.setAdapter(adapter);

                        Log.e("data", "case null");
                    }else {

                        adapter.notifyDataSetChanged();

                        Log.e("data", "case Update");
                    }
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Returns "" when the key is missing or the read fails, never throwing.
     */
    private String getStringObject(String key, JSONObject obj) {

        String output = "";
        try {

            output = obj.getString(key);
        } catch (Exception e){}
        return  output;
    }
    /**
     * Needs an attached activity, since the UI work is posted to it; without one, loadFailed stays
     * unchanged.
     */
    protected void cannotLoadFeed() {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "มีปัญหาการโหลด โปรดลองใหม่อีกครั้ง!", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    // Arms a retry for the next touch-scroll in onScrollStateChanged.
                    loadFailed = true;
                }
            });
        }
    }
    /**
     * Bridges arrData to the list view; all rows read arrData directly by position.
     */
    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrData.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the Datum; getView does not call it.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int pos, View _view, ViewGroup viewGroup) {

            View rowView = _view;
            ViewHolder viewHolder;

            // Listeners are attached only when a row is inflated; they read the Datum from the
            // view tag, which is reset on every bind, so a recycled row acts on its current item.
            if (rowView == null) {

                viewHolder = new ViewHolder();

                rowView = getActivity().getLayoutInflater().inflate(R.layout.custom_video_column, null);
                viewHolder.txtDuration = (TextView) rowView.findViewById(R.id.txtDuration);
                viewHolder.userVideoTitleTextView = (TextView) rowView.findViewById(R.id.userVideoTitleTextView);
                viewHolder.userVideoThumbImageView = (ImageView) rowView.findViewById(R.id.userVideoThumbImageView);
                viewHolder.linearBackground = (LinearLayout) rowView.findViewById(R.id.linearBackground);
                viewHolder.imgInfo = (Button) rowView.findViewById(R.id.imgInfo);

                AppsResources.getInstance().setTypeFaceTextView(getActivity(), viewHolder.userVideoTitleTextView, 16);
                AppsResources.getInstance().setTypeFaceTextView(getActivity(), viewHolder.txtDuration, 13);
                AppsResources.getInstance().setTypeFaceButton(getActivity(),viewHolder.imgInfo, 30);

                viewHolder.userVideoTitleTextView.setTextColor(Color.BLACK);
                final View showAt = btPopup;

                viewHolder.imgInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Datum v  = (Datum) view.getTag();
                        PopupDetail.getInstance()
                                .popupFacebookDetails(v,getActivity(),showAt);
                    }
                });
                // to Video file class
                viewHolder.linearBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Any exception in this handler, e.g. a failed activity start, is
                            // swallowed without feedback.
                            Datum jsonClass  = (Datum) view.getTag();

                            if (jsonClass.getSource() != null && jsonClass.getSource().length() != 0) {

                                // Any am_fbplay value containing "inapp" plays the source in the
                                // in-app player. Other values open the video's page in a browser.
                                if (AppsResources.getInstance().am_fbplay.contains("inapp")) {

                                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                                    intent.setData(Uri.parse(jsonClass.getSource()));
                                    intent.putExtra("url",jsonClass.getSource());
                                    intent.putExtra("type","social");
                                    intent.putExtra("title",jsonClass.getDescription());
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

                                } else {
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW);

                                    // The browser opens the video's Facebook page by its id, not
                                    // the source file.
                                    myIntent.setData(Uri.parse("https://www.facebook.com/"+jsonClass.getId()));
                                    startActivity(myIntent);
                                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }

                            }else {

                                // A missing or empty source only shows a toast.
                                Toast.makeText(getActivity(), "พบปัญหา ไม่สามารถเปิดไฟล์ได้", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){}
                    }
                });

                rowView.setTag(viewHolder);

            } else {

                viewHolder = (ViewHolder) rowView.getTag();
            }

            String title1 = arrData.get(pos).getDescription();
            String date1 = arrData.get(pos).getCreatedTime();
            String image1 = arrData.get(pos).getPicture();
            Datum datum = arrData.get(pos);

            if (title1 != null && title1.length() != 0) {
                // Titles get a 1-based number, e.g. position 0 with "Cat" shows "1 Cat"; an empty
                // description shows a blank title.
                viewHolder.userVideoTitleTextView.setText(pos + 1 + " " + title1);
            } else
                viewHolder.userVideoTitleTextView.setText("");

            String createdTimeString = getDateString(date1);
            viewHolder.txtDuration.setText(createdTimeString);

            Picasso.get().load(image1).into(viewHolder.userVideoThumbImageView);

            viewHolder.linearBackground.setTag(datum);
            viewHolder.imgInfo.setTag(datum);

            return rowView;

        }

    }
    /**
     * Expects an ISO-like time such as "2020-05-04T13:45:00+0000"; shown as AppsResources shows
     * every feed time, in UTC+7 with the date carried.
     */
    public String getDateString(String item){
        return AppsResources.getInstance().getDateString(item);
    }
    /**
     * Holds a row's views so findViewById runs only when the row is inflated.
     */
    class ViewHolder {

        TextView userVideoTitleTextView;
        ImageView userVideoThumbImageView;
        TextView txtDuration;
        LinearLayout linearBackground;
        Button imgInfo;
    }
}

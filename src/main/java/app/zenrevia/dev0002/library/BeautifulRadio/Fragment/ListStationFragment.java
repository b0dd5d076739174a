/*
 * Lists radio stations from the local database and lets the user play one, mark it as a favourite,
 * report it, or filter the list by name from a bottom-sheet search. onCreateView places the list
 * and status-bar views in the shared Widget singleton, then queryAndAdapter runs the SQL text held
 * in mStation and refills arrMap. The adapter and every click handler index arrMap by list
 * position. Playing a station writes its id, name, URL and icon into the WidgetStation and
 * RadioResources singletons, and updateCurrentWidgetStatus copies RadioResources state back into
 * the status bar. Searching and changing a favourite both reload the list through queryAndAdapter.
 */
package app.zenrevia.dev0002.library.BeautifulRadio.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.adapter.ListStationAdapter;
import app.zenrevia.dev0002.library.BeautifulRadio.model.ModelStation;
import app.zenrevia.dev0002.library.BeautifulRadio.object.WidgetStation;
import app.zenrevia.dev0002.library.objectApp.DatabaseRadio;
import app.zenrevia.dev0002.library.objectApp.PopupReportChannel;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.zenrevia.dev0002.library.objectApp.Widget;
import app.zenrevia.dev0002.library.radio.RadioResources;

import com.melnykov.fab.FloatingActionButton;
import com.rey.material.app.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListStationFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreate; renaming one side alone silently drops that
     * argument.
     */
    private static final String ARG_PARAM1 = "station";
    private static final String ARG_PARAM2 = "titleName";
    private static final String ARG_PARAM3 = "isBackButton";

    /**
     * Holds a full SQL select, not a station name; the search replaces it on every keystroke, and
     * it stays filtered until onCreate reads the arguments again.
     */
    public String mStation;
    public String titleName;

    private Button btBack;
    private TextView txtTitle;
    private LinearLayout linearPlayer;
    private FrameLayout frameBackBt;
    private FloatingActionButton fab;

    DatabaseRadio db;
    private ListStationAdapter adapter;
    /**
     * arrMap is the list the adapter is built on, so it is refilled in place and never reassigned;
     * arrMapTmp is only a staging list for each query.
     */
    ArrayList<ModelStation> arrMap = new ArrayList<ModelStation>();
    ArrayList<ModelStation> arrMapTmp = new ArrayList<ModelStation>();
    private LinearLayout linearBack,linearNodata;
    /**
     * Stays false when no arguments were supplied, which keeps the back row hidden.
     */
    private boolean isBackButton = false;
    /**
     * Read from preferences in queryAndAdapter and set to 2 when the stored value is 0.
     */
    int numColumn;

    public ListStationFragment() {
        // Required empty public constructor
    }


    /**
     * Puts the arguments in a Bundle through setArguments, so they are available to onCreate again
     * when the system recreates the fragment.
     */
    public static ListStationFragment newInstance(String station,String titleName,boolean isBackButton) {
        ListStationFragment fragment = new ListStationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, station);
        args.putString(ARG_PARAM2, titleName);
        args.putBoolean(ARG_PARAM3, isBackButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor; mStation then
        // stays null and titleName stays empty.
        if (getArguments() != null) {
            mStation = getArguments().getString(ARG_PARAM1);
            titleName = getArguments().getString(ARG_PARAM2);
            isBackButton = getArguments().getBoolean(ARG_PARAM3);
        }

    }

    View v;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_radio_station_beautiful, container, false);

        // SharePerf must be set up before queryAndAdapter reads the column count and hint counter
        // from it.
        SharePerf.getInstance().setup(getActivity());
        btBack = (Button) v.findViewById(R.id.btBack);
        txtTitle = (TextView) v.findViewById(R.id.txtTitle);
        txtTitle.setText(titleName);
        frameBackBt = (FrameLayout) v.findViewById(R.id.frameBackBt);
        linearNodata = (LinearLayout) v.findViewById(R.id.linearNodata);

        frameBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        linearBack = (LinearLayout) v.findViewById(R.id.linearBack);
        // The back row is shown only when the caller asked for it through newInstance.
        if(isBackButton){
            linearBack.setVisibility(View.VISIBLE);
        }else {
            linearBack.setVisibility(View.GONE);
        }
        AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtTitle,16,true);
        linearPlayer = (LinearLayout) v.findViewById(R.id.linearPlayer);

        // db must be assigned before queryAndAdapter runs below, because that method queries it
        // directly.
        db = AppsResources.getInstance().getDbRadio(getActivity());
        // fab is also needed before the first query, since queryAndAdapter attaches it to the list
        // view.
        fab = (FloatingActionButton) v.findViewById(R.id.fab_dialog);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSearch();
            }
        });

        SharePerf.getInstance().setup(getActivity());
        // These views are kept in the Widget singleton, not in fields; queryAndAdapter and
        // updateCurrentWidgetStatus read them from there, and each onCreateView replaces whatever
        // an earlier view left there.
        Widget.getInstance().gridStation = (ListView) v.findViewById(R.id.gridStation);
        Widget.getInstance().imgIcon = (ImageView) v.findViewById(R.id.imgIcon);
        Widget.getInstance().txtStation = (TextView) v.findViewById(R.id.txtStation);
        Widget.getInstance().btStatus = (com.rey.material.widget.Button) v.findViewById(R.id.btStatus);
        Widget.getInstance().linearStatus = (LinearLayout) v.findViewById(R.id.linearStatus);

        AppsResources.getInstance().setTypeFaceTextView(getActivity(),Widget.getInstance().txtStation,20);
        // Runs only after gridStation, fab, linearNodata and db have been assigned above.
        queryAndAdapter();

        Widget.getInstance().gridStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A tap plays the station only while the device is online; otherwise a long toast
                // is shown and nothing changes.
                if(AppsResources.getInstance().isOnline(getActivity())){
                    playHandler(position);
                    AppsResources.getInstance().countShowAds();
                }else {
                    Toast.makeText(getActivity(),"กรุณาเชื่อมต่อ Internet",Toast.LENGTH_LONG).show();
                }
            }
        });

        Widget.getInstance().gridStation.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes arrMap, which has the same order as the adapter rows.
                // Returning true consumes the long press, so the item click does not fire as well.
                alertFavAndReportChannel(arrMap.get(position).getId(),arrMap.get(position).getFav(),arrMap.get(position).getName(),position);
                return true;
            }
        });


        Widget.getInstance().btStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioResources.getInstance().clickStop(getActivity());
            }
        });

        // Fills the status bar from the current playback state, so a station that is already
        // playing shows again when the view is recreated.
        updateCurrentWidgetStatus();

        return v;
    }//onCreateView

    /**
     * Kept as a field so the close button and the submit handler can dismiss the same dialog.
     */
    BottomSheetDialog BottomSheetDialogmDialog;
    private void dialogSearch() {

        BottomSheetDialogmDialog = new BottomSheetDialog(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.search_drama_dialog, null);

        final SearchView search = (SearchView) view.findViewById(R.id.search);
        // Opens the search field expanded and focused, so the user can type at once.
        search.setFocusable(true);
        search.setIconified(false);

        search.requestFocusFromTouch();
        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean hasFocus) {
                if (hasFocus) {
                    // Requests the soft keyboard 200 ms after the field gains focus, aimed at
                    // whichever child view holds focus at that moment.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(view.findFocus(), 0);
                        }
                    }, 200);
                }
            }
        });

        com.rey.material.widget.Button btClose = (com.rey.material.widget.Button) view.findViewById(R.id.btClose);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialogmDialog.dismiss();
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only closes the sheet, because the list is already filtered on each
                // change of the text.
                BottomSheetDialogmDialog.dismiss();
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {

                if(search.isFocusable()){

                }
                Log.e("onQueryTextChange",newText);
                // quotes are doubled so the typed text stays inside the SQL string literal
                mStation = "select * from myradio2  where isPlay = '1' and name like '%"+newText.replace("'", "''")+"%' order by name ";
                // Example: typing rock makes the query keep rows with isPlay = '1' whose name
                // contains rock, sorted by name; clearing the text matches every such row.
                queryAndAdapter();
                return true;
            }
        });

        // The sheet fills the screen height and can be dismissed by cancelling.
        BottomSheetDialogmDialog.contentView(view)
                .heightParam(ViewGroup.LayoutParams.MATCH_PARENT)
                .inDuration(200)
                .cancelable(true)
        ;

        BottomSheetDialogmDialog.show();
    }

    /**
     * Decides between add and remove by querying the database for the current fav flag of the id
     * rather than trusting the fav argument, which is only logged. A null result means the station
     * is not a favourite, so the dialog offers to add it.
     */
    private void alertFavAndReportChannel(final String id, String fav, final String name, final int pos) {

        Log.e("clickat","id : "+id+" | fav : "+fav+" | "+name);

        String Query = "select id from myradio2 where id = '"+id+"' and fav = '1'";
        String[][] Retu = db.selectRawQuery(Query, 1, "");
        String strAddRemove = "";
        // typeAction is a field read later by the positive button, so it is reset for each dialog;
        // it stays 0 (remove) unless the station turns out not to be a favourite.
        typeAction = 0;
        if (Retu != null) {
            strAddRemove = "ลบรายการโปรด";
        } else {
            strAddRemove = "เพิ่มรายการโปรด";
            typeAction = 1;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setNegativeButton("รายงานปัญหา", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The report popup is anchored to frameBackBt and told the table name myradio2.
                PopupReportChannel.getInstance().showPopup(getActivity(),frameBackBt,name,"myradio2");
            }
        });

        // The button label and the action it runs both depend on the fav state found above.
        builder.setPositiveButton(strAddRemove, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(typeAction == 1){
                    addBookmark(pos,"add");
                }else {
                    addBookmark(pos,"delete");
                }
            }
        });

        builder.setTitle("จัดการสถานี "+name);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private int typeAction;
    /**
     * Sets fav to '1' for "add" or '0' for "delete" on the row whose id is at pos in arrMap; pos
     * must still be valid for arrMap when the dialog button is pressed.
     */
    protected void addBookmark(final int pos,String type) {

        String Query = "";
        String strAddDel = "";
        String Id = arrMap.get(pos).getId();

        if(type.equals("add")) {
            Query = "update myradio2 set fav = '1' where id = '" + arrMap.get(pos).getId() + "'";
            strAddDel = "เพิ่ม";
        }else if(type.equals("delete")){
            Query = "update myradio2 set fav = '0' where id = '" + arrMap.get(pos).getId() + "'";
            strAddDel = "ลบ";
        }
        Log.e("print","fav query : "+Query);
        long strReturn = -1;
            // The update goes through insertData; a result above 0 counts as success and reloads
            // the list so the row shows its new state, while 0 or -1 shows the failure toast.
            strReturn = db.insertData(Query);

        if(strReturn > 0){
            Toast.makeText(getActivity(),strAddDel+"รายการโปรดสำเร็จ",Toast.LENGTH_SHORT).show();
            queryAndAdapter();
        }else {
            Toast.makeText(getActivity(),"รายการล้มเหลว",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Copies the station name, background, status text and icon from RadioResources into the
     * Widget views. Any exception, such as a Widget view still being null, is caught and ignored,
     * so the call can be made at any time.
     */
    public void updateCurrentWidgetStatus() {
        try {
            Widget.getInstance().txtStation.setText(RadioResources.getInstance().stationName);
            Widget.getInstance().linearStatus.setBackgroundResource( RadioResources.getInstance().drawable);
            Widget.getInstance().btStatus.setText( RadioResources.getInstance().strStatus);
            Log.e("icon","icon : "+ RadioResources.getInstance().imagePath);

            // The image is fitted to imgIcon, and the launcher icon is shown if the load fails.
            Picasso.get().load(RadioResources.getInstance().imagePath).fit().error(R.drawable.ic_launcher).into(Widget.getInstance().imgIcon);

        } catch (Exception e) {}
    }

    /**
     * Stops the radio service, writes the chosen station into the shared singletons, then starts
     * the service again, so the station fields are set between the stop and the start.
     */
    private void playHandler(int position) {
        AppsResources.getInstance().countShowAds();
        RadioResources.getInstance().StopService(getActivity());

        String url = arrMap.get(position).getUrl();
        String name = arrMap.get(position).getName();
        String icon = arrMap.get(position).getIcon();

        // The chosen station's id is recorded in WidgetStation.
        WidgetStation.getInstant().curRadioID = arrMap.get(position).getId();
        RadioResources.getInstance().stationIcon = icon;
        RadioResources.getInstance().stationName = name;
        RadioResources.getInstance().stationURL = url;


        RadioResources.getInstance().StartService(getActivity());
        // imagePath is set only after StartService: it is built from the icon file name when
        // am_logo_status equals "logo=on", and is the text "null" otherwise.
        if (AppsResources.getInstance().am_logo_status.equals("logo=on")) {
            RadioResources.getInstance().imagePath = "http://203.0.113.10/modules/image/radio/" + icon;
        } else {
            RadioResources.getInstance().imagePath = "null";
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }//onDestroy

    private void playAudio(String url) {
        String audioPath = "http://radioiradio1.spicymkt.com:9126/;stream.mp3";
        if(audioPath==""){
            Toast.makeText(getActivity(),"Please edit MediaPlayer_Audio Activity, "+
                    "and set the path variable to your audio file path."+
                    " Your audio file must be stored on sdcard.", Toast.LENGTH_LONG).show();

            return;
        }
    }

    /**
     * Reruns mStation, rebuilds arrMap, toggles the no-data panel and either creates the adapter
     * or refreshes it. Every search keystroke and every favourite change lands here.
     */
    public void queryAndAdapter(){
        arrMapTmp.clear();
        numColumn = SharePerf.getInstance().getIntValue("column");
        if(numColumn == 0){
            numColumn = 2;
        }

        // A null result from the query leaves arrMapTmp empty, which leads to the no-data path
        // below.
        String Retu[][] = db.selectRawQuery(mStation, 14, "");
        Log.e("mStation","mStation : "+mStation);
        if (Retu != null) {
            // Each row becomes one ModelStation from indexes 0 to 13. Index 4 feeds both url and
            // type, and index 5 feeds both icon and m3uurl.
            for (int i = 0; i < Retu.length; i++) {
                String id = Retu[i][0];
                String name = Retu[i][1];
                String icon = Retu[i][5];
                String url = Retu[i][4];
                String type = Retu[i][4];
                String m3uurl = Retu[i][5];
                String aacplusurl = Retu[i][6];
                String geo = Retu[i][7];
                String fav = Retu[i][8];
                String logo = Retu[i][9];
                String nowsong = Retu[i][10];
                String press = Retu[i][11];
                String music = Retu[i][12];
                String lastupdate = Retu[i][13];

                ModelStation map = new ModelStation(id, name, icon, url, type, m3uurl, aacplusurl, geo, fav, logo, nowsong, press, music, lastupdate);

                arrMapTmp.add(map);
            }

        }

        // The list is cleared and refilled rather than replaced, so the adapter built on arrMap
        // sees the new rows.
        arrMap.clear();
        arrMap.addAll(arrMapTmp);

        if(arrMap.size() == 0){
            // the long-press hint is shown only for the first few empty results
            int showNo = SharePerf.getInstance().getIntValue("favouriteRadio");
            if(showNo >= 3){
                showNo = 5;
            }else {
                Toast.makeText(getActivity(),"แตะค้างสถานีที่ต้องการ\nเพื่อเพิ่มรายการโปรด",Toast.LENGTH_LONG).show();
            }

            // Worked through: stored values 0, 1 and 2 each show the toast and store 1, 2 and 3;
            // from 3 upward showNo is pinned at 5, so 6 is stored and the counter stops growing.
            int k = showNo+1;
            SharePerf.getInstance().setIntValue("favouriteRadio",k);

            // The no-data panel is visible only while arrMap is empty.
            linearNodata.setVisibility(View.VISIBLE);
        }else {
            linearNodata.setVisibility(View.GONE);
        }

        // The fab is reattached on every call, so it follows whichever list view Widget currently
        // holds.
        fab.attachToListView(Widget.getInstance().gridStation);
        // The adapter is created once, on the first query, and bound to the list; later calls bind
        // it to a recreated list view if needed and notify it, since it already points at arrMap.
        if(adapter == null){
            adapter = new ListStationAdapter(getActivity(), arrMap, new ListStationAdapter.onClickBookmark() {
                @Override
                public void onClickBookmark(String id, int position) {
                    // The callback reads id, fav and name from arrMap by position; the id passed
                    // in is only logged.
                    alertFavAndReportChannel(arrMap.get(position).getId(),arrMap.get(position).getFav(),arrMap.get(position).getName(),position);
                    Log.e("clickbookmark","pos : "+position+" | id : "+id);
                }
            });
            Widget.getInstance().gridStation.setAdapter(adapter);
        }else {
            if(Widget.getInstance().gridStation.getAdapter() != adapter){
                Widget.getInstance().gridStation.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }


    }
}

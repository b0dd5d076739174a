/*
 * Shows a list of TV stations loaded by the raw SQL held in mStation, and lets the user search,
 * play and mark favourites. onCreate reads the newInstance arguments. onCreateView then stores the
 * list and status views in the shared Widget singleton and calls queryAndAdapter, which rebuilds
 * arrMap from the database and binds ListStationAdapter. A tap goes through playHandler to a view
 * intent or a player activity. A long press or the adapter's bookmark callback opens
 * alertFavAndReportChannel, whose positive button calls addBookmark; that writes the favourite
 * flag and runs queryAndAdapter again.
 */
package app.zenrevia.dev0002.library.BeautifulTV.Fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import app.zenrevia.dev0002.library.BeautifulTV.BeautifulTVActivityDetails;
import app.zenrevia.dev0002.library.BeautifulTV.adapter.ListStationAdapter;
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTV;
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerActivityTV;
import app.zenrevia.dev0002.library.objectApp.PopupReportChannel;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.zenrevia.dev0002.library.objectApp.Widget;
import app.zenrevia.dev0002.library.radio.RadioResources;
import app.zenrevia.dev0002.library.tv.DatabaseTV;

import com.melnykov.fab.FloatingActionButton;
import com.rey.material.app.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListStationFragment extends Fragment {

    private static final String ARG_PARAM1 = "station";
    private static final String ARG_PARAM2 = "titleName";
    private static final String ARG_PARAM3 = "UsechannelName";
    /**
     * Set by alertFavAndReportChannel just before its dialog is shown and read when the positive
     * button is clicked: 1 means add a favourite, 0 means remove one.
     */
    private int typeAction;
    private LinearLayout linearNodata,linearBack;

    /**
     * mStation holds the full SQL text that queryAndAdapter runs, not a station name, and the
     * search dialog replaces it. UsechannelName is read only when queryAndAdapter first builds the
     * adapter.
     */
    public String mStation,titleName,UsechannelName;
    private FloatingActionButton fab;
    DatabaseTV db;
    /**
     * arrMap is the list that row positions index into. arrMapTmp is a staging list that
     * queryAndAdapter fills and then copies into arrMap.
     */
    ArrayList<ModelTV> arrMap = new ArrayList<>();
    ArrayList<ModelTV> arrMapTmp = new ArrayList<>();
    private ListStationAdapter adapter;
    private Button btBack;
    private TextView txtTitle;
    private FrameLayout frameBackBt;
    private LinearLayout linearPlayer;


    /**
     * The search bottom sheet, created anew on every dialogSearch call and dismissed by its close
     * button or by submitting the query.
     */
    BottomSheetDialog BottomSheetDialogmDialog;


    /**
     * Column preference. queryAndAdapter turns the unset value 0 into 2.
     */
    int numColumn;
    View rootView;

    public ListStationFragment() {
    }


    /**
     * The values travel in the arguments Bundle, so the framework can rebuild the fragment with
     * them. Any of them may be null. A null or empty titleName hides the back bar, and playHandler
     * then finishes the activity after starting the player.
     */
    public static ListStationFragment newInstance(String station, String titleName, String UsechannelName) {
        ListStationFragment fragment = new ListStationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, station);
        args.putString(ARG_PARAM2, titleName);
        args.putString(ARG_PARAM3, UsechannelName);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, for example when the no-argument constructor is used directly, all
        // three fields stay null.
        if (getArguments() != null) {
            mStation = getArguments().getString(ARG_PARAM1);
            titleName = getArguments().getString(ARG_PARAM2);
            UsechannelName = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_radio_station_beautiful, container, false);

        // The preferences must be set up before queryAndAdapter reads the column and
        // favouriteRadio values.
        SharePerf.getInstance().setup(getActivity());
        btBack = (Button) rootView.findViewById(R.id.btBack);
        txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(titleName);
        frameBackBt = (FrameLayout) rootView.findViewById(R.id.frameBackBt);
        linearBack = (LinearLayout) rootView.findViewById(R.id.linearBack);

        linearNodata = (LinearLayout) rootView.findViewById(R.id.linearNodata);
        frameBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitle, 16,true);
        linearPlayer = (LinearLayout) rootView.findViewById(R.id.linearPlayer);
        // db must be assigned before queryAndAdapter runs below and before any long press queries
        // favourites.
        db = AppsResources.getInstance().getTVDatabase(getActivity());
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);

        // Opens the search sheet. UsechannelName is set to "1" first, but an adapter that already
        // exists does not see the new value.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsechannelName = "1";
                dialogSearch();
            }
        });

        SharePerf.getInstance().setup(getActivity());
        // The views are kept in the Widget singleton so that updateCurrentWidgetStatus and
        // queryAndAdapter can reach them. They must be set before queryAndAdapter, which attaches
        // the fab and the adapter to Widget.getInstance().gridStation.
        Widget.getInstance().gridStation = (ListView) rootView.findViewById(R.id.gridStation);
        Widget.getInstance().imgIcon = (ImageView) rootView.findViewById(R.id.imgIcon);
        Widget.getInstance().txtStation = (TextView) rootView.findViewById(R.id.txtStation);
        Widget.getInstance().btStatus = (com.rey.material.widget.Button) rootView.findViewById(R.id.btStatus);
        Widget.getInstance().linearStatus = (LinearLayout) rootView.findViewById(R.id.linearStatus);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), Widget.getInstance().txtStation, 20);


        queryAndAdapter();

        Widget.getInstance().gridStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Plays only while the device is online, otherwise it shows a long toast.
                // countShowAds is also called inside playHandler, so each online tap calls it
                // twice.
                if (AppsResources.getInstance().isOnline(getActivity())) {

                    playHandler(position);
                    AppsResources.getInstance().countShowAds();

                }else{
                    Toast.makeText(getActivity(),"กรุณาเชื่อมต่อ Internet",Toast.LENGTH_LONG).show();
                }
            }
        });
        Widget.getInstance().gridStation.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Uses the ListView position directly as an arrMap index. Returning true consumes
                // the long press, so the item click does not also fire.
                alertFavAndReportChannel(arrMap.get(position).getCh_id(), arrMap.get(position).getFavourite(), arrMap.get(position).getName(), position,arrMap.get(position).getChannelName());
                return true;
            }
        });
        Widget.getInstance().btStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioResources.getInstance().clickStop(getActivity());
            }
        });


        // Copies the current playback state from RadioResources into the status views.
        updateCurrentWidgetStatus();
        // The back bar shows only when a non-empty title was passed in.
        if (titleName != null && !titleName.equals("")) {
            linearBack.setVisibility(View.VISIBLE);
        }else{
            linearBack.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Builds a full-height bottom sheet holding a search field. Each text change rewrites mStation
     * and reloads the list, so results update while the user types.
     */
    private void dialogSearch() {

        BottomSheetDialogmDialog = new BottomSheetDialog(getActivity());
        View view1 = getActivity().getLayoutInflater().inflate(R.layout.search_drama_dialog, null);
        final SearchView search = (SearchView) view1.findViewById(R.id.search);
        // The field opens expanded and takes focus. Once it has focus, the soft keyboard is
        // requested 200 ms later for whichever view then holds focus.
        search.setFocusable(true);
        search.setIconified(false);
        search.requestFocusFromTouch();
        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean b) {
                if (b) {
                    view.postDelayed(new Runnable() {
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(view.findFocus(), 0);
                        }
                    }, 200);
                }
            }
        });

        com.rey.material.widget.Button btClose = (com.rey.material.widget.Button) view1.findViewById(R.id.btClose);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetDialogmDialog.dismiss();
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String queryText) {
                BottomSheetDialogmDialog.dismiss();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String queryText) {
                UsechannelName = "1";
                search.isFocusable();
                Log.e("onQueryTextChange", queryText);
                // quotes are doubled so the search text stays inside the SQL literal
                mStation = "select mytv.* from mytv,mytv_channel where \n" +
                        "mytv.status = '1' and\n" +
                        "mytv.ch_id = mytv_channel.id\n" +
                        "and mytv_channel.name like '%"+queryText.replace("'", "''")+"%'\n" +
                        "group by ch_id\n" +
                        "order by name ";
                queryAndAdapter();
                return true;
            }
        });

        // -1 is the value of MATCH_PARENT, so the sheet fills the height.
        BottomSheetDialogmDialog
                .contentView(view1)
                .heightParam(-1)
                .inDuration(200)
                .cancelable(true);
        BottomSheetDialogmDialog.show();
    }

    /**
     * Decides between adding and removing by asking whether any mytv row with this ch_id has
     * favourite '1'. The fav argument is only logged. The negative button opens the report popup
     * for channelName against "mytv", anchored on frameBackBt.
     */
    private void alertFavAndReportChannel(final String id, String fav, String name, final int pos,final String channelName) {
        Log.e("clickat", "id : " + id + " | fav : " + fav + " | " + name);
        String query = "select id from mytv where ch_id = '" + id + "' and favourite = '1' limit 1";
        String btTxt = "";
        int line = 1;
        // A null result is treated as "no favourite row", which selects the add label and
        // typeAction 1. Any row selects the remove label and keeps typeAction 0.
        String[][] arrList = db.selectRawQuery(query, line, "");
        typeAction = 0;
        if (arrList != null) {
            btTxt = "ลบรายการโปรด";
        } else {
            btTxt = "เพิ่มรายการโปรด";
            typeAction = 1;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setNegativeButton("รายงานปัญหา", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PopupReportChannel.getInstance().showPopup(getActivity(),frameBackBt,channelName,"mytv");
            }
        });
        alert.setPositiveButton(btTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (typeAction == 1) {
                    addBookmark(pos, "add");
                } else {
                    addBookmark(pos, "delete");
                }
            }
        });
        alert.setTitle("จัดการสถานี " + name);
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Updates every mytv row sharing the ch_id at pos, so all streams of one channel change
     * together. If insertData returns more than 0, a success toast is shown and the list is
     * reloaded so the new flag appears. Otherwise a failure toast is shown.
     */
    protected void addBookmark(int pos, String typeAction) {
        String query = "", str = "";
        String id = arrMap.get(pos).getCh_id();

        if (typeAction.equals("add")) {
            query = "update mytv set favourite = '1' where ch_id = '" + id + "'";
            str = "เพิ่ม";
        } else if (typeAction.equals("delete")) {
            query = "update mytv set favourite = '0' where ch_id = '" + id + "'";
            str = "ลบ";
        }

        Log.e("print","fav query : "+query);
        if (db.insertData(query) > 0) {
            Toast.makeText(getActivity(), str + "รายการโปรดสำเร็จ", Toast.LENGTH_SHORT).show();
            queryAndAdapter();
        } else {
            Toast.makeText(getActivity(), "รายการล้มเหลว", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies RadioResources' station name, background, status text and icon into the Widget views.
     * Picasso falls back to ic_launcher if the image fails to load. Any exception thrown here is
     * swallowed, leaving the views as they were.
     */
    public void updateCurrentWidgetStatus() {
        try {
            Widget.getInstance().txtStation.setText(RadioResources.getInstance().stationName);
            Widget.getInstance().linearStatus.setBackgroundResource(RadioResources.getInstance().drawable);
            Widget.getInstance().btStatus.setText(RadioResources.getInstance().strStatus);
            Log.e("icon", "icon : " + RadioResources.getInstance().imagePath);

            Picasso.get().load(RadioResources.getInstance().imagePath).fit().error(R.drawable.ic_launcher).into(Widget.getInstance().imgIcon);

        } catch (Exception e) {
        }
    }

    /**
     * The row's more field picks the path. "download" opens the url with ACTION_VIEW and shows a
     * toast if nothing can handle it. Otherwise, when am_menuunlock contains "on",
     * PlayerActivityTV is launched, and if not, BeautifulTVActivityDetails. Both get the url as
     * data plus url, type, title and ch_id extras.
     */
    private void playHandler(int position) {
        AppsResources.getInstance().countShowAds();
        String type = arrMap.get(position).getMore();
        String url = arrMap.get(position).getUrl();
        String title = arrMap.get(position).getName();

        if (type.equals("download")) {
            Uri uri = Uri.parse(url);
            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(downloadIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } else {
            if(AppsResources.getInstance().am_menuunlock.contains("on")) {
                Intent intent = new Intent(getActivity(), PlayerActivityTV.class);
                intent.setData(Uri.parse(url));
                intent.putExtra("url", url);
                intent.putExtra("type", "tv");
                intent.putExtra("title", title);
                intent.putExtra("ch_id", arrMap.get(position).getCh_id());
                startActivity(intent);
                // With a title the host activity stays open, so back returns to this list. Without
                // one the activity finishes behind the player.
                if (titleName != null && !titleName.equals("")) {
                    Log.e("finish", "case 2 : "+titleName);

                } else {
                    Log.e("finish", "case 1 : "+titleName);
                    getActivity().finish();
                }
            }else{
                Intent intent = new Intent(getActivity(), BeautifulTVActivityDetails.class);
                intent.setData(Uri.parse(url));
                intent.putExtra("url", url);
                intent.putExtra("type", "tv");
                intent.putExtra("title", title);
                intent.putExtra("ch_id", arrMap.get(position).getCh_id());
                startActivity(intent);
            }


            // The slide-in transition is applied after whichever activity was started.
            getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs mStation asking for 11 columns and maps each row by index into a ModelTV, adding a
     * channel name looked up per row. The search query selects mytv.*, so mytv's column order must
     * match the indexes 0 to 10 used here.
     */
    public void queryAndAdapter() {

        // Clearing first stops repeated calls from appending duplicate rows.
        arrMapTmp.clear();
        numColumn = SharePerf.getInstance().getIntValue("column");
        if (numColumn == 0) {
            numColumn = 2;
        }



        String[][] arrList = db.selectRawQuery(mStation,11,"");
        Log.e("mStation","mStation : "+mStation);
        if (arrList != null) {
            for (int i = 0; i < arrList.length; i++) {
                String id = arrList[i][0];
                String ch_id = arrList[i][1];
                String url = arrList[i][2];
                String quality = arrList[i][3];
                String type = arrList[i][4];
                String favourite = arrList[i][5];
                String less = arrList[i][6];
                String more = arrList[i][7];
                String channel_id = arrList[i][8];
                String name = arrList[i][9];
                String status = arrList[i][10];
                // Runs one extra query for every row returned.
                String channelName = getNameChannelFromID(channel_id);

                ModelTV radioStation = new ModelTV(id, ch_id, url, quality, type, favourite, less, more, channel_id, name, status, channelName);
                arrMapTmp.add(radioStation);

            }

        }


        // arrMap is refilled in place, so the same list object passed to the adapter constructor
        // stays in use and notifyDataSetChanged can redraw it.
        arrMap.clear();
        arrMap.addAll(arrMapTmp);


        // favouriteRadio limits how often the long-press hint appears. The stored values go 0
        // (toast, saves 1), 1 (toast, saves 2), 2 (toast, saves 3), then 3 becomes 5 and is saved
        // as 6, and 6 saves 6 again. So the hint shows on the first three empty results.
        if (arrMap.size() == 0) {


            int favouriteRadio = SharePerf.getInstance().getIntValue("favouriteRadio");
            if (favouriteRadio >= 3) {
                favouriteRadio = 5;
            } else {

                Toast.makeText(getActivity(), "แตะค้างสถานีที่ต้องการ\nเพื่อเพิ่มรายการโปรด", Toast.LENGTH_LONG).show();

            }
            favouriteRadio++;
            SharePerf.getInstance().setIntValue("favouriteRadio", favouriteRadio);
            linearNodata.setVisibility(View.VISIBLE);

        } else {
            linearNodata.setVisibility(View.GONE);
        }


        fab.attachToListView(Widget.getInstance().gridStation);

        // The adapter is built once, with a bookmark callback that opens the same favourite dialog
        // as a long press. Later calls set it on the shared list view again only if that view
        // holds a different adapter, then redraw it.
        if (adapter == null) {

            adapter = new ListStationAdapter(getActivity(), arrMap, new ListStationAdapter.onClickBookmark() {
                @Override
                public void onClickBookmark(String id, int position) {
                    alertFavAndReportChannel(arrMap.get(position).getCh_id(), arrMap.get(position).getFavourite(), arrMap.get(position).getName(), position,arrMap.get(position).getChannelName());

                    Log.e("clickbookmark", "pos : " + position + " | id : " + id);
                }
            },UsechannelName);
            Widget.getInstance().gridStation.setAdapter(adapter);
        } else {
            if(Widget.getInstance().gridStation.getAdapter() != adapter){
                Widget.getInstance().gridStation.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * Returns the first mytv_channel.name found for the given value compared against mytv.ch_id,
     * or an empty string when the query returns null.
     */
    private String getNameChannelFromID(String channel_id) {


        String query = "select mytv_channel.name from mytv,mytv_channel,mytv_category where \n" +
                "mytv.ch_id = mytv_channel.id and \n" +
                "mytv.ch_id = '"+channel_id+"'  limit 1";
        String rs = "";


        String[][] arrList = AppsResources.getInstance().getTVDatabase(getActivity()).selectRawQuery(query, 1,"");
        if (arrList != null) {
            rs = arrList[0][0];
        }

        return rs;

    }
}

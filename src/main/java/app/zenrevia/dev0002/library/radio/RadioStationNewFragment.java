/*
 * Shows a list of radio stations produced by running the SQL text in mStation against
 * DatabaseRadio, plays a tapped station through RadioResources, and lets the user add or remove
 * favourites by long-press. onCreateView inflates the layout, publishes its views on the Widget
 * singleton and this fragment on RadioResources, then calls queryAndAdapter to fill arrMap. The
 * search sheet rewrites mStation on each keystroke and reruns queryAndAdapter, and a confirmed
 * bookmark change reruns it as well. arrMap is the same list the adapter draws from, so a row
 * position from any click callback indexes straight into it.
 */
package app.zenrevia.dev0002.library.radio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.objectApp.DatabaseRadio;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.zenrevia.dev0002.library.objectApp.Widget;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import com.melnykov.fab.FloatingActionButton;
import com.rey.material.app.BottomSheetDialog;
import com.rey.material.widget.Button;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RadioStationNewFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the station query and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "station";

    /**
     * SQL text run by queryAndAdapter. It starts as the fragment argument and is replaced by the
     * search sheet on every keystroke, so the last typed filter stays in effect after the sheet is
     * closed.
     */
    public String mStation;
    View v;
    /**
     * Rows now shown, one map per station with keys id, name, url, icon, category, fav and
     * dupdate. The adapter holds this same list, so it is cleared and refilled in place, never
     * reassigned.
     */
    ArrayList<HashMap<String, String>> arrMap = new ArrayList<>();
    /**
     * Staging list that queryAndAdapter fills before copying it into arrMap.
     */
    ArrayList<HashMap<String, String>> arrMapTmp = new ArrayList<>();
    private radioAdapterNew adapter;
    DatabaseRadio db;
    /**
     * Column count from the "column" preference; a stored 0 is read as unset and becomes 2.
     */
    int numColumn;
    private FloatingActionButton fab;
    /**
     * Search sheet opened by the fab; the close button and a submitted query both dismiss it.
     */
    BottomSheetDialog BottomSheetDialogmDialog;
    /**
     * Player bar, hidden whenever am_menuunlock contains "off".
     */
    private LinearLayout linearPlayer;

    public RadioStationNewFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param station Parameter 1.
     * @return A new instance of fragment RadioStationNewFragment.
     */
    public static RadioStationNewFragment newInstance(String station) {
        // The query travels in the argument bundle so a re-created fragment gets it again;
        // onCreate copies it into mStation.
        RadioStationNewFragment fragment = new RadioStationNewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, station);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStation = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_radio_station2, container, false);
        linearPlayer = (LinearLayout) v.findViewById(R.id.linearPlayer);
        // db must be set before queryAndAdapter runs below, since the query goes through it.
        db = AppsResources.getInstance().getDbRadio(getActivity());

        fab = (FloatingActionButton) v.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSearch();
            }
        });

        // Preferences are set up before queryAndAdapter reads the "column" and "favouriteRadio"
        // values.
        SharePerf.getInstance().setup(getActivity());

        // This fragment and its views are published on shared singletons, and the views must be
        // assigned before queryAndAdapter and updateCurrentWidgetStatus, which reach them only
        // through Widget.
        RadioResources.getInstance().radioFragmentNew = RadioStationNewFragment.this;
        Widget.getInstance().gridStation = (ListView) v.findViewById(R.id.gridStation);
        Widget.getInstance().imgIcon = (ImageView) v.findViewById(R.id.imgIcon);
        Widget.getInstance().txtStation = (TextView) v.findViewById(R.id.txtStation);
        Widget.getInstance().btStatus = (Button) v.findViewById(R.id.btStatus);
        Widget.getInstance().linearStatus = (LinearLayout) v.findViewById(R.id.linearStatus);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), Widget.getInstance().txtStation, 20);
        // fab is already assigned at this point, which queryAndAdapter needs because it attaches
        // the fab to the list.
        RadioStationNewFragment.this.queryAndAdapter();

        Widget.getInstance().gridStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Playback only starts when online, and the ad counter only advances after a play;
                // offline, a long toast is shown and the current station keeps playing.
                if (AppsResources.getInstance().isOnline(getActivity())) {

                    RadioStationNewFragment.this.playHandler(position);
                    AppsResources.getInstance().countShowAds();
                } else {
                    Toast.makeText(getActivity(),
                            "กรุณาเชื่อมต่อ Internet", Toast.LENGTH_LONG)
                            .show();
                }

            }

        });

        Widget.getInstance().gridStation.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes arrMap directly, which matches the rows on screen because
                // the adapter shares that list.
                String id1 = arrMap.get(position).get("id");
                dialogLongClick(position, id1);
                // Returning true consumes the long press, so the normal item click does not also
                // start playback.
                return true;
            }

        });

        Widget.getInstance().btStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioResources.getInstance().clickStop(getActivity());
            }
        });

        // Fills the now-playing bar from RadioResources, so a station that is already playing
        // shows up after the view is re-created.
        RadioStationNewFragment.this.updateCurrentWidgetStatus();

        addAds(getActivity());

        // Any am_menuunlock value containing "off" hides the player; every other value shows it.
        if(AppsResources.getInstance().am_menuunlock.contains("off")){
            linearPlayer.setVisibility(View.GONE);
        }else{
            linearPlayer.setVisibility(View.VISIBLE);
        }


        return v;
    }

    /**
     * Opens a full-height bottom sheet whose search field filters the station list live as the
     * user types.
     */
    private void dialogSearch() {

        BottomSheetDialogmDialog = new BottomSheetDialog(getActivity());

        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        View v1 = inflater1.inflate(R.layout.search_drama_dialog, null);

        final SearchView search = (SearchView) v1.findViewById(R.id.search);
        search.setFocusable(true);
        // Expanding the search view shows the text field at once instead of a search icon.
        search.setIconified(false);
        search.requestFocusFromTouch();
        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean hasFocus) {
                if (hasFocus) {
                    // Open the soft keyboard once the search field has focus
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
        Button bt_close = (Button) v1.findViewById(R.id.btClose);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetDialogmDialog.dismiss();
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting only closes the sheet, because onQueryTextChange has already filtered
                // the list for the current text.
                BottomSheetDialogmDialog.dismiss();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                search.isFocusable();
                Log.e("onQueryTextChange", s);
                // Only stations with isPlay = '1' whose name contains the text are kept, sorted by
                // name. Single quotes are doubled, so typing O'Neil gives name like '%O''Neil%'
                // and the apostrophe stays inside the SQL literal.
                mStation = "select * from myradio  where isPlay = '1' and name like '%" + s.replace("'", "''") + "%' order by name ";
                RadioStationNewFragment.this.queryAndAdapter();
                return true;
            }
        });


        // The sheet fills the screen height, animates in over 200 ms and can be dismissed with
        // back or an outside touch.
        BottomSheetDialogmDialog.contentView(v1)
                .heightParam(ViewGroup.LayoutParams.MATCH_PARENT)
                .inDuration(200)
                .cancelable(true);

        BottomSheetDialogmDialog.show();
    }

    /**
     * The ad frame is set up only when online; as this runs from onCreateView, an offline start
     * shows no ads until the view is created again.
     */
    private void addAds(FragmentActivity activity) {
        Log.e("adsStatus", "status ads : " + AppsResources.getInstance().am_status);
        if (AppsResources.getInstance().isOnline(activity)) {
            LinearLayout framead = (LinearLayout) v.findViewById(R.id.linear_ad);
            AdsManager.Companion.getInstance().setupAds(getActivity(), framead);
        }
    }

    /**
     * A non-null result for this id with more = '1' means the station is already a favourite and
     * opens the delete dialog; a null result opens the add dialog.
     */
    protected void dialogLongClick(int position, String id1) {
        String sql = "select id from myradio where id = '" + id1 + "' and more = '1'";

        String[][] data = db.selectRawQuery(sql, 1, "");
        if (data != null) {
            dialogDeleteBookmark(position);
        } else {
            dialogInsertBookmark(position);
        }
    }

    /**
     * pos is kept by the confirm handler and looked up in arrMap only when the user taps the
     * positive button.
     */
    private void dialogDeleteBookmark(final int pos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("ลบรายการโปรด");
        builder.setMessage("ลบสถานี \"" + arrMap.get(pos).get("name") + "\" ออกจากรายการโปรด?");
        builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addBookmark(pos, "delete");

            }
        });
        builder.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same flow as the delete dialog, but confirming marks the station as a favourite.
     */
    private void dialogInsertBookmark(final int pos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("เพิ่มรายการโปรด");
        builder.setMessage("เพิ่มสถานี \"" + arrMap.get(pos).get("name") + "\" เป็นรายการโปรด?");
        builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addBookmark(pos, "add");

            }
        });
        builder.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Sets more to '1' for "add" or '0' for "delete" on the row's id, and msg holds the matching
     * verb for the result toast.
     */
    protected void addBookmark(int position, String type) {
        String sql = "";
        String msg = "";
        String id = arrMap.get(position).get("id");
        if (type.equals("add")) {
            sql = "update myradio set more = '1' where id = '" + arrMap.get(position).get("id") + "'";
            msg = "เพิ่ม";
        } else if (type.equals("delete")) {
            sql = "update myradio set more = '0' where id = '" + arrMap.get(position).get("id") + "'";
            msg = "ลบ";
        }

        // The update goes through insertData, and a result above 0 counts as success, after which
        // the list is queried again so the changed bookmark shows.
        long rid = db.insertData(sql);
        if (rid > 0) {
            Toast.makeText(getActivity(), msg + "รายการโปรดสำเร็จ", Toast.LENGTH_SHORT).show();
            RadioStationNewFragment.this.queryAndAdapter();
        } else {
            Toast.makeText(getActivity(), "รายการล้มเหลว", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the name, background, status text and icon held by RadioResources into the
     * now-playing bar. Any exception, such as a Widget view not yet assigned, is caught and
     * ignored, which can leave the bar partly updated.
     */
    public void updateCurrentWidgetStatus() {
        try {

            Widget.getInstance().txtStation.setText(RadioResources.getInstance().stationName);
            Widget.getInstance().linearStatus.setBackgroundResource(RadioResources.getInstance().drawable);
            Widget.getInstance().btStatus.setText(RadioResources.getInstance().strStatus);
            Log.e("icon", "icon : " + RadioResources.getInstance().imagePath);
            // fit() sizes the image to imgIcon; a failed load shows the launcher icon.
            Picasso.get().load(RadioResources.getInstance().imagePath).fit().error(R.drawable.ic_launcher).into(Widget.getInstance().imgIcon);

        } catch (Exception e) {
        }
    }

    /**
     * Stops the running service, stores the chosen row's url, name and icon on RadioResources,
     * then starts the service again.
     */
    private void playHandler(int pos) {

        RadioResources.getInstance().StopService(getActivity());

        String url = arrMap.get(pos).get("url");
        String name1 = arrMap.get(pos).get("name");
        String icon = arrMap.get(pos).get("icon");

        RadioResources.getInstance().stationIcon = icon;
        RadioResources.getInstance().stationName = name1;
        RadioResources.getInstance().stationURL = url;

        RadioResources.getInstance().StartService(getActivity());

        // imagePath is set only after StartService: a server path ending in the icon name when
        // am_logo_status equals "logo=on" exactly, and the literal text "null" otherwise.
        if (AppsResources.getInstance().am_logo_status.equals("logo=on")) {
            RadioResources.getInstance().imagePath = "http://203.0.113.10/modules/image/radio/" + icon;
        } else {
            RadioResources.getInstance().imagePath = "null";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void playAudio(String url) {

        if ("http://radioiradio1.spicymkt.com:9126/;stream.mp3" == "") {
            Toast.makeText(getActivity(),
                    "Please edit MediaPlayer_Audio Activity, "
                            + "and set the path variable to your audio file path."
                            + " Your audio file must be stored on sdcard.",
                    Toast.LENGTH_LONG).show();
            return;
        }

    }

    /**
     * Runs mStation and rebuilds arrMap from the result, reading columns by fixed index: 0 id, 1
     * name, 2 url, 3 icon, 4 category, 7 fav and 8 dupdate. The query must return at least nine
     * columns, and indexes 5 and 6 are skipped.
     */
    public void queryAndAdapter() {

        arrMapTmp.clear();

        numColumn = SharePerf.getInstance().getIntValue("column");
        if (numColumn == 0) {
            numColumn = 2;
        }

        String[][] data = db.selectRawQuery(mStation, 9, "");
        Log.e("mStation", "mStation : " + mStation);
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                String id = data[i][0];
                String name = data[i][1];
                String url = data[i][2];
                String icon = data[i][3];
                String category = data[i][4];

                String fav = data[i][7];
                String dupdate = data[i][8];
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", id);
                map.put("name", name);
                map.put("url", url);
                map.put("icon", icon);
                map.put("category", category);
                map.put("fav", fav);
                map.put("dupdate", dupdate);

                arrMapTmp.add(map);
            }
        }

        // arrMap is refilled in place instead of being replaced, because the adapter holds a
        // reference to this exact list.
        arrMap.clear();
        arrMap.addAll(arrMapTmp);

        if (arrMap.size() == 0) {
            // The hint about long-pressing is shown only the first few times the list is empty
            SharePerf.getInstance().setup(getActivity());
            // Worked example: the counter starts at 0, so the first three empty results show the
            // hint and store 1, 2 and 3. From then on num is 3 or more, is forced to 5, and 6 is
            // stored, so the hint never returns.
            int num = SharePerf.getInstance().getIntValue("favouriteRadio");
            if (num >= 3) {
                num = 5;
            } else {
                Toast.makeText(getActivity(), "แตะค้างสถานีที่ต้องการ" +
                        "\nเพื่อเพิ่มรายการโปรด", Toast.LENGTH_LONG).show();
            }
            int num1 = num + 1;
            SharePerf.getInstance().setIntValue("favouriteRadio", num1);
        }

        // Ties the fab to the list's scrolling; this runs on every query because the list view may
        // have been re-created.
        fab.attachToListView(Widget.getInstance().gridStation);

        // The adapter is created once and bound to arrMap. Later calls attach it to a re-created
        // list view, or otherwise notify it of the refreshed contents.
        if (adapter == null) {
            // The adapter's bookmark callback goes through the same add-or-delete check as a long
            // press.
            adapter = new radioAdapterNew(getActivity(), arrMap, new radioAdapterNew.onClickBookmark() {
                @Override
                public void onClickBookmark(String id, int pos) {
                    dialogLongClick(pos, id);
                    Log.e("clickbookmark", "pos : " + pos + " | id : " + id);
                }
            });

            Widget.getInstance().gridStation.setAdapter(adapter);
        } else if (Widget.getInstance().gridStation.getAdapter() != adapter) {
            Widget.getInstance().gridStation.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


}

/*
 * Lists radio stations from the local database and lets the user play them, search them and mark
 * favourites. queryAndAdapter runs the SQL held in mStation and rebuilds arrMap and the list
 * adapter; list positions index straight into arrMap. mStation comes from the fragment argument at
 * first and is replaced by the search dialog. Tapping a row hands the station to RadioResources
 * and restarts the player, a long press adds or removes the favourite flag, and the status button
 * delegates to RadioResources.clickStop. The views are stored in the shared Widget holder, and the
 * fragment registers itself with RadioResources so that status changes can call
 * updateCurrentWidgetStatus.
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

public class RadioStationFragment extends Fragment {
    private static final String ARG_PARAM1 = "station";
    /**
     * One map per row, keyed id, name, url, icon and category; rebuilt by queryAndAdapter and
     * indexed by list position.
     */
    ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
    DatabaseRadio db;
    /**
     * Holds raw SQL that queryAndAdapter runs, not a station name. The argument supplies the first
     * query, and each search keystroke replaces it.
     */
    public String mStation;
    private FloatingActionButton fab;
    BottomSheetDialog BottomSheetDialogmDialog;
    int numColumn;
    View v;

    /**
     * Stores the query under the station key, and onCreate reads it back from the arguments.
     */
    public static RadioStationFragment newInstance(String param1) {
        RadioStationFragment fragment = new RadioStationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public RadioStationFragment() {
        // Required empty public constructor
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
        // db and fab must be set before queryAndAdapter runs, because it queries db and attaches
        // fab to the list.
        db = AppsResources.getInstance().getDbRadio(getActivity());

        fab = (FloatingActionButton) v.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSearch();
            }
        });

        // Lets RadioResources.setServiceStatus call back into this fragment.
        RadioResources.getInstance().radioFragment = RadioStationFragment.this;

        // The views go into the shared Widget holder, and queryAndAdapter, the listeners and
        // updateCurrentWidgetStatus all read them from there, so these assignments must come
        // before those calls.
        Widget.getInstance().gridStation = (ListView) v.findViewById(R.id.gridStation);
        Widget.getInstance().imgIcon = (ImageView) v.findViewById(R.id.imgIcon);
        Widget.getInstance().txtStation = (TextView) v.findViewById(R.id.txtStation);
        Widget.getInstance().btStatus = (com.rey.material.widget.Button) v.findViewById(R.id.btStatus);
        Widget.getInstance().linearStatus = (LinearLayout) v.findViewById(R.id.linearStatus);

        AppsResources.getInstance().setTypeFaceTextView(getActivity(), Widget.getInstance().txtStation, 20);

        queryAndAdapter();
        Widget.getInstance().gridStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Plays only when online and counts the tap toward showing ads; when offline it
                // only shows a toast.
                if (AppsResources.getInstance().isOnline(getActivity())) {
                    playHandler(position);
                    AppsResources.getInstance().countShowAds();
                } else {
                    Toast.makeText(getActivity(), "กรุณาเชื่อมต่อ Internet", Toast.LENGTH_LONG).show();
                }
            }
        });

        Widget.getInstance().gridStation.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos,
                                           long arg3) {
                // Passes the row's database id so that dialogLongClick can check whether the row
                // is already a favourite.
                String id = arrMap.get(pos).get("id");
                dialogLongClick(pos, id);
                return true;
            }
        });

        Widget.getInstance().btStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioResources.getInstance().clickStop(getActivity());
            }
        });

        // Makes the header match whatever is already playing when the view is created again.
        updateCurrentWidgetStatus();

        addAds(getActivity());
        return v;
    }

    /**
     * Opens a full-height bottom sheet whose search box filters the list as the user types.
     * Submitting or pressing close only dismisses the sheet, and the filtered query stays in
     * mStation.
     */
    private void dialogSearch() {
        BottomSheetDialogmDialog = new BottomSheetDialog(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.search_drama_dialog, null);

        SearchView search = (SearchView) v.findViewById(R.id.search);
        search.setFocusable(true);
        search.setIconified(false);
        search.requestFocusFromTouch();

        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean b) {
                if (b) {
                    // Waits 200 ms after focus arrives, then asks for the keyboard on whichever
                    // view holds focus at that moment.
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

        Button btClose = (Button) v.findViewById(R.id.btClose);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetDialogmDialog.dismiss();
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                BottomSheetDialogmDialog.dismiss();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                search.isFocusable();
                Log.e("onQueryTextChange", text);
                // escape quotes so the search text stays inside the SQL literal
                String safeText = text.replace("'", "''");
                // Each keystroke rebuilds the query to match names containing the text among rows
                // with isPlay = '1', ordered by name, then reloads the list.
                mStation = "select * from myradio  where isPlay = '1' and name like '%" + safeText + "%' order by name ";
                queryAndAdapter();
                return true;
            }
        });
        BottomSheetDialogmDialog.contentView(v).heightParam(ViewGroup.LayoutParams.MATCH_PARENT).inDuration(200).cancelable(true);
        BottomSheetDialogmDialog.show();
    }

    /**
     * Ads are set up only when online; otherwise the container stays as inflated.
     */
    private void addAds(FragmentActivity activity) {
        if (AppsResources.getInstance().isOnline(activity)) {
            LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.ad_view_container);
            AdsManager.Companion.getInstance().setupAds(getActivity(), linearLayout);
        }
    }

    /**
     * The query finds the row only when its more flag is not '1'. A non-null result opens the add
     * dialog, and anything else opens the delete dialog.
     */
    protected void dialogLongClick(int pos, String id) {
        String sqlAd = "select id from myradio where id = '" + id + "' and more != '1'";
        if (db.selectRawQuery(sqlAd, 1, "") != null) {
            dialogCommand(pos);
        } else {
            dialogDeleteBookmark(pos);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks for confirmation before clearing the favourite flag; confirming calls addBookmark with
     * delete.
     */
    private void dialogDeleteBookmark(final int pos) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setTitle("ลบรายการโปรด");
        String name = arrMap.get(pos).get("name");
        alertDialogBuilder.setMessage("ลบสถานี \"" + name + "\" ออกจากรายการโปรด?");
        alertDialogBuilder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                addBookmark(pos, "delete");
            }
        });

        alertDialogBuilder.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Asks for confirmation before setting the favourite flag; confirming calls addBookmark with
     * add.
     */
    private void dialogCommand(final int pos) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setTitle("เพิ่มรายการโปรด");
        String name = arrMap.get(pos).get("name");
        alertDialogBuilder.setMessage("เพิ่มสถานี \"" + name + "\" เป็นรายการโปรด?");
        alertDialogBuilder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                addBookmark(pos, "add");
            }
        });

        alertDialogBuilder.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Sets more to '1' for add or to '0' for delete on the row with this id. The list is reloaded
     * only when insertData returns a count above zero; otherwise a failure toast is shown.
     */
    protected void addBookmark(int pos, String action) {
        String sql = "";
        String txtAdd = "";
        String id = arrMap.get(pos).get("id");

        if (action.equals("add")) {
            sql = "update myradio set more = '1' where id = '" + arrMap.get(pos).get("id") + "'";
            txtAdd = "เพิ่ม";
        } else if (action.equals("delete")) {
            sql = "update myradio set more = '0' where id = '" + arrMap.get(pos).get("id") + "'";
            txtAdd = "ลบ";
        }

        if (db.insertData(sql) > 0) {
            Toast.makeText(getActivity(), txtAdd + "รายการโปรดสำเร็จ", Toast.LENGTH_SHORT).show();
            queryAndAdapter();
        } else {
            Toast.makeText(getActivity(), "รายการล้มเหลว", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the shared RadioResources state into the Widget views. One try wraps every step, so a
     * missing view makes the later steps, including the icon load, stop silently. Picasso fits the
     * image to the view and falls back to the launcher icon on error.
     */
    public void updateCurrentWidgetStatus() {
        try {
            Widget.getInstance().txtStation.setText(RadioResources.getInstance().stationName);
            Widget.getInstance().linearStatus.setBackgroundResource(RadioResources.getInstance().drawable);
            Widget.getInstance().btStatus.setText(RadioResources.getInstance().strStatus);
            Log.e("icon", "icon : " + RadioResources.getInstance().imagePath);
            Picasso.get()
                    .load(RadioResources.getInstance().imagePath)
                    .fit()
                    .error(R.drawable.ic_launcher)
                    .into(Widget.getInstance().imgIcon);
        } catch (Exception ignored) { }
    }

    /**
     * Stops the current station, publishes the chosen row's icon, name and URL to RadioResources,
     * then starts the service. StartService does nothing while the service is reported running, so
     * this relies on the stop that comes first.
     */
    private void playHandler(int pos) {
        RadioResources.getInstance().StopService(getActivity());
        String url = arrMap.get(pos).get("url");
        String name = arrMap.get(pos).get("name");
        String icon = arrMap.get(pos).get("icon");

        RadioResources.getInstance().stationIcon = icon;
        RadioResources.getInstance().stationName = name;
        RadioResources.getInstance().stationURL = url;
        RadioResources.getInstance().StartService(getActivity());

        if (AppsResources.getInstance().am_logo_status.equals("logo=on")) {
            String imagePath = "http://203.0.113.10/modules/image/radio/" + icon;
            RadioResources.getInstance().imagePath = imagePath;
        }else{
            // When logos are off, imagePath becomes the literal string null rather than a null
            // reference.
            RadioResources.getInstance().imagePath = "null";
        }
    }

    /**
     * Rebuilds arrMap from mStation, taking columns 0 to 4 of each result row as id, name, url,
     * icon and category. A null result leaves the list empty.
     */
    public void queryAndAdapter() {
        arrMap.clear();
        numColumn = SharePerf.getInstance().getIntValue("column");
        // A stored value of 0 falls back to two columns.
        if (numColumn == 0) numColumn = 2;

        String[][] rs = null;
        rs = db.selectRawQuery(mStation, 9, "");
        Log.e("mStation", "mStation : " + mStation);
        if (rs != null) {
            for (int i = 0; i < rs.length; i++) {
                String id = rs[i][0];
                String name = rs[i][1];
                String url = rs[i][2];
                String icon = rs[i][3];
                String cate = rs[i][4];

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", id);
                map.put("name", name);
                map.put("url", url);
                map.put("icon", icon);
                map.put("category", cate);
                arrMap.add(map);
            }
        }

        // when the list is empty, show the long-press hint for the first few times only
        if (arrMap.size() == 0) {
            SharePerf.getInstance().setup(getActivity());
            int numAd = SharePerf.getInstance().getIntValue("favouriteRadio");

            int maxNumAdDefault = 5;

            // Trace of the favouriteRadio counter: counts 0, 1 and 2 show the toast and step to 1,
            // 2 and 3. At 3 or more the count jumps to 5 and is saved as 6, so later empty loads
            // keep it at 6 without a toast.
            if (numAd >= 3) {
                numAd = maxNumAdDefault;
            } else {
                Toast.makeText(getActivity(), "\u0e41\u0e15\u0e30\u0e04\u0e49\u0e32\u0e07\u0e2a\u0e16\u0e32\u0e19\u0e35\u0e17\u0e35\u0e48\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\n\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e42\u0e1b\u0e23\u0e14", Toast.LENGTH_LONG).show();
            }
            numAd += 1;
            SharePerf.getInstance().setIntValue("favouriteRadio", numAd);
        }

        // A new adapter is built on every call, so the list always mirrors arrMap, and the fab is
        // attached to the same list again.
        fab.attachToListView(Widget.getInstance().gridStation);
        radioAdapter adapter = new radioAdapter(getActivity(), arrMap);
        Widget.getInstance().gridStation.setAdapter(adapter);
    }
}

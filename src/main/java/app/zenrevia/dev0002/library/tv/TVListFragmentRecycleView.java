/*
 * Shows TV channels from a local database in a vertical RecyclerView and lets the user search,
 * mark favourites and start playback. The loading path runs through executeBackground:
 * onPreExecute resets the shared arrMap, doInBackground picks a SQL query from category, the
 * am_menuunlock flag or a search string and maps each row into an id/name/image/more map, and
 * onPostExecute installs a fresh AdapterRecycleViewTV over that list. The search sheet and
 * setSwitchContent both just set category and start a new task. Row holders write favourite
 * changes to the database and the shared row map, and a row tap loads that channel's stations into
 * a dialog whose buttons play channelURL/channelName, fields that the tap handler fills in.
 */
package app.zenrevia.dev0002.library.tv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.global.SplashLoadScreen;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.objectApp.SharePerf;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.melnykov.fab.FloatingActionButton;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.rey.material.app.BottomSheetDialog;
import com.rey.material.widget.Button;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class TVListFragmentRecycleView extends Fragment {

    /**
     * Replaced by every finished load; bookmarkAction reaches the visible list through
     * adapter.arrMapData, so that code always edits whatever this field holds at click time.
     */
    private AdapterRecycleViewTV adapter;
    private RecyclerView recycleView;
    private DatabaseTV db;
    private TextView txtNoData;
    /**
     * arrMap is created anew in each task's onPreExecute and filled in onPostExecute; the adapter
     * built there holds this same list by reference.
     */
    private ArrayList<HashMap<String, String>> arrMap, arrMapTemp;
    private FloatingActionButton fab;

    /**
     * Values the loader recognizes: null or "all" for every channel, "favourite", "search" (the
     * task parameter is then the whole SQL), and any other string, which is matched against
     * mytv.category.
     */
    String category;
    /**
     * The last SQL built by onQueryTextChange; onViewCreated passes it instead of the category
     * when category is "search".
     */
    String searchSql;

    /**
     * Overwritten from the "columnTV" preference at the start of each load, with 0 turned into 3.
     */
    private int numColumn = 2;

    int pastVisiblesItems;
    int totalItemCount;
    int visibleItemCount;
    private boolean loading = true;
    boolean isSave = false;


    /**
     * The category is also kept in the arguments Bundle, so a fragment the system recreates
     * starts with it; doInBackground treats null the same as "all".
     */
    public static TVListFragmentRecycleView newInstance(String text) {
        TVListFragmentRecycleView fragment = new TVListFragmentRecycleView();
        fragment.category = text;
        Bundle args = new Bundle();
        args.putString("category", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tv_sub_menu_fragment_rcv, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        new RecyclerView(TVListFragmentRecycleView.this.getActivity());
        // Tells RecyclerView that adapter changes do not alter its own size, so swapping adapters
        // on every load does not force a relayout of the parent.
        recycleView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(TVListFragmentRecycleView.this.getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);

        txtNoData = (TextView) view.findViewById(R.id.txtNoData);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtNoData, 22);

        txtNoData.setVisibility(View.GONE);
        // One database handle, shared by the background loader, the favourite toggle and the
        // station lookup on row tap.
        db = AppsResources.getInstance().getTVDatabase(TVListFragmentRecycleView.this.getActivity());

        // SharePerf must be set up before the execute() below, because AsyncTask.execute runs
        // onPreExecute synchronously on this thread and that reads "columnTV" from it.
        SharePerf.getInstance().setup(this.getActivity());


        //Load channel list in background
        if (category == null && getArguments() != null) category = getArguments().getString("category");
        // Only the "search" branch of doInBackground reads the parameter, so for every other
        // category the value passed here is ignored and category alone picks the query.
        new executeBackground().execute("search".equals(category) ? searchSql : category);

        //setup button
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSearch();
            }
        });
    }

    BottomSheetDialog BottomSheetDialogmDialog;

    /**
     * Opens a full-height bottom sheet whose SearchView reloads the list on every text change; the
     * results are already shown by the time the user submits.
     */
    private void dialogSearch() {
        BottomSheetDialogmDialog = new BottomSheetDialog(getActivity());
        View dialog = getActivity().getLayoutInflater().inflate(R.layout.search_drama_dialog, null);

        //Search
        final SearchView search = (SearchView) dialog.findViewById(R.id.search);
        search.setFocusable(true);
        // Un-iconifying expands the field at once, so the user can type without first tapping the
        // search icon.
        search.setIconified(false);
        search.requestFocusFromTouch();
        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean hasFocus) {
                if (hasFocus) {
                    // The keyboard request is posted 200 ms later, the same length as the sheet's
                    // inDuration, and targets whichever view holds focus when it runs.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager keyboard = (InputMethodManager) TVListFragmentRecycleView.this.getActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            keyboard.showSoftInput(view.findFocus(), 0);
                        }
                    }, 200);
                }
            }
        });

        //Button close
        Button btClose = (Button) dialog.findViewById(R.id.btClose);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialogmDialog.dismiss();
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting only closes the sheet, since onQueryTextChange has already started
                // the matching load; returning true marks the event as handled.
                BottomSheetDialogmDialog.dismiss();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                search.isFocusable();
                Log.e("onQueryTextChange", s);
                // Single quotes are doubled so the text stays one SQL literal, e.g. Tom's becomes
                // like '%Tom''s%'; this query always filters on status '1', whatever am_menuunlock
                // says.
                String sql = "SELECT distinct(mytv_channel.name),mytv.image,mytv_channel.id,mytv_channel.more FROM `mytv_channel`,mytv where mytv.status = '1' and mytv.ch_id = mytv_channel.id and mytv_channel.name like '%" + s.replace("'", "''") + "%' order by mytv_channel.name desc";

                // category must be "search" before the task runs, or doInBackground would ignore
                // the SQL passed as its parameter and rebuild a category query.
                category = "search";
                searchSql = sql;
                // Every keystroke starts its own task; each onPostExecute replaces the adapter, so
                // the list shows the results of whichever task finishes last.
                new executeBackground().execute(sql);
                return true;
            }
        });

        // MATCH_PARENT makes the sheet fill the screen height, and cancelable lets back or an
        // outside touch dismiss it as well as btClose.
        BottomSheetDialogmDialog.contentView(dialog)
                .heightParam(ViewGroup.LayoutParams.MATCH_PARENT)
                .inDuration(200)
                .cancelable(true);

        BottomSheetDialogmDialog.show();

    }

    /**
     * The ad container stays GONE until onAdLoaded makes it visible, so a banner that fails to
     * load never takes up space; when offline nothing is added at all.
     */
    private void addAds(FragmentActivity activity, View view) {
        //Show a banner ad when online
        if (AppsResources.getInstance().isOnline(activity)) {

            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AppsResources.getInstance().am_banner);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.adMob);
            layout.addView(adView);
            adView.loadAd(adRequest);
            layout.setVisibility(View.GONE);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    layout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Lets the host switch category and reload in place; the arguments Bundle is left unchanged,
     * so a fragment the system recreates reloads the category originally given to newInstance.
     */
    public void setSwitchContent(String category) {
        this.category = category;
        new executeBackground().execute(category);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaced by every row tap with an adapter over that row's stations; the constructor also
     * receives this fragment.
     */
    public adapterChannel adapterChannel;

    /**
     * Runs one list load: setup on the main thread, the database query on a worker thread, and
     * adapter replacement back on the main thread.
     */
    class executeBackground extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

        private ArrayList<HashMap<String, String>> arrMapTemp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A stored 0 is treated as unset, so the default column count becomes 3.
            numColumn = SharePerf.getInstance().getIntValue("columnTV");
            if (numColumn == 0) {
                numColumn = 3;
            }
            // A new list object each run, so the adapter built in onPostExecute does not share a
            // list with the previous adapter.
            arrMap = new ArrayList<HashMap<String, String>>();
            arrMapTemp = new ArrayList<HashMap<String, String>>();
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
            String sql = "";

            // Chooses the query: "favourite" filters on mytv_channel.more = '1', "search" takes
            // the given SQL, any other non-"all" value filters on mytv.category, and null or "all"
            // has no extra filter.
            if (category != null && !category.equals("all")) {
                if (category.equals("favourite")) {
                    sql = "SELECT distinct(mytv_channel.name),mytv.image,mytv_channel.id,mytv_channel.more FROM `mytv_channel`,mytv where mytv.status = '1' and mytv.ch_id = mytv_channel.id and mytv_channel.more = '1' order by mytv_channel.name desc";
                    // When am_menuunlock is "menu=off", the favourite, category and all-channel
                    // queries select rows with status '0' instead of '1'; the search query has no
                    // such switch.
                    if (AppsResources.getInstance().am_menuunlock.equals("menu=off")) {
                        sql = "SELECT distinct(mytv_channel.name),mytv.image,mytv_channel.id,mytv_channel.more FROM `mytv_channel`,mytv where mytv.status = '0' and mytv.ch_id = mytv_channel.id and mytv_channel.more = '1' order by mytv_channel.name desc";
                    }
                } else if (category.equals("search")) {
                    sql = params[0];
                } else {
                    sql = "SELECT distinct(mytv_channel.name),mytv.image,mytv_channel.id,mytv_channel.more FROM `mytv_channel`,mytv where mytv.status = '1' and mytv.ch_id = mytv_channel.id and mytv.category = '" + category + "' order by mytv_channel.name desc";
                    if (AppsResources.getInstance().am_menuunlock.equals("menu=off")) {
                        sql = "SELECT distinct(mytv_channel.name),mytv.image,mytv_channel.id,mytv_channel.more FROM `mytv_channel`,mytv where mytv.status = '0' and mytv.ch_id = mytv_channel.id and mytv.category = '" + category + "' order by mytv_channel.name desc";
                    }
                }
            } else {

                sql = "SELECT distinct(mytv_channel.name),mytv.image,mytv_channel.id,mytv_channel.more FROM `mytv_channel`,mytv where mytv.status = '1' and mytv.ch_id = mytv_channel.id order by mytv_channel.name desc";
                if (AppsResources.getInstance().am_menuunlock.equals("menu=off")) {
                    sql = "SELECT distinct(mytv_channel.name),mytv.image,mytv_channel.id,mytv_channel.more FROM `mytv_channel`,mytv where mytv.status = '0' and mytv.ch_id = mytv_channel.id order by mytv_channel.name desc";
                }
            }

            Log.e("category", "category : " + category + " | sql : " + sql);
            // Requests 4 columns per row, indexed in SELECT order: 0 name, 1 image, 2 id, 3 more;
            // a null result leaves the list empty.
            String data[][] = db.selectRawQuery(sql, 4, "");
            if (data != null) {
                for (int i = 0; i < data.length; i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String id = data[i][2];
                    String name = data[i][0];
                    String image = data[i][1];
                    String more = data[i][3];

                    map.put("id", id);
                    map.put("name", name);
                    map.put("image", image);
                    map.put("more", more);

                    arrMapTemp.add(map);
                }
            }

            // An empty list is still returned, so onPostExecute can show txtNoData instead of the
            // last results.
            return arrMapTemp;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> data) {
            super.onPostExecute(data);
            // Clearing first keeps rows from an earlier load from mixing with this one.
            arrMap.clear();
            arrMap.addAll(data);

            // For example, a search with no match returns 0 rows, which shows txtNoData over an
            // empty list.
            if (arrMap.size() == 0) {
                txtNoData.setVisibility(View.VISIBLE);
            } else {
                txtNoData.setVisibility(View.GONE);
            }

            // A new adapter is built for each load rather than notifying the old one, which also
            // resets the scroll position.
            adapter = new AdapterRecycleViewTV(TVListFragmentRecycleView.this.getActivity(), arrMap);
            recycleView.setAdapter(adapter);

            // Re-attaching ties the floating search button to scroll events of this list.
            fab.attachToRecyclerView(recycleView);

        }
    }

    class AdapterRecycleViewTV extends RecyclerView.Adapter<ViewHolder> {

        ArrayList<HashMap<String, String>> arrMapData;
        Activity activity;

        /**
         * The list is kept by reference, not copied, so edits made through arrMapData show up in
         * the fragment's arrMap too.
         */
        public AdapterRecycleViewTV(Activity activity, ArrayList<HashMap<String, String>> arrMapData) {
            this.activity = activity;
            this.arrMapData = arrMapData;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.listview_all_column, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            String name = arrMapData.get(position).get("name");
            String image = arrMapData.get(position).get("image");
            // "more" holds the favourite flag: "0" draws the button dimmed at 0.5 alpha with the
            // plain background, and any other value draws it at full alpha with the black
            // background.
            if (arrMapData.get(position).get("more").equals("0")) {
                holder.btFavourite.setAlpha(0.5f);
                holder.btFavourite.setBackgroundResource(R.drawable.button_grade_selected);
            } else {
                holder.btFavourite.setAlpha(1.0f);
                holder.btFavourite.setBackgroundResource(R.drawable.button_grade_selected_black);
            }

            // With logos switched off by "logo=off", every row shows its name on btPicture and no
            // image is loaded.
            if (AppsResources.getInstance().am_logo_status.equals("logo=off")) {
                holder.btPicture.setVisibility(View.VISIBLE);
                holder.picture.setVisibility(View.GONE);
            } else {

                // A missing image also falls back to the text button, including the literal string
                // "null" that a database column can come back as.
                if (image == null || image.length() == 0 || image.equals("null")) {
                    holder.btPicture.setVisibility(View.VISIBLE);
                    holder.picture.setVisibility(View.GONE);
                } else {
                    holder.btPicture.setVisibility(View.GONE);
                    holder.picture.setVisibility(View.VISIBLE);
                    // fit() scales the image to the view's measured size, and a failed load shows
                    // the launcher icon.
                    Picasso.get().load(image)
                            .fit()
                            .error(R.drawable.ic_launcher)
                            .into(holder.picture);
                }
            }

            holder.text.setText(name);
            holder.btPicture.setText(name);
            // Holders are recycled, so the tags are reset on every bind; the click listeners, set
            // once per holder, read the row map and position from them.
            holder.frameBackground.setTag(arrMapData.get(position));
            holder.btFavourite.setTag(arrMapData.get(position));
            // The position goes under a keyed tag so it can sit beside the untagged row map on the
            // same button.
            holder.btFavourite.setTag(R.id.btFavourite, position);
        }

        @Override
        public int getItemCount() {
            return arrMapData.size();
        }
    }

    /**
     * Looks up each row view once and installs the favourite and row-tap listeners, which read
     * their row from view tags set in onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircularImageView picture;
        TextView text, txtUpdate;
        android.widget.Button btFavourite, btPicture;
        LinearLayout frameBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            picture = (CircularImageView) itemView.findViewById(R.id.picture);
            text = (TextView) itemView.findViewById(R.id.text);
            txtUpdate = (TextView) itemView.findViewById(R.id.txtUpdate);
            btFavourite = (android.widget.Button) itemView.findViewById(R.id.btFavourite);

            frameBackground = (LinearLayout) itemView.findViewById(R.id.frameBackground);
            btPicture = (android.widget.Button) itemView.findViewById(R.id.btPicture);

            AppsResources.getInstance().setTypeFaceButton(TVListFragmentRecycleView.this.getActivity(), btPicture, 8);
            txtUpdate.setVisibility(View.GONE);

            AppsResources.getInstance().setTypeFaceTextView(TVListFragmentRecycleView.this.getActivity(), text, 18);

            text.setTextColor(Color.parseColor("#918A75"));

            btFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = (HashMap<String, String>) v.getTag();
                    int pos = (int) v.getTag(R.id.btFavourite);
                    String id = map.get("id");

                    // Toggles the flag: a row at "0" is written as 1, anything else as 0.
                    if (map.get("more").equals("0")) {

                        bookmarkAction(1, id, pos, map);
                    } else {
                        bookmarkAction(0, id, pos, map);
                    }
                }
            });
            // One station list per holder, cleared and refilled on each tap, so the dialog adapter
            // for the last tap shares it.
            final ArrayList<HashMap<String, String>> arrMapChannel = new ArrayList<HashMap<String, String>>();
            frameBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = (HashMap<String, String>) v.getTag();
                    String name = map.get("name");
                    String id = map.get("id");

                    arrMapChannel.clear();

                    // Stations count if either status or favourite is '1', independent of
                    // am_menuunlock, and are joined to the tapped channel by its id.
                    String sql = "select mytv.id,mytv.name,mytv.url from mytv,mytv_channel where (mytv.status = '1' or mytv.favourite = '1') and mytv_channel.id = '" + id + "' and mytv_channel.id = mytv.ch_id";
                    Log.e("query", "sql : " + sql);
                    // Requests 3 columns per row: station id, name and url, in SELECT order.
                    String data[][] = db.selectRawQuery(sql, 3, "");
                    if (data != null) {
                        for (int i = 0; i < data.length; i++) {
                            String stationId = data[i][0];
                            String stationName = data[i][1];
                            String stationUrl = data[i][2];

                            HashMap<String, String> mapData = new HashMap<String, String>();
                            mapData.put("id", stationId);
                            mapData.put("name", stationName);
                            mapData.put("url", stationUrl);
                            // Only the first station's name and url are stored in the fragment
                            // fields the play buttons read; when no row comes back, those fields
                            // keep the values from an earlier tap.
                            if (i == 0) {
                                channelName = stationName;
                                channelURL = stationUrl;
                            }
                            arrMapChannel.add(mapData);
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(TVListFragmentRecycleView.this.getActivity());
                    builder.setTitle("เลือกสถานี \"" + name + "\"");

                    View view = TVListFragmentRecycleView.this.getActivity().getLayoutInflater().inflate(R.layout.dialog_choose_channel, null);
                    ListView listChannel = (ListView) view.findViewById(R.id.listChannel);
                    Log.e("data", "data : " + arrMapChannel.toString());
                    adapterChannel = new adapterChannel(getActivity(), arrMapChannel, TVListFragmentRecycleView.this);
                    listChannel.setAdapter(adapterChannel);

                    android.widget.Button btOther = (android.widget.Button) view.findViewById(R.id.btOther);
                    android.widget.Button btApp = (android.widget.Button) view.findViewById(R.id.btApp);
                    android.widget.Button btApp2 = (android.widget.Button) view.findViewById(R.id.btApp2);
                    btApp.setText("เล่นด้วยแอพนี้");
                    // btApp2 is hidden, so in this dialog only playWithInternalApp with type 1 can
                    // be reached from the buttons.
                    btApp2.setVisibility(View.GONE);

                    final TextView txtAlert = (TextView) view.findViewById(R.id.txtAlert);
                    txtAlert.setVisibility(View.GONE);
                    AppsResources.getInstance().setTypeFaceTextView(TVListFragmentRecycleView.this.getActivity(), txtAlert, 13);
                    txtAlert.setTextColor(Color.BLACK);

                    AppsResources.getInstance().setTypeFaceButton(TVListFragmentRecycleView.this.getActivity(), btApp, 18);
                    AppsResources.getInstance().setTypeFaceButton(TVListFragmentRecycleView.this.getActivity(), btApp2, 18);

                    AppsResources.getInstance().setTypeFaceButton(TVListFragmentRecycleView.this.getActivity(), btOther, 18);

                    btApp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each play button reads channelURL and channelName when clicked, not
                            // when the dialog was built.
                            playWithInternalApp(channelURL, channelName, 1);
                            dialogTV.dismiss();
                        }
                    });
                    btApp2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playWithInternalApp(channelURL, channelName, 2);
                            dialogTV.dismiss();
                        }
                    });
                    btOther.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playWithOtherPlayerApp(channelURL, channelName);
                            dialogTV.dismiss();
                        }
                    });

                    builder.setView(view);
                    // Kept on the fragment so the play buttons and onDestroy can dismiss it.
                    dialogTV = builder.create();
                    // The dialog is shown only while the fragment is still attached to an
                    // activity.
                    if (TVListFragmentRecycleView.this.getActivity() != null) {
                        dialogTV.show();
                    }
                }
            });
        }

        /**
         * The database is written first, then the same map object is updated so the UI matches
         * without reloading. The position indexes the list held by the current adapter, which a
         * reload leaves in place until its new adapter is set.
         */
        private void bookmarkAction(int status, String id, int pos, HashMap<String, String> map) {
            // The new status goes into the database first as '1' or '0', and the in-memory map is
            // updated afterwards.
            String query = "update mytv_channel set more = '" + status + "' where id = '" + id + "'";
            db.insertData(query);
            map.remove("more");
            map.put("more", "" + status);
            adapter.arrMapData.set(pos, map);
            // notifyDataSetChanged rebinds every visible row, which redraws the favourite button
            // from the updated "more" value.
            adapter.notifyDataSetChanged();

            Log.e("pos","pos : "+pos+" | "+query);
        }

        /**
         * Offline shows a toast; otherwise, only when am_menuunlock contains "menu=on", opens
         * SplashLoadScreen with the url as its data and the title and extras, else a different
         * toast.
         */
        void playWithInternalApp(String url, String title, int type) {
            Log.e("namePlay", title + " | " + url);
            if (!AppsResources.getInstance().isOnline(TVListFragmentRecycleView.this.getActivity())) {
                Toast.makeText(TVListFragmentRecycleView.this.getActivity(), "ขออภัย กรุณาเชื่อมต่อ Internet", Toast.LENGTH_SHORT).show();
            } else {
                if (AppsResources.getInstance().am_menuunlock.contains("menu=on")) {
                    Intent intent = new Intent(TVListFragmentRecycleView.this.getActivity(), SplashLoadScreen.class);
                    intent.setData(Uri.parse(url));
                    intent.putExtra("type", "2");
                    intent.putExtra("title", title);
                    intent.putExtra("extension", "");
                    startActivity(intent);
                    TVListFragmentRecycleView.this.getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    Toast.makeText(TVListFragmentRecycleView.this.getActivity(), "ขออภัย กำลังปรับปรุง! กรุณาลองใหม่อีกสักพัก", Toast.LENGTH_SHORT).show();
                }

            }
        }

        /**
         * Hands the url to any app that handles ACTION_VIEW for video/mp4; if startActivity
         * throws, for example because no such app is installed, the catch shows the "cannot play"
         * toast.
         */
        void playWithOtherPlayerApp(String url, String title) {
            try {
                if (!AppsResources.getInstance().isOnline(TVListFragmentRecycleView.this.getActivity())) {
                    Toast.makeText(TVListFragmentRecycleView.this.getActivity(), "ขออภัย กรุณาเชื่อมต่อ Internet", Toast.LENGTH_SHORT).show();
                } else {
                    if (AppsResources.getInstance().am_menuunlock.contains("menu=on")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "video/mp4");
                        TVListFragmentRecycleView.this.getActivity().startActivity(intent);
                        TVListFragmentRecycleView.this.getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    } else {
                        Toast.makeText(TVListFragmentRecycleView.this.getActivity(), "ขออภัย กำลังปรับปรุง! กรุณาลองใหม่อีกสักพัก", Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (Exception e) {
                Toast.makeText(TVListFragmentRecycleView.this.getActivity(), "ขออภัย ไม่สามารถเล่นวีดีโอได้", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Holds the station dialog from the last row tap, or null if none has been opened.
     */
    AlertDialog dialogTV = null;
    public String channelURL;
    public String channelName;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the station dialog's window from outliving the fragment.
        if (dialogTV != null) {
            dialogTV.dismiss();
        }
    }

}

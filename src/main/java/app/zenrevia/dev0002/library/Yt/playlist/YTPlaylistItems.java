/*
 * Lists the active playlist items of one category from the local database in a three-column grid,
 * and lets the user search them by name from a bottom-sheet dialog. The category id and the title
 * arrive as fragment arguments. onViewCreated starts a LoadBackground task with an empty string,
 * which selects the category query, and each change of the search text starts another task with a
 * name query across all categories. Each task turns the 14 columns of every row into an
 * objPlaylistItems and, on the UI thread, puts in a new list and a new adapter. A tap sends the
 * chosen row's fields to the hosting activity, which onAttach requires to implement
 * OnFragmentPlaylistItemsSelect.
 */
package app.zenrevia.dev0002.library.Yt.playlist;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.DramaApp.Object.DatabaseAMARD;
import app.zenrevia.dev0002.library.DramaApp.RecyclerItemClickListener;
import app.zenrevia.dev0002.library.Yt.Object.objPlaylistItems;

import com.melnykov.fab.FloatingActionButton;
import com.rey.material.app.BottomSheetDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

public class YTPlaylistItems extends Fragment {

    /**
     * param1 carries the category id used by the default query; param2 carries the title shown in
     * the action bar.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RecyclerView recView;
    private FloatingActionButton fab;
    private DatabaseAMARD db;
    /**
     * Points to the list of the task that finished last.
     */
    ArrayList<objPlaylistItems> arrMapTmp;
    /**
     * Rows bound to the grid, replaced as a whole by each finished load, so a tapped position
     * indexes the list on screen; it stays null until the first load ends.
     */
    ArrayList<objPlaylistItems> arrMap;
    /**
     * Kept in a field so that the close button and submit can dismiss the sheet built by
     * dialogSearch.
     */
    BottomSheetDialog BottomSheetDialogmDialog;
    private ProgressView progressView;

    private OnFragmentPlaylistItemsSelect mListener;

    private String mParam1;
    private String mParam2;

    public YTPlaylistItems() {
        // Required empty public constructor
    }

    /**
     * Passes the values in the arguments Bundle, so they come back when the system recreates the
     * fragment.
     */
    public static YTPlaylistItems newInstance(String param1, String param2) {
        YTPlaylistItems fragment = new YTPlaylistItems();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both values stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_tplaylist_menu, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recView = view.findViewById(R.id.open_channel_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        // Any failure to set the title, for example when actionBar has not been set, is ignored.
        try {
            AppsResources.getInstance().actionBar.setTitle(mParam2);
        } catch (Exception e) {

        }
        recView.setLayoutManager(gridLayoutManager);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        progressView = (ProgressView) view.findViewById(R.id.progressView);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSearch();
            }
        });
        // db has to be set before the first load, because LoadBackground queries it; the empty
        // string below makes the task build the category query.
        db = AppsResources.getInstance().getDBDrama(getActivity());
        new LoadBackground().execute("");

        // The tapped position indexes arrMap, and the fields go to the activity in the order url,
        // more, name, channel id, channel name; after detach mListener is null and the tap is
        // dropped.
        recView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String cate_id = arrMap.get(position).getUrl();
                String cate_img = arrMap.get(position).getMore();
                String cate_name = arrMap.get(position).getName();
                String cate_channelYT_id = arrMap.get(position).getChannelYT_ID();
                String cate_channel_NameYT = arrMap.get(position).getChannel_NameYT();
                if (mListener != null) {
                    mListener.OnFragmentPlaylistItemsSelect(cate_id, cate_img, cate_name, cate_channelYT_id, cate_channel_NameYT);
                }
            }
        }));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach with a RuntimeException.
        if (context instanceof OnFragmentPlaylistItemsSelect) {
            mListener = (OnFragmentPlaylistItemsSelect) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so taps after detach do not reach the old activity.
        mListener = null;
    }

    /**
     * Builds a new full-height sheet on every press of the button. Results follow each text
     * change, so submit only closes the sheet.
     */
    private void dialogSearch() {
        BottomSheetDialogmDialog = new BottomSheetDialog(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.search_drama_dialog, null);
        final SearchView search = (SearchView) layout.findViewById(R.id.search);
        search.setFocusable(true);
        search.setIconified(false);
        search.requestFocusFromTouch();
        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {

                if (hasFocus) {

                    // The keyboard request is posted 200 ms later, the same length as the sheet's
                    // inDuration.
                    view.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                            inputMethodManager.showSoftInput(view.findFocus(), 0);
                        }
                    }, 200);
                }
            }

        });
        com.rey.material.widget.Button btClose = (com.rey.material.widget.Button) layout.findViewById(R.id.btClose);

        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialogmDialog.dismiss();
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                BottomSheetDialogmDialog.dismiss();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                boolean b = search.isFocusable();
                Log.e("onQueryTextChange", newText);

                // escape quotes so the search text stays inside the SQL literal
                String safeText = newText.replace("'", "''");
                // Unlike the default query, this one has no category filter. An empty text gives
                // like '%%', which matches every active item, and "it's" becomes like '%it''s%'.
                // The column order must match the 14 indexes read in doInBackground.
                String queryItems = " select " +
                        "playlist_items.id," +
                        "playlist_items.name," +
                        "playlist_items.channel_id," +
                        "playlist_items.category_id," +
                        "playlist_items.image," +
                        "playlist_items.url," +
                        "playlist_items.date_onair," +
                        "playlist_items.status," +
                        "playlist_items.more," +
                        "playlist_items.more2," +
                        "playlist_items.more3," +
                        "playlist_items.dupdate," +
                        "playlist_channel.more as channel_ytID," +
                        "playlist_channel.name as channel_NameYT " +
                        "from playlist_items,playlist_channel where " +
                        "playlist_items.status = '1' and " +
                        "playlist_channel.id = playlist_items.channel_id " +
                        " and " +
                        "playlist_items.name like '%" + safeText + "%'";
                Log.e("queryItems", queryItems);
                // Each keystroke starts a task; execute() runs tasks one after another on
                // AsyncTask's default serial executor, so the grid ends up with the results of the
                // latest text.
                new LoadBackground().execute(queryItems);
                return true;
            }
        });
        BottomSheetDialogmDialog.contentView(layout).heightParam(ViewGroup.LayoutParams.MATCH_PARENT).inDuration(200).cancelable(true);
        BottomSheetDialogmDialog.show();

    }

    /**
     * Each task gathers rows into its own items list, so tasks never share a list while filling
     * it.
     */
    class LoadBackground extends AsyncTask<String, Void, Void> {
        private final ArrayList<objPlaylistItems> items = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.start();
            // The shown list is replaced only when a run finishes, together with its adapter.
        }

        @Override
        protected Void doInBackground(String... params) {

            // params[0] is either a full SQL statement or empty; null or empty selects the
            // category query built from mParam1.
            String nameAs = params[0];
            if (nameAs == null || nameAs.length() == 0) {
                nameAs = " select " +
                        "playlist_items.id," +
                        "playlist_items.name," +
                        "playlist_items.channel_id," +
                        "playlist_items.category_id," +
                        "playlist_items.image," +
                        "playlist_items.url," +
                        "playlist_items.date_onair," +
                        "playlist_items.status," +
                        "playlist_items.more," +
                        "playlist_items.more2," +
                        "playlist_items.more3," +
                        "playlist_items.dupdate," +
                        "playlist_channel.more as channel_ytID," +
                        "playlist_channel.name as channel_NameYT " +
                        "from playlist_items,playlist_channel where " +
                        "playlist_items.status = '1' and " +
                        "playlist_channel.id = playlist_items.channel_id " +
                        "and " +
                        "playlist_items.category_id = '" + mParam1 + "'";
            }
            Log.e("queryItems", nameAs);
            // 14 matches the number of selected columns; each row is read by index 0 to 13 in
            // select order, so adding or reordering a column means changing both places.
            String rows[][] = db.selectRawQuery(nameAs, 14, "");
            // A null result leaves items empty, so the grid is cleared.
            if (rows != null) {
                for (int i = 0; i < rows.length; i++) {
                    String id = rows[i][0];
                    String name = rows[i][1];
                    String channel_id = rows[i][2];
                    String category_id = rows[i][3];
                    String image = rows[i][4];
                    String url = rows[i][5];
                    String date_onair = rows[i][6];
                    String status = rows[i][7];
                    String more = rows[i][8];
                    String more2 = rows[i][9];
                    String more3 = rows[i][10];
                    String dupdate = rows[i][11];
                    // Indexes 12 and 13 hold the channel table's more and name columns, selected
                    // under the aliases channel_ytID and channel_NameYT.
                    String channelYT_ID = rows[i][12];
                    String channel_NameYT = rows[i][13];

                    objPlaylistItems obj = new objPlaylistItems();
                    obj.setId(id);
                    obj.setName(name);
                    obj.setChannel_id(channel_id);
                    obj.setCategory_id(category_id);
                    obj.setImage(image);
                    obj.setUrl(url);
                    obj.setDate_onair(date_onair);
                    obj.setStatus(status);
                    obj.setMore(more);
                    obj.setMore2(more2);
                    obj.setMore3(more3);
                    obj.setDupdate(dupdate);
                    obj.setChannelYT_ID(channelYT_ID);
                    obj.setChannel_NameYT(channel_NameYT);

                    items.add(obj);
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            fab.attachToRecyclerView(recView);

            // The fields are set only here, on the UI thread, and arrMap is a fresh copy, so the
            // adapter never holds the task's own list.
            arrMapTmp = items;
            arrMap = new ArrayList<>(arrMapTmp);

            adapterPlaylistItems adapter = new adapterPlaylistItems(getActivity(), arrMap);
            recView.setAdapter(adapter);
            progressView.stop();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to receive the selected playlist item.
     */
    public interface OnFragmentPlaylistItemsSelect {
        /**
         * more carries the item's more column, while channelYT_ID carries the channel table's more
         * column.
         */
        void OnFragmentPlaylistItemsSelect(String url, String more, String name, String channelYT_ID, String channelNameYT);
    }
}

/*
 * Shows the playlist categories from the local drama database in a three-column grid and reports
 * the category the user picks to the host activity. onViewCreated sets up the RecyclerView and
 * starts LoadBackground. LoadBackground empties the lists on the UI thread, reads the rows of
 * playlist_category whose more column is '1' into arrMapTmp on a worker thread, then copies them
 * into arrMap and binds a new adapter back on the UI thread. Item taps look up the tapped row in
 * arrMap and pass its id and name to mListener. onAttach requires the host Context to implement
 * the callback, and onDetach clears it.
 */
package app.zenrevia.dev0002.library.Yt.playlist;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.DramaApp.Object.DatabaseAMARD;
import app.zenrevia.dev0002.library.DramaApp.RecyclerItemClickListener;
import app.zenrevia.dev0002.library.Yt.Object.objPlaylistCategory;

import com.melnykov.fab.FloatingActionButton;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

public class YTPlaylistMenu extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentPlaylistCategorySelect mListener;
    private FloatingActionButton fab;
    private ProgressView progressView;
    private RecyclerView recView;
    /**
     * arrMap is the list bound to the adapter and read by taps. arrMapTmp is filled on the worker
     * thread and copied over only in onPostExecute, so arrMap changes only on the UI thread.
     */
    ArrayList<objPlaylistCategory> arrMap;
    ArrayList<objPlaylistCategory> arrMapTmp;
    private DatabaseAMARD db;

    public YTPlaylistMenu() {
    }

    /**
     * Stores both parameters in the arguments Bundle so they survive re-creation of the fragment.
     * param1 reaches LoadBackground as params[0].
     */
    public static YTPlaylistMenu newInstance(String param1, String param2) {
        YTPlaylistMenu fragment = new YTPlaylistMenu();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor, and both
        // parameters then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tplaylist_menu, container, false);
        return view;
    }

    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        recView=(RecyclerView)v.findViewById(R.id.rvC);
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mLayoutManager.setAutoMeasureEnabled(true);
        // Any exception here is swallowed, for example when AppsResources has no actionBar set,
        // and the title simply stays unchanged.
        try {
            AppsResources infoMap = AppsResources.getInstance();
            infoMap.actionBar.setTitle("\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e2b\u0e21\u0e27\u0e14\u0e2b\u0e21\u0e39\u0e48");
        } catch (Exception e) {

        }
        recView.setLayoutManager(mLayoutManager);
        fab = v.findViewById(R.id.fab);
        progressView=v.findViewById(R.id.progressView);
        // The button is hidden, but its click listener is still wired below.
        fab.setVisibility(View.GONE);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSearch();
            }
        });

        // The database must be assigned before the loader starts, because doInBackground reads db.
        db = AppsResources.getInstance().getDBDrama(getActivity());

        new LoadBackground().execute(mParam1);

        recView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes arrMap, the same list the adapter displays, so the id
                        // and name belong to the tapped cell.
                        String id = arrMap.get(position).getId();
                        String plst_title = arrMap.get(position).getName();
                        // The listener is null after onDetach, so taps arriving after detach are
                        // ignored.
                        if (mListener != null) {
                            mListener.OnFragmentPlaylistCategorySelect(id,plst_title);
                        }
                    }
                }));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time when the host does not implement the callback, rather than later
        // when the first tap happens.
        if (context instanceof OnFragmentPlaylistCategorySelect) {
            mListener = (OnFragmentPlaylistCategorySelect) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void dialogSearch() {

    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker, so
     * the progress view and the adapter are touched only on the UI thread.
     */
    class LoadBackground extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.start();
            // Both lists are replaced before loading starts, so taps that arrive before
            // onPostExecute find an empty arrMap.
            arrMapTmp = new ArrayList<>();
            arrMap = new ArrayList<>();
        }

        protected Void doInBackground(String... params) {
            String strIdTmp = params[0];
            // Each row's columns 0 to 6 map in order to id, name, icon, more, dupdate, more2 and
            // more3. When the query returns null, no categories are added and the grid stays
            // empty.
            String[][] item = db.selectRawQuery("select * from playlist_category where more = '1'", 7, "");

            if (item != null) {
                for (int i = 0; i < item.length; i++) {
                    String plstc_id = item[i][0];
                    String plstc_name = item[i][1];
                    String plstc_icon = item[i][2];
                    String plstc_more = item[i][3];
                    String plstc_dupdate = item[i][4];
                    String plstc_more2 = item[i][5];
                    String plstc_more3 = item[i][6];

                    objPlaylistCategory playlistCategory = new objPlaylistCategory();
                    playlistCategory.setId(plstc_id);
                    playlistCategory.setName(plstc_name);
                    playlistCategory.setIcon(plstc_icon);
                    playlistCategory.setMore(plstc_more);
                    playlistCategory.setDupdate(plstc_dupdate);
                    playlistCategory.setMore2(plstc_more2);
                    playlistCategory.setMore3(plstc_more3);

                    arrMapTmp.add(playlistCategory);

                }
            }


            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Clear-then-addAll refills the list instance that the adapter and the tap handler
            // share, instead of swapping in another list.
            arrMap.clear();
            arrMap.addAll(arrMapTmp);
            // A new adapter is created on every load, holding a reference to arrMap rather than a
            // copy.
            adapterPlaylistCategory adapter = new adapterPlaylistCategory(getActivity(),arrMap);
            recView.setAdapter(adapter);
            progressView.stop();
        }
    }

    /**
     * Host activities implement this interface to receive the chosen category id and its title.
     */
    public interface OnFragmentPlaylistCategorySelect {
        void OnFragmentPlaylistCategorySelect(String id, String plst_title);
    }
}

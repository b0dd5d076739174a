/*
 * Shows dramas from a local database in a three-column grid and lets the user filter them by name
 * from a bottom-sheet search. Each load runs a raw select in the LoadBackground task, which turns
 * the seven columns of each row into a map, then replaces arrMap and the adapter with the result.
 * The select in use is kept in lastQuery, the fragment's argument at first and then the latest
 * search, so a recreated view reruns it. Tapping a cell stores the drama's id and fav in the
 * AppsResources singleton and hands its map to the host activity, which onAttach requires to
 * implement OnFragmentDramaSelect.
 */
package app.zenrevia.dev0002.library.DramaApp.Fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.DramaApp.Adapter.AdapterDramaAll;
import app.zenrevia.dev0002.library.DramaApp.Object.DatabaseAMARD;
import app.zenrevia.dev0002.library.DramaApp.RecyclerItemClickListener;

import com.melnykov.fab.FloatingActionButton;
import com.rey.material.app.BottomSheetDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link DramaMainFragment.OnFragmentDramaSelect} interface
 * to handle interaction events.
 * Use the {@link DramaMainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DramaMainFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    // the select behind the shown list: mParam1 at first, then the last search
    private String lastQuery;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach, so taps arriving while detached reach no listener.
     */
    private OnFragmentDramaSelect mListener;
    private RecyclerView recView;
    private AdapterDramaAll adapter;
    DatabaseAMARD db;

    /**
     * Backing list shared with every adapter built in onPostExecute; a tapped item's position
     * indexes it directly in the click handler.
     */
    ArrayList<HashMap<String, String>> arrMap = new ArrayList<>();
    FloatingActionButton fab;
    ProgressView progressView;
    BottomSheetDialog BottomSheetDialogmDialog;
    LinearLayout linearSearch;
    private SearchView search;
    TextView txtSearchNull;
    boolean isShowSearch = false;
    boolean isCanSearch = true;


    public DramaMainFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the interface fails at once with a
        // RuntimeException instead of on the first tap.
        if (context instanceof OnFragmentDramaSelect) {
            mListener = (OnFragmentDramaSelect) context;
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


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DramaMainFragment.
     */
    public static DramaMainFragment newInstance(String param1, String param2) {
        DramaMainFragment fragment = new DramaMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained fragment survives activity recreation, so onCreate runs once and fields such
        // as lastQuery, db and arrMap carry over, while onViewCreated runs again for each new
        // view.
        setRetainInstance(true);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_drama_main, container, false);


        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recView = (RecyclerView) view.findViewById(R.id.recView);
        // Three columns; auto-measure lets the grid size itself from its content.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setAutoMeasureEnabled(true);
        recView.setLayoutManager(manager);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        progressView = (ProgressView) view.findViewById(R.id.progressView);
        linearSearch = (LinearLayout) view.findViewById(R.id.linearSearch);
        search = (SearchView) view.findViewById(R.id.search);
        search.setVisibility(View.GONE);
        txtSearchNull = (TextView) view.findViewById(R.id.txtSearchNull);
        txtSearchNull.setVisibility(View.GONE);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtSearchNull, 15);


        // Open the search dialog
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSearch();
            }
        });

        // The database handle comes from the AppsResources singleton and is read by LoadBackground
        // on a worker thread.
        db = AppsResources.getInstance().getDBDrama(getActivity());
        if (lastQuery == null) lastQuery = mParam1;
        LoadBackground loadBackground = new LoadBackground();
        // lastQuery, mParam1 or the last search, is run as raw SQL by LoadBackground, so a
        // recreated view shows the same results, read afresh. Callers must pass a full select
        // that returns the seven columns read in doInBackground, in that order.
        loadBackground.execute(lastQuery);

        recView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, String> map = arrMap.get(position);
                // The id column must parse as an int or the tap throws; the chosen id and fav go
                // into the singleton before the listener runs, so the host can read them there.
                AppsResources.getInstance().selectDramaID = Integer.parseInt(map.get("id"));
                AppsResources.getInstance().selectDramaFav = map.get("fav");

                Log.e("clickMain", "click at : " + map.get("name") + " | dramaID : " + AppsResources.getInstance().selectDramaID);
                if (null != mListener) {
                    mListener.OnFragmentDramaSelect(map);

                }

                // Runs on every tap, even when no listener is attached.
                AppsResources.getInstance().countShowAds();
            }
        }));
        turnSearchVisible();
    }

    private void dialogSearch() {
        // A new dialog is built on each fab tap and replaces the field, so the close button and
        // submit dismiss the latest one.
        BottomSheetDialogmDialog = new BottomSheetDialog(getActivity());
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.search_drama_dialog, null);
        // This search view lives in the dialog and shadows the field of the same name, which stays
        // hidden in the fragment's layout.
        final SearchView search = (SearchView) dialogView.findViewById(R.id.search);
        search.setFocusable(true);
        search.setIconified(false);
        search.requestFocusFromTouch();

        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean b) {
                // When the query box gains focus, the keyboard is requested 200 ms later for
                // whichever view then has focus within it.
                if (b) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view.findFocus(), 0);
                        }
                    }, 200);
                }
            }
        });

        Button buttonClose = (Button) dialogView.findViewById(R.id.btClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialogmDialog.dismiss();
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only closes the sheet and returns true to mark the event handled;
                // filtering has already happened as the text changed.
                BottomSheetDialogmDialog.dismiss();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search.isFocusable();
                Log.e("onQueryTextChange", newText);
                // escape quotes so the text stays inside the SQL string literal
                String safeText = newText.replace("'", "''");
                // The text becomes a contains match: typing ab gives like '%ab%', and an empty box
                // gives '%%', which lists every drama with status 1. Columns are listed in the
                // order doInBackground reads them, with more3 as fav and rows ordered by more2.
                String strSQL = "select " +
                        "drama.id," +
                        "drama.name," +
                        "drama.image," +
                        "drama.url_details," +
                        "drama_channel.name," +
                        "drama_channel.icon," +
                        "drama.more3 as fav " +
                        "from drama,drama_channel " +
                        "where drama.channel_id = drama_channel.id and  drama.name like '%" + safeText + "%' and drama.status = '1' order by drama.more2";
                // Each keystroke stores its select and starts its own task, so the grid is rebuilt
                // as often as the text changes, and the stored select is what a new view reruns.
                lastQuery = strSQL;
                LoadBackground loadBackground = new LoadBackground();
                loadBackground.execute(strSQL);
                return true;
            }
        });

        // Full-height sheet with a 200 ms enter animation; cancelable(true) lets the back key
        // dismiss it as well.
        BottomSheetDialogmDialog.contentView(dialogView)
                .heightParam(ViewGroup.LayoutParams.MATCH_PARENT)
                .inDuration(200)
                .cancelable(true);

        BottomSheetDialogmDialog.show();
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentDramaSelect {
        void OnFragmentDramaSelect(HashMap<String, String> map);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only isShowSearch is written to the saved state.
        outState.putBoolean("isShowSearch", isShowSearch);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            Log.e("InstanceState", "savedInstance is null");
        }else {
            Log.e("InstanceState", "savedInstance is not null");
        }

        isCanSearch = false;
    }

    private void turnSearchVisible() {
    }


    /**
     * Runs one select per execute: onPreExecute shows the spinner on the main thread,
     * doInBackground reads the rows on a worker thread, and onPostExecute swaps them into the grid
     * back on the main thread.
     */
    class LoadBackground extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
            String query = params[0];
            Log.e("search", "query : " + query);

            ArrayList<HashMap<String,String>> arr = new ArrayList<>();

            // Asks for seven columns per row, matching the indexes read below; a null result
            // leaves the returned list empty.
            String data[][] = db.selectRawQuery(query, 7, "");

            if (data != null) {
                for (int i=0; i<data.length; i++) {
                    String id = data[i][0];
                    String name = data[i][1];
                    String image = data[i][2];
                    String url_details =  data[i][3];
                    String channel_name =  data[i][4];
                    String channel_icon =  data[i][5];
                    String fav =  data[i][6];

                    HashMap<String,String> map = new HashMap<>();
                    map.put("id", id);
                    map.put("name", name);
                    map.put("image", image);
                    map.put("url_details", url_details);
                    map.put("channel_name", channel_name);
                    map.put("channel_icon", channel_icon);
                    map.put("fav", fav);
                    arr.add(map);
                }
            }

            return arr;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> arrTemp) {
            super.onPostExecute(arrTemp);
            // The shared list is cleared and refilled in place, and a new adapter is set each
            // time, so the grid shows only the latest query's rows.
            arrMap.clear();
            arrMap.addAll(arrTemp);

            adapter = new AdapterDramaAll(getActivity(), arrMap);
            recView.setAdapter(adapter);
            // Ties the fab's show and hide to scrolling of the grid; this runs again after every
            // load.
            fab.attachToRecyclerView(recView);
            progressView.setVisibility(View.GONE);

            // An empty result, such as a name that matches nothing, shows the no-results text
            // instead of a blank grid.
            if (arrTemp == null || arrTemp.size() == 0) {
                txtSearchNull.setVisibility(View.VISIBLE);
            }else {
                txtSearchNull.setVisibility(View.GONE);
            }
        }
    }
}

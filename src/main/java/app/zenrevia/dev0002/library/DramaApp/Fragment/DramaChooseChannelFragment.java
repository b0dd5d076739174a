/*
 * Shows the channels stored in the local drama database as a three-column grid and reports the id
 * of a tapped channel to the host activity. LoadBackground reads the rows off the main thread into
 * arr. onPostExecute then copies them into arrMap and installs a fresh adapter over it, so the
 * list the UI and click handler read changes only on the main thread. The host must implement
 * OnFragmentDramaChooseChannel or attaching fails, and taps arriving after detach are dropped.
 */
package app.zenrevia.dev0002.library.DramaApp.Fragment;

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
import app.zenrevia.dev0002.library.DramaApp.Adapter.adapterDramaChooseChannel;
import app.zenrevia.dev0002.library.DramaApp.Object.DatabaseAMARD;
import app.zenrevia.dev0002.library.DramaApp.RecyclerItemClickListener;

import com.melnykov.fab.FloatingActionButton;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;

public class DramaChooseChannelFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Scratch list filled by the background task; it is never handed to the adapter directly.
     */
    ArrayList<HashMap<String,String>>arr=new ArrayList<HashMap<String, String>>();

    private DatabaseAMARD db;
    private String mParam1;
    private String mParam2;
    private OnFragmentDramaChooseChannel mListener;
    private FloatingActionButton fab;
    private RecyclerView recView;
    private ProgressView progressView;
    /**
     * The list that both the adapter and the click handler index by position; it is replaced in
     * full only in onPostExecute.
     */
    ArrayList<HashMap<String,String>>arrMap=new ArrayList<HashMap<String, String>>();

    public DramaChooseChannelFragment() {
        // Required empty public constructor
    }
    public interface  OnFragmentDramaChooseChannel{
        public void OnFragmentDramaChooseChannel(String thisData_id);
    }
    /**
     * Both arguments go into the Bundle so they survive the fragment being recreated; onCreate
     * reads them back under the same keys.
     */
    public static DramaChooseChannelFragment newInstance(String param1, String param2) {
        DramaChooseChannelFragment fragment = new DramaChooseChannelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tplaylist_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recView = (RecyclerView) view.findViewById(R.id.recView);
        GridLayoutManager manager= new GridLayoutManager(getActivity(),3);
        manager.setAutoMeasureEnabled(true);

        // Any exception while setting the action-bar title is swallowed, so a missing action bar
        // does not stop the grid from loading.
        try {   AppsResources.getInstance().actionBar.setTitle("สถานีทั้งหมด");
        }catch (Exception e){}
        recView.setLayoutManager( manager);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        progressView =(ProgressView)view.findViewById(R.id.progressView);
        fab.setVisibility(View.GONE);
        db =AppsResources.getInstance().getDBDrama(getActivity());
        // Loading starts as soon as the view exists; the grid stays empty until onPostExecute sets
        // an adapter.
        new LoadBackground().execute();

        recView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position matches arrMap because the adapter was built over that same list.
                HashMap<String,String>temp=arrMap.get(position);
                String chid=temp.get("id");
                if (mListener != null) {
                    mListener.OnFragmentDramaChooseChannel( chid);
                }
            }
        }));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentDramaChooseChannel) {
            mListener = (OnFragmentDramaChooseChannel) context;
        } else {
            // Fails at attach time, so a host that cannot receive the channel id is caught at once
            // rather than on the first tap.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    class LoadBackground extends AsyncTask<String,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.start();
            // Cleared on the main thread before the query so repeated loads do not append
            // duplicates.
            arr.clear();
        }

        @Override
        protected Void doInBackground(String... strings) {
            DatabaseAMARD dbDrama = AppsResources.getInstance().getDBDrama(getActivity());
            // Only channels whose more2 is '1' are returned, ordered by more3 ascending; each row
            // is read as [0] id and [1] name, matching the SELECT order.
            String channels[][] = dbDrama.selectRawQuery("SELECT id,name from drama_channel where more2 = '1' order by more3 asc", 2, "");
           // A null result leaves arr empty, so the grid shows no cells.
           if (channels != null) {
                for (int i = 0; i < channels.length; i++) {
                    HashMap<String, String> tempMap = new HashMap<String, String>();
                    tempMap.put("id", channels[i][0]);
                    tempMap.put("name", channels[i][1]);
                    arr.add(tempMap);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            fab.attachToRecyclerView(recView);
            arrMap.clear();
            // Copying here, on the main thread, keeps the adapter's list from changing while the
            // background query runs.
            arrMap.addAll(arr);
            adapterDramaChooseChannel adapter =new adapterDramaChooseChannel(getActivity(),arrMap);
            recView.setAdapter(adapter);
            progressView.stop();
        }
    }

}

/*
 * Builds the TV home screen as a vertical stack of sections, one per active category, each made of
 * a centred title and a horizontal RecyclerView of that category's channels. All of it is built in
 * setupAdapter, which onViewCreated calls after finding the linearSnapRecView container.
 * setupAdapter reads the categories, runs one channel query per category, maps the rows with
 * getModelData and appends the section views. Channel taps go through onButtonPressed to the host
 * activity, which onAttach requires to implement OnFragmentPlayStationListener. onDetach clears
 * the listener, so later taps are ignored.
 */
package app.zenrevia.dev0002.library.BeautifulTV.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulTV.adapter.HomeAdapter;
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTVChannelAll;
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTvCategory;
import app.zenrevia.dev0002.library.DramaApp.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that create an instance of this fragment must implement
 * the {@link HomeFragment.OnFragmentPlayStationListener} interface
 * to handle interaction events.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    LinearLayout linearSnapRecView;
    private RecyclerView recView;
    /**
     * Holds the categories shown; setupAdapter clears and refills it.
     */
    private ArrayList<ModelTvCategory> arrCategory = new ArrayList<>();

    final ArrayList<ModelTVChannelAll> arrData = new ArrayList<>();

    /**
     * Null before attach and after detach; onButtonPressed checks for this.
     */
    private OnFragmentPlayStationListener mListener;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        // The arguments go into a Bundle so they come back when the framework re-creates the
        // fragment through the empty constructor.
        HomeFragment fragment = new HomeFragment();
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
        return inflater.inflate(R.layout.fragment_home_tv, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be found before setupAdapter runs, because every section is appended to it.
        linearSnapRecView = view.findViewById(R.id.linearSnapRecView);
        setupAdapter();

    }


    /**
     * Reads active categories except ids '0' and '999', in ascending id order, then builds one
     * section per category in that order. A null result produces no sections.
     */
    private void setupAdapter() {
        ArrayList<ModelTvCategory> arrTemp = new ArrayList<>();
        String query = "select * from mytv_category where status = '1' and id != '0' and id != '999' order by id asc";
        String[][] getResult = AppsResources.getInstance().getTVDatabase(getActivity())
                .selectRawQuery(query, 7, null);
        if (getResult != null) {
            for (int i = 0; i < getResult.length; i++) {
                String id = getResult[i][0];
                String name = getResult[i][1];
                String colour = getResult[i][2];
                String icon = getResult[i][3];
                String description = getResult[i][4];
                String dupdate = getResult[i][5];
                String status = getResult[i][6];

                ModelTvCategory mdl = new ModelTvCategory(id, name, colour, icon, description, dupdate, status);
                arrTemp.add(mdl);
            }
        }

        arrCategory.clear();
        arrCategory.addAll(arrTemp);

        //loop and create adapter
        for (int i = 0; i < arrCategory.size(); i++) {
            // Each category gets a fresh list. The click listener below captures this local, not
            // the field of the same name, so each section resolves taps against its own channels.
            ArrayList<ModelTVChannelAll> arrData = new ArrayList<>();

            //get all info from channel table
            // load only five stations per category unless logos are on
            String limitRecent = (AppsResources.getInstance().am_logo_status.contains("on") ? "" : " limit 5");
            // Wrapping mytv_channel.image in commas lets it be matched as a comma-separated id
            // list. For category 2, ",1,2,3," matches '%,2,%', but ",12," does not. Grouping by
            // channel name keeps one row per name.
            String query2 = "select * from mytv,mytv_channel,mytv_category where \n" +
                    "mytv.status = '1' and \n" +
                    "mytv.ch_id = mytv_channel.id and \n" +
                    "(',' || mytv_channel.image || ',') like '%," + arrCategory.get(i).getId() + ",%' group by mytv_channel.name order by mytv.name"+limitRecent;

            // The 25 matches the number of columns getModelData reads from each row.
            String[][] getResult2 = AppsResources.getInstance().getTVDatabase(getActivity()).selectRawQuery(query2, 25, "");
            if (getResult2 != null) {
                arrData.clear();
                arrData.addAll(getModelData(getResult2));
            }


            TextView txtTitle = new TextView(getActivity());
            txtTitle.setText(arrCategory.get(i).getName());
            txtTitle.setPadding(10,10,10,10);
            AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitle, 20, true);
            LinearLayout.LayoutParams txtTitle_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17);
            txtTitle_param.setMargins(0, 10, 0, 0);
            txtTitle.setGravity(Gravity.CENTER);
            txtTitle.setLayoutParams(txtTitle_param);

            // Wrapping the context applies the ScrollbarRecyclerView style to a RecyclerView
            // created in code.
            RecyclerView recItem = new RecyclerView(new ContextThemeWrapper(getActivity(), R.style.ScrollbarRecyclerView));
            recItem.setHasFixedSize(true);
            recItem.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            LinearLayout.LayoutParams recItem_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17);
            recItem.setLayoutParams(txtTitle_param);
            // The adapter and the click listener share the same arrData, so positions line up.
            recItem.setAdapter(new HomeAdapter(arrData, getActivity()));
            recItem.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ModelTVChannelAll mdl = arrData.get(position);
                    onButtonPressed(mdl);
                }
            }));

            LinearLayout parentLinear = new LinearLayout(getActivity());
            LinearLayout.LayoutParams parentLinear_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            parentLinear.setOrientation(LinearLayout.VERTICAL);
            // The bottom margin, taken from the heighe_space dimension, separates consecutive
            // sections.
            parentLinear_param.setMargins(0,0,0,(int) getActivity().getResources().getDimension(R.dimen.heighe_space));
            parentLinear.setLayoutParams(parentLinear_param);

            parentLinear.addView(txtTitle);
            parentLinear.addView(recItem);


            linearSnapRecView.addView(parentLinear);
        }
    }

    /**
     * Maps each joined row by position: columns 0 to 10 go to the station fields, 11 to 19 to the
     * channel fields and 20 to 24 to the last five fields. This depends on the column order that
     * select * over the joined tables produces.
     */
    private ArrayList<ModelTVChannelAll> getModelData(String[][] temp) {
        ArrayList<ModelTVChannelAll> arrNew = new ArrayList<>();

        for (int i = 0; i < temp.length; i++) {
            String id1 = temp[i][0];
            String station_name1 = temp[i][1];
            String station_title1 = temp[i][2];
            String ch_id1 = temp[i][3];
            String colour1 = temp[i][4];
            String description1 = temp[i][5];
            String timeout1 = temp[i][6];
            String tStamp1 = temp[i][7];
            String playId1 = temp[i][8];
            String rating1 = temp[i][9];
            String status1 = temp[i][10];

            String id2 = temp[i][11];
            String name1 = temp[i][12];
            String thumbnaul = temp[i][13];
            String image1 = temp[i][14];
            String videourl1 = temp[i][15];
            String description2 = temp[i][16];
            String type1 = temp[i][17];
            String dupdate1 = temp[i][18];
            String status2 = temp[i][19];
            String ClientID = temp[i][20];
            String ClientName = temp[i][21];
            String ClientDescription = temp[i][22];
            String ClientDupdate = temp[i][23];
            String ClientStatus = temp[i][24];

            ModelTVChannelAll mdl = new ModelTVChannelAll(id1, station_name1, station_title1, ch_id1, colour1,
                    description1, timeout1, tStamp1, playId1, rating1, status1, id2, name1, thumbnaul, image1, videourl1,
                    description2, type1, dupdate1, status2, ClientID, ClientName, ClientDescription, ClientDupdate, ClientStatus);
            arrNew.add(mdl);
        }
        return arrNew;
    }

    /**
     * Forwards a channel tap to the host; nothing happens while the fragment is detached.
     */
    public void onButtonPressed(ModelTVChannelAll mdl) {
        if (mListener != null) {
            mListener.OnFragmentPlayTVListener(mdl);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface; otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentPlayStationListener) {
            mListener = (OnFragmentPlayStationListener) context;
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
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentPlayStationListener {
        void OnFragmentPlayTVListener(ModelTVChannelAll mdl);
    }
}

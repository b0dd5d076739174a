/*
 * Shows every playable station grouped by category, one titled horizontal list per category, below
 * three shortcut buttons. onViewCreated wires the shortcut buttons to send TYPE_ALL, TYPE_FAV or
 * TYPE_RANDOM to the host, then setupAdapter reads the stations and builds the category sections
 * in linearSnapRecView. Station taps and shortcut taps both reach the host through
 * OnFragmentPlayStationListener, which onAttach requires and onDetach clears.
 */
package app.zenrevia.dev0002.library.BeautifulRadio.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.adapter.HomeAdapter;
import app.zenrevia.dev0002.library.BeautifulRadio.model.ModelStationAll;
import app.zenrevia.dev0002.library.DramaApp.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment {
    private OnFragmentPlayStationListener mListener;
    private RecyclerView recView;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Button btRandom,btFav,btAll;
    /**
     * Holds every station from the last query, in query order. setupAdapter filters it once per
     * category.
     */
    private ArrayList<ModelStationAll> arrModel=new ArrayList<>();
    /**
     * Holds category names in the order they first appear in the query results. This order sets
     * the order of the on-screen sections.
     */
    private ArrayList<String>arrCategory=new ArrayList<>();
    LinearLayout linearSnapRecView;

    /**
     * These values are what onFragmentShortcut receives for the All, Favourite and Random buttons.
     */
    public final static int TYPE_ALL=1;
    public final static int TYPE_FAV=2;
    public final static int TYPE_RANDOM=3;

    public HomeFragment() {}

    public static HomeFragment newInstance(String param1, String param2) {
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
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Each shortcut button sends its fixed type constant. The call is skipped when no listener is
     * attached.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linearSnapRecView=view.findViewById(R.id.linearSnapRecView);
        btRandom=view.findViewById(R.id.btRandom);
        btFav=view.findViewById(R.id.btFav);
        btAll=view.findViewById(R.id.btAll);

        btAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onFragmentShortcut(TYPE_ALL);
                }
            }
        });

        btFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onFragmentShortcut(TYPE_FAV);
                }
            }
        });

        btRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onFragmentShortcut(TYPE_RANDOM);
                }
            }
        });

        setupAdapter();
    }

    /**
     * Reads the stations, marks the first station of each category as a header, then builds one
     * title-and-list section per category.
     */
    private void setupAdapter(){
        ArrayList<ModelStationAll>arr=new ArrayList<>();
        TreeSet<String> ts=new TreeSet<>();

        arrCategory.clear();

        String query = "";
        // When unlocked, all isplay '1' stations are listed, sorted by category and then station
        // name, so each category's stations are adjacent. When locked, only the first 30 isplay
        // '0' stations by id are listed.
        if (AppsResources.getInstance().am_menuunlock.contains("on")) {
            query = "select * from myradio2,category where isplay = '1' and myradio2.category_station = " +
                    "category.id and category.status = '1' order by category_station,myradio2.name asc";

        } else {
            query = "select * from myradio2,category where isplay = '0' and myradio2.category_station = " +
                    "category.id and category.status = '1' order by myradio2.id asc limit 30";

        }

        // Reads 21 columns per row, by position, in the column order of the myradio2 and category
        // join.
        String[][]data=AppsResources.getInstance().getDbRadio(getActivity()).selectRawQuery(query,21,null);
        if (data!=null){
            for (int i = 0; i < data.length; i++) {
                final String station_id=data[i][0];
                final String station_name=data[i][1];
                final String station_description=data[i][2];
                final String station_tags=data[i][3];
                final String station_url=data[i][4];
                final String station_icon=data[i][5];
                final String station_category=data[i][6];
                final String isheader=data[i][7];
                final String isplay=data[i][8];
                final String metakey=data[i][9];
                final String metavar=data[i][10];
                final String open=data[i][11];
                final String open_url=data[i][12];
                final String open_package=data[i][13];
                final String stream_from=data[i][14];
                final String casecmd=data[i][15];
                final String name=data[i][16];
                final String cid=data[i][17];
                final String station_icon_off=data[i][18];
                final String dupdate=data[i][19];
                final String doubletap=data[i][20];

                ModelStationAll model=new ModelStationAll(station_id,station_name
                        ,station_description,station_tags
                        ,station_url,station_icon,station_category,isheader
                        ,isplay,metakey,metavar,open,open_url,open_package
                        ,stream_from,casecmd,name,cid,station_icon_off,dupdate,doubletap);

                // the first station of each category becomes its header
                if (!ts.contains(name)){
                    // The TreeSet is used only to check whether a name has been seen, while
                    // arrCategory keeps first-seen order. For example, rows named A, A, B get
                    // header flags "1", "0", "1", and arrCategory becomes [A, B].
                    ts.add(name);
                    model.setIsHeader("1");
                    arrCategory.add(name);

                }else {
                    model.setIsHeader("0");
                }

                arr.add(model);
            }
        }

        // arrModel is replaced rather than extended, so a rebuild does not keep stations from an
        // earlier query.
        arrModel.clear();
        arrModel.addAll(arr);

        // Each category scans every station, so the cost grows with categories times stations. A
        // station whose getCateName() matches no entry in arrCategory appears in no section.
        for (int i = 0; i < arrCategory.size(); i++) {
            final ArrayList<ModelStationAll>arrData=new ArrayList<>();

            for (int j = 0; j < arrModel.size(); j++) {
                ModelStationAll m=arrModel.get(j);
                if (m.getCateName().equals(arrCategory.get(i))){
                    arrData.add(m);
                }
            }

            TextView txtTitleCategory=new TextView(getActivity());
            txtTitleCategory.setText(arrCategory.get(i));
            txtTitleCategory.setPadding(10,10,10,10);

            AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtTitleCategory,20,true);

            LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17);
            layoutParams.setMargins(0,10,0,0);
            txtTitleCategory.setGravity(Gravity.CENTER);
            txtTitleCategory.setLayoutParams(layoutParams);

            // The RecyclerView is created with the ScrollbarRecyclerView style through a
            // ContextThemeWrapper, because a view created in code takes its scrollbar styling from
            // the context's theme.
            RecyclerView recContest=new RecyclerView(new ContextThemeWrapper(getActivity(), R.style.ScrollbarRecyclerView));;
            recContest.setHasFixedSize(true);
            recContest.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

            LinearLayout.LayoutParams layoutParamsRec=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17);
            recContest.setLayoutParams(layoutParams);

            HomeAdapter adapter=new HomeAdapter(arrData,getActivity());
            recContest.setAdapter(adapter);

            // The click listener captures this category's arrData, so position indexes only the
            // stations in this section.
            recContest.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ModelStationAll m=arrData.get(position);
                    onButtonPressed(m);
                }
            }));

            // Each section is a vertical container holding the title above the list. Its bottom
            // margin, taken from the heighe_space dimension, separates it from the next section.
            LinearLayout r=new LinearLayout(getActivity());
            LinearLayout.LayoutParams rParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            r.setOrientation(LinearLayout.VERTICAL);
            rParams.setMargins(0,0,0,(int)getActivity().getResources().getDimension(R.dimen.heighe_space));
            r.setLayoutParams(rParams);

            r.addView(txtTitleCategory);
            r.addView(recContest);

            linearSnapRecView.addView(r);
        }

        // The TreeSet prints its names in sorted order, which can differ from the on-screen order
        // kept in arrCategory.
        Log.e("print","data cate : "+ts.toString());
    }

    /**
     * Forwards the tapped station to the host's play callback. Taps after onDetach are dropped.
     */
    public void onButtonPressed(ModelStationAll model) {
        if (mListener!= null) {
            mListener.OnFragmentPlayStationListener(model);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnFragmentPlayStationListener fails here with a
        // RuntimeException.
        if (context instanceof OnFragmentPlayStationListener) {
            mListener= (OnFragmentPlayStationListener) context;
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
     * The host receives the station to play through the first method, and one of TYPE_ALL,
     * TYPE_FAV or TYPE_RANDOM through onFragmentShortcut.
     */
    public interface OnFragmentPlayStationListener {
        void OnFragmentPlayStationListener(ModelStationAll model);
        void onFragmentShortcut(int type);
    }
}

/*
 * Shows a horizontal strip of recently updated radio stations above a two-column grid of category
 * buttons, both read from the radio database through AppsResources. onViewCreated finds the views,
 * then fills the station strip and builds the category buttons, refilling arrStation and
 * arrCategory each time. Each category button is an image with a translucent button laid over it,
 * and buttons are added to linearAddButtonCategory in rows of two. Taps on a station or a category
 * go to the host activity through OnFragmentCategoryListener, which onAttach requires the host to
 * implement and onDetach releases.
 */
package app.zenrevia.dev0002.library.BeautifulRadio.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.adapter.HomeAdapter;
import app.zenrevia.dev0002.library.BeautifulRadio.model.ModelCategory;
import app.zenrevia.dev0002.library.BeautifulRadio.model.ModelStationAll;
import app.zenrevia.dev0002.library.DramaApp.RecyclerItemClickListener;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CategoryFragment extends Fragment {
    /**
     * onAttach points both fields at the same host object, and onDetach clears both. Each field
     * serves one kind of tap.
     */
    private OnFragmentCategoryListener mListener,mListenerPlayStation;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TextView txtCategory,txtUpdateLatest;

    private String mParam1;
    private String mParam2;
    RecyclerView recSnapRec;
    LinearLayout linearAddButtonCategory;
    /**
     * Holds the stations shown in recSnapRec. The adapter gets this same list object, so click
     * positions index it directly.
     */
    ArrayList<ModelStationAll>arrStation=new ArrayList<>();
    /**
     * Holds the category list in display order: the fixed id "-1" entry, the database rows, then
     * the id "0" entry. It is cleared and refilled by setupButtonCategory.
     */
    ArrayList<ModelCategory>arrCategory=new ArrayList<>();

    public CategoryFragment() {

    }

    public static CategoryFragment newInstance(String param1, String param2) {
        CategoryFragment fragment = new CategoryFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    /**
     * The views must be looked up before setupRecAdapter and setupButtonCategory run, because both
     * write into them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recSnapRec=view.findViewById(R.id.recSnapRec);
        recSnapRec.setHasFixedSize(true);
        recSnapRec.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

        txtCategory=view.findViewById(R.id.txtCategory);
        txtUpdateLatest=view.findViewById(R.id.txtUpdateLatest);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtCategory,18,true);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtUpdateLatest,18,true);

        linearAddButtonCategory=view.findViewById(R.id.linearAddButtonCategory);

        setupRecAdapter();
        setupButtonCategory();
    }

    /**
     * Builds the category list and then the button rows. If the query returns null, the list holds
     * only the fixed "-1" entry, so exactly one button is drawn.
     */
    private void setupButtonCategory(){
        String query = "";
        ArrayList<ModelCategory>arr=new ArrayList<>();
        query="select * from category where status = '1' order by name";

        // Only active categories (status '1') are read, sorted by name. Seven columns are read
        // positionally into the ModelCategory fields below.
        String[][]data=AppsResources.getInstance().getDbRadio(getActivity()).selectRawQuery(query,7,"");

        // This synthetic entry with id "-1" always comes first, whether or not the database
        // returned rows.
        ModelCategory model=new ModelCategory("-1",
                "ทั้งหมด",
                "http://203.0.113.10/modules/image/imageapp/category_pict1.png",
                "","","","");
        arr.add(model);

        if (data!=null){
            for (int i = 0; i < data.length; i++) {
                String id=data[i][0];
                String name=data[i][1];
                String icon=data[i][2];
                String iconOff=data[i][3];
                String color=data[i][4];
                String status=data[i][5];
                String priority=data[i][6];


                ModelCategory m=new ModelCategory(id,name,icon,iconOff,color,status,priority);
                arr.add(m);
                Log.e("print","add to view : "+m.getCateName());
            }

            // The id "0" entry is appended after the database categories, but only when the query
            // returned data.
            model=new ModelCategory("0",
                    "รายการโปรด",
                    "http://203.0.113.10/modules/image/imageapp/category_pict2.png",
                    "","","","");
            arr.add(model);
            Log.e("print","add to view : "+model.getCateName());

        }

        // The list is cleared before it is refilled, so calling this again replaces the categories
        // instead of appending duplicates.
        arrCategory.clear();
        arrCategory.addAll(arr);

        createDynamicButtonCategory();
    }

    /**
     * Lays out arrCategory in rows of two. Each row is a horizontal LinearLayout with the
     * button_cate_height dimension as its height. Nothing is drawn for an empty list.
     */
    private void createDynamicButtonCategory(){
        if (arrCategory.size()>0) {

            ArrayList<ModelCategory> arrBtn = new ArrayList<>();

            // co is 1-based so that co % 2 == 0 marks the second item of a pair. With 5
            // categories, rows are flushed at co=2 (items 1,2), co=4 (items 3,4) and co=5 (item 5
            // alone, because the size is odd and this is the last item). With 4 categories, rows
            // are flushed only at co=2 and co=4.
            for (int co = 1; co <= arrCategory.size(); co++) {

                LinearLayout r = new LinearLayout(getActivity());
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) getActivity().getResources().getDimension(R.dimen.button_cate_height), 17);

                r.setOrientation(LinearLayout.HORIZONTAL);
                r.setPadding(5, 5, 5, 5);

                l.setMargins(5, 5, 5, 5);
                r.setLayoutParams(l);

                // Items build up in arrBtn until the row is flushed. Clearing it after the flush
                // starts the next pair empty.
                arrBtn.add(arrCategory.get(co - 1)); //add item to temporary array list
                // a row holds two buttons; the last row may hold a single one
                if (co % 2 == 0 || ((arrCategory.size() % 2 == 1) && (co == arrCategory.size()))) {
                    createButton(arrBtn, r);
                    linearAddButtonCategory.addView(r);
                    arrBtn.clear();
                }

            }

        }
    }

    /**
     * For each category in arr, adds one FrameLayout to the row. An ImageView is added first and a
     * Button second, so the button is drawn on top of the image. Each click listener captures its
     * own final model.
     */
    private void createButton(final ArrayList<ModelCategory>arr,LinearLayout linear){
        if (arr.size()>0){
            for (int i = 0; i < arr.size(); i++) {

                final ModelCategory model=arr.get(i);

                FrameLayout frameLayout=new FrameLayout(getActivity());
                LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17);
                frameParams.setMargins(5, 5, 5, 5);
                // This weight of 1 replaces the constructor's 17. Each frame has the same weight,
                // so two buttons split the row evenly.
                frameParams.weight=1;
                frameLayout.setLayoutParams(frameParams);

                ImageView imageView=new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 17);
                frameParams.gravity=Gravity.CENTER;
                imageView.setLayoutParams(layoutParamsImg);

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // The icon is loaded only when am_logo_status contains "on" and the icon string is
                // non-null and non-empty. Otherwise the ImageView stays empty. A failed load shows
                // ic_launcher.
                if (AppsResources.getInstance().am_logo_status.contains("on") && model.getCateIcon()!=null && !model.getCateIcon().equals("")) {
                    Picasso.get().load(model.getCateIcon())
                            .error(R.drawable.ic_launcher).into(imageView);
                }

                imageView.setAlpha(1.0f);

                Button button=new Button(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17);
                button.setText(model.getCateName());
                AppsResources.getInstance().setTypeFaceButton(getActivity(),button,18);
                button.setBackgroundResource(R.drawable.button_spotify_no_padding);
                button.setLayoutParams(layoutParams);
                // At 0.84 alpha the button is partly transparent, so the category image behind it
                // shows through.
                button.setAlpha(0.84f);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonCategoryPressed(model);
                    }
                });

                frameLayout.addView(imageView);
                frameLayout.addView(button);

                linear.addView(frameLayout);

            }
        }
    }

    /**
     * Fills the station strip with up to 20 stations whose category is active, newest dupdate
     * first. Twenty-one columns are read per row.
     */
    private void setupRecAdapter(){
        String query = "";
        ArrayList<ModelStationAll>arr=new ArrayList<>();

        // When am_menuunlock contains "on", stations with isplay '1' are listed. Otherwise
        // stations with isplay '0' are listed.
        if (AppsResources.getInstance().am_menuunlock.contains("on")) {
            query = "select * from myradio2,category where myradio2.isplay = '1' and myradio2.category_station = " +
                    "category.id and category.status = '1' order by dupdate desc limit 20";
        }else {
            query = "select * from myradio2,category where myradio2.isplay = '0' and myradio2.category_station = " +
                    "category.id and category.status = '1' order by dupdate desc limit 20";
        }

        String[][]data=AppsResources.getInstance().getDbRadio(getActivity()).selectRawQuery(query,21,null);
        if (data!=null){
            arr=fetchStation(data);
        }
        // arrStation is cleared even when no rows came back, so the strip shows empty rather than
        // keeping old stations.
        arrStation.clear();
        if (arr!=null){
            arrStation.addAll(arr);
        }

        HomeAdapter adapter=new HomeAdapter(arrStation,getActivity());
        recSnapRec.setAdapter(adapter);
        // The click position is used as an index into arrStation. This works because the adapter
        // was built on the same list.
        recSnapRec.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onButtonCategoryStationPressed(arrStation.get(position));
            }
        }));
    }

    /**
     * Turns raw query rows into ModelStationAll objects by column position. A null input gives an
     * empty list rather than null.
     */
    private ArrayList<ModelStationAll>fetchStation(String[][]data){
        ArrayList<ModelStationAll>arr=new ArrayList<>();

        if (data==null){
            return arr;
        }else {
            // The indexes follow the column order produced by "select *" over myradio2 joined with
            // category. Changing either table's columns or the join order would shift every field
            // after the change.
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

                arr.add(model);
            }

            return arr;
        }
    }

    /**
     * Forwards a category tap to the host. Taps arriving after onDetach are dropped, because the
     * listener is null then.
     */
    public void onButtonCategoryPressed(ModelCategory model) {
        if (mListener != null) {
            mListener.onButtonCategoryPressed(model);
        }
    }

    /**
     * Forwards a station tap from the strip to the host's play callback. Taps are ignored while
     * detached.
     */
    public void onButtonCategoryStationPressed(ModelStationAll model) {
        if (mListenerPlayStation!= null) {
            mListenerPlayStation.onButtonCategoryPlayStation(model);
        }
    }

    /**
     * A host that does not implement OnFragmentCategoryListener fails here with a
     * RuntimeException, before any view is created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentCategoryListener) {
            mListenerPlayStation=mListener = (OnFragmentCategoryListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListenerPlayStation=mListener = null;
    }

    /**
     * The host must implement both callbacks: one receives the chosen category, the other receives
     * the station to play.
     */
    public interface OnFragmentCategoryListener {
        void onButtonCategoryPressed(ModelCategory model);
        void onButtonCategoryPlayStation(ModelStationAll model);
    }

}

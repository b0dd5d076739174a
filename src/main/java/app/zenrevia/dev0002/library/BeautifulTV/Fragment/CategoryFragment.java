/*
 * Builds the category screen of the TV section, with a horizontal list of the most recently
 * updated stations on top and a grid of category buttons below it, two buttons per row. Both parts
 * are filled in onViewCreated from raw queries on the TV database obtained through AppsResources,
 * and each result row is mapped by column position into a model. Taps on either part are passed to
 * the host activity, which onAttach requires to implement OnFragmentCategoryListener. onDetach
 * clears those references, so later taps are dropped. defaultIcon is set while categories are read
 * and used while their buttons are drawn, so reading must come before drawing.
 */
package app.zenrevia.dev0002.library.BeautifulTV.Fragment;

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
import app.zenrevia.dev0002.library.BeautifulTV.adapter.TVLatestUpdateAdapter;
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTV;
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTvCategory;
import app.zenrevia.dev0002.library.DramaApp.RecyclerItemClickListener;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that create an instance of this fragment must implement
 * the {@link CategoryFragment.OnFragmentCategoryListener} interface
 * to handle interaction events.
 * Use the {@link CategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CategoryFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings; onCreate reads them back with
     * the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * View references are set in onViewCreated and stay null until then.
     */
    RecyclerView recSnapRec;
    LinearLayout linearAddButtonCategory;
    private TextView txtCategory,txtUpdateLatest;


    /**
     * This is the same list handed to TVLatestUpdateAdapter, and the item click handler indexes it
     * directly, so its order must match what the list shows.
     */
    ArrayList<ModelTV> arrStation = new ArrayList<>();
    ArrayList<ModelTvCategory> arrCategory =new ArrayList<>();

    /**
     * After onAttach both fields point to the same host. Before attach and after onDetach they are
     * null, which is why the forwarding methods test for null.
     */
    private OnFragmentCategoryListener mListener,mListenerPlayStation;

    /**
     * Fallback icon URL for categories that have no icon of their own. While it is empty,
     * createButton uses the launcher drawable instead. setupButtonCategory sets it from the sixth
     * category row.
     */
    String defaultIcon="";


    public CategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CategoryFragment.
     */
    public static CategoryFragment newInstance(String param1, String param2) {
        // The arguments go into a Bundle rather than fields so that they come back when the
        // framework re-creates the fragment through the empty constructor.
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
        // Arguments are absent when the fragment was built with the bare constructor, in which
        // case both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_category, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These views are looked up before either setup call below, because both calls write into
        // them.
        recSnapRec = view.findViewById(R.id.recSnapRec);
        recSnapRec.setHasFixedSize(true);
        recSnapRec.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        txtCategory =  view.findViewById(R.id.txtCategory);
        txtUpdateLatest = view.findViewById(R.id.txtUpdateLatest);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtCategory,18,true);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtUpdateLatest,18,true);


        linearAddButtonCategory = view.findViewById(R.id.linearAddButtonCategory);

        setupRecAdapter();
        setupButtonCategory();
    }


    /**
     * Reads all active categories in ascending id order, stores them in arrCategory and then draws
     * their buttons. The 7 passed to selectRawQuery matches the seven columns read from each row.
     * A null result leaves arrCategory empty, and then no buttons are drawn.
     */
    private void setupButtonCategory() {
        ArrayList<ModelTvCategory> arrTemp = new ArrayList<>();
        String query = "select * from mytv_category where status = '1' order by id asc";
        String[][] getResult = AppsResources.getInstance().getTVDatabase(getActivity())
                .selectRawQuery(query, 7, "");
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

                Log.e("print", "add to view : " + mdl.getName()+" | model icon = "+mdl.getIcon() );
                //get default icon for empty icon
                if(i==5){
                    // Only the sixth row (index 5) supplies the fallback, and it comes from that
                    // row's description column, not its icon column. With five or fewer categories
                    // defaultIcon stays empty.
                    defaultIcon = description ;
                }
            }
        }
        // Earlier contents are replaced, so a repeated call does not duplicate categories.
        arrCategory.clear();
        arrCategory.addAll(arrTemp);

        // This must follow the loop above, because createButton reads defaultIcon.
        createDynamicButtonCategory();
    }

    /**
     * Groups categories into pairs, one horizontal LinearLayout per pair, counting i from 1 so
     * that i % 2 == 0 closes a pair. With 5 categories, rows are emitted at i = 2, 4 and, as the
     * odd last one, 5, giving rows of 2, 2 and 1 buttons. A row layout is created on every pass,
     * but only the one built on a closing pass is added. arrButton is cleared after each emitted
     * row so the next pair starts empty.
     */
    private void createDynamicButtonCategory() {
        if(arrCategory.size()>0) {
            ArrayList<ModelTvCategory> arrButton = new ArrayList<>();

            for (int i = 1; i <= arrCategory.size(); i++) {
                LinearLayout parentLinear = new LinearLayout(getActivity());
                // Row height comes from the button_cate_height dimension; the third argument is
                // the layout weight.
                LinearLayout.LayoutParams parentLinear_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.button_cate_height), 17);
                parentLinear.setOrientation(LinearLayout.HORIZONTAL);
                parentLinear.setPadding(5, 5, 5, 5);
                parentLinear_param.setMargins(5, 5, 5, 5);
                parentLinear.setLayoutParams(parentLinear_param);

                arrButton.add(arrCategory.get(i - 1));

                //add a row for every two buttons, or for the last one when the count is odd
                if (i % 2 == 0 || (arrCategory.size()%2==1 && i == arrCategory.size())) {
                    createButton(arrButton, parentLinear);
                    linearAddButtonCategory.addView(parentLinear);

                    arrButton.clear();
                }
            }
        }
    }

    /**
     * Builds one cell per category: a FrameLayout with the icon image underneath and a button on
     * top at 0.84 alpha, so the icon shows through the button. Each cell gets weight 1, so two
     * cells split a row evenly and a lone last cell fills its row.
     */
    private void createButton(ArrayList<ModelTvCategory> arrButton, LinearLayout parentLinear) {
        if(arrButton.size()>0){
            for (int b=0;b<arrButton.size();b++) {
                // Declared final so that the click listener below captures this cell's own
                // category.
                final ModelTvCategory model = arrButton.get(b);


                FrameLayout frameButton = new FrameLayout(getActivity());
                LinearLayout.LayoutParams frameButton_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17);
                frameButton_param.setMargins(5, 5, 5, 5);
                frameButton_param.weight = 1;
                frameButton.setLayoutParams(frameButton_param);


                ImageView image = new ImageView(getActivity());
                LinearLayout.LayoutParams image_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17);
                frameButton_param.gravity=Gravity.CENTER;
                image.setLayoutParams(image_param);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                //load category icon
                if (AppsResources.getInstance().am_logo_status.contains("on")) {
                    // Icons load only when am_logo_status contains "on"; otherwise the image stays
                    // empty. A null or empty icon uses defaultIcon when it is set and the launcher
                    // drawable when it is not. Picasso also shows the launcher drawable when a
                    // load fails.
                    if(model.getIcon()==null || model.getIcon().equals("")){
                        if ("".equals(defaultIcon)) {
                            image.setImageResource(R.drawable.ic_launcher);
                        } else {
                            Picasso.get().load(defaultIcon)
                                    .error(R.drawable.ic_launcher).into(image);
                        }
                    }else {
                        Picasso.get().load(model.getIcon())
                                .error(R.drawable.ic_launcher).into(image);
                    }
                }
                image.setAlpha(1.0f);


                Button button = new Button(getActivity());
                LinearLayout.LayoutParams button_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17);
                button.setText(model.getName());
                AppsResources.getInstance().setTypeFaceButton(getActivity(), button, 18);
                button.setBackgroundResource(R.drawable.button_spotify_no_padding);
                button.setLayoutParams(button_param);
                button.setAlpha(0.84f);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonCategoryPressed(model);
                    }
                });
                // The image is added before the button so that the button is drawn on top of it
                // within the FrameLayout.
                frameButton.addView(image);
                frameButton.addView(button);
                parentLinear.addView(frameButton);
            }
        }
    }

    /**
     * Loads active stations, newest dupdate first, into arrStation and binds them to the
     * horizontal list. When am_menuunlock contains "on", the limit rises from 5 rows to 20. The 11
     * passed to selectRawQuery matches the columns fetchStation reads.
     */
    private void setupRecAdapter() {

        ArrayList<ModelTV> arrTemp = new ArrayList<>();
        // load more recent stations when the menu is unlocked
        String limitRecent = (AppsResources.getInstance().am_menuunlock.contains("on") ? " limit 20" : " limit 5");

        String query = "select * from mytv where status = '1' order by dupdate desc"+limitRecent;
        String[][] getResult = AppsResources.getInstance().getTVDatabase(getActivity())
                .selectRawQuery(query, 11, null);
        if (getResult != null) {
            arrTemp = fetchStation(getResult);
        }

        arrStation.clear();
        if(arrTemp!=null) {
            arrStation.addAll(arrTemp);
        }

        final TVLatestUpdateAdapter adapter = new TVLatestUpdateAdapter(arrStation, getActivity());

        recSnapRec.setAdapter(adapter);

        // A tap is resolved by its position in arrStation, the list the adapter displays, and then
        // forwarded to the host.
        recSnapRec.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ModelTV mdl = arrStation.get(position);
                onButtonCategoryStationPressed(mdl);
            }
        }));
    }

    /**
     * Maps each row by position, columns 0 to 10, into a ModelTV and adds a channel name looked up
     * for that row. N stations therefore cost N extra queries. The column order must match what
     * select * on mytv returns.
     */
    private ArrayList<ModelTV> fetchStation(String[][] getResult) {
        ArrayList<ModelTV> arrTemp = new ArrayList<>();
        if (getResult != null) {
            for (int i = 0; i < getResult.length; i++) {
                String id = getResult[i][0];
                String station_name = getResult[i][1];
                String station_title = getResult[i][2];
                String ch_id = getResult[i][3];
                String colour = getResult[i][4];
                String description = getResult[i][5];
                String timeout = getResult[i][6];
                String tStamp = getResult[i][7];
                String playId = getResult[i][8];
                String rating = getResult[i][9];
                String status = getResult[i][10];
                // The lookup matches the value from column 8 (playId) against mytv.ch_id.
                String ch_name = getNameChannelFromID(playId);

                ModelTV mdl = new ModelTV(id, station_name, station_title, ch_id, colour,
                        description, timeout, tStamp, playId, rating, status, ch_name);
                arrTemp.add(mdl);
            }
        }
        return arrTemp;
    }

    /**
     * Returns the name from the first matching row, or an empty string when the query yields null.
     */
    private java.lang.String getNameChannelFromID(String mytv_id) {
        String name = "";
        String query = "select mytv_channel.name from mytv,mytv_channel,mytv_category where \n" +
                "mytv.ch_id = mytv_channel.id and \n" +
                "mytv.ch_id = '" + mytv_id + "'  limit 1";


        String[][] getResult = AppsResources.getInstance().getTVDatabase(getActivity())
                .selectRawQuery(query, 1, "");
        if (getResult != null) {
            name = getResult[0][0];
        }
        return name;
    }

    /**
     * Forwards a category tap to the host; nothing happens while the fragment is detached.
     */
    public void onButtonCategoryPressed(ModelTvCategory mdl) {
        if (mListener != null) {
            mListener.onButtonCategoryPressed(mdl);
        }
    }

    public void onButtonCategoryStationPressed(ModelTV mdl) {
        if (mListenerPlayStation != null) {
            mListenerPlayStation.onButtonCategoryPlayStation(mdl);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface; otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentCategoryListener) {
            mListener = (OnFragmentCategoryListener) context;
            mListenerPlayStation = (OnFragmentCategoryListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mListenerPlayStation = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentCategoryListener {
        void onButtonCategoryPressed(ModelTvCategory mdl);

        void onButtonCategoryPlayStation(ModelTV mdl);

    }
}

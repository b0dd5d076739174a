/*
 * Shows quotes loaded from the local quote database by the SQL text passed in as an argument. If
 * that text contains "fav", the quotes appear as a vertical scrolling list. Otherwise they appear
 * one at a time in a horizontal list that ignores touch, and the back, play and next buttons move
 * through it. updateDataList runs the query and refills arrMap, the list the adapter shares. It
 * builds the adapter and jumps to a random quote on the first call, and only refreshes the adapter
 * on later calls. The favorite callback writes the new fav flag and then calls updateDataList
 * again.
 */
package app.zenrevia.dev0002.library.QuoteApp.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.QuoteApp.Adapter.adapterQuoteList;
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuote;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.TreeSet;

public class FragmentQuoteList extends Fragment {
    private static final String ARG_PARAM1 = "query";
    private static final String ARG_PARAM2 = "param2";

    /**
     * query is the raw SQL run by updateDataList and also the text tested for "fav"; mImage is the
     * header logo URL.
     */
    private String query;
    private String mImage;

    RecyclerView recView;
    private adapterQuoteList adapter;

    private Button btBack,btPlay,btNext;
    private ImageView imgIcon;

    /**
     * Index of the quote shown in horizontal mode, moved only by goToPosition and shufflePosition.
     */
    private int curPosition = 0;


    private boolean isFav;


    /**
     * Shared with the adapter by reference, so updateDataList refills it in place instead of
     * replacing it.
     */
    ArrayList<ItemQuote> arrMap = new ArrayList<>();


    public FragmentQuoteList() {
        // Required empty public constructor
    }

    public static FragmentQuoteList newInstance(String query, String param2) {
        FragmentQuoteList fragment = new FragmentQuoteList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, query);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            query = getArguments().getString(ARG_PARAM1);
            mImage = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment_quote_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs the arguments set by newInstance, because query is only read from them in
        // onCreate.
        isFav = query.contains("fav");

        recView = (RecyclerView) view.findViewById(R.id.recView);
        recView.setHasFixedSize(true);


        // The touch listener returns true and so consumes every touch, which means the horizontal
        // list moves only through the three buttons.
        if(!isFav) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recView.setLayoutManager(layoutManager);
            recView.setHorizontalScrollBarEnabled(false);
            recView.setNestedScrollingEnabled(false);

            recView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true; // rv cannot be scrolled on touch
                }
            });
        }
        else{
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recView.setLayoutManager(layoutManager);
        }




        btBack = (Button) view.findViewById(R.id.btBack);
        btPlay = (Button) view.findViewById(R.id.btPlay);
        btNext = (Button) view.findViewById(R.id.btNext);

        imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
        // The logo loads only when the global flag contains "on". An empty mImage is swapped for a
        // fixed URL because Picasso rejects an empty path, and ic_launcher is shown if the load
        // fails.
        if(AppsResources.getInstance().am_logo_status.contains("on")) {
            String image = mImage.equals("") ? "http:www.test.com" : mImage;
            Picasso.get().load(image).error(R.drawable.ic_launcher).into(imgIcon);
        }


        // Must run after the layout manager is set, since the first call attaches the adapter and
        // scrolls.
        updateDataList();



        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPosition(-1);
            }
        });

        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPosition(0);
            }
        });

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPosition(1);
            }
        });


    }

    /**
     * -1 steps back, 1 steps forward, 0 jumps to a random quote, and both steps wrap around. With
     * 5 quotes at index 0, back gives -1, which wraps to 4 with an instant jump; at index 4, next
     * wraps to 0. Steps to a neighbour scroll smoothly.
     */
    private void goToPosition(int status){
        if(status == -1){
            curPosition--;
            if(curPosition < 0){
                curPosition = arrMap.size()-1;
                recView.scrollToPosition(curPosition);
            }
            else {
                recView.smoothScrollToPosition(curPosition);
            }
        }
        else if(status == 1){
            curPosition++;

            if(curPosition > arrMap.size()-1){
                curPosition = 0;
                recView.scrollToPosition(curPosition);
            }
            else {
                recView.smoothScrollToPosition(curPosition);
            }


        }
        else if(status == 0){
            shufflePosition();
            recView.scrollToPosition(curPosition);
        }

    }

    private void shufflePosition(){
        int max = arrMap.size();
        int min = 0;

        // Math.random() is in [0,1), so the result is 0..size-1. For size 5 and random 0.73, 3.65
        // truncates to 3, and an empty list gives 0.
        curPosition = (int) ((Math.random() * max) + min);
    }


    private void updateDataList(){
        ArrayList<ItemQuote> arrData = new ArrayList<>();

        TreeSet<String> arrUniqueKey = new TreeSet<>();


        Log.e("query","query : "+query);

        // Each row holds 12 columns in a fixed order: id, category, title, image, details, author,
        // fav, more, more2, more3, status, dupdate. A null result shows a toast and leaves the
        // list empty.
        String[][] cursor = AppsResources.getInstance().getDBQuote(getActivity()).selectRawQuery(query,12,"");

        if(cursor != null) {
            int row = cursor.length;

            for (int c = 0; c < row; c++) {

                ItemQuote data = new ItemQuote();

                data.setId(cursor[c][0]);
                data.setCategoryId(cursor[c][1]);
                data.setTitle(cursor[c][2]);
                data.setImage(cursor[c][3]);
                data.setDetails(cursor[c][4]);
                data.setAuthor(cursor[c][5]);
                data.setFav(cursor[c][6]);
                data.setMore(cursor[c][7]);
                data.setMore2(cursor[c][8]);
                data.setMore3(cursor[c][9]);
                data.setStatus(cursor[c][10]);
                data.setDupdate(cursor[c][11]);

                arrData.add(data);

            }
        }
        else {
            Toast.makeText(getActivity(),"ไม่พบข้อมูล",Toast.LENGTH_SHORT).show();
        }

        arrMap.clear();
        arrMap.addAll(arrData);

        // Only the first call picks a random start; later reloads keep curPosition where it was.
        if(adapter == null){
            adapter = new adapterQuoteList(getActivity(), arrMap, new adapterQuoteList.onClickFavorite() {
                @Override
                public void onClickFavorite(ItemQuote data) {



                    String fav = "0";

                    // A null, empty or "0" flag counts as not a favorite and becomes "1"; any
                    // other value becomes "0".
                    if(data.getFav() == null || data.getFav().length()==0 || data.getFav().equals("0")){
                        fav = "1";
                        Toast.makeText(getActivity(),"เพิ่มรายการโปรดสำเร็จ",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        fav = "0";
                        Toast.makeText(getActivity(),"ลบรายการโปรดสำเร็จ",Toast.LENGTH_SHORT).show();
                    }

                    String query = "update quote_word set fav = '"+fav+"' where id = '"+data.getId()+"'";

                    // The update runs through insertData, and its return value is only logged. The
                    // reload that follows makes the list show the new flag.
                    long status = AppsResources.getInstance().getDBQuote(getActivity()).insertData(query);

                    Log.e("data","sql : "+query+" | status : "+status);



                    updateDataList();

                }
            },isFav,false);

            recView.setAdapter(adapter);


            shufflePosition();
            recView.scrollToPosition(curPosition);
        }
        else {
            adapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onButtonPressed(String str) {

    }


    /**
     * Intercepts only ACTION_MOVE events, so drags are swallowed while taps still reach the items.
     */
    class RecyclerViewDisabler implements RecyclerView.OnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return e.getAction() == MotionEvent.ACTION_MOVE;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    }

}

/*
 * Shows the posts of one social channel in a vertical list, fetched page by page from a web
 * service, with pull-to-refresh and endless scrolling. setupAdapter looks up the channel's row by
 * id in the local quote_social table and calls queryWebService with its page id. The response goes
 * to setupDataToAdapter, which stores the next page token, appends posts that have a picture to
 * arrMap and builds or refreshes the adapter. nextPageToken is shared state: it is empty when a
 * load starts from the first page, and an empty token also stops onLoadMore from fetching more.
 * Tapping a post opens it in a full-screen activity.
 */
package app.zenrevia.dev0002.library.QuoteApp.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.DramaApp.Object.EndlessRecyclerOnScrollListener;
import app.zenrevia.dev0002.library.QuoteApp.Activity.ActivityQuoteFullScreen;
import app.zenrevia.dev0002.library.QuoteApp.Adapter.adapterQuoteSocialList;
import app.zenrevia.dev0002.library.QuoteApp.Model.Social.Data;
import app.zenrevia.dev0002.library.QuoteApp.Model.Social.ModelQuoteSocial;
import app.zenrevia.dev0002.library.QuoteApp.Model.Social.ModelQuoteSocialList;
import app.zenrevia.dev0002.library.WebService.WebServiceApp;
import app.zenrevia.dev0002.library.objectApp.PopupReportChannel;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentQuoteSocial extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam1 is the quote_social row id inserted into the lookup query; mParam2 is passed to the
     * adapter unchanged.
     */
    private String mParam1;
    private String mParam2;

    private RecyclerView recView;
    adapterQuoteSocialList adapter;


    EndlessRecyclerOnScrollListener endless;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayout linearPopup;

    /**
     * Sent with each request and replaced from the response paging; empty before the first page.
     */
    String nextPageToken = "";


    /**
     * The adapter holds this same list, so pages are appended to it and it is cleared in place on
     * refresh.
     */
    ArrayList<Data> arrMap = new ArrayList<>();

    public FragmentQuoteSocial() {

    }


    public static FragmentQuoteSocial newInstance(String param1, String param2) {
        FragmentQuoteSocial fragment = new FragmentQuoteSocial();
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
        return inflater.inflate(R.layout.fragment_fragment_quote_social, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        linearPopup = (LinearLayout) view.findViewById(R.id.linearPopup);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);

        recView = (RecyclerView) view.findViewById(R.id.recView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recView.setHasFixedSize(true);
        recView.setLayoutManager(layoutManager);


        endless = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int pageNumber) {



                // Once paging has ended the token is empty, so scrolling to the end does not start
                // another request.
                if (!nextPageToken.equals("")) setupAdapter();


            }
        };


        recView.addOnScrollListener(endless);



        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows and notifies the adapter first so old posts disappear, then
                // resets the token and the endless listener so the reload starts again from page
                // one.
                arrMap.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                nextPageToken = "";
                endless.reset(0,true);
                setupAdapter();
            }
        });



        setupAdapter();


    }

    private void setupAdapter(){
        // When the unlock flag lacks "on", nothing is fetched and the spinner is not started.
        if(AppsResources.getInstance().am_menuunlock.contains("on")) {
            mSwipeRefreshLayout.setRefreshing(true);


            String query = "select * from quote_social where status = '1' and id = '"+mParam1+"'";


            // Only the first row of the 11-column result is read. Its fourth column, the page id,
            // is what the web service receives.
            String[][] cursor = AppsResources.getInstance().getDBQuote(getActivity()).selectRawQuery(query, 11, "");

            if (cursor != null) {
                ModelQuoteSocialList data = new ModelQuoteSocialList();

                data.setId(cursor[0][0]);
                data.setCategory_id(cursor[0][1]);
                data.setName(cursor[0][2]);
                data.setPage_id(cursor[0][3]);
                data.setImage(cursor[0][4]);
                data.setDetails(cursor[0][5]);
                data.setMore(cursor[0][6]);
                data.setMore2(cursor[0][7]);
                data.setMore3(cursor[0][8]);
                data.setStatus(cursor[0][9]);
                data.setDupdate(cursor[0][10]);

                Log.e("data", "title qupte social : " + data.getName()+" | PageID = "+data.getPage_id());

                String channelName = data.getName();
                // The channel name is passed along for the adapter and for the report popup if
                // loading fails.
                queryWebService(data.getPage_id(), channelName);
            }
        }


    }



    private void queryWebService(String PageID,String name) {
        try {
            JSONObject jo = new JSONObject();

            jo.put("token", "token");
            jo.put("channelID", PageID);
            // Each request asks for 15 posts starting at nextPageToken.
            jo.put("limit", "15");
            jo.put("nextPageToken", nextPageToken);

            Log.e("data", "request : " + jo.toString());

            // Added after the log line, so the logged request does not include access_token.
            jo.put("access_token", "YOUR_APP_ID|YOUR_APP_SECRET");

            WebServiceApp.getInstance().executeServiceTechnomai(jo.toString(),14);
            // callModelQuoteSocial is read from WebServiceApp right after executeServiceTechnomai
            // is given this JSON, so the two calls stay in this order.
            WebServiceApp.getInstance().callModelQuoteSocial.enqueue(new Callback<ModelQuoteSocial>() {
                @Override
                public void onResponse(Call<ModelQuoteSocial> call, Response<ModelQuoteSocial> response) {
                    // A non-successful HTTP response only stops the spinner and leaves the list as
                    // it was.
                    if (response.isSuccessful()) {
                        Log.e("data", "data success 1");

                        ModelQuoteSocial data = response.body();
                        setupDataToAdapter(data,name);

                    } else {
                        Log.e("data", "data success 2");
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<ModelQuoteSocial> call, Throwable t) {

                    Log.e("data", "data onFailure : " + t);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The response can arrive after the fragment has left its activity, so the
                    // toast needs a live activity.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "พบปัญหา!\nกรุณาเปลี่ยนเลือกรายการอื่น", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void setupDataToAdapter(ModelQuoteSocial data,String name) {
        // Returns early when the response arrives after the fragment has detached or its activity
        // is finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;


        if (data != null && data.getData() != null) {


            // When paging is absent, the previous token is kept.
            if (data.getPaging() != null) {
                // A missing next link becomes an empty token, which ends the paging.
                nextPageToken = data.getPaging().getNext() == null ? "" : data.getPaging().getNext();
            }

            ArrayList<Data> arrData = new ArrayList<>();

            // Posts without a full picture are dropped; for example, 15 returned with 3 lacking a
            // picture append 12.
            for (Data mData : data.getData()) {
                if (mData.getFull_picture() != null && !mData.getFull_picture().equals("")) {
                    arrData.add(mData);
                }
            }

            // Appends rather than replaces, so pages build up until a refresh clears them.
            arrMap.addAll(arrData);


            if (adapter == null) {
                adapter = new adapterQuoteSocialList(getActivity(), arrMap,mParam2,name,new adapterQuoteSocialList.onClickItem() {
                    @Override
                    public void onClickItem(Data data) {

                        // Hands the tapped post's fields to the full-screen screen as string
                        // extras.
                        Intent launch = new Intent(getActivity(), ActivityQuoteFullScreen.class);
                        launch.putExtra("name", data.getName());
                        launch.putExtra("message", data.getMessage());
                        launch.putExtra("link", data.getLink());
                        launch.putExtra("create_time", data.getCreated_time());
                        launch.putExtra("source", data.getSource());
                        launch.putExtra("picture", data.getFull_picture());
                        getActivity().startActivity(launch);
                        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

                    }
                });
                recView.setAdapter(adapter);


            } else {
                adapter.notifyDataSetChanged();
            }


            mSwipeRefreshLayout.setRefreshing(false);

        } else {
            // A null body or null data shows an error toast, stops the spinner and opens the
            // report popup for this channel and the quote_social table.
            Toast.makeText(getActivity(), "พบปัญหา!\nกรุณาเปลี่ยนเลือกรายการอื่น", Toast.LENGTH_LONG).show();
            mSwipeRefreshLayout.setRefreshing(false);


            PopupReportChannel.getInstance().showPopup(getActivity(), linearPopup,name, "quote_social");
        }
    }

}

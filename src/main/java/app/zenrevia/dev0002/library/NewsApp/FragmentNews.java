/*
 * Shows a paged, pull-to-refresh list of news items for one category in a RecyclerView and passes
 * taps to the hosting activity. onCreate reads a tab label and category id from the arguments, and
 * onViewCreated sets up the list, adapter, tap, refresh and endless-scroll listeners. It makes the
 * first request only when the device is online and the shared unlock flag contains "on".
 * callService picks a backend by category id: "0" uses an OkHttp call paged by page number, and
 * any other id sends a JSON body through Retrofit that excludes ids already shown. Both paths turn
 * responses into ModelSoccorItems and append them to the shared items list on the UI thread;
 * refresh resets page, notInID and items together.
 */
package app.zenrevia.dev0002.library.NewsApp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.DramaApp.Object.EndlessRecyclerOnScrollListener;
import app.zenrevia.dev0002.library.DramaApp.RecyclerItemClickListener;
import app.zenrevia.dev0002.library.NewsApp.Model.ModelSoccorItems;
import app.zenrevia.dev0002.library.NewsApp.Model.ModelSoccorListNews;
import app.zenrevia.dev0002.library.NewsApp.ModelNewsContents.Items;
import app.zenrevia.dev0002.library.NewsApp.ModelNewsContents.ModelNewsContents;
import app.zenrevia.dev0002.library.NewsApp.ModelTechnomaiNews.ModelTechnomaiNews;
import app.zenrevia.dev0002.library.Service.ServiceAppsNews;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;

public class FragmentNews extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate: param1 becomes the tab label
     * in mParam1, and param2 becomes the category id in cateID.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private OnFragmentClickNews mListener;
    private Observable<ModelSoccorListNews> call;
    private Observable<String> call2;
    private Subscription subscribe2;
    private RecyclerView recView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list handed to the adapter by reference. Both fetchDataToShow overloads append to it
     * and refresh clears it, so every change must be followed by notifyDataSetChanged.
     */
    private ArrayList<ModelSoccorItems> items ;
    private AdapterListNews adapter;
    private TextView txtShow;

    EndlessRecyclerOnScrollListener endless;
    /**
     * One-based page number sent only to the category "0" service. It is set to 1 on view creation
     * and on refresh, and load-more increments it.
     */
    int page = 0;
    /**
     * Category id from the arguments. "0" selects the paged feed and any other value selects the
     * JSON request. It is null when the argument is absent, which onViewCreated replaces with "0".
     */
    String cateID = "";

    public FragmentNews() {
        // Required empty public constructor
    }

    /**
     * Storing both values as arguments, rather than constructor fields, lets the framework rebuild
     * the fragment with them after recreation.
     */
    public static FragmentNews newInstance(String param1, String param2) {
        FragmentNews fragment = new FragmentNews();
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
            // getString returns null for a missing key, which is why onViewCreated checks cateID
            // for null.
            cateID = getArguments().getString(ARG_PARAM2);
        }
    }

    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment_news, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Ids of items already shown, sent as a comma-joined exclusion list in non-zero category
     * requests. It is always seeded with "0", so the joined string is never empty.
     */
    ArrayList<String> notInID;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        recView = (RecyclerView) view.findViewById(R.id.recView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        // A fresh list each time the view is created, so items loaded before a view recreation are
        // not kept.
        items =  new ArrayList<ModelSoccorItems>();
        txtShow = (TextView) view.findViewById(R.id.txtShow);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtShow,22);
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        recView.setLayoutManager(mManager);
        adapter = new AdapterListNews(getActivity(), items);
        recView.setAdapter(adapter);
        notInID = new ArrayList<String>();
        notInID.add("0");
        page = 1;
        txtShow.setText("Select Tab : "+mParam1);
        // Loading happens only when online and when am_menuunlock contains "on". Otherwise txtShow
        // stays visible with the tab label and no request is made.
        if(AppsResources.getInstance().isOnline(getActivity())) {
            if(AppsResources.getInstance().am_menuunlock.contains("on")) {
                // A null category falls back to "0" and is written back to cateID, so refresh and
                // load-more later use the same feed.
                if(cateID ==null) {
                    cateID = "0";
                    callService("0");
                }
                else callService(cateID);
                txtShow.setVisibility(View.GONE);
            }
            else {
                txtShow.setVisibility(View.VISIBLE);
            }

        }
        else {
            Toast.makeText(getActivity(), "กรุณา เชื่อมต่อ Internet", Toast.LENGTH_SHORT).show();
            txtShow.setVisibility(View.VISIBLE);
        }
        // The tapped position indexes items directly, so this relies on the adapter showing items
        // in list order. countShowAds runs before the href, title, description and contents go to
        // the host.
        recView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Skips taps while the list is empty, for example right after a refresh
                        // has cleared it.
                        if(items!=null && items.size() >0) {
                            Log.e("click at", "click at : " + items.get(position).getTitle());
                            // mListener is null after onDetach, so taps that arrive then are not
                            // forwarded.
                            if (mListener != null) {
                                AppsResources.getInstance().countShowAds();
                                mListener.OnFragmentClickNews(items.get(position).getHref(),items.get(position).getTitle(),items.get(position).getDescription(),items.get(position).getContents());

                            }
                        }

                    }
                })
        );
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // All paging state is reset together: page goes to 1, the exclusion list to just
                // "0", the list is emptied, and the scroll listener is reset before the first page
                // is requested again. Leaving out any one step would make the next request skip or
                // repeat items.
                if(AppsResources.getInstance().am_menuunlock.contains("on")) {
                    page = 1;
                    notInID.clear();
                    notInID.add("0");
                    items.clear();
                    adapter.notifyDataSetChanged();
                    endless.reset(0,true);
                    callService(cateID);
                }

            }
        });
        /**
         Set Pagination
         */

        endless = new EndlessRecyclerOnScrollListener(mManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Each load-more adds one to page and reuses cateID. For non-zero categories page
                // is not sent; the growing notInID list does the paging instead.
                if(AppsResources.getInstance().am_menuunlock.contains("on")) {
                    page++;
                    callService(cateID);
                }
            }
        };
        // Adds the scroll listener to RecyclerView
        recView.addOnScrollListener(endless);
    }

    @Override
    public void onStart() {
        super.onStart();
    }



    /**
     * Turns the spinner on and then branches on id. On both paths the spinner is turned off, and
     * any toast is shown, only through callbacks posted back to the UI thread.
     */
    private void callService(String id) {
        mSwipeRefreshLayout.setRefreshing(true);
        Log.e("response", "callService : " + id + " | page : " + page);
        if(id.equals("0")) {
            // Requests the page as a string with a page size of "10". If the service returns null,
            // no request is made.
            Call call = ServiceAppsNews.getInstance().getTechnomaiNews(""+page,"10");
            if(call!=null) {
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        Log.e("response","onFailure : "+e);
                        stopRefreshing(""+e.getMessage());

                    }

                    @Override
                        public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                Log.e("response", "success");
                                // string() reads the whole body once, and Gson maps it to
                                // ModelTechnomaiNews; an empty body gives null and ends in
                                // showNoData.
                                String jsonData = response.body().string();
                                final ModelTechnomaiNews model = new Gson().fromJson(jsonData, ModelTechnomaiNews.class);
                                if (model != null) {
                                    Log.e("response", "model der : " + model.getTitle());
                                    // OkHttp runs callbacks on a worker thread, so updating the
                                    // spinner and the list must be posted to the UI thread.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            fetchDataToShow(model);
                                        }
                                    });

                                } else {
                                    Log.e("response", "success no data");
                                    showNoData();
                                }

                            } else {
                                Log.e("response", "not success");
                                showNoData();
                            }

                        } catch (Exception e) {
                            Log.e("response", "error : " + e);
                        }
                    }
                });
            }
        }
        else {
            try {
                // Joins the shown ids, for example ["0","12","15"] becomes "0,12,15", so the
                // server leaves those items out of this batch.
                String getNotInID = getNotInID();
                JSONObject json = new JSONObject();
                json.put("cateName", "");
                json.put("cateId", id);
                json.put("notNewsID", getNotInID);
                json.put("token", "12345");
                json.put("limit", "10");
                Log.e("response", "request : " + json.toString());


                // The request is started by passing the JSON string and 2. The call to enqueue is
                // then read from the service's responseNewsContents field, so it relies on
                // callServiceTechnomaiNews having assigned that field first.
                ServiceAppsNews.getInstance().callServiceTechnomaiNews(json.toString(), 2);
                ServiceAppsNews.getInstance().responseNewsContents.enqueue(new retrofit2.Callback<ModelNewsContents>() {
                    @Override
                    public void onResponse(retrofit2.Call<ModelNewsContents> call, final retrofit2.Response<ModelNewsContents> response) {

                        try{
                            if(response.isSuccessful()) {
                                Log.e("response","success");
                                if(response.body() !=null) {
                                    final FragmentActivity activity = getActivity();
                                    // Drops the response if the fragment has already left its
                                    // activity.
                                    if (activity == null) return;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            fetchDataToShow(response.body());
                                        }
                                    });

                                }
                                else {
                                    Log.e("response","success but null");
                                    showNoData();
                                }
                            }
                            else {
                                Log.e("response","success success fail");
                                showNoData();
                            }
                        }catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ModelNewsContents> call, final Throwable error) {
                        Log.e("response","onFailure : "+error);
                        stopRefreshing(error.getMessage());
                    }
                });
            } catch (Exception e) {

            }
        }


    }

    /**
     * Used by both request paths when a response is unsuccessful or carries no body or model.
     */
    private void showNoData() {
        stopRefreshing("ขออภัย! ไม่พบข้อมูล");
    }

    /**
     * Stops the refresh spinner and shows the message on the UI thread; does nothing once the
     * fragment has left its activity.
     */
    private void stopRefreshing(final String message) {
        final FragmentActivity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies each ModelNewsContents item into a ModelSoccorItems and records its id in notInID, so
     * the next request excludes it. An empty items array shows a toast instead. The adapter is
     * notified even when result is null.
     */
    private void fetchDataToShow(ModelNewsContents result) {
        if(result!=null) {
            if(result.getItems().length>0) {
                for (Items items : result.getItems()) {
                    ModelSoccorItems item = new ModelSoccorItems();
                    item.setDate(items.getDate());
                    item.setContents(items.getContents());
                    item.setDescription(items.getDescription());
                    item.setHref(items.getHref());
                    item.setImage(items.getImage());
                    item.setTitle(items.getTitle());
                    notInID.add(items.getId());
                    this.items.add(item);
                }
            }
            else {
                Log.e("response","success but no data");
                Toast.makeText(getActivity(), "ขออภัย! ไม่พบข้อมูล", Toast.LENGTH_SHORT).show();
            }

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the part before the first "T", so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd". Null
     * input and strings without a "T" are returned unchanged, and a string starting with "T" gives
     * "".
     */
    private String getDateString(String date) {
        String rDate = "";
        if(date!=null) {
            int da = date.indexOf("T");
            if(da==-1) {
                Log.e("dateprint","case 1 : "+date);
                return date;
            }
            else {
                try {
                    String s[] = date.split("T");
                    Log.e("dateprint","case 2 : "+date);
                    rDate = s[0];
                    Log.e("dateprint","case 2 : "+rDate);
                    return rDate;
                }catch(Exception ex) {
                    Log.e("dateprint","case 3 : "+date);
                    return date;
                }
            }
        }
        else {
            Log.e("dateprint","case 4 : "+date);
            return date;
        }

    }

    /**
     * Comma-joins notInID with no trailing comma, so ["0","7"] gives "0,7" and an empty list gives
     * "".
     */
    private String getNotInID() {
        String idList = "";
        if(notInID.size()>0) {

            for(int i=0;i<notInID.size();i++) {
                idList+=notInID.get(i);
                if(i!=(notInID.size() -1) ) idList+=",";
            }
        }

        return idList;
    }

    /**
     * Maps feed items as follows: the date is trimmed by getDateString, content_html becomes the
     * contents, the description is empty, and the HTML title is reduced to plain text. Ids are not
     * recorded, because this feed pages by page number.
     */
    private void fetchDataToShow(ModelTechnomaiNews result) {
        if(result!=null) {
            Log.e("attachData","item not null");
            if(result.getItems().length>0) {

                Log.e("attachData","item length : "+result.getItems().length);
                for (ModelTechnomaiNews.Items items : result.getItems()) {
                    ModelSoccorItems item = new ModelSoccorItems();
                    String date = getDateString(items.getDate_published());
                    item.setDate(date);
                    item.setContents(items.getContent_html());
                    item.setDescription("");
                    item.setHref(items.getUrl());
                    item.setImage(items.getImage());
                    // On API 24 and above, the flag-taking fromHtml is used, because the
                    // single-argument form is deprecated there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        item.setTitle(Html.fromHtml(items.getTitle(),Html.FROM_HTML_MODE_LEGACY).toString());
                    } else {
                        item.setTitle(Html.fromHtml(items.getTitle()).toString());
                    }

                    this.items.add(item);
                }
            }
        }else {
            Log.e("attachData","item null");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    /**
     * Appends every given item and notifies the adapter only when the list is non-empty.
     */
    private void setDataToAdapter(final List<ModelSoccorItems> results) {
        if(results.size()>0) {
            for(int i=0;i<results.size();i++) {
                ModelSoccorItems item = results.get(i);
                this.items.add(item);
            }
            adapter.notifyDataSetChanged();

        }
        else {
            Log.e("FragmentNews","no set adapter");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentClickNews) {
            mListener = (OnFragmentClickNews) context;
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
     * Implemented by the host activity to receive the fields of a tapped item, in the order href,
     * title, description, contents.
     */
    public interface OnFragmentClickNews {
        void OnFragmentClickNews(String href, String title, String description, String contents);
    }
}

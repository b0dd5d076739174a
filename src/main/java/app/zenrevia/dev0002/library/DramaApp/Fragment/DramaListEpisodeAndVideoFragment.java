/*
 * Shows a drama's episode and video list, loaded five entries at a time from a web service and
 * appended as the user scrolls. onCreateView hides the keyboard, builds the list and fires the
 * first request. Each successful response goes through handlerAdapter, which tags the items,
 * appends them to listItems and stores the paging cursors. The scroll listener calls
 * serviceExecute again only while the last response said another page exists, and each request
 * sends the stored cursors sNext and sPage.
 */
package app.zenrevia.dev0002.library.DramaApp.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.DramaApp.Adapter.AdapterDramaListAndVideo;
import app.zenrevia.dev0002.library.DramaApp.Object.EndlessRecyclerOnScrollListener;
import app.zenrevia.dev0002.library.DramaApp.Object.ModelListAndVideoEach5Drama;
import app.zenrevia.dev0002.library.WebService.WebServiceApp;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DramaListEpisodeAndVideoFragment extends Fragment {
    public static DramaListEpisodeAndVideoFragment newInstance() {
        return new DramaListEpisodeAndVideoFragment();
    }

    View v;

    /**
     * Grows across requests and is never cleared here; the adapter is built around this same list,
     * so appending to it is how new rows reach the screen.
     */
    ArrayList<ModelListAndVideoEach5Drama.Items> listItems = new ArrayList<>();
    private RecyclerView recView;
    AdapterDramaListAndVideo adapter;
    private EndlessRecyclerOnScrollListener endless;
    /**
     * Holds the last response's isNextPage text; it is null until the first response, and the
     * scroll check treats null as no more pages.
     */
    private String isLoadMore;
    /**
     * Cursors sent with the next request, starting at token 0 and page 1 and replaced from each
     * response that reports a next page.
     */
    private String sNext = "0";
    private String sPage = "1";
    private ProgressView proressView;
    private ModelListAndVideoEach5Drama model;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_episode_video,container, false);

        // Closes the soft keyboard if any view of the host activity still has focus when this list
        // opens.
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        initView(v);
        serviceExecute(); //แกการ load

        return v;
    }

    private void serviceExecute() {
        // The endpoint is the url_details entry of the drama currently selected in AppsResources;
        // each call asks for up to five entries from the stored cursors.
        String url = AppsResources.getInstance().selectDrama.get("url_details");
        String page = sPage;
        String pageToken = sNext;
        String max_load = "5";
        proressView.setVisibility(View.VISIBLE);
        // The service singleton gets the parameters first and the next statement enqueues the call
        // held in its field, so these two steps stay in this order.
        WebServiceApp.getInstance().executeServiceListAndVideoEach5(url, page, pageToken, max_load);

        // A failure or a null body hides the progress view without loading anything.
        WebServiceApp.getInstance().callModelListAndVideoEach5Drama.enqueue(new Callback<ModelListAndVideoEach5Drama>() {
            @Override
            public void onResponse(Call<ModelListAndVideoEach5Drama> call, Response<ModelListAndVideoEach5Drama> response) {
                if (response.body() == null) {
                    Log.e("WebServiceDrama", "response null : " + response.raw());
                }else {
                    model = response.body();
                    handlerAdapter();
                }
                proressView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ModelListAndVideoEach5Drama> call, Throwable t) {
                Log.e("WebServiceDrama", "error : " + t.getMessage());
                proressView.setVisibility(View.GONE);
            }
        });
    }
    int curPage = 0;
    /**
     * Makes only the very first item ever loaded get type 0: with a first page of five, the types
     * are 0,1,1,1,1, and every later page is all 1.
     */
    boolean isFirst = true;
    private void handlerAdapter() {
        if (model != null) {
            ArrayList<ModelListAndVideoEach5Drama.Items> tempList = new ArrayList<ModelListAndVideoEach5Drama.Items>();
            if (model.getItems() != null) {

                for (int i=0;i<model.getItems().length; i++) {
                    ModelListAndVideoEach5Drama.Items item = model.getItems()[i];
                    if (i == 0 && isFirst) {
                        isFirst = false;
                        item.setType(0);
                    }else {
                        item.setType(1);
                    }
                    tempList.add(item);
                }

                listItems.addAll(tempList);
                // The adapter holds listItems itself, so later pages only need a notify after
                // addAll, unless the view was recreated and its RecyclerView needs the adapter.
                if (adapter == null) {
                    adapter = new AdapterDramaListAndVideo(getActivity(), listItems);
                }
                if (recView.getAdapter() != adapter) {
                    recView.setAdapter(adapter);
                }else {
                    adapter.notifyDataSetChanged();
                }


                // Cursors advance only when isNextPage is exactly true; otherwise they keep their
                // old values and the scroll listener stops issuing requests, since it checks the
                // same field.
                isLoadMore = model.getNextPageToken().getIsNextPage();
                if (isLoadMore.equals("true")) {
                    sNext = model.getNextPageToken().getStartNext();
                    sPage = model.getNextPageToken().getStartPage();
                }
            }
        }else {
            serviceExecute();
        }
    }

    private void initView(View v) {

        proressView = (ProgressView) v.findViewById(R.id.progressView);
        proressView.setVisibility(View.GONE);

        recView = (RecyclerView) v.findViewById(R.id.recView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recView.setLayoutManager(layoutManager);



        endless = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int current_page) {
                // current_page from the listener is only logged; what gets fetched depends on
                // sNext and sPage.
                Log.e("onLoadMore", "Call Load more : "+current_page + " | "+isLoadMore);
                if ("true".equals(isLoadMore)) {
                    serviceExecute();
                }
            }
        };
        recView.addOnScrollListener(endless);
        
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}

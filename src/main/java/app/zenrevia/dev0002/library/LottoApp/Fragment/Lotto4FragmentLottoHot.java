/*
 * Shows a paged list of lotto news items from a web service, adding one page to the bottom each
 * time the user scrolls to the end. Every time the view is created, onViewCreated resets the list,
 * the adapter and the page counter, then asks for page 1. It also registers a scroll listener that
 * repeats the request for the current counter. Successful responses that contain items are
 * appended to arrMap in setToRecyclerViewAdapter, which then bumps the counter. Each row's click
 * handlers read the item stored in the view tags: the info icon opens a description popup and the
 * card opens a web view.
 */
package app.zenrevia.dev0002.library.LottoApp.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.DramaApp.Object.EndlessRecyclerOnScrollListener;
import app.zenrevia.dev0002.library.DramaApp.RecyclerItemClickListener;
import app.zenrevia.dev0002.library.LottoApp.ActivityLottoWebView;
import app.zenrevia.dev0002.library.LottoApp.Object.ItemsObjectNews;
import app.zenrevia.dev0002.library.LottoApp.Object.ObjectLottoNews;
import app.zenrevia.dev0002.library.LottoApp.PopupLotto;
import app.zenrevia.dev0002.library.WebService.WebServiceApp;

import com.loopj.android.image.SmartImageView;
import com.rey.material.widget.ProgressView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Lotto4FragmentLottoHot extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The two strings are stored in the arguments bundle so they are available again in onCreate
     * after the framework recreates the fragment.
     */
    public static Lotto4FragmentLottoHot newInstance(String param1, String param2) {
        Lotto4FragmentLottoHot fragment = new Lotto4FragmentLottoHot();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public Lotto4FragmentLottoHot() {
        // Required empty public constructor
    }

    private RecyclerView recView;
    private AdapterStatNew adapter;
    /**
     * Next page to ask for. It starts at 1 for each new view and grows by one only when a response
     * actually adds rows.
     */
    private int page;
    private EndlessRecyclerOnScrollListener endless;
    /**
     * Set only from a response that had items. The row touch listener passes its items array on.
     */
    ObjectLottoNews objData;
    /**
     * Rows from all pages loaded for the current view. AdapterStatNew displays this same list
     * object.
     */
    ArrayList<ItemsObjectNews> arrMap = new ArrayList<>();
    private LinearLayout linearPopup;
    private ProgressView progressView;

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
        return inflater.inflate(R.layout.fragment_lotto2_fragment_stat_news, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recView = (RecyclerView) view.findViewById(R.id.recView);
        progressView = (ProgressView) view.findViewById(R.id.progressView);
        linearPopup = (LinearLayout) view.findViewById(R.id.linearPopup);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // The layout manager sizes the list from the rows it holds.
        mLayoutManager.setAutoMeasureEnabled(true);
        recView.setLayoutManager(mLayoutManager);

        // A failure while setting the action bar title on the shared AppsResources is swallowed,
        // so loading still starts.
        try {
            AppsResources.getInstance().actionBar.setTitle("อัพเดตข่าวหวย");
        } catch (Exception ex) {

        }

        // arrMap and the adapter are reset here, so a recreated view on the same fragment
        // instance starts again from page 1 with its own adapter.
        arrMap.clear();
        adapter = null;
        page = 1;
        callWebService();

        recView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        actionItemClick(objData.getItems(), position);
                    }
                })
        );

        // onLoadMore ignores the value the listener passes in and uses the fragment's page, which
        // advances only after a page with items. A failed or empty page is asked for again on the
        // next scroll to the end.
        endless = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                callWebService();
            }
        };

        recView.addOnScrollListener(endless);

    }

    private void actionItemClick(ItemsObjectNews[] items, int position) {
        int sizeList = items.length;
    }

    /**
     * Requests the current page and handles the reply asynchronously on the main thread, as
     * Retrofit does on Android. The spinner started before the request is stopped in both
     * onResponse and onFailure.
     */
    private void callWebService() {
        try {

            JSONObject object = new JSONObject();
            // The page number is sent as a string value, e.g. page 2 becomes {"page":"2"}.
            object.put("page", page + "");

            progressView.start();
            // The JSON and the number 4 are handed to the shared WebServiceApp. The call enqueued
            // on the next line comes from the same instance, so the two statements stay together
            // in this order.
            WebServiceApp.getInstance().executeServiceLotto(object.toString(), 4);
            WebServiceApp.getInstance().callModelLottoNews.enqueue(new Callback<ObjectLottoNews>() {
                @Override
                public void onResponse(Call<ObjectLottoNews> call, Response<ObjectLottoNews> response) {
                    if (response.isSuccessful()) {
                        ObjectLottoNews jsonResponse = response.body();
                        if (jsonResponse != null && jsonResponse.getItems() != null) {
                            // getItems() is dereferenced here; a body with no items array is
                            // skipped by the condition above.
                            Log.e("Lotto2FragmentStatNews", "success : " + jsonResponse.getItems().length);
                            setToRecyclerViewAdapter(jsonResponse);
                        }
                    }


                    // Reached for non-2xx replies, empty bodies and handled pages alike, so the
                    // spinner never stays on after a reply.
                    progressView.stop();
                }

                @Override
                public void onFailure(Call<ObjectLottoNews> call, Throwable t) {
                    progressView.stop();
                }
            });

        } catch (Exception ex) {
            Log.e("Lotto2FragmentStatNews", "er1 : " + ex);
        }
    }

    /**
     * Adds one response's items to the end of arrMap and advances page. It does nothing when the
     * response holds zero items, so the same page is requested again later.
     */
    private void setToRecyclerViewAdapter(ObjectLottoNews objData) {
        if (objData != null) {

            // Items are gathered into a local list and then appended in one step, so earlier rows
            // keep their positions.
            ArrayList<ItemsObjectNews> arrayMap = new ArrayList<>();
            int items_size = objData.getItems().length;
            if (items_size > 0) {
                this.objData = objData;

                ItemsObjectNews objMap;
                for (int a = 0; a < items_size; a++) {
                    objMap = objData.getItems()[a];
                    arrayMap.add(objMap);
                }

                arrMap.addAll(arrayMap);

                // Adapter is created once per view around arrMap; later pages only refresh it
                // because it reads the same list.
                if (adapter == null) {
                    adapter = new AdapterStatNew(arrMap);
                    recView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

                // Example: the first reply with 12 items gives 12 rows and page 2. A second reply
                // with 12 gives 24 rows and page 3.
                page++;

            }
        }
    }

    class AdapterStatNew extends RecyclerView.Adapter<ViewHolderStatNew> {

        /**
         * Holds the fragment's arrMap itself, so items appended there appear after
         * notifyDataSetChanged.
         */
        ArrayList<ItemsObjectNews> items;

        public AdapterStatNew(ArrayList<ItemsObjectNews> items) {
            this.items = items;
        }

        @Override
        public ViewHolderStatNew onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent for layout sizing but not attached, since the RecyclerView
            // adds the row itself.
            View view = getActivity().getLayoutInflater().inflate(R.layout.lotto_news_column, parent, false);
            return new ViewHolderStatNew(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderStatNew holder, final int position) {
            final ItemsObjectNews item = items.get(position);
            holder.setDataItem(item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class ViewHolderStatNew extends RecyclerView.ViewHolder {

        private LinearLayout linearBackground;
        private TextView txtDuration, userVideoTitleTextView;
        private SmartImageView userVideoThumbImageView;
        CardView cardView;
        private ImageView imgInfo;

        public ViewHolderStatNew(View itemView) {
            super(itemView);

            linearBackground = (LinearLayout) itemView.findViewById(R.id.linearBackground);
            txtDuration = (TextView) itemView.findViewById(R.id.txtDuration);
            userVideoTitleTextView = (TextView) itemView.findViewById(R.id.userVideoTitleTextView);
            imgInfo = (ImageView) itemView.findViewById(R.id.imgInfo);
            userVideoThumbImageView = (SmartImageView) itemView.findViewById(R.id.userVideoThumbImageView);
            cardView = (CardView) itemView.findViewById(R.id.cardView);

            // The duration label is hidden on every row here, though it still gets a typeface.
            txtDuration.setVisibility(View.GONE);
            AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDuration, 16);
            AppsResources.getInstance().setTypeFaceTextView(getActivity(), userVideoTitleTextView, 18);
            // Titles in this list are drawn in black.
            userVideoTitleTextView.setTextColor(Color.BLACK);

            // The listeners are created once per holder and read the tags at click time. When the
            // holder is recycled, a click refers to the item bound most recently, not the first
            // one.
            imgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String content = (String) view.getTag();

                    // The popup with the description is placed in the fragment's linearPopup
                    // container.
                    PopupLotto.getInstance().popupFacebookDetails(content, getActivity(), linearPopup);
                }
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItemsObjectNews obj = (ItemsObjectNews) view.getTag();

                    // Starts ActivityLottoWebView with the item's link, its title and type 5, then
                    // plays a slide-in-from-the-right transition.
                    Intent intent = new Intent(getActivity(), ActivityLottoWebView.class);
                    intent.putExtra("href", obj.getHref());
                    intent.putExtra("title", obj.getTitle());
                    intent.putExtra("type", 5);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

                }
            });
        }

        /**
         * Fills the row from one item and keeps the description and the item in tags for the click
         * handlers.
         */
        public void setDataItem(ItemsObjectNews data) {

            String title = data.getTitle();
            String image = data.getImage();
            String description = data.getDescription();

            userVideoTitleTextView.setText(title);
            // The launcher icon is shown when the image load fails. A new load into the same view
            // replaces the one still pending.
            Picasso.get().load(image).error(R.drawable.ic_launcher).into(userVideoThumbImageView);
            imgInfo.setTag(description);
            cardView.setTag(data);
        }
    }

}

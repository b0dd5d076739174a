/*
 * Loads one page of items from a web service and shows them as cards in a RecyclerView.
 * onViewCreated sets up the list and calls callWebService. Its Retrofit callback passes a
 * successful body to setToRecyclerViewAdapter, which installs a new adapter and keeps the response
 * in objData. Each view holder stores its item and description as view tags. Tapping a card then
 * opens ActivityLottoWebView with the item's link, and tapping the info icon shows the description
 * in a popup.
 */
package app.zenrevia.dev0002.library.LottoApp.Fragment;

import android.content.Intent;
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
import app.zenrevia.dev0002.library.LottoApp.Object.ItemsStatNews;
import app.zenrevia.dev0002.library.LottoApp.Object.ObjectLottoStatNews;
import app.zenrevia.dev0002.library.LottoApp.PopupLotto;
import app.zenrevia.dev0002.library.WebService.WebServiceApp;

import com.loopj.android.image.SmartImageView;
import com.rey.material.widget.ProgressView;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Lotto2FragmentStatNews extends Fragment
{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ProgressView progressView;
    /**
     * Container handed to PopupLotto when the info icon is tapped.
     */
    private LinearLayout linearPopup;

    private RecyclerView recView;
    private String isLoadMore;
    private String sPage = "1", sNext = "0";
    EndlessRecyclerOnScrollListener endless;

    /**
     * Page number sent as the "page" field of the request; onViewCreated sets it to 1 before the
     * only call made here.
     */
    int page = 1; // first load

    public Lotto2FragmentStatNews() {
        // Required empty public constructor
    }

    public static Lotto2FragmentStatNews newInstance(String param1, String param2) {
        Lotto2FragmentStatNews fragment = new Lotto2FragmentStatNews();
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
        return inflater.inflate(R.layout.fragment_lotto2_fragment_stat_news, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        recView = view.findViewById(R.id.recView);
        progressView = (ProgressView) view.findViewById(R.id.progressView);
        linearPopup = (LinearLayout) view.findViewById(R.id.linearPopup);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        linearLayoutManager.setAutoMeasureEnabled(true);
        recView.setLayoutManager(linearLayoutManager);

        // Any exception from setting the title through the AppsResources action bar is swallowed,
        // so the list still loads.
        try{
            AppsResources.getInstance().actionBar.setTitle("สถิติหวย");
        }catch (Exception e){}

        page = 1;
        callWebService();

        // The touch listener reads objData, which is assigned only once a non-empty response has
        // been shown.
        recView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position) {
                actionItemClick(objData.getItems(), position);
            }
        }));
    }

    private void actionItemClick(ItemsStatNews[] items, int position) {
        int length = items.length;
    }


    /**
     * Last response whose items were shown; stays null until setToRecyclerViewAdapter accepts a
     * non-empty list.
     */
    ObjectLottoStatNews objData;

    private void callWebService()
    {
        try {
            // This local JSONObject shadows the objData field, which is left untouched here; for
            // the first page the body is {"page":"1"}, since page is sent as a string.
            JSONObject objData = new JSONObject();
            objData.put("page", page+"");

            // The enqueue below reads the callModelLottoStatNews field only after
            // executeServiceLotto has run with the JSON and 6, so these two calls keep this order.
            WebServiceApp.getInstance().executeServiceLotto(objData.toString(), 6);
            WebServiceApp.getInstance().callModelLottoStatNews.enqueue(new Callback<ObjectLottoStatNews>()
            {
                @Override
                public void onResponse(Call<ObjectLottoStatNews> call, Response<ObjectLottoStatNews> response)
                {
                    // Retrofit runs this callback on the main thread, so views can be updated
                    // here; a failed status or a body without items leaves the current list as it
                    // is.
                    if (response.isSuccessful()) {
                        ObjectLottoStatNews data = response.body();
                        if (data != null && data.getItems() != null) {
                            // getItems() is read here before any length check; a body with no
                            // items array is skipped by the condition above.
                            Log.e("Lotto2FragmentStatNews", "success : " + data.getItems().length);
                            setToRecyclerViewAdapter(data);
                        }
                    }
                    // The spinner stops on every response, successful or not, and onFailure stops
                    // it too.
                    progressView.stop();

                }

                @Override
                public void onFailure(Call<ObjectLottoStatNews> call, Throwable t) {
                    progressView.stop();
                    Log.e("Lotto2FragmentStatNews", "er : " + t);
                }
            });

        }catch (Exception er){ Log.e("Lotto2FragmentStatNews", "er1 : " + er);}
    }


    private void setToRecyclerViewAdapter(ObjectLottoStatNews objData)
    {
        if (objData != null) {
            // An empty array keeps the previous adapter and objData, so objData never holds an
            // empty list.
            if (objData.getItems().length > 0) {

                this.objData = objData;

                // Each accepted response gets a new adapter that replaces the old one rather than
                // appending to it.
                AdapterStatNew adapterStatNew = new AdapterStatNew(objData.getItems());
                recView.setAdapter(adapterStatNew);
            }
        }
    }


    /**
     * Binds a fixed array: getItemCount is its length, and each position hands its item to the
     * holder.
     */
    class AdapterStatNew extends RecyclerView.Adapter<ViewHolderStatNew>
    {

        ItemsStatNews[] items;
        public AdapterStatNew(ItemsStatNews[] Items)
        {
            this.items = Items;
        }

        @Override
        public ViewHolderStatNew onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater factory = getActivity().getLayoutInflater();
            View view = factory.inflate(R.layout.lotto_news_column, parent, false);
            return new ViewHolderStatNew(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderStatNew holder, int position) {
            // Holders are recycled, so setDataItem must reset every view and tag for the new item.
            holder.setDataItem(items[position]);
        }

        @Override
        public int getItemCount() {
            return items.length;
        }
    }


    class ViewHolderStatNew extends RecyclerView.ViewHolder
    {
        private LinearLayout linearBackground;
        private TextView txtDuration, userVideoTitleTextView;
        private SmartImageView userVideoThumbImageView;
        CardView cardView;
        private ImageView imgInfo;


        public ViewHolderStatNew(View itemView)
        {
            super(itemView);

            linearBackground = (LinearLayout) itemView.findViewById(R.id.linearBackground);
            txtDuration = (TextView) itemView.findViewById(R.id.txtDuration);
            userVideoTitleTextView = (TextView) itemView.findViewById(R.id.userVideoTitleTextView);
            imgInfo = (ImageView) itemView.findViewById(R.id.imgInfo);
            userVideoThumbImageView = (SmartImageView) itemView.findViewById(R.id.userVideoThumbImageView);
            cardView = (CardView) itemView.findViewById(R.id.cardView);

            AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDuration, 16);
            AppsResources.getInstance().setTypeFaceTextView(getActivity(), userVideoTitleTextView, 18);

            // Listeners are attached once per holder and read the current item from the view tags,
            // so they stay correct after the holder is rebound.
            imgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String sMsg = (String) view.getTag();
                    // The description string set in setDataItem is shown in a popup inside
                    // linearPopup.
                    PopupLotto.getInstance().popupFacebookDetails(sMsg, getActivity(), linearPopup);
                }
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemsStatNews objSelect = (ItemsStatNews) v.getTag();
                    Intent intent = new Intent(getActivity(), ActivityLottoWebView.class);
                    intent.putExtra("href", objSelect.getHref());
                    intent.putExtra("title", objSelect.getTitle());
                    // The web view activity receives the link, the title and type 7; the slide
                    // animation is applied right after startActivity.
                    intent.putExtra("type", 7);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            });


        }

        public void setDataItem(ItemsStatNews items)
        {

            String sTitle = items.getTitle();
            String sDate = items.getDate();
            String sImg = items.getImage();
            String sDescription = items.getDescription();

            txtDuration.setText(sDate);
            userVideoTitleTextView.setText(sTitle);

            // Picasso loads the image asynchronously into the thumbnail and shows the launcher
            // icon if loading fails.
            Picasso
                    .get()
                    .load(sImg)
                    .error(R.drawable.ic_launcher)
                    .into(userVideoThumbImageView);

            // Tags carry per-item data to the listeners set in the constructor: the description
            // for the info icon and the whole item for the card.
            imgInfo.setTag(sDescription);
            cardView.setTag(items);
        }


    }


}

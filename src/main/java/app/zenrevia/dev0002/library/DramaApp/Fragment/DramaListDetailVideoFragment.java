/*
 * Loads the video list for one drama page and either lists the videos or, when the page has none,
 * renders the page's HTML content in a WebView. The drama's fields arrive through the arguments
 * Bundle: Href drives the request, and the rest are handed to AdapterDramaListVideo. The Retrofit
 * callback stores the response in body through setAdapterRecView. Row taps read the URL from that
 * same body by position and pass it to the host through OnFragmentDramaVideoClickListener.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.DramaApp.Adapter.AdapterDramaListVideo;
import app.zenrevia.dev0002.library.DramaApp.Object.ModelListDrama;
import app.zenrevia.dev0002.library.DramaApp.Object.ModelListVideoDrama;
import app.zenrevia.dev0002.library.DramaApp.RecyclerItemClickListener;
import app.zenrevia.dev0002.library.WebService.WebServiceApp;

import com.rey.material.widget.ProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DramaListDetailVideoFragment extends Fragment {


    String Description, DramaName, Href, Image, Title;
    private OnFragmentDramaVideoClickListener mListener;
    private ProgressView proressView;
    RecyclerView recView;
    AdapterDramaListVideo adapter;
    private WebView webView;
    /**
     * The last non-null response; the click handler indexes its items by row position.
     */
    private ModelListVideoDrama body;


    public DramaListDetailVideoFragment() {

    }

    /**
     * Copies the five fields of the list item into arguments under the keys that onCreate reads
     * back, so they survive recreation.
     */
    public static DramaListDetailVideoFragment newInstance(ModelListDrama.Item item) {
        DramaListDetailVideoFragment fragment = new DramaListDetailVideoFragment();
        Bundle args = new Bundle();
        args.putString("Description", item.getDescription());
        args.putString("DramaName", item.getDramaName());
        args.putString("Href", item.getHref());
        args.putString("Image", item.getImage());
        args.putString("Title", item.getTitle());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Title = getArguments().getString("Title");
            DramaName = getArguments().getString("DramaName");
            Href = getArguments().getString("Href");
            Image = getArguments().getString("Image");
            Description = getArguments().getString("Description");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_drama_list_detail_video, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView=(WebView)view.findViewById(R.id.webView);
        recView = (RecyclerView) view.findViewById(R.id.recView);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        recView.setLayoutManager(manager);
        proressView = (ProgressView) view.findViewById(R.id.progressView);

        proressView.setVisibility(View.VISIBLE);
        // executeServiceDetailVideoList(Href) runs before a callback is enqueued on the
        // singleton's callModelListVideo, and that call's result is handled below.
        WebServiceApp.getInstance().executeServiceDetailVideoList(Href);
        Log.e("VideoList", "executeServiceDetailVideoList : " + Href);

        WebServiceApp.getInstance().callModelListVideo.enqueue(new Callback<ModelListVideoDrama>() {
            @Override
            public void onResponse(Call<ModelListVideoDrama> call, Response<ModelListVideoDrama> response) {
                // A response without a body is only logged and leaves the list untouched; the
                // progress view is hidden afterwards either way.
                if (response.body() == null) {
                    Log.e("serviceListVideo", "11success but null");
                } else {
                    setAdapterRecView(response.body());
                }
                proressView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ModelListVideoDrama> call, Throwable t) {
                // A failed request only logs the message and hides the progress view.
                Log.e("serviceListVideo", "err : " + t.getMessage());
                proressView.setVisibility(View.GONE);
            }
        });

        recView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ModelListVideoDrama.Items data = body.getItems()[position];
                if(mListener!=null){
                    // countShowAds runs only when a host is attached, right before the URL is
                    // handed over.
                    AppsResources.getInstance().countShowAds();
                    mListener.OnFragmentDramaVideoClickListener(data.getUrlVideo());
                }
            }
        }));

    }

    /**
     * Keeps the response in body before branching, so clicks always index the latest response
     * passed here.
     */
    private void setAdapterRecView(ModelListVideoDrama body) {
        this.body=body;
        // without a video list the page content is shown as HTML instead
        if(body.getItems().length==0){
            ModelListVideoDrama.Content content=    body.getContent();
            webViewShowContent(content.getSingle_content());
        }else {
            // A new adapter is built the first time, or when the RecyclerView holds a different
            // one; otherwise the existing adapter is only told its data changed.
            if (adapter == null || recView.getAdapter() != adapter) {
                // Fields are passed in the order the adapter's constructor expects: DramaName
                // fills its Title parameter, and Title fills cover_image.
                adapter = new AdapterDramaListVideo(getActivity(), body, DramaName, Description, Href, Image, Title);
                recView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter drops the RecyclerView's hold on it and on the Activity it
        // references.
        recView.setAdapter(null);
    }


    public interface OnFragmentDramaVideoClickListener{
        public void OnFragmentDramaVideoClickListener(String urlplay);
    }

    private void webViewShowContent(String content) {
        webView.setVisibility(View.VISIBLE);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        WebSettings mWebSettings =     webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());

        // With a null base URL the HTML is loaded as given, so relative links and resources in it
        // do not resolve against any site.
        webView.loadDataWithBaseURL(null,content, "text/html", "utf-8", null);



    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentDramaVideoClickListener) {
            mListener = (OnFragmentDramaVideoClickListener) context;
        } else {
            // Thrown at attach time if the host cannot receive video URLs.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that taps after detaching reach no listener and are ignored.
        mListener = null;
    }

}

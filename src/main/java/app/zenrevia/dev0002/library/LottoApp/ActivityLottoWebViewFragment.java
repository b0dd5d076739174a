/*
 * Fetches an HTML page for an href through WebServiceApp and renders it in a WebView, with a
 * progress spinner and an ad area. newInstance stores href, title and type in the arguments,
 * onViewCreated reads them back and starts the request, and a successful response body is handed
 * to setDataToWebView. Ads are only set up when the device is online.
 */
package app.zenrevia.dev0002.library.LottoApp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.WebService.WebServiceApp;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import com.rey.material.widget.ProgressView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLottoWebViewFragment extends Fragment {

   private ProgressView progressView;
   private LinearLayout linearAdmob;
   private WebView webView;

   private String title;
   private String href;
   private int type;

   /**
    * Wraps href in a JSON object, so an href of "a/b" is sent as {"href":"a/b"} together with
    * type. The shared call field is read right after executeServiceLotto, so these two steps are
    * kept together in this order.
    */
   private void getDataToWebView(String href, int type) {

      try {

         JSONObject json = new JSONObject();
         json.put("href", href);

         progressView.start();
         WebServiceApp.getInstance().executeServiceLotto(json.toString(), type);
         WebServiceApp.getInstance().call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
               // Only a successful response is rendered; the spinner is stopped on both the
               // success and failure paths.
               if (response.isSuccessful()) {
                  String data = response.body();
                  setDataToWebView(data);
               }
               progressView.stop();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
               // On failure the web view is left empty and only the spinner stops.
               progressView.stop();
            }
         });


      } catch (Exception ex) {

      }
   }

   /**
    * Configures the WebView and loads the HTML string. File and content access are turned off,
    * JavaScript is on, and pinch zoom works without on-screen zoom buttons. The default
    * WebViewClient keeps link taps inside this view.
    */
   private void setDataToWebView(String contentText) {

      webView.getSettings().setAllowContentAccess(false);
      webView.getSettings().setAllowFileAccess(false);
      webView.getSettings().setAllowFileAccessFromFileURLs(false);
      webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
      webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      webView.getSettings().setBuiltInZoomControls(true);
      webView.getSettings().setDisplayZoomControls(false);

      webView.setWebViewClient(new WebViewClient() {
      });

      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

      // Enable Flash
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);

      // Chromium, enable HTML5 Video
      webView.setWebChromeClient(new WebChromeClient());
      webView.getSettings().setAppCacheEnabled(true);

      // With a null base URL, relative links in the HTML have no base to resolve against; the
      // content is read as UTF-8 HTML.
      webView.loadDataWithBaseURL(null, contentText, "text/html", "utf-8", null);
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Finds the views used later by the request callbacks, then sets up ads before returning the
      // view.
      View view = inflater.inflate(R.layout.fragment_activity_lotto_web_view, container, false);

      progressView = (ProgressView) view.findViewById(R.id.progressView);
      linearAdmob = (LinearLayout) view.findViewById(R.id.linearAdmob);
      webView = (WebView) view.findViewById(R.id.webView);

      addAds(view);

      return view;
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Fields are restored from the arguments set in newInstance, so they survive recreation.
      Bundle args = getArguments();
      if (args != null) {
         title = args.getString("title");
         href = args.getString("href");
         type = args.getInt("type");
      }
      Log.e("LottoWebViewFragment", "title : " + title);
      Log.e("LottoWebViewFragment", "href : " + href);

      // Runs each time the view is created, so a recreated view fetches the page again.
      getDataToWebView(href, type);
   }

   /**
    * Adds ads to the linearAdmob container only when online; offline, the container stays empty.
    */
   private void addAds(View view) {
      if (AppsResources.getInstance().isOnline(getActivity())) {
         LinearLayout linearAdmob = (LinearLayout) view.findViewById(R.id.linearAdmob);
         AdsManager.Companion.getInstance().setupAds(getActivity(), linearAdmob);
      }

   }

   /**
    * Values are also stored in the arguments so they survive the fragment being recreated by the
    * system.
    */
   public static Fragment newInstance(String href, String title, int type) {
      ActivityLottoWebViewFragment fragment = new ActivityLottoWebViewFragment();
      fragment.title = title;
      fragment.href = href;
      fragment.type = type;
      Bundle args = new Bundle();
      args.putString("href", href);
      args.putString("title", title);
      args.putInt("type", type);
      fragment.setArguments(args);
      return fragment;
   }

}

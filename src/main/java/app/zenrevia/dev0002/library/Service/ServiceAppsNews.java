/*
 * Builds one Retrofit service for the category and news requests, and keeps one OkHttpClient that
 * also serves the raw feed request. callServiceTechnomaiNews stores an unstarted Call in a public
 * field, which the caller must then enqueue; Retrofit posts its callbacks to the main thread.
 * getTechnomaiNews instead returns a plain OkHttp call whose body the caller parses itself.
 */
package app.zenrevia.dev0002.library.Service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.module.newDesign.ConstantKt;
import app.zenrevia.dev0002.library.NewsApp.ModelNewsCategory.ModelNewsCategory;
import app.zenrevia.dev0002.library.NewsApp.ModelNewsContents.ModelNewsContents;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * News services: the category list, the news of one category, and the paged news feed.
 */
public class ServiceAppsNews {

    private static ServiceAppsNews Instance = null;

    /**
     * Created lazily on first use; synchronized so that concurrent first calls still produce one
     * instance.
     */
    public static synchronized ServiceAppsNews getInstance() {
        if (Instance == null) {
            Instance = new ServiceAppsNews();
        }
        return Instance;
    }

    /**
     * Overwritten by every matching callServiceTechnomaiNews call, so enqueue it right after
     * preparing it, before another request replaces the field. A Retrofit Call runs only once, so
     * each request needs a fresh one.
     */
    public Call<ModelNewsCategory> responseNewsCategory;
    public Call<ModelNewsContents> responseNewsContents;

    private interface ServiceNews {
        /**
         * The leading slash makes Retrofit resolve these paths from the host root of the base URL.
         */
        @GET("/news_service/rest/news/get_category")
        Call<ModelNewsCategory> getCategory();

        @Headers(ConstantKt.HEADERS)
        @POST("/news_service/rest/news/get_news")
        Call<ModelNewsContents> getNews(@Body String json);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final ServiceNews serviceNews;

    private ServiceAppsNews() {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Scalars is added before Gson so that String request bodies go out as written instead of
        // being JSON-quoted; Gson then parses the model responses. The executor moves every
        // callback onto the main looper.
        serviceNews = new Retrofit.Builder()
                .baseUrl(ConstantKt.URL_SERVICE_TECHNOMAI + "/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build()
                .create(ServiceNews.class);
    }

    /**
     * 1 prepares the category list (json unused), 2 the news of the category in json.
     */
    public void callServiceTechnomaiNews(String json, int type) {
        // Any type other than 1 or 2 prepares nothing and leaves both fields as they were.
        if (type == 1) {
            responseNewsCategory = serviceNews.getCategory();
        } else if (type == 2) {
            responseNewsContents = serviceNews.getNews(json);
        }
    }

    /**
     * The feed page as a JSON Feed document; the caller enqueues it and parses the body.
     */
    public okhttp3.Call getTechnomaiNews(String page, String limit) {
        // Example: page 2 and limit 10 request /feed/json?paged=2&limit=10 on the service host.
        // Callbacks of the returned call run on OkHttp's own thread, not the main thread, because
        // this call bypasses Retrofit's executor.
        HttpUrl url = HttpUrl.get(ConstantKt.URL_SERVICE_TECHNOMAI + "/feed/json").newBuilder()
                .addQueryParameter("paged", page)
                .addQueryParameter("limit", limit)
                .build();
        return client.newCall(new Request.Builder().url(url).build());
    }
}

/*
 * Holds one Retrofit proxy per backend and turns a request type or arguments into an unstarted
 * Call stored in a public field. Call an execute method, then enqueue the field it filled. The
 * fields are shared, so two callers preparing the same kind of request overwrite each other's
 * Call. The lotto requests and LottoAPI share one Retrofit; the report and quote page requests
 * have their own, and so do the drama, video and feed requests.
 */
package app.zenrevia.dev0002.library.WebService;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.concurrent.Executor;

import app.module.newDesign.API.LottoAPI;
import app.module.newDesign.ConstantKt;
import app.zenrevia.dev0002.library.DramaApp.Object.ModelListAndVideoEach5Drama;
import app.zenrevia.dev0002.library.DramaApp.Object.ModelListVideoDrama;
import app.zenrevia.dev0002.library.LottoApp.Object.ObjectLottoCurrent;
import app.zenrevia.dev0002.library.LottoApp.Object.ObjectLottoListDate;
import app.zenrevia.dev0002.library.LottoApp.Object.ObjectLottoListResult;
import app.zenrevia.dev0002.library.LottoApp.Object.ObjectLottoNews;
import app.zenrevia.dev0002.library.LottoApp.Object.ObjectLottoStatNews;
import app.zenrevia.dev0002.library.QuoteApp.Model.Social.ModelQuoteSocial;
import app.zenrevia.dev0002.library.social.Object.FacebookJsonPojo;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The app's Retrofit services. Each execute method prepares a new request in its public field;
 * the caller then enqueues that field. Every request posts a JSON string, and the callbacks run
 * on the main thread.
 */
public class WebServiceApp {

    /**
     * Base for the drama, video list and feed requests; Retrofit requires a base URL to end in a
     * slash.
     */
    private static final String URL_DRAMA = "http://203.0.113.10:8080/";

    private static WebServiceApp Instance = null;

    public static synchronized WebServiceApp getInstance() {
        if (Instance == null) {
            Instance = new WebServiceApp();
        }
        return Instance;
    }

    /**
     * Each field holds the last Call its execute method prepared and is replaced by the next one.
     * A Retrofit Call can run only once, so enqueueing an old one again fails.
     */
    public Call<ObjectLottoCurrent> callModelLottoCurrent;
    public Call<ObjectLottoListDate> callModelLottoListDate;
    public Call<ObjectLottoListResult> callModelLottoListResult;
    public Call<ObjectLottoNews> callModelLottoNews;
    public Call<ObjectLottoStatNews> callModelLottoStatNews;
    /**
     * Shared by every lotto content type that falls to the default branch, so content requests of
     * different types overwrite one another.
     */
    public Call<String> call;
    public Call<String> callModelReportChannel;
    public Call<ModelQuoteSocial> callModelQuoteSocial;
    public Call<FacebookJsonPojo> callModelSocial;
    public Call<ModelListVideoDrama> callModelListVideo;
    public Call<ModelListAndVideoEach5Drama> callModelListAndVideoEach5Drama;

    /**
     * The paths begin with a slash, so Retrofit resolves them from the host root of the base URL.
     */
    private interface ServiceLotto {
        @Headers(ConstantKt.HEADERS)
        @POST("/lotto_service/rest/service_lotto/getListDate")
        Call<ObjectLottoListDate> getListDate(@Body String json);

        @Headers(ConstantKt.HEADERS)
        @POST("/lotto_service/rest/service_lotto/getLottoByDate")
        Call<ObjectLottoListResult> getLottoByDate(@Body String json);

        /**
         * getNews and getStatNews post to the same path and differ only in response type, so the
         * type number chooses both the URL and the parser.
         */
        @Headers(ConstantKt.HEADERS)
        @POST("/lotto_service/rest/service_lotto/getNews/{type}")
        Call<ObjectLottoNews> getNews(@Path("type") int type, @Body String json);

        @Headers(ConstantKt.HEADERS)
        @POST("/lotto_service/rest/service_lotto/getNews/{type}")
        Call<ObjectLottoStatNews> getStatNews(@Path("type") int type, @Body String json);

        /**
         * String response: the scalars converter returns the raw body text without parsing it.
         */
        @Headers(ConstantKt.HEADERS)
        @POST("/lotto_service/rest/service_lotto/getContent/{type}")
        Call<String> getContent(@Path("type") int type, @Body String json);
    }

    private interface ServiceTechnomai {
        @Headers(ConstantKt.HEADERS)
        @POST("/technomai_service/rest/service/report_channel")
        Call<String> reportChannel(@Body String json);

        @Headers(ConstantKt.HEADERS)
        @POST("/technomai_service/rest/service/get_quote_social")
        Call<ModelQuoteSocial> getQuoteSocial(@Body String json);
    }

    private interface ServiceDrama {
        @Headers(ConstantKt.HEADERS)
        @POST("/drama_service/rest/service_drama/get_video_list")
        Call<ModelListVideoDrama> getVideoList(@Body String json);

        @Headers(ConstantKt.HEADERS)
        @POST("/drama_service/rest/service_drama/get_list_and_video_each5")
        Call<ModelListAndVideoEach5Drama> getListAndVideoEach5(@Body String json);

        @Headers(ConstantKt.HEADERS)
        @POST("/drama_service/rest/service/get_fb_feed")
        Call<FacebookJsonPojo> getSocial(@Body String json);
    }

    private final LottoAPI lottoAPI;
    private final ServiceLotto serviceLotto;
    private final ServiceTechnomai serviceTechnomai;
    private final ServiceDrama serviceDrama;

    /**
     * create only builds proxies, and no request is sent until a Call is enqueued. Because build
     * binds its Handler to the main looper explicitly, this constructor works from any thread.
     */
    private WebServiceApp() {
        Retrofit lotto = build(ConstantKt.URL_SERVICE_SECRETCODE);
        lottoAPI = lotto.create(LottoAPI.class);
        serviceLotto = lotto.create(ServiceLotto.class);
        // The appended slash satisfies Retrofit's rule that a base URL ends in one; the sync host
        // constant is passed as it is.
        serviceTechnomai = build(ConstantKt.URL_SERVICE_TECHNOMAI + "/").create(ServiceTechnomai.class);
        serviceDrama = build(URL_DRAMA).create(ServiceDrama.class);
    }

    /**
     * Scalars comes before Gson, so String bodies are sent as written rather than as quoted JSON
     * strings, and String responses come back raw; Gson handles every other type. The executor
     * posts each callback to the main looper, so onResponse can touch the UI directly. No client
     * is set, so each Retrofit built here makes its own OkHttpClient.
     */
    static Retrofit build(String baseUrl) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }

    /**
     * 1 current draw, 2 list of draws, 3 results of a draw, 4 and 8 news pages, 6 statistics
     * news page; any other type is the HTML content of a news item.
     */
    public void executeServiceLotto(String json, int type) {
        // Example: type 5 matches no case and becomes POST getContent/5, stored in call, while
        // type 8 becomes getNews/8, stored in callModelLottoNews. Type 1 goes through
        // LottoAPI.getCurrentLotto instead of ServiceLotto.
        switch (type) {
            case 1:
                callModelLottoCurrent = lottoAPI.getCurrentLotto(json);
                break;
            case 2:
                callModelLottoListDate = serviceLotto.getListDate(json);
                break;
            case 3:
                callModelLottoListResult = serviceLotto.getLottoByDate(json);
                break;
            case 4:
            case 8:
                callModelLottoNews = serviceLotto.getNews(type, json);
                break;
            case 6:
                callModelLottoStatNews = serviceLotto.getStatNews(type, json);
                break;
            default:
                call = serviceLotto.getContent(type, json);
                break;
        }
    }

    /**
     * 10 sends a channel report, 14 asks for a page of a quote page's posts.
     */
    public void executeServiceTechnomai(String json, int type) {
        // Any type other than 10 or 14 prepares nothing and leaves both fields as they were.
        if (type == 10) {
            callModelReportChannel = serviceTechnomai.reportChannel(json);
        } else if (type == 14) {
            callModelQuoteSocial = serviceTechnomai.getQuoteSocial(json);
        }
    }

    public void executeServiceSocial(String json) {
        callModelSocial = serviceDrama.getSocial(json);
    }

    public void executeServiceDetailVideoList(String href) {
        // Gson builds the body and escapes any quotes in href, giving for example {"href":"abc"}.
        JsonObject json = new JsonObject();
        json.addProperty("href", href);
        callModelListVideo = serviceDrama.getVideoList(json.toString());
    }

    public void executeServiceListAndVideoEach5(String url, String page, String pageToken, String maxLoad) {
        // All four values go out as JSON strings, so page 2 is sent as "2", not 2.
        JsonObject json = new JsonObject();
        json.addProperty("url", url);
        json.addProperty("page", page);
        json.addProperty("pageToken", pageToken);
        json.addProperty("maxLoad", maxLoad);
        callModelListAndVideoEach5Drama = serviceDrama.getListAndVideoEach5(json.toString());
    }
}

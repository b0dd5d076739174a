/*
 * Keeps one lazily created instance of the class and a private Retrofit interface that describes a
 * JSON POST to the drama list path, whose body is a plain string and whose reply is parsed into
 * ModelListDrama.
 */
package app.zenrevia.dev0002.library.Yt.playlist;

import app.zenrevia.dev0002.library.DramaApp.Object.ModelListDrama;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class WebServicePlayList {

    String URL = "http://203.0.113.10:8080";
    String TAG = "ServiceRegister";

    private static WebServicePlayList Instance = null;

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static WebServicePlayList getInstance() {
        if (Instance == null) {
            Instance = new WebServicePlayList();
        }
        return Instance;
    }

    private interface interfaceDramaListModel {
        @Headers("Content-Type: application/json;charset=UTF-8")
        @POST("/drama_service/rest/service_drama/get_drama_list")
        Call<ModelListDrama> getResult(@Body String SendMessage);
    }


}

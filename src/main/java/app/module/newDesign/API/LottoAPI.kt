/*
 * Declares the Retrofit endpoints for lotto data: both methods POST a JSON string body with a
 * UTF-8 JSON content type to the same path and parse the reply into ObjectLottoCurrent.
 */
package app.module.newDesign.API

import app.zenrevia.dev0002.library.LottoApp.Object.ObjectLottoCurrent
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LottoAPI {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/lotto_service/rest/service_lotto/getCurrentLotto")
    fun getCurrentLotto(@Body jsonQuery: String): Call<ObjectLottoCurrent>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/lotto_service/rest/service_lotto/getCurrentLotto")
    fun getListLotto(@Body jsonQuery: String): Call<ObjectLottoCurrent>
}

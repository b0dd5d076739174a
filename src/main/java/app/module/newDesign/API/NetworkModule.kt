/*
 * Builds a Retrofit client for a given base URL with Gson conversion and RxJava2 call adapters,
 * then creates the LottoAPI implementation from that client, so provideRetrofit must run first.
 */
package app.module.newDesign.API

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkModule {

    fun provideRetrofit(BASE_URL: String): Retrofit? {
        return Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    fun provideServiceCurrentLotto(retrofit: Retrofit): LottoAPI? {
        return retrofit.create(LottoAPI::class.java)
    }
}

/*
 * Passes TV category, station and favourite calls straight through to TV_Dao, and adds RxJava
 * wrappers that run station queries on the io scheduler and deliver results on the Android main
 * thread.
 */
package app.module.newDesign.Data

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTV
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTvCategory
import app.module.newDesign.Data.Dao.TV_Dao
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TV_Ropository constructor(val context: Context, val tV_Dao: TV_Dao) {

    fun getAllCategories(): MutableLiveData<ArrayList<ModelTvCategory>> {
        return tV_Dao.getAllCategories()
    }

    fun getTVStations(CATE_ID: String): MutableLiveData<ArrayList<ModelTV>> {
        return tV_Dao.getAllTV(CATE_ID)
    }

    fun updateFavourite(CH_ID: String, type: String): Long {
        return tV_Dao.updateFavourite(CH_ID, type)
    }

    /**
     * Each subscription runs getAllTV again and emits its LiveData once; because getAllTV uses
     * postValue, the list lands in that LiveData only after the main thread handles the post.
     */
    fun getTVStationsRXAndroid(CATE_ID: String): Observable<MutableLiveData<ArrayList<ModelTV>>>? {
        return Observable.create(ObservableOnSubscribe<MutableLiveData<ArrayList<ModelTV>>> { emitter ->
            emitter.onNext(tV_Dao.getAllTV(CATE_ID))
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Observable.create defers the search until subscription, so the query runs once per
     * subscriber and emits its result list once.
     */
    fun getTVStationsByName(name: String):
            Observable<ArrayList<ModelTV>>? {
        return Observable.create(ObservableOnSubscribe<ArrayList<ModelTV>> { emitter ->
            emitter.onNext(tV_Dao.getTVStationsByName(name))
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}

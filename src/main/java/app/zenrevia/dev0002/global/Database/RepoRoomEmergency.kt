/*
 * Wraps each DAO_Emergency query in an Observable that runs the query on the io scheduler and
 * delivers the resulting list on the Android main thread. The companion keeps one shared
 * repository.
 */
package app.zenrevia.dev0002.global.Database

import app.zenrevia.dev0002.global.Database.Emergency.DAO_Emergency
import app.zenrevia.dev0002.global.Database.Emergency.ModelEmerCategory
import app.zenrevia.dev0002.global.Database.Emergency.ModelEmerEmergency
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RepoRoomEmergency(val dao: DAO_Emergency) {
    companion object {
        var sInstance: RepoRoomEmergency? = null
        private val LOCK = Any()
        /**
         * Only the DAO given on the first call is kept. Later calls return the stored instance and
         * ignore their argument.
         */
        fun getInstance(dao: DAO_Emergency): RepoRoomEmergency? {
            if (sInstance == null) synchronized(LOCK) {
                sInstance =
                    RepoRoomEmergency(dao)
            }
            return sInstance
        }
    }

    fun fetchAllCategory(): Observable<ArrayList<ModelEmerCategory>>? {
        // The query runs when a subscriber arrives, not when this method is called, so each
        // subscription runs it again.
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<ArrayList<ModelEmerCategory>> ->
            emitter.onNext(
                dao.fetchAllCategory()
            )
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * cateID is passed unchanged, so "0" yields emergencies from every category.
     */
    fun fetchEmergency(cateID: String): Observable<ArrayList<ModelEmerEmergency>>? {
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<ArrayList<ModelEmerEmergency>> ->
            emitter.onNext(
                dao.fetchEmergency(cateID)
            )
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}

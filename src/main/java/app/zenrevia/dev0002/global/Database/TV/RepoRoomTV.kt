/*
 * Keeps one shared wrapper around DAO_TV and exposes its active channels as an Observable that
 * queries on the IO scheduler and delivers on the Android main thread.
 */
package app.zenrevia.dev0002.global.Database.TV

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RepoRoomTV (
    val daoTV: DAO_TV){
    companion object {
        private val LOCK = Any()
        var sInstance: RepoRoomTV? = null
        /**
         * Once an instance exists, later calls return it and ignore the daoTV passed in.
         */
        fun getInstance(
            daoTV: DAO_TV
        ): RepoRoomTV? {
            if (sInstance == null) {
                synchronized(LOCK) {
                    sInstance = RepoRoomTV(
                        daoTV
                    )
                }
            }
            return sInstance
        }
    }

    fun  getMyTV(): Observable<List<mModelMytv>>?
    {
        // Emits one list and then completes, and an exception thrown by the query is sent to
        // onError.
        return Observable.create<List<mModelMytv>> { emitter ->
            emitter.onNext(daoTV.getALLTv())
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}

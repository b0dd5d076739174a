/*
 * Wraps each DAO_Quote query in an Observable that calls the DAO only when subscribed. The call
 * runs on the io scheduler, and its single list is delivered on the Android main thread. Every
 * method follows that same shape and differs only in which DAO call it makes and which argument it
 * forwards. A companion-held instance lets screens share one repository built from the first DAO
 * supplied.
 */
package app.zenrevia.dev0002.global.Database

import app.zenrevia.dev0002.global.Database.Quote.DAO_Quote
import app.zenrevia.dev0002.global.Database.Quote.modelQuoteCategory
import app.zenrevia.dev0002.global.Database.Quote.modelQuoteSocial
import app.zenrevia.dev0002.global.Database.Quote.modelQuoteWord
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RepoRoomQuote(val dao: DAO_Quote) {
    companion object {
        var sInstance: RepoRoomQuote? = null
        private val LOCK = Any()
        /**
         * Once sInstance is set, the dao argument has no effect, and the first caller's DAO serves
         * everyone.
         */
        fun getInstance(dao: DAO_Quote): RepoRoomQuote? {
            if (sInstance == null) synchronized(LOCK) { sInstance = RepoRoomQuote(dao) }
            return sInstance
        }
    }

    fun getAllCategories(): Observable<ArrayList<modelQuoteCategory>>? {
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<ArrayList<modelQuoteCategory>> -> emitter.onNext(dao.getAllCategories()) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getQuouteByCategories(cateID: String): Observable<ArrayList<modelQuoteWord>>? {
        // The category id is handed to the DAO as given, with no check or conversion here.
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<ArrayList<modelQuoteWord>> -> emitter.onNext(dao.getQuouteByCategories(cateID)) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    fun getAllCategoriesQuoteSocial(): Observable<ArrayList<String>>? {
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<ArrayList<String>> -> emitter.onNext(dao.getAllCategoriesQuoteSocial()) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getQuoteSocialByCategories(cateStr: String): Observable<ArrayList<modelQuoteSocial>>? {
        // Categories here are plain strings, matching the string list produced by
        // getAllCategoriesQuoteSocial.
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<ArrayList<modelQuoteSocial>> -> emitter.onNext(dao.getQuoteSocialByCategories(cateStr)) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * size is forwarded unchanged, and each subscription runs a fresh DAO call, so two subscribers
     * can receive different lists.
     */
    fun getQuoteRandomSize(size: Int): Observable<ArrayList<modelQuoteWord>>? {
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<ArrayList<modelQuoteWord>> -> emitter.onNext(dao.getQuoteRandomSize(size)) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}

/*
 * Exposes the DAO's two list queries as RxJava Observables. Each call builds a cold Observable
 * that runs the query on the io scheduler at every subscription and delivers the list on the
 * Android main thread. It emits a single list and never calls onComplete.
 */
package app.zenrevia.dev0002.library.newDesignTV.Data

import android.content.Context

import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuote
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuoteCate
import app.zenrevia.dev0002.library.newDesignTV.Data.Dao.Quote_DAO

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class Quote_Repository(
        val context: Context, val dao: Quote_DAO) {
    fun getAllQuote(): Observable<ArrayList<ItemQuote>>? {
        return Observable
                .create(ObservableOnSubscribe<ArrayList<ItemQuote>> { e -> e.onNext(dao.allQuote) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getAllQuoteCategories(): Observable<ArrayList<ItemQuoteCate>>? {
        return Observable
                .create(ObservableOnSubscribe<ArrayList<ItemQuoteCate>> { e -> e.onNext(dao.allQuoteCategory) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}

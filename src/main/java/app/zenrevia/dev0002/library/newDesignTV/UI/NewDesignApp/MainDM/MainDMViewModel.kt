/*
 * Loads all quotes from the repository provided by InjectorUtils, then loads the quote categories
 * after the first batch arrives, and exposes each as read-only LiveData. Loading starts in init,
 * so it runs once per view model instance. Results are delivered on the main thread, and each
 * subscription goes into one CompositeDisposable that onCleared clears.
 */
package app.zenrevia.dev0002.library.newDesignTV.UI.NewDesignApp.MainDM

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context

import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuote
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuoteCate
import app.module.newDesign.InjectorUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

class MainDMViewModel(
    private val context: Context
): ViewModel() {
    private val listQuotes = MutableLiveData<ArrayList<ItemQuote>>()
    private val listQuoteCategories = MutableLiveData<ArrayList<ItemQuoteCate>>()
    private val disposables = CompositeDisposable()
    /**
     * Makes sure the category request is sent only once, even if the quote stream emits several
     * times.
     */
    private var categoriesRequested = false
    private fun getAllQuote(complete: (success: Boolean) -> Unit) {
        // If the repository returns null, nothing is subscribed, so the completion callback never
        // runs and the categories are never loaded.
        InjectorUtils().provideQuoteRepository(context).getAllQuote()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                listQuotes.postValue(it)
                complete(true)
            }
            ?.let { disposables.add(it) }
    }

    private fun getAllQuoteCategories() {
        InjectorUtils().provideQuoteRepository(context).getAllQuoteCategories()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { listQuoteCategories.postValue(it) }
            ?.let { disposables.add(it) }
    }

    fun getListQuotes():LiveData<ArrayList<ItemQuote>>{
        return listQuotes
    }
    fun getListQuoteCategires():LiveData<ArrayList<ItemQuoteCate>>{
        return listQuoteCategories
    }

    init {
        getAllQuote {
            if (!categoriesRequested) {
                categoriesRequested = true
                getAllQuoteCategories()
            }
        }
    }

    /**
     * Clearing the disposables stops any request still running, so no results arrive after the
     * view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

}

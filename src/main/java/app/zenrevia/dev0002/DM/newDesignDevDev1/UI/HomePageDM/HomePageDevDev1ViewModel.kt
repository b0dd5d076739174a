/*
 * Keeps the home screen's TV list, quote categories, social category names and quote lists as
 * LiveData, filled by subscribing to the two repositories passed in. Each fetch method subscribes
 * to one repository stream and writes every emitted value into its own MutableLiveData with
 * setValue, which LiveData only accepts on the main thread, so those streams must deliver there.
 * fetchAllCategories chains the loads: once categories arrive it schedules the social categories
 * one second later and ten random quotes two seconds later on the main looper. Quotes for a single
 * category load separately, on demand, into listQuote.
 */
package app.zenrevia.dev0002.DM.newDesignDevDev1.UI.HomePageDM

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.os.Handler
import android.os.Looper
import android.util.Log

import app.zenrevia.dev0002.global.Database.Quote.modelQuoteCategory
import app.zenrevia.dev0002.global.Database.Quote.modelQuoteWord
import app.zenrevia.dev0002.global.Database.RepoRoomQuote
import app.zenrevia.dev0002.global.Database.TV.RepoRoomTV
import app.zenrevia.dev0002.global.Database.TV.mModelMytv
import app.zenrevia.dev0002.library.ActivityApp.AppsResources

import io.reactivex.functions.Consumer

import java.util.ArrayList

class HomePageDevDev1ViewModel(
    val repoTv: RepoRoomTV,
    val repoQuote: RepoRoomQuote,
) : ViewModel() {

    private val listTV = MutableLiveData<List<mModelMytv>>()

    fun getListTv(): LiveData<List<mModelMytv>> {
        return this.listTV
    }


    private val listAllCategoies = MutableLiveData<ArrayList<modelQuoteCategory>>()
    fun getListAllCategoies(): LiveData<ArrayList<modelQuoteCategory>> {
        return this.listAllCategoies
    }


    private val listAllCategoiesSocial = MutableLiveData<ArrayList<String>>()
    fun getListAllCategoriesSocial(): MutableLiveData<ArrayList<String>> {
        return this.listAllCategoiesSocial
    }

    private fun fetchCategories() {
    }

    private val listQuoteBySize = MutableLiveData<ArrayList<modelQuoteWord>>()
    public fun getListQuoteBySize(): LiveData<ArrayList<modelQuoteWord>> {
        return this.listQuoteBySize
    }


    fun fetchListTV() {
        // Every emission replaces the whole listTV value, so observers of getListTv always see the
        // latest full list rather than appended items.
        repoTv?.getMyTV()?.subscribe(object : Consumer<List<mModelMytv>> {
            override fun accept(value: List<mModelMytv>) {
                listTV.setValue(value)
            }

        })
    }

    public fun fetchAllCategories() {
        Log.e("viewModel", "call getAllCategories")
        repoQuote?.getAllCategories()?.subscribe { value ->
            if (value != null) {
                try {
                    listAllCategoies.setValue(value)
                    Log.e("viewModel", "getAllCategories = ${value.size.toString()}")

                    // The next two fetches are posted one and two seconds later, so this callback
                    // returns without blocking the delivering thread.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ fetchAllCategoriesSocial() }, 1000)
                    // Ten random quotes go to listQuoteBySize; the delays only order when these
                    // loads start, they do not wait for the social load to finish.
                    handler.postDelayed({ fetchRandomQuoteSize(10) }, 2000)
                } catch (ex: Exception) {

                }
            }
        }
    }

    fun getTxtAnnouced(): String? {
        return AppsResources.getInstance().am_message
    }


    public fun fetchAllCategoriesSocial() {
        repoQuote?.getAllCategoriesQuoteSocial()?.subscribe { value ->
            listAllCategoiesSocial.setValue(value)
        }
    }

    public fun fetchRandomQuoteSize(size: Int) {
        repoQuote.getQuoteRandomSize(size)?.subscribe { value ->
            listQuoteBySize?.let { list1 ->
                list1.setValue(value)
            }
        }
    }

    private val listQuote = MutableLiveData<ArrayList<modelQuoteWord>>()
    public fun getListQuote(): LiveData<ArrayList<modelQuoteWord>> {
        return this.listQuote
    }


    fun fetchQuouteByCategories(cateID: String) {
        // A null list is skipped, so listQuote keeps the previous category's quotes instead of
        // being cleared.
        repoQuote.getQuouteByCategories(cateID)?. apply { subscribe{list-> list?.let{ listQuote.value = list} } }
    }
}

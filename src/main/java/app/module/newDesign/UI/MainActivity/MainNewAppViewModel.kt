/*
 * Holds the main screen's state: the main categories, the nav list (main categories plus fixed
 * menu entries), the selected category and the station list, all exposed as read-only LiveData.
 * Construction loads the categories and at once selects the second one to fetch its stations.
 * Selecting a category and searching by name both go through the repository's Rx streams, observed
 * on the main thread, and both end in setListStation, so the result that arrives last is what
 * listAllTV shows. Favourite changes are handed to MainNewAppWorkManager through WorkManager.
 */
package app.module.newDesign.UI.MainActivity

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.util.Log

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTV
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTvCategory
import app.module.newDesign.Data.TV_Ropository
import app.module.newDesign.MENU_ABOUT
import app.module.newDesign.MENU_OTHER
import app.module.newDesign.MENU_PRIVACY
import app.module.newDesign.MENU_RATE

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class MainNewAppViewModel(val tv_repo: TV_Ropository) : ViewModel() {

    /**
     * Backing fields stay private; other classes read them through the LiveData getters below, so
     * only this class sets values.
     */
    private var mutableListNavCategory = MutableLiveData<ArrayList<ModelTvCategory>>()
    private var mutableListMainCategory = MutableLiveData<ArrayList<ModelTvCategory>>()
    private var mutableListAllTV = MutableLiveData<ArrayList<ModelTV>>()
    private var mutableSelectedCategory = MutableLiveData<ModelTvCategory>()
    /**
     * Only the search subscription is kept, so a new search can cancel the one before it.
     */
    private var searchDisposable: Disposable? = null

    val listAllTV: LiveData<ArrayList<ModelTV>>
        get() = mutableListAllTV
    val listAllCategories: LiveData<ArrayList<ModelTvCategory>>
        get() = mutableListMainCategory
    val listNavCategories: LiveData<ArrayList<ModelTvCategory>>
        get() = mutableListNavCategory
    val selectedCategory: LiveData<ModelTvCategory>
        get() = mutableSelectedCategory


    /**
     * Order matters: initListNavCategories must run first, because it replaces
     * mutableListMainCategory with the repository's LiveData, which the default pick reads. Index
     * 1 is the second category, so the repository must return at least two categories with the
     * value already set, or construction throws.
     */
    init {
        initListNavCategories()
        val defaultCategory = mutableListMainCategory.value!![1]
        Log.e("defaultCategory", "defaultCategory = " + defaultCategory.name + " | " + defaultCategory.id)
        updateListStationByCategory(defaultCategory)
    }

    /**
     * After this, listAllCategories returns the repository's LiveData object. The nav list holds
     * the main categories first, then the menu entries: for example, 5 main categories give 9
     * entries with the unlock flag on and 8 with it off.
     */
    private fun initListNavCategories() {
        mutableListMainCategory = tv_repo.getAllCategories()
        val listSubCategories = getListSubCategories()

        val listNav = ArrayList<ModelTvCategory>()
        listNav.addAll(mutableListMainCategory.value!!)
        listNav.addAll(listSubCategories)

        mutableListNavCategory.value = listNav
    }

    private fun getListSubCategories(): ArrayList<ModelTvCategory> {
        val list = ArrayList<ModelTvCategory>()

        // the extra menu entry is only shown when the unlock flag is on
        val am_menuunlock = AppsResources.getInstance().am_menuunlock
        // Substring match: any flag value that contains "on" adds the entry.
        if (am_menuunlock.contains("on")) {
            val otherMenu = ModelTvCategory(MENU_OTHER, "เมนูอื่น ๆ", "", "1", "", "1", "เกี่ยวกับ")
            list.add(otherMenu)
        }

        // These entries are built here with the MENU_* constants as ids rather than read from the
        // repository, and they always follow the repository categories.
        val aboutCategory = ModelTvCategory(MENU_ABOUT, "เกี่ยวกับ", "", "1", "", "2", "")
        val privacyCategory = ModelTvCategory(MENU_PRIVACY, "Privacy Policy", "", "1", "", "2", "")
        val rateCategory = ModelTvCategory(MENU_RATE, "ให้คะแนน/แนะนำ", "", "1", "", "2", "")

        list.add(aboutCategory)
        list.add(privacyCategory)
        list.add(rateCategory)

        return list
    }

    /**
     * The selection is published before the fetch, so observers see it at once. If the fetch
     * fails, the error is only logged and the previous station list stays.
     */
    fun updateListStationByCategory(category: ModelTvCategory) {
        mutableSelectedCategory.value = category
        val idSelected = mutableSelectedCategory.value!!.id

        // With the ?. chain, a null stream from the repository means no subscription is made and
        // the station list is left as it was.
        tv_repo.getTVStationsRXAndroid(idSelected)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Consumer<MutableLiveData<ArrayList<ModelTV>>> {
                    override fun accept(responseList: MutableLiveData<ArrayList<ModelTV>>?) {
                        // The stations arrive wrapped in a MutableLiveData; its value is read once
                        // here and must be non-null.
                        setListStation(responseList?.value!!)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(error: Throwable?) {
                        Log.e("observeStation", "station fetch failed", error)
                    }
                })
    }

    /**
     * The previous search is disposed first, so a slower earlier query cannot overwrite the
     * results of a later one.
     */
    fun getListStationByName(name: String) {
        searchDisposable?.dispose()
        searchDisposable = tv_repo.getTVStationsByName(name)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Consumer<ArrayList<ModelTV>> {
                    override fun accept(response: ArrayList<ModelTV>?) {
                        setListStation(response!!)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(error: Throwable?) {
                        Log.e("observeStation", "station search failed", error)
                    }
                })
    }

    /**
     * Sets LiveData.value directly, so it must run on the main thread; both callers observe on
     * AndroidSchedulers.mainThread().
     */
    fun setListStation(value: ArrayList<ModelTV>) {
        mutableListAllTV.value = value
        Log.e("observeStation", "observeStation res = " + value.size)
    }

    /**
     * The three keys set here are the ones MainNewAppWorkManager reads; type becomes the new
     * favourite value. The request is returned so the caller can track it by id and read
     * KEY_UPDATE_FAV_RESULT from its output.
     */
    fun updateFavourite(data: ModelTV, type: String): OneTimeWorkRequest {
        val inputData: Data = Data.Builder()
                .putString(MainNewAppWorkManager.KEY_FAV, type)
                .putString(MainNewAppWorkManager.KEY_CH_ID, data.ch_id)
                .putString(MainNewAppWorkManager.KEY_WORK_TYPE, MainNewAppWorkManager.KEY_WORK_TYPE_UPDATE_FAV)
                .build()

        val updateFavWorkRequest = OneTimeWorkRequest.Builder(MainNewAppWorkManager::class.java)
                .setInputData(inputData)
                .build()
        WorkManager.getInstance().enqueue(updateFavWorkRequest)
        return updateFavWorkRequest
    }


}

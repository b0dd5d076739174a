/*
 * Exposes two read-only LiveData streams backed by private mutable ones, filled only when a screen
 * calls one of the fetch methods.
 */
package app.zenrevia.dev0002.DM.newDesignDevDev2.UI.Home

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import app.zenrevia.dev0002.global.Database.Emergency.ModelEmerCategory
import app.zenrevia.dev0002.global.Database.Emergency.ModelEmerEmergency
import app.zenrevia.dev0002.global.Database.RepoRoomEmergency

/**
 * Emergency categories and the numbers of one category, loaded from the repository on request.
 */
class MainDevDev2ViewModel(val repo: RepoRoomEmergency) : ViewModel() {

    private val mutableEmerCategories = MutableLiveData<ArrayList<ModelEmerCategory>>()
    private val mutableEmerEmergency = MutableLiveData<ArrayList<ModelEmerEmergency>>()

    val emerCategories: LiveData<ArrayList<ModelEmerCategory>>
        get() = mutableEmerCategories
    val emerEmergency: LiveData<ArrayList<ModelEmerEmergency>>
        get() = mutableEmerEmergency

    /**
     * If the repository returns null, nothing is requested and the last list stays; each emission
     * replaces the whole list.
     */
    fun fetchAllCategory() {
        repo.fetchAllCategory()?.subscribe { mutableEmerCategories.value = it }
    }

    /**
     * Every call opens a new subscription, and each emitted list overwrites whatever numbers were
     * shown before.
     */
    fun fetchEmergency(cateID: String) {
        repo.fetchEmergency(cateID)?.subscribe { mutableEmerEmergency.value = it }
    }
}

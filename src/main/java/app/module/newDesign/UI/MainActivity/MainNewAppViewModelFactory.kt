/*
 * Lets ViewModelProvider build MainNewAppViewModel with a repository, since that view model has no
 * no-argument constructor.
 */
package app.module.newDesign.UI.MainActivity

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import app.module.newDesign.Data.TV_Ropository

class MainNewAppViewModelFactory(val tv_repo: TV_Ropository)
    : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MainNewAppViewModel(tv_repo) as T
    }
}

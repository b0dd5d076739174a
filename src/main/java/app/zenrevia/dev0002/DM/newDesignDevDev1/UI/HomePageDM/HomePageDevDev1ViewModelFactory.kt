/*
 * Builds HomePageDevDev1ViewModel from the two repositories given at construction; create ignores
 * modelClass and casts unchecked, so it only suits requests for that ViewModel.
 */
package app.zenrevia.dev0002.DM.newDesignDevDev1.UI.HomePageDM

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import app.zenrevia.dev0002.global.Database.RepoRoomQuote
import app.zenrevia.dev0002.global.Database.TV.RepoRoomTV

class HomePageDevDev1ViewModelFactory(
    val repoRoomTV: RepoRoomTV,
    val repoRoomQuote: RepoRoomQuote
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return HomePageDevDev1ViewModel(repoRoomTV, repoRoomQuote) as T
    }
}

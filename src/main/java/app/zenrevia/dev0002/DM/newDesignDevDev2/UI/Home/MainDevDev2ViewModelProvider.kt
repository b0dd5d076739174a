/*
 * Builds MainDevDev2ViewModel around the given emergency repository for whatever class is
 * requested.
 */
package app.zenrevia.dev0002.DM.newDesignDevDev2.UI.Home

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import app.zenrevia.dev0002.global.Database.RepoRoomEmergency

class MainDevDev2ViewModelProvider(val repo: RepoRoomEmergency) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return MainDevDev2ViewModel(repo) as T
    }
}

/*
 * Returns a MainDMViewModel built with the held context for any modelClass, cast to T without a
 * check.
 */
package app.zenrevia.dev0002.library.newDesignTV.UI.NewDesignApp.MainDM

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Context

class MainDMViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return MainDMViewModel(context) as T
    }
}

/*
 * Returns a NewCalendarViewModel built with the held context, whatever modelClass asks for; the
 * cast to T is unchecked.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.UI

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Context

class NewCalendarViewModelFactory(val context: Context)
    : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NewCalendarViewModel(context) as T
    }
}

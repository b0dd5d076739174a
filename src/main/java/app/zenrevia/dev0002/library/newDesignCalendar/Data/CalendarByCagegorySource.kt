/*
 * Adapts the category-and-year calendar query to RxJava: on each subscription it wraps the given
 * database in a DAO, runs the query on the subscribing thread, and emits the resulting list as one
 * item.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.Data

import app.zenrevia.dev0002.library.Calendar.Object.DatabaseCalendar
import app.zenrevia.dev0002.library.newDesignCalendar.Model.ModelNewCalendar

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.util.ArrayList

internal class CalendarByCagegorySource(private val db: DatabaseCalendar?
                                        , private val type: Int, private val year: String)
    : ObservableOnSubscribe<ArrayList<ModelNewCalendar>> {
    override fun subscribe(it: ObservableEmitter<ArrayList<ModelNewCalendar>>) {
        it.onNext(DAO_Calendar(db!!).getCalendarByCagegoryAndYear(type, year))
    }
}

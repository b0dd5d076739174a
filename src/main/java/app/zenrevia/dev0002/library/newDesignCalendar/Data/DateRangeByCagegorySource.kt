/*
 * Wraps the date-range lookup for RxJava: each subscription builds a DAO and emits, as a single
 * item, the category's dates lying strictly between yearStart and yearEnd.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.Data

import app.zenrevia.dev0002.library.Calendar.Object.DatabaseCalendar

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.util.ArrayList
import java.util.Date

internal class DateRangeByCagegorySource(private val db: DatabaseCalendar?
                                         , private val type: Int, private val yearStart: String, private val yearEnd: String)
    : ObservableOnSubscribe<ArrayList<Date>> {
    override fun subscribe(it: ObservableEmitter<ArrayList<Date>>) {
        it.onNext(DAO_Calendar(db!!).getDateByCagegoryAndYear(type, yearStart, yearEnd))
    }
}

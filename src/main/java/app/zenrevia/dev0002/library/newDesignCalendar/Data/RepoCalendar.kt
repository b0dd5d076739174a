/*
 * Exposes the three calendar lookups as RxJava Observables. Each method fetches the calendar
 * database from InjectorUtils when called and wraps it in the matching source class. It runs the
 * query on the io scheduler and delivers results on the Android main thread. The query itself runs
 * only once a caller subscribes, and again for each further subscriber.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.Data

import android.content.Context

import app.zenrevia.dev0002.library.newDesignCalendar.Model.ModelNewCalendar
import app.module.newDesign.InjectorUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

class RepoCalendar(val context: Context) {

    fun getCalendarByCagegory(type: Int, year: String): Observable<ArrayList<ModelNewCalendar>>? {
        val db = InjectorUtils().provideCalendarDB(context)

        return Observable.create(CalendarByCagegorySource(db, type, year))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getDateByCagegoryAndYear(type: Int, year: String): Observable<ArrayList<Date>>? {
        val db = InjectorUtils().provideCalendarDB(context)

        return Observable.create(DateByCagegorySource(db, type, year))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Overload of the year lookup that takes an exclusive start and end bound instead of a year
     * prefix.
     */
    fun getDateByCagegoryAndYear(type: Int, yearStart: String, yearEnd: String): Observable<ArrayList<Date>>? {
        val db = InjectorUtils().provideCalendarDB(context)

        return Observable.create(DateRangeByCagegorySource(db, type, yearStart, yearEnd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}

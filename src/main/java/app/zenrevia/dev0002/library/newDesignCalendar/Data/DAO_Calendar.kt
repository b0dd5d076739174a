/*
 * Builds select statements over the calendar table from a category code plus either a year prefix
 * or a date range. It runs them through the database's raw query helper and maps each row to a
 * ModelNewCalendar or to a Date parsed from column index 1. The two private helpers return clause
 * fragments that are concatenated, so whether the year test starts with where or and depends on
 * the category.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.Data

import android.util.Log

import app.module.newDesign.TYPE_CALENDAR_BUDDHA
import app.module.newDesign.TYPE_CALENDAR_HOLIDAY
import app.module.newDesign.TYPE_CALENDAR_IMPORTANCE_ALL
import app.zenrevia.dev0002.library.Calendar.Object.DatabaseCalendar
import app.zenrevia.dev0002.library.newDesignCalendar.Model.ModelNewCalendar
import app.zenrevia.dev0002.library.newDesignCalendar.Utils.ResourceCalendar

import java.util.ArrayList
import java.util.Date

class DAO_Calendar(val db: DatabaseCalendar) {

    /**
     * Copies each row's columns 0 to 7, in order, into a ModelNewCalendar, replacing null values
     * with empty strings; a null result gives an empty list. For example, a holiday type with year
     * 2019 runs select * from calendar where event = 'วันหยุดราชการ'  and date(date) like '2019%'
     * order by date desc.
     */
    fun getCalendarByCagegoryAndYear(type: Int, year: String): ArrayList<ModelNewCalendar> {
        val list = ArrayList<ModelNewCalendar>()
        val strType = getStrQueryType(type, year)
        val strYear = getStrQueryYear(type, year)
        val strQuery = "select * from calendar $strType $strYear order by date desc"
        Log.e("DAOCalendar", "sql = $strQuery")
        val arrayList = db.selectRawQuery(strQuery, 8, "")
        if (arrayList != null) {
            for (i in arrayList.indices) {
                list.add(arrayList[i].run {
                    ModelNewCalendar(
                            if (get(0) != null) get(0) else "",
                            if (get(1) != null) get(1) else "",
                            if (get(2) != null) get(2) else "",
                            if (get(3) != null) get(3) else "",
                            if (get(4) != null) get(4) else "",
                            if (get(5) != null) get(5) else "",
                            if (get(6) != null) get(6) else "",
                            if (get(7) != null) get(7) else "")
                })
            }
        }
        return list
    }

    /**
     * Runs the same query as getCalendarByCagegoryAndYear but keeps only column index 1 of each
     * row, converted by ResourceCalendar.getDateByString, newest first.
     */
    fun getDateByCagegoryAndYear(type: Int, year: String): ArrayList<Date> {
        val list = ArrayList<Date>()
        val strType = getStrQueryType(type, year)
        val strYear = getStrQueryYear(type, year)
        val strQuery = "select * from calendar $strType $strYear order by date desc"
        Log.e("DAOCalendar", "sql = $strQuery")
        val arrayList = db.selectRawQuery(strQuery, 8, "")
        if (arrayList != null) {
            for (i in arrayList) {
                val date: Date = ResourceCalendar.getDateByString(i[1])
                list.add(date)
            }
        }
        return list
    }


    /**
     * The important-dates type matches either of two event names and the two other known types
     * match one each. Any other type returns a single space, so no where clause is opened.
     */
    private fun getStrQueryType(type: Int, year: String): Any {
        return if (type == TYPE_CALENDAR_IMPORTANCE_ALL) {
            return "where (event = 'วันสำคัญ' or event = 'วันสำคัญ ทางวัฒนธรรม ประเพณี')"
        } else {
            when (type) {
                //1 = วันพระ 2 = วันหยุดราชการ
                TYPE_CALENDAR_BUDDHA -> "where event = 'วันพระ'"
                TYPE_CALENDAR_HOLIDAY -> "where event = 'วันหยุดราชการ'"
                else -> " "
            }
        }
    }

    private fun getStrQueryYear(type: Int, year: String): Any {
        // An empty year adds no date test, leaving only the category filter, or no filter at all
        // for other types.
        if (year.isEmpty()) {
            return ""
        } else {
            // Types other than 1, 2 and 5 have no event filter, so the year test must open the
            // where clause itself. Types 1, 2 and 5 continue an existing clause with "and".
            if (type != TYPE_CALENDAR_BUDDHA && type != TYPE_CALENDAR_HOLIDAY && type != TYPE_CALENDAR_IMPORTANCE_ALL) {
                return " where date(date) like '$year%'"
            } else {
                return " and date(date) like '$year%'"
            }
        }

    }

    /**
     * Both bounds are exclusive and compared as text against date(date), so with a start of
     * 2019-01-01 the rows on that day are left out.
     */
    fun getDateByCagegoryAndYear(type: Int, yearStart: String, yearEnd: String): ArrayList<Date> {
        var end = ""
        var list = ArrayList<Date>()
        // Known types end their clause with and so the range test joins it; other types open a
        // fresh where.
        when (type) {
            //1 = วันพระ 2 = วันหยุดราชการ
            TYPE_CALENDAR_BUDDHA -> end = "where event = 'วันพระ' and"
            TYPE_CALENDAR_HOLIDAY -> end = "where event = 'วันหยุดราชการ' and"
            TYPE_CALENDAR_IMPORTANCE_ALL -> end = "where (event = 'วันสำคัญ' or event = 'วันสำคัญ ทางวัฒนธรรม ประเพณี') and"
            else -> end = " where "
        }
        var strQuery = "select * from calendar $end date(date) > '$yearStart' and date(date) < '$yearEnd' order by date desc"
        Log.e("DateByCagegoryAndYear", "sql = $strQuery")
        var arrayList = db.selectRawQuery(strQuery, 8, "")
        if (arrayList != null) {
            for (i in arrayList) {
                var date: Date = ResourceCalendar.getDateByString(i[1])
                list.add(date)
            }
        }
        return list
    }
}

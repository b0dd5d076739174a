/*
 * Parses hyphen-separated year-month-day strings into CalendarDay, Date or Joda DateTime values
 * and counts whole days between two of them. Each parser sets only year, month and day on
 * Calendar.getInstance(), so every result keeps the current time of day.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.Utils

import com.prolificinteractive.materialcalendarview.CalendarDay

import java.util.Calendar
import java.util.Date

import org.joda.time.DateTime
import org.joda.time.Days

object ResourceCalendar {
    fun getCalendarByDate(date: String): CalendarDay? {
        val ss = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val year = Integer.parseInt(ss[0])
        // Calendar months start at zero. A missing or non-numeric field throws instead of
        // returning null.
        val month = Integer.parseInt(ss[1]) - 1
        val day = Integer.parseInt(ss[2])
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        return CalendarDay.from(calendar)
    }

    fun getDateByString(date: String): Date {
        val ss = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val year = Integer.parseInt(ss[0])
        val month = Integer.parseInt(ss[1]) - 1
        val day = Integer.parseInt(ss[2])
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        return Date(calendar.time.time)
    }

    fun getDateTimeByDate(startDatesTime: String): DateTime {
        // Text after the first space, such as a time, is ignored.
        val s = startDatesTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        val ss = s.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val year = Integer.parseInt(ss[0])
        val month = Integer.parseInt(ss[1]) - 1
        val day = Integer.parseInt(ss[2])
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        return DateTime(calendar.time)
    }

    fun getDayDiff(date: String, dateCurrent: String): String {
        val startDay = getDateTimeByDate(date)
        val endDay = getDateTimeByDate(dateCurrent)
        // Both sides are cut to midnight, and the result is date minus dateCurrent: three days
        // later gives "3", and one day earlier gives "-1".
        return Days.daysBetween(endDay.withTimeAtStartOfDay(), startDay.withTimeAtStartOfDay()).days.toString()
    }
}

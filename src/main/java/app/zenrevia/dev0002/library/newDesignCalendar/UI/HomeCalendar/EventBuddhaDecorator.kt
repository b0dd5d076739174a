/*
 * Marks each calendar day in a given set with the drawable image span: shouldDecorate tests
 * membership, and decorate attaches a new CustomDotSpanBuddha built from the stored context and
 * resource id.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.UI.HomeCalendar

import android.content.Context

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

import java.util.ArrayList
import java.util.HashSet

/**
 * Decorate several days with a dot
 */
class EventBuddhaDecorator : DayViewDecorator {

    private val dates: HashSet<CalendarDay>
    internal var context: Context
    internal var details: ArrayList<String>? = null
    internal var drawable: Int = 0

    constructor(context: Context, dates: Collection<CalendarDay>, drawable: Int) {
        // Copying into a HashSet gives constant-time lookups and keeps later changes to the
        // caller's collection out.
        this.dates = HashSet(dates)
        this.context = context
        this.drawable = drawable
    }

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return dates.contains(day)
    }

    override fun decorate(view: DayViewFacade) {
        view.addSpan(CustomDotSpanBuddha(context, drawable))
    }
}

/*
 * Adds a dot span to the listed days of a MaterialCalendarView. The view asks shouldDecorate about
 * each day and calls decorate only for days in the stored set. The set is copied into a HashSet
 * when the decorator is built, so later changes to the caller's collection have no effect and
 * duplicate days collapse to one.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld.decorators;

import android.content.Context;

import app.module.newDesign.InjectorUtils;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Object.CustomDotSpan;
import app.zenrevia.dev0002.library.newDesignCalendar.UI.HomeCalendar.CustomDotSpanBuddha;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Marks every day found in the given date set with a CustomDotSpan built from the stored size,
 * colour, type and context, or with the stored drawable when one is given.
 */
public class EventDecorator implements DayViewDecorator {

    /**
     * Used only when drawable is 0. The drawable-only constructor leaves it, size and whichType at
     * 0.
     */
    private int color;
    private HashSet<CalendarDay> dates;
    int size;
    /**
     * Expected to be one of the type_ constants (1 to 4) and passed unchanged to CustomDotSpan.
     */
    int whichType;
    Context context;
    /**
     * Set only by the second constructor and not read anywhere in this class.
     */
    ArrayList<String> details;

    public final static int type_Dhamma = 1;
    public final static int type_Holliday = 2;
    public final static int type_Important = 3;
    public final static int type_Appointment = 4;

    /**
     * 0 means no drawable, which selects CustomDotSpan in decorate. Any other value selects
     * CustomDotSpanBuddha.
     */
    int drawable = 0;

    public EventDecorator(int color, Collection<CalendarDay> dates, int size, int whichType, Context context) {
        this.color = color;
        this.dates = new HashSet<>(dates);
        this.size = size;
        this.whichType = whichType;
        this.context = context;
    }

    public EventDecorator(int color, Collection<CalendarDay> dates, ArrayList<String> details, int size, int whichType, Context context) {
        this.color = color;
        this.dates = new HashSet<>(dates);
        this.size = size;
        this.whichType = whichType;
        this.context = context;
        this.details = details;
    }

    /**
     * This constructor marks the days with the drawable, using the application's context.
     */
    public EventDecorator(Collection<CalendarDay> dates, int drawable) {
        this.dates = new HashSet<>(dates);
        this.drawable = drawable;
        this.context = new InjectorUtils().provideApplicationContext();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Matching relies on CalendarDay equality, so only the day itself counts.
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(drawable != 0 ? new CustomDotSpanBuddha(context, drawable) : new CustomDotSpan(size, color, whichType, context));
    }
}

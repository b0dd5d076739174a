/*
 * Decorates calendar days that fall on a weekend. shouldDecorate copies each day into one reused
 * Calendar and tests its weekday, and decorate paints each matched day with one drawable built
 * once in the constructor.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld.decorators;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

/**
 * Gives every Saturday and Sunday a light background.
 */
public class HighlightWeekendsDecorator implements DayViewDecorator {

    /**
     * Each shouldDecorate call overwrites this, so no new Calendar is made per day.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final Drawable highlightDrawable;

    public HighlightWeekendsDecorator() {
        highlightDrawable = new ColorDrawable(Color.parseColor("#33FF8A80"));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        day.copyTo(calendar);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // A Saturday or Sunday gives true, and every other weekday gives false.
        return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(highlightDrawable);
    }
}

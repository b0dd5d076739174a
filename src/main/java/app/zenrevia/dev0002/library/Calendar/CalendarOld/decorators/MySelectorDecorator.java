/*
 * Gives every day of the calendar the my_selector drawable as its selection background. The
 * drawable is loaded once in the constructor and reused for all days.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld.decorators;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import app.zenrevia.dev0002.R;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class MySelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;


    public MySelectorDecorator(Activity context) {
        drawable = context.getResources().getDrawable(R.drawable.my_selector);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true makes the view apply this decorator to every visible day.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}

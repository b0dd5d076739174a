/*
 * Shows the current year in a CalendarPickerView with a custom day cell: the day number fills the
 * cell and two small icons sit in its top corners for the decorator to fill. The range runs from
 * the first of January to the first of next January and opens at today. A tapped day is stored in
 * AppsResources, its details loaded by ObjectCalendar, and then ObjectCalendar's popup is shown.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarNew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Object.ObjectCalendar;
import app.zenrevia.dev0002.library.newDesignCalendar.UI.CalendarFullYear.CalendarCellDecorator;

import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.DayViewAdapter;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Year calendar: every month of the current year in one scrolling list, important days and holy
 * days marked by CalendarCellDecorator. Tapping a day opens the same day popup as the month view.
 */
public class FragmentCosmosCalendar extends Fragment {

    private CalendarPickerView calendarYear;

    public static FragmentCosmosCalendar newInstance() {
        return new FragmentCosmosCalendar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_fragment_cosmos_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendarYear = (CalendarPickerView) view.findViewById(R.id.calendarYear);

        // Runs for each cell the picker builds, so every day gets the same three views.
        calendarYear.setCustomDayView(new DayViewAdapter() {
            @Override
            public void makeCellView(CalendarCellView parent) {
                TextView txtDay = new TextView(parent.getContext());
                txtDay.setGravity(Gravity.CENTER);
                parent.addView(txtDay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Ten dp turned into pixels: a density of 2.0 gives 20 px, 1.5 gives 15.
                int size = (int) (10 * parent.getResources().getDisplayMetrics().density);
                ImageView imgIcon = new ImageView(parent.getContext());
                imgIcon.setId(R.id.imgIcon);
                // The two icons carry the ids imgIcon and imgIconBuddha, which is how code holding
                // the cell can find them.
                parent.addView(imgIcon, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
                ImageView imgIconBuddha = new ImageView(parent.getContext());
                imgIconBuddha.setId(R.id.imgIconBuddha);
                parent.addView(imgIconBuddha, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
                parent.setDayOfMonthTextView(txtDay);
            }
        });
        // The generic type is spelled out because the imported CalendarCellDecorator is the app's
        // own class with the same simple name.
        calendarYear.setDecorators(Collections.<com.squareup.timessquare.CalendarCellDecorator>singletonList(new CalendarCellDecorator()));

        Calendar firstDay = Calendar.getInstance();
        // Sets January 1 at 00:00:00 of this year; milliseconds keep the value from the moment of
        // creation.
        firstDay.set(firstDay.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        Calendar nextYear = (Calendar) firstDay.clone();
        nextYear.add(Calendar.YEAR, 1);

        Date today = new Date();
        // The end date is exclusive in the picker, so the range covers January to December of the
        // current year, and today always lies inside it.
        calendarYear.init(firstDay.getTime(), nextYear.getTime()).withSelectedDate(today);
        calendarYear.scrollToDate(today);

        calendarYear.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Stored first, so the details and the popup that follow both see the same date.
                AppsResources.getInstance().selectDate = date;
                ObjectCalendar.getInstance().getCalendatDetails(date);
                ObjectCalendar.getInstance().popupWindowCalendar(calendarYear, getActivity());
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
    }
}

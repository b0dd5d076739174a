/*
 * Builds a Caldroid month calendar whose day taps show a popup for the tapped date. newInstance
 * stores the caller's Activity in a static field and returns a CaldroidSampleCustomFragment wired
 * to one static listener, so every calendar made here shares that listener and the most recent
 * Activity. On a tap, the listener records the date in AppsResources, looks up the day's events in
 * DBCalendar by a year-month-day key, checks the shared appointment list for that day, and asks
 * ObjectCalendar to open the popup on the tapped cell. Month changes only update the month kept in
 * AppsResources.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Caldroid.CaldroidSampleCustomFragment;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Object.ObjectCalendar;
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class FragmentMonthCalendar extends Fragment {
    static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    static final SimpleDateFormat formatter2 = new SimpleDateFormat("EEE/dd/MM/yyyy");
    /**
     * Static, so the last call to newInstance sets it for every calendar; the listener reads it
     * when a day is tapped, to show the popup.
     */
    private static Activity mActivity;

    public FragmentMonthCalendar() {
    }

    /**
     * Returns the Caldroid fragment, not an instance of this class; the Fragment return type
     * allows either.
     */
    public static Fragment newInstance(Activity activity) {
        FragmentMonthCalendar fragment = new FragmentMonthCalendar();
        mActivity = activity;
        Log.e("5555555", "onCreateView");

        CaldroidFragment caldroidFragment = new CaldroidSampleCustomFragment();
        caldroidFragment.setCaldroidListener(listener);
        return caldroidFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("5555555", "onResume");
    }

    static final CaldroidListener listener = new CaldroidListener() {

        @Override
        public void onSelectDate(Date date, View view) {
            AppsResources.getInstance().selectDate = date;
            String strTime = formatter.format(date);
            // Events are keyed by the yyyy-MM-dd text of the tapped date, and each row is read
            // through its event and details keys.
            ArrayList<HashMap<String, String>> arrValue = DBCalendar.getInstance().getEventCalendar(strTime);
            String strMsg = "\n\u0e27\u0e31\u0e19 " + toThaiDate(date);
            if (arrValue.size() > 0) {
                strMsg += "\n";
                for (int i = 0; i < arrValue.size(); i++) {
                    String strEvent = arrValue.get(i).get("event");
                    String strDetails = arrValue.get(i).get("details");
                    strMsg += "\"" + strEvent + "\"" + "\n\t- " + strDetails;
                    strMsg += "\n";
                    // Rows whose event name equals one fixed label also have their event and
                    // details appended to strTime.
                    if (strEvent.equals("\u0e27\u0e31\u0e19\u0e1e\u0e23\u0e30")) {
                        strTime += "\n\"" + strEvent + "\"" + "\n\t- " + strDetails;
                    }
                }

            }
            // strTime is reused to hold each appointment's start converted by getChangeToDate. An
            // appointment matches only when that text equals the tapped date in yyyy-MM-dd form
            // exactly.
            ArrayList<HashMap<String, String>> arrAppointment = AppsResources.getInstance().arrAppointment;
            if (arrAppointment.size() > 0) {
                for (int j = 0; j < arrAppointment.size(); j++) {
                    String getStrDatetime = arrAppointment.get(j).get("startDatesTime");
                    strTime = AppsResources.getInstance().getChangeToDate(getStrDatetime);
                    String strTimeDate = formatter.format(date);
                    if (strTimeDate.equals(strTime)) {
                        strMsg += "\"" + "\u0e19\u0e31\u0e14\u0e2b\u0e21\u0e32\u0e22" + "\"" + "\n\t- " + ObjectCalendar.getInstance().getAppointmentDetail(arrAppointment.get(j));
                        strMsg += "\n";
                    }
                }
            }
            String strDatetime = ObjectCalendar.getInstance().getCalendatDetails(date);
            // The popup is anchored on the tapped cell view and gets null for the details layout.
            ObjectCalendar.getInstance().popupWindowCalendar(strDatetime, view, mActivity, null);
        }

        @Override
        public void onChangeMonth(int month, int year) {
            // Only the month is stored; the year argument is not kept.
            AppsResources.getInstance().selectMonth = month;

        }

        @Override
        public void onLongClickDate(Date date, View view) {
        }

        @Override
        public void onCaldroidViewCreated() {
        }

    };

    /**
     * Formats the date with the year in the Buddhist era (Gregorian year + 543).
     * @param date
     * @return EEE/dd/MMM/yyyy
     */
    protected static String toThaiDate(final Date date) {
        // The year is printed on its own, parsed to an int and raised, then appended after the
        // weekday, day and short month from the second pattern, which already ends in a slash.
        int yyyyTh = Integer.parseInt(new SimpleDateFormat("yyyy").format(date)) + 543;
        SimpleDateFormat formatter = new SimpleDateFormat("EEE/dd/MMM/");
        return formatter.format(date) + yyyyTh;
    }

}

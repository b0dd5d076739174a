/*
 * Hosts a four-tab calendar screen: a bottom navigation bar swaps fragments into R.id.content, and
 * the bar's colour comes from the colour picker or the saved "appcolor" preference. onCreate
 * starts executeTaskCalendar. Its background step loads event lists and device-calendar
 * appointments into the AppsResources singleton, and its onPostExecute then posts
 * callDefaultFragment, so the first month view appears only after that data is loaded. This
 * activity and its fragments share state through AppsResources and SharePerf, so onCreate sets up
 * SharePerf and stores the navigation view before anything reads them.
 */
package app.zenrevia.dev0002.library.Calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentAppointment;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentImportanceDay;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentMaterialMonthCalendar;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentMonthCalendar;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.MiscCalendarFragment;
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar;
import app.zenrevia.dev0002.library.Calendar.Object.DatabaseCalendar;
import app.zenrevia.dev0002.library.Calendar.Object.Utility;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MainNewCalendarActivity extends AppCompatActivity implements ColorPickerDialogListener  {


    private ArrayList<HashMap<String, String>> arrMapMenu;
    Handler handler;
    /**
     * Starts at 0, which matches no tab, so the first tab tap always commits a fragment.
     * callDefaultFragment does not update it.
     */
    private int curSelect = 0;
    final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    final int callbackId = 1;

    private Object event ;

    private ArrayList<HashMap<String, String>> arrMap;

    Bundle savedInstanceState;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the tapped item as selected; any other id returns false and
            // leaves the selection unchanged.
            switch (item.getItemId()) {
                case R.id.navigation_calendar1:
                    setupFragment(1);

                    return true;
                case R.id.navigation_calendar2:
                    setupFragment(2);
                    return true;
                case R.id.navigation_calendar3:
                    setupFragment(3);
                    return true;
                case R.id.navigation_calendar4:
                    setupFragment(4);
                    return true;
            }
            return false;
        }

    };


    private void initDB() {
        handler = new Handler();

        DBCalendar.getInstance().db = new DatabaseCalendar(this);

        DBCalendar.getInstance().db.createDataBase();

        DBCalendar.getInstance().db.openDataBase();

        DBCalendar.getInstance().db.close();
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // Only dialog id 0 is handled; other ids are ignored.
        if (dialogId == 0) {
            Toast.makeText(this, "Selected Color: #" + Integer.toHexString(color), Toast.LENGTH_SHORT).show();


            // Always eight hex digits (alpha first), so Color.parseColor can read every colour.
            AppsResources.getInstance().appColor = String.format("#%08X", color);

            // Persisted so that onCreate can restore the same bar colour on the next launch.
            SharePerf.getInstance().setStringValue("appcolor", AppsResources.getInstance().appColor);

            setBottomBackground(AppsResources.getInstance().appColor);

        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    /**
     * Runs after the background load. It uses commitAllowingStateLoss because that moment may come
     * after the activity's state is saved, when a plain commit would throw.
     */
    private void callDefaultFragment() {

        // On recreation the fragment manager restores the previous fragment, so a new one is added
        // only on a fresh start.
        if (savedInstanceState == null) {

            Fragment fgmMonthCalendar = FragmentMaterialMonthCalendar.newInstance("", "");

            int isOldCalendar = SharePerf.getInstance().getIntValue("calendar");

            Log.e("calendar", "which calendar : " + isOldCalendar);

            // A stored "calendar" value of 0 picks the material month view; any other value picks
            // FragmentMonthCalendar.
            if (isOldCalendar == 0) {
                fgmMonthCalendar = FragmentMaterialMonthCalendar.newInstance("", "");
            } else {
                fgmMonthCalendar = FragmentMonthCalendar.newInstance(this);
            }

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fgmMonthCalendar).commitAllowingStateLoss();

        }

    }

    /**
     * Runs on the background thread from doInBackground. It copies the Utility lists, read by the
     * same index, into one map per appointment.
     */
    private void updateAppointmentArrayList() {

        try {

            SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");

            event = Utility.readCalendarEvent(this.getApplicationContext());

            Utility.queryCalendar(this);

            arrMap = new ArrayList<HashMap<String, String>>();

            // The loop is bounded by startDates, so every other Utility list must have at least
            // that many entries. If one is shorter, the exception is caught below after some rows
            // were added, and arrAppointment is not assigned.
            for (int i = 0; i < Utility.startDates.size(); i++) {
                HashMap<String, String> hashmap = new HashMap<String, String>();
                hashmap.put("calendar_id", Utility.calendar_id.get(i));
                hashmap.put("event_id", Utility.event_id.get(i));
                hashmap.put("nameOfEvent", Utility.nameOfEvent.get(i));
                hashmap.put("descriptions", Utility.descriptions.get(i));
                hashmap.put("startDatesTime", Utility.startDatesTime.get(i));
                hashmap.put("endDatesTime", Utility.endDatesTime.get(i));
                hashmap.put("eventLocation", Utility.eventLocation.get(i));


                arrMap.add(hashmap);

                Date dateAppoinment = Utility.dateAppointment.get(i);

                // Each date is formatted as yyyy-MM-dd and appended; nothing here clears these two
                // lists first.
                AppsResources.getInstance().arrAppointmentDate.add(dateParser.format(dateAppoinment));

                CalendarDay selectDate = CalendarDay.from(dateAppoinment);
                AppsResources.getInstance().arrDatetMaterialAppointment.add(selectDate);
            }

            // Publishes the new list only after the loop has finished without an exception.
            AppsResources.getInstance().arrAppointment = arrMap;

        } catch (Exception e) {


            // Every exception from the read, query or copy is only logged.
            Log.e("er", "er : " + e);

        }


    }

    /**
     * Rebuilds the fragment for the chosen tab on every tap, but commits it only when the tab
     * differs from curSelect. All exceptions are swallowed.
     */
    private void setupFragment(int menuId) {

        try {
            FragmentManager manager = getSupportFragmentManager();


            // Pops one entry per count; popBackStack is queued, so the entries are removed after
            // this method returns.
            int backCount = manager.getBackStackEntryCount();
            for (int i = 0; i < backCount; ++i) {

                manager.popBackStack();
            }
            Fragment newFragment = null;
            switch (menuId) {
                case 1:
                    int calendar = SharePerf.getInstance().getIntValue("calendar");
                    Log.e("calendar", "which calendar : " + calendar);

                    if (calendar == 0) {
                        newFragment = FragmentMaterialMonthCalendar.newInstance("", "");
                    } else {
                        newFragment = FragmentMonthCalendar.newInstance(this);
                    }
                    break;

                case 2:
                    newFragment = FragmentImportanceDay.newInstance();
                    break;
                case 3:
                    newFragment = FragmentAppointment.newInstance();
                    break;
                case 4:
                    newFragment = MiscCalendarFragment.newInstance("", "");

                    break;
                default:
                    break;
            }

            if (newFragment != null) {

                // Tapping the tab that is already selected creates a fragment but discards it.
                if (menuId != curSelect) {
                    // Execute a transaction, replacing any existing fragment
                    // with this one inside the frame.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content, newFragment).commit();

                    curSelect = menuId;
                }
            }

        } catch (Exception ex) {


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_new);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        BottomNavigationViewHelper.disableShiftMode(navigation);


        // Must run before the background task and before the colour lookup below, since both read
        // SharePerf.
        SharePerf.getInstance().setup(this);
        this.savedInstanceState = savedInstanceState;
        handler = new Handler();

        // Runs the data load off the UI thread; the default fragment is shown only when it
        // finishes.
        new executeTaskCalendar().execute();


        // Requests both permissions with request code 1, which onRequestPermissionsResult handles.
        checkPermission(1, new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"});


        addAds(this);


        // Stored before setBottomBackground is called, because that method reads the navigation
        // view from the singleton.
        AppsResources.getInstance().navigation = navigation;


        String bottomBackground = SharePerf.getInstance().getStringValue("appcolor");
        // An empty stored colour means none was picked yet, so the default appColor is used.
        if (bottomBackground.equals("")) {
            setBottomBackground(AppsResources.getInstance().appColor);
        } else {
            setBottomBackground(bottomBackground);
        }

    }

    private void setBottomBackground(String _color) {

        Log.e("selectColor", "Select Color : " + _color);
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
        // anything else.
        AppsResources.getInstance().navigation.setBackgroundColor(Color.parseColor(_color));
    }




    /**
     * The results of checkSelfPermission are not used; the request is made on every call.
     */
    private void checkPermission(int callbackId, String[] permissionsId) {
        for (String p : permissionsId) {
            ContextCompat.checkSelfPermission(getApplicationContext(), p);
        }

        ActivityCompat.requestPermissions(MainNewCalendarActivity.this, permissionsId, callbackId);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only logs each result; granting or denying does not change what the screen does.
                if (grantResults.length > 0) {
                    for (int index = 0; index < grantResults.length; index++) {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            Log.e("permission", "grantResults : [" + index + "] = " + grantResults[index] + " = allow");

                        }
                        else
                        {
                            Log.e("permission", "ok denial : "+index);
                        }

                    }
                }
                break;
            }
        }
    }

    /**
     * Ads are set up only when AppsResources reports the device is online; otherwise adLayout
     * stays empty.
     */
    private void addAds(Activity activity) {
        if (AppsResources.getInstance().isOnline(activity)) {

            LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
            AdsManager.Companion.getInstance().setupAds(MainNewCalendarActivity.this, adLayout);
        }
    }

    /**
     * Raw AsyncTask: onPreExecute runs on the UI thread, doInBackground on a worker thread, and
     * onPostExecute back on the UI thread.
     */
    class executeTaskCalendar extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Cleared on the UI thread before the worker starts, so the fragments later read a
            // fresh holiday list.
            AppsResources.getInstance().arrDateMaterialHoliday.clear();

        }

        @Override
        protected Object doInBackground(Object[] params) {


            DBCalendar.getInstance().setupArraylist(MainNewCalendarActivity.this);
            // Both event collections are built with the fixed argument 2015.
            AppsResources.getInstance().arrEvent = DBCalendar.getInstance().getMapDateEventYearCalendar(2015);
            AppsResources.getInstance().arrEventDate = DBCalendar.getInstance().getStringDateEventYearCalendar(2015);

            MainNewCalendarActivity.this.updateAppointmentArrayList();

            return null;
        }

        @Override
        protected void onPostExecute(Object s) {
            super.onPostExecute(s);

            // Skips showing the fragment if the activity is closing by the time loading ends. The
            // post defers it to the next pass of the main loop.
            if (!MainNewCalendarActivity.this.isFinishing()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callDefaultFragment();

                    }
                });

            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back first unwinds fragment history; only with an empty back stack does it ask whether
        // to leave.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        else
        {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("คุณต้องการออกจากโปรแกรมหรือไม่?");

            alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Confirming hands navigation to AppsResources to go to the home activity; the
                    // negative button only closes the dialog.
                    AppsResources.getInstance().backToHomeActivity(MainNewCalendarActivity.this);
                }
            });
            alert.setNegativeButton(android.R.string.no, null);

            // Showing a dialog on a finishing activity would fail because its window is going
            // away.
            if (!this.isFinishing()) {
                //show dialog
                alert.create().show();
            }


        }
    }
}

/*
 * Hosts the older calendar screen: a toolbar, a navigation drawer holding a menu list, a content
 * frame for calendar fragments, and an optional ad banner. onCreate opens the bundled database,
 * builds the menu, then starts executeTaskCalendar. That task loads holiday events and the
 * device's calendar appointments into the AppsResources and DBCalendar singletons off the main
 * thread. Back on the main thread it shows the default fragment, fills the header text from that
 * shared state, and starts MainNewCalendarActivity. Menu clicks swap fragments into R.id.flContent
 * after a short delay, using the Handler that initDB creates, so initDB must run before any click
 * or task completion.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Calendar.CalendarNew.FragmentCosmosCalendar;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentAppointment;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentImportanceDay;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentMaterialMonthCalendar;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentMonthCalendar;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Object.ObjectCalendar;
import app.zenrevia.dev0002.library.Calendar.MainNewCalendarActivity;
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar;
import app.zenrevia.dev0002.library.Calendar.Object.DatabaseCalendar;
import app.zenrevia.dev0002.library.Calendar.Object.Utility;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MainActivityOldCalendar extends AppCompatActivity {

    // ==========================
    // Left MENU
    // ==========================
    private ArrayList<HashMap<String,String>> arrMapMenu;
    private ListView listView;

    ActionBarDrawerToggle drawerToggle;

    private Activity activity;
    private Toolbar toolbar;
    private DrawerLayout mDrawer;
    private NavigationView nvView;

    private Object event;
    /**
     * Appointment rows built by updateAppointmentArrayList and then published as
     * AppsResources.arrAppointment, where updateTextHeader reads them.
     */
    private ArrayList<HashMap<String,String>> arrMap;
    /**
     * Created in initDB on the main thread. actionIntent and onPostExecute post work through it,
     * so it is null until initDB has run.
     */
    Handler handler;

    final int callbackId = 1;
    /**
     * The "yyyy-MM-dd" key used both to look up today's database events and to match appointment
     * dates in updateTextHeader.
     */
    final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Shared between actionIntent and its delayed Runnable. The Runnable reads the field when it
     * runs, not when it was posted, so a second click within the 300 ms delay decides what the
     * first Runnable commits.
     */
    Fragment fragment = null;

    // ---- OnBackPressed ----
    @Override
    public void onBackPressed() {
        // Back is replaced by a confirm dialog; only the positive button finishes the activity,
        // and a negative answer leaves everything as it was.
        dialogExit();
    }
    private void dialogExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("คุณต้องการออกจากโปรแกรมใช่หรือไม่?");
        builder.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
        });
        builder.setNegativeButton(android.R.string.no,null);
        builder.create();
        // Skips showing the dialog when the activity is already finishing, since a dialog cannot
        // be attached to a window that is being torn down.
        if(!this.isFinishing()){
            builder.show();
        }
    }

    // ----- OnCreate ----
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view looked up later (toolbar, drawer_layout, nvView, listView, flContent,
        // layAdView, txtHeader, txtEvent, btDhamma) must exist in this layout, or the cast or
        // later call fails.
        setContentView(R.layout.app_activity_main_toolbar);

        activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        nvView = (NavigationView) findViewById(R.id.nvView);
        setupDrawerContent(nvView);
        drawerToggle = setupDrawerToggle();
        // The toggle is registered as the drawer listener so the toolbar indicator follows the
        // drawer's open and closed state; onPostCreate then syncs it once.
        mDrawer.setDrawerListener(drawerToggle);

        ActionBar actionbar = getSupportActionBar();
        // The home button shows a menu icon, and onOptionsItemSelected turns a tap on it into
        // opening the drawer.
        actionbar.setHomeAsUpIndicator(R.drawable.ic_menu_white);
        actionbar.setDisplayHomeAsUpEnabled(true);

        // Order matters: initDB creates the handler, and initWidget assigns listView, which
        // actionListener needs to attach its click listener.
        initDB();
        initWidget();
        actionListener();

        // EXECUTE MAIN CONTENT
        new executeTaskCalendar().execute();
        // SET GOOGLE ADS
        addAds();
        // Request code 1 is the value that onRequestPermissionsResult matches in its case 1.
        checkPermission(1,new String[]{Manifest.permission.READ_CALENDAR,
                                                                       Manifest.permission.WRITE_CALENDAR});
    }

    private void checkPermission(int permissionPosition, String[] arrPermission){
        for (int i = 0; i < arrPermission.length;i++){
            String permission = arrPermission[i];
            ContextCompat.checkSelfPermission(getApplicationContext(), permission);
        }
        ActivityCompat.requestPermissions(this,arrPermission,permissionPosition);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 1: {
                // grantResults follows the order of the requested permissions, so index 0 is
                // READ_CALENDAR and index 1 is WRITE_CALENDAR; each outcome is only logged.
                if (grantResults.length > 0){
                    for (int i = 0; i < grantResults.length; i++){
                        if (grantResults[i]== PackageManager.PERMISSION_GRANTED){
                            Log.e("permission","grantResults : [" + i + "] = " + grantResults[i] + " = allow");
                        }else {
                            Log.e("permission","ok denial : " + i);
                        }
                    }
                }
            }
            break;

        }
    }

    // =======================
    // PRIVATE METHOD
    // =======================
    // setup setOnItem Clicked
    private void actionListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                actionIntent(position);
            }
        });
    }
    // when user select in menuSelect then execute intent action
    private void actionIntent(int position) {
        // Assumes every menu entry carries a numeric "action" string, which initWidget always
        // sets. Actions 6 to 10 match no case, so fragment stays null and the delayed replace does
        // nothing.
        int action = Integer.parseInt(arrMapMenu.get(position).get("action"));
        fragment = null;
        // Actions 1 to 5 each pick one fragment class. Action 3 builds the same fragment type that
        // callDefaultFragment shows at startup.
        switch (action){
            case 1:
                // If building the fragment throws, the error is printed and fragment stays null,
                // so the delayed Runnable skips the replace and the current content stays.
                try{
                    fragment = FragmentMaterialMonthCalendar.newInstance("","");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2:
                try{
                    fragment = FragmentMonthCalendar.newInstance(this);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 3:
                try{
                    fragment = FragmentCosmosCalendar.newInstance();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 4:
                fragment = FragmentImportanceDay.newInstance();
                break;
            case 5:
                fragment = FragmentAppointment.newInstance();
                break;
        }
        // The replace runs 300 ms later while the drawer closes below. commitAllowingStateLoss
        // lets the commit go through even after the activity has saved its state, at the cost of
        // that transaction not being kept in the saved state.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(fragment != null){
                    getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commitAllowingStateLoss();
                }
            }
        }, 300);

        mDrawer.closeDrawers();
    }
    // ----- InitWidget -------
    private void initWidget() {
        listView = (ListView) findViewById(R.id.listView);

        // =======================
        // SET VALUE FOR MENU
        // ========================
        ArrayList<HashMap<String,String>> arrList = new ArrayList<HashMap<String, String>>();

        // The first entry (action "1") and the last (action "10") are always added. With the
        // unlock flag off the menu has two rows, so position 0 gives action 1 and position 1 gives
        // action 10. With it on there are ten rows, with actions 1 to 10 in order.
        HashMap<String,String> mapMenu = new HashMap<String,String>();
        // var display and action condition
        mapMenu.put("title","รายเดือน");
        mapMenu.put("action", "1");
        arrList.add(mapMenu);

        // if not unlock menu then stop others Menu
        if(AppsResources.getInstance().am_menuunlock.contains("on")){
            mapMenu = new HashMap<String,String>();
            mapMenu.put("title","รายเดือน (ปฏิทิน)");
            mapMenu.put("action", "2");
            arrList.add(mapMenu);

            mapMenu = new HashMap<String,String>();
            mapMenu.put("title","รายปี");
            mapMenu.put("action", "3");
            arrList.add(mapMenu);

            mapMenu = new HashMap<String,String>();
            mapMenu.put("title","วันสำคัญ");
            mapMenu.put("action", "4");
            arrList.add(mapMenu);

            mapMenu = new HashMap<String,String>();
            mapMenu.put("title","นัดหมาย");
            mapMenu.put("action", "5");
            arrList.add(mapMenu);

            mapMenu = new HashMap<String,String>();
            mapMenu.put("title","ฟังวิทยุออนไลน์");
            mapMenu.put("action","6");
            arrList.add(mapMenu);

            mapMenu = new HashMap<String,String>();
            mapMenu.put("title","ดูทีวีออนไลน์");
            mapMenu.put("action","7");
            arrList.add(mapMenu);

            mapMenu = new HashMap<String,String>();
            mapMenu.put("title","ดูวีดีโอโซเชียล");
            mapMenu.put("action","8");
            arrList.add(mapMenu);

            mapMenu = new HashMap<String,String>();
            mapMenu.put("title","ดูรายการดีจากยูทูป");
            mapMenu.put("action","9");
            arrList.add(mapMenu);
        }

        mapMenu = new HashMap<String,String>();
        mapMenu.put("title","ให้คะแนน");
        mapMenu.put("action","10");
        arrList.add(mapMenu);

        // =====================
        // CREATE ADAPTER
        // =======================
        arrMapMenu = new ArrayList<>();
        // A new list is filled here, so the adapter and actionIntent share this exact instance.
        arrMapMenu.addAll(arrList);
        AdapteLeftMenu adapter = new AdapteLeftMenu(this,arrMapMenu);
        listView.setAdapter(adapter);
    }
    // ------ ADD Google ADS ----
    private void addAds() {
        // if not found internet don't display Banner
        if(AppsResources.getInstance().isOnline(activity)){
            if(AppsResources.getInstance().am_status.equals("1")){
                Log.e("showBanner","banner is show : " + AppsResources.getInstance().am_banner);
                AdView mAdView = new AdView(getApplicationContext());
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(AppsResources.getInstance().am_banner);

                // The request is built with one registered test device id.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("1AEA66310EADDC0077CACA00AAE5BA87").build();

                mAdView.loadAd(adRequest);
                // The ad view is added, then the container is hidden below. The listener makes it
                // visible only once an ad has actually loaded, so an empty banner area is never
                // shown.
                final LinearLayout layAdView = (LinearLayout) findViewById(R.id.layAdView);
                layAdView.addView(mAdView);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        layAdView.setVisibility(View.VISIBLE);
                    }
                });
                layAdView.setVisibility(View.GONE);
            }else{
                Log.e("showBanner","banner is not show");
            }
        }
    }
    // -- Set Default Calendar
    void callDefaultFragment(){
        // The same fragment type as menu action 3, committed right away, without the delay that
        // menu clicks use.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = FragmentCosmosCalendar.newInstance();
        fragmentManager.beginTransaction().replace(R.id.flContent, fragment).commitAllowingStateLoss();
    }
    // ---- UpdateAppointment ----
    private void updateAppointmentArrayList() {
        try{
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

            // The Utility calls fill static parallel lists. The loop reads each of them at index i
            // up to startDates.size(), so all of them must be at least that long. Any exception,
            // such as an index or permission failure, is only logged, and arrAppointment then
            // keeps its earlier value.
            event = Utility.readCalendarEvent(activity);
            Utility.queryCalendar(activity);
            // PREPARE Value
            arrMap = new ArrayList<HashMap<String,String>>();
            // set globalValue
            for(int i=0;i<Utility.startDates.size();i++){
                HashMap<String,String> map = new HashMap<String,String>();
                map.put("calendar_id",Utility.calendar_id.get(i));
                map.put("event_id",Utility.event_id.get(i));
                map.put("nameOfEvent",Utility.nameOfEvent.get(i));
                map.put("descriptions",Utility.descriptions.get(i));
                map.put("startDatesTime",Utility.startDatesTime.get(i));
                map.put("endDatesTime",Utility.endDatesTime.get(i));
                map.put("eventLocation",Utility.eventLocation.get(i));
                arrMap.add(map);

                // -- Add in DatetMaterialAppointment
                Date mDate = Utility.dateAppointment.get(i);
                // Both date lists are appended to, and nothing in this class clears them, so each
                // call adds one entry per appointment.
                AppsResources.getInstance().arrAppointmentDate.add(myFormat.format(mDate));

                // Converts the appointment's date into a CalendarDay, the type used by
                // the material calendar view, so the day can be marked there.
                CalendarDay calendarDate = CalendarDay.from(mDate);
                AppsResources.getInstance().arrDatetMaterialAppointment.add(calendarDate);
            }

            // The shared list is replaced only after the loop finishes, so readers never see a
            // half-built list from this call.
            AppsResources.getInstance().arrAppointment = arrMap;
        }catch(Exception e){
            Log.e("er","er : " + e);
        }
    }

    // ---- onSavedInstanceState -----
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // ----- onRestoreInstanceState ----
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    // ======= PRIVATE METHOD =======
    // ---- initDB ----
    private void initDB(){
        handler = new Handler();
        // A new DatabaseCalendar is stored in the DBCalendar singleton, then created, opened and
        // closed in sequence before any query in this activity runs.
        DBCalendar.getInstance().db = new DatabaseCalendar(this);
        DBCalendar.getInstance().db.createDataBase();
        DBCalendar.getInstance().db.openDataBase();
        DBCalendar.getInstance().db.close();
    }

    // ---- getOffsetFormatThaiDate ----
    protected static String toThaiDate(Date date){
        // The Gregorian year is parsed from the date and 543 is added to give the Buddhist Era
        // year. For example, a date whose year is Y prints as weekday/day/month/ followed by Y +
        // 543.
        SimpleDateFormat sfYear = new SimpleDateFormat("yyyy");
        int year = Integer.parseInt(sfYear.format(date));
        int thaiYear = year + 543;
        SimpleDateFormat sfTomorrow= new SimpleDateFormat("EEE/dd/MMM/");
        return sfTomorrow.format(date) + thaiYear;
    }

    // --- updateTextHeader ---
    public void updateTextHeader(){
        TextView txtHeader = (TextView) this.findViewById(R.id.txtHeader);
        TextView txtEvent = (TextView) this.findViewById(R.id.txtEvent);

        Date date = new Date();
        // Today's events are fetched by their "yyyy-MM-dd" key. An empty result leaves only the
        // date line in the output.
        ArrayList<HashMap<String,String>> mapEvent = DBCalendar.getInstance().getEventCalendar(
                formatter.format(date));
        String eventOfDay = "";
        String dayNow = "\nวันนี้ " + toThaiDate(date);
        Button btDhamma = (Button) this.findViewById(R.id.btDhamma);
        // btDhamma starts hidden on each call, so it only shows when today's events include a
        // matching holy-day entry.
        btDhamma.setVisibility(View.GONE);

        // Only an event equal to "วันพระ" shows btDhamma and is added to dayNow. Other events are
        // each added to eventOfDay, one per line.
        if(mapEvent.size() > 0){
            String holidayDhamma = "\n";
            for(int j=0;j<mapEvent.size();j++){
                String event = mapEvent.get(j).get("event");
                String details = mapEvent.get(j).get("details");
                String eventLine = holidayDhamma + "\"" + event + "\"\n\t- " + details;
                holidayDhamma = eventLine + "\n";
                // Icon Dhamma load only Dhamma Day
                if(event.equals("วันพระ")){
                    btDhamma.setVisibility(View.VISIBLE);
                    dayNow = dayNow + "\n" + "\"" + event + "\"\n\t- " + details;
                }else{
                    eventOfDay += (eventOfDay.length() > 0 ? "\n" : "") + "\"" + event + "\"\n\t- " + details;
                }
            }
        }

        // -----------------------
        // SHOW APPOINTMENT
        // -----------------------
        String appointmentIs = "";
        ArrayList<HashMap<String,String>> arrAppointment = AppsResources.getInstance().arrAppointment;
        if(arrAppointment.size() > 0){
            for(int m=0;m<arrAppointment.size();m++){
                String startAppointment = arrAppointment.get(m).get("startDatesTime");
                String dateAppointment = AppsResources.getInstance().getChangeToDate(startAppointment);
                // Both sides must be in "yyyy-MM-dd" form. The header is written once, then every
                // appointment of today is appended after it.
                if(formatter.format(date).equals(dateAppointment)){
                    ObjectCalendar.getInstance();
                    if(appointmentIs.length()==0) appointmentIs = "\"นัดหมาย\"\n";
                    appointmentIs += "\t- " + ObjectCalendar.getAppointmentDetail(arrAppointment.get(m)) + "\n";
                }
            }
        }

        // Today's date (with its holy-day text) first, then the other event and the appointment.
        String textEvent = dayNow;
        if(eventOfDay.length() > 0){
            textEvent += "\n" + eventOfDay;
        }
        if(appointmentIs.length() > 0){
            textEvent += "\n" + appointmentIs;
        }
        txtEvent.setText(textEvent);
        // All of the text goes into txtEvent. txtHeader is hidden, though it still gets its
        // typeface below.
        txtHeader.setVisibility(View.GONE);
        AppsResources.getInstance().setTypeFaceTextView(activity, txtHeader, 20);
        AppsResources.getInstance().setTypeFaceTextView(activity,txtEvent, 18);
    }

    private ActionBarDrawerToggle setupDrawerToggle() {
        // The two string resources are the accessibility descriptions for the open and closed
        // drawer states.
        return new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.drawer_open, R.string.drawer_close);
    }
    private void setupDrawerContent(NavigationView navigationView){
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Returning true marks the item as handled, so the navigation view shows it as
                // selected.
                selectDrawerItem(menuItem);
                return true;
            }
        });
    }
    public void selectDrawerItem(MenuItem menuItem){

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The home tap is handled here before the toggle sees it, so it only ever opens the drawer
        // and never closes it.
        if(item.getItemId() == android.R.id.home){
            mDrawer.openDrawer(GravityCompat.START);
            return true;
        }
        if(drawerToggle.onOptionsItemSelected(item)){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore so the indicator matches a drawer that was open before, for
        // example after a rotation.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the toggle so its indicator is refreshed to match.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    // =========== InnerClass Execute Calendar ===========
    class executeTaskCalendar extends AsyncTask{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The holiday list is emptied on the main thread before the worker refills the shared
            // state, so repeated runs do not stack entries.
            AppsResources.getInstance().arrDateMaterialHoliday.clear();
        }

        @Override
        protected Object doInBackground(Object... params) {
            DBCalendar.getInstance().setupArraylist(MainActivityOldCalendar.this);

            // PUT STRING DATE
            AppsResources.getInstance().arrEvent = DBCalendar.getInstance().getMapDateEventYearCalendar(2015);
            AppsResources.getInstance().arrEventDate = DBCalendar.getInstance().getStringDateEventYearCalendar(2015);

            // Runs on the worker thread, so the appointment lists in AppsResources are written off
            // the main thread before onPostExecute reads them.
            updateAppointmentArrayList();
            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            // If the activity closed while the task ran, no fragment is committed and no activity
            // is started.
            if(activity == null || activity.isFinishing()){
                return;
            }
            // onPostExecute already runs on the main thread. Posting defers the UI work to the
            // next pass of the message loop.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callDefaultFragment();
                    updateTextHeader();

                    // Once the default content and header are in place, MainNewCalendarActivity is
                    // opened on top. This activity is not finished, so Back returns to it.
                    Intent intent = new Intent(getApplicationContext(), MainNewCalendarActivity.class);
                    startActivity(intent);
                }
            });
        }
    }
}

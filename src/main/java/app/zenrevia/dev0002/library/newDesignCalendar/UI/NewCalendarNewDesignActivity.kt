/*
 * Hosts the drawer menu and one content fragment at a time. onCreate wires the toolbar toggle and
 * adds the menu once. If no content fragment is present, it starts loadCalendar, which fills
 * shared lists in AppsResources on an IO thread and then shows the home fragment on the main
 * thread. Menu taps arrive through onClickMenu and either swap the content or leave for another
 * screen.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.UI

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.widget.LinearLayout
import android.widget.Toast

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.ActivityApp.ActivityAbout
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.Calendar.CalendarNew.FragmentCosmosCalendar
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentAppointment
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentImportanceDay
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar
import app.zenrevia.dev0002.library.Calendar.Object.Utility
import app.zenrevia.dev0002.library.newDesignCalendar.Model.ModelMenuCalendar
import app.zenrevia.dev0002.library.newDesignCalendar.UI.HomeCalendar.NewCalendarFragment
import app.zenrevia.dev0002.library.newDesignCalendar.UI.ListHomeCalendar.ListImportantDayFragment
import app.zenrevia.dev0002.library.newDesignCalendar.UI.Navigation.NavMenuCalendarFragment
import app.zenrevia.dev0002.library.objectApp.SharePerf
import app.norralio.expense_manager.New.AdsManager.AdsManager

import com.prolificinteractive.materialcalendarview.CalendarDay

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * New-design calendar host: a drawer with NavMenuCalendarFragment and a content frame. The
 * calendar rows and the device appointments are loaded first, then the home calendar is shown.
 */
class NewCalendarNewDesignActivity : AppCompatActivity(), NavMenuCalendarFragment.OnFragmentListMenuCalendar {

    /**
     * Set in onCreate, before any menu or back callback can use it.
     */
    private lateinit var drawer: DrawerLayout
    /**
     * Held so onDestroy can stop a load that is still running; stays null when a restored content
     * fragment meant no load was started.
     */
    private var loadDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_calendar_new_design)
        SharePerf.getInstance().setup(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        drawer = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        // Only on a fresh start: after recreation the fragment manager restores the menu fragment
        // itself, and replacing it again would make a new instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameMenu, NavMenuCalendarFragment.newInstance("", "")).commit()
        }
        // Checked apart from the bundle, so a restored content fragment is kept as it is and no
        // second load runs.
        if (supportFragmentManager.findFragmentById(R.id.frameContent) == null) {
            loadCalendar()
        }

        // The request is asynchronous, so the calendar read inside loadCalendar can run before the
        // user answers; a failure there is caught in updateAppointmentArrayList.
        ActivityCompat.requestPermissions(this, arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"), 1)

        if (AppsResources.getInstance().isOnline(this)) {
            AdsManager.instance.setupAds(this, findViewById<LinearLayout>(R.id.adLayout))
        }
    }

    private fun loadCalendar() {
        // The callable runs on an IO thread. It fills the calendar rows, then the current year's
        // event map and date list, then the device appointments, all before the home fragment is
        // shown.
        loadDisposable = Observable.fromCallable {
            DBCalendar.getInstance().setupArraylist(this)
            AppsResources.getInstance().arrEvent = DBCalendar.getInstance().getMapDateEventYearCalendar(Calendar.getInstance().get(Calendar.YEAR))
            AppsResources.getInstance().arrEventDate = DBCalendar.getInstance().getStringDateEventYearCalendar(Calendar.getInstance().get(Calendar.YEAR))
            updateAppointmentArrayList()
            true
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The result can arrive while the activity is closing; no fragment is committed then.
            if (!isFinishing) {
                showFragment(NewCalendarFragment.newInstance("", ""))
            }
        }
    }

    override fun onDestroy() {
        // Disposed before super, so the main-thread callback cannot run on a destroyed activity.
        loadDisposable?.dispose()
        super.onDestroy()
    }

    private fun updateAppointmentArrayList() {
        try {
            // A new formatter for each call, in the default locale and time zone; month and day
            // are zero-padded, so day 5 of month 3 ends in -03-05.
            val dateParser = SimpleDateFormat("yyyy-MM-dd")
            Utility.readCalendarEvent(applicationContext)
            val arrMap = ArrayList<HashMap<String, String>>()
            // Utility holds parallel arrays filled by readCalendarEvent, and index i must be valid
            // in each of them, with startDates setting the count. arrAppointment is replaced on
            // every call, while the two date lists are only added to.
            for (i in 0 until Utility.startDates.size) {
                val hashmap = HashMap<String, String>()
                hashmap["calendar_id"] = Utility.calendar_id[i]
                hashmap["event_id"] = Utility.event_id[i]
                hashmap["nameOfEvent"] = Utility.nameOfEvent[i]
                hashmap["descriptions"] = Utility.descriptions[i]
                hashmap["startDatesTime"] = Utility.startDatesTime[i]
                hashmap["endDatesTime"] = Utility.endDatesTime[i]
                hashmap["eventLocation"] = Utility.eventLocation[i]
                arrMap.add(hashmap)

                val dateAppointment = Utility.dateAppointment[i]
                AppsResources.getInstance().arrAppointmentDate.add(dateParser.format(dateAppointment))
                AppsResources.getInstance().arrDatetMaterialAppointment.add(CalendarDay.from(dateAppointment))
            }
            AppsResources.getInstance().arrAppointment = arrMap
        } catch (e: Exception) {
            Log.e("er", "er : $e")
        }
    }

    /**
     * replace adds no back stack entry, so back never returns to an earlier content fragment and
     * goes to onBackPressed instead.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.frameContent, fragment).commit()
    }

    override fun onClickMenu(model: ModelMenuCalendar) {
        drawer.closeDrawer(GravityCompat.START)
        // An id that matches no branch does nothing beyond closing the drawer. Privacy and About
        // call countShowAds before leaving.
        when (model.id) {
            NewCalendarViewModel.TYPE_MENU_HOME -> showFragment(NewCalendarFragment.newInstance("", ""))
            NewCalendarViewModel.TYPE_MENU_CALENDAR_YEAR -> showFragment(FragmentCosmosCalendar.newInstance())
            NewCalendarViewModel.TYPE_MENU_LIST_IMPORTANT_DAY -> showFragment(ListImportantDayFragment.newInstance())
            NewCalendarViewModel.TYPE_MENU_LIST_IMPORTANT_DAY_DETAIL -> showFragment(FragmentImportanceDay.newInstance())
            NewCalendarViewModel.TYPE_MENU_APPOINEMENT -> showFragment(FragmentAppointment.newInstance())
            NewCalendarViewModel.TYPE_MENU_OTHER -> AppsResources.getInstance().backToHomeActivity(this)
            NewCalendarViewModel.TYPE_MENU_PRIVACY -> {
                AppsResources.getInstance().countShowAds()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url))))
            }
            NewCalendarViewModel.TYPE_MENU_ABOUT -> {
                AppsResources.getInstance().countShowAds()
                startActivity(Intent(this, ActivityAbout::class.java))
                overridePendingTransition(R.anim.right_in, R.anim.left_out)
            }
            NewCalendarViewModel.TYPE_MENU_RATE -> {
                // The market scheme needs an app that handles it; without one, startActivity
                // throws ActivityNotFoundException, which is shown as a toast.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * super.onBackPressed is never called, so back never finishes the activity directly: the
     * positive button goes to backToHomeActivity, and the negative one only dismisses the dialog.
     */
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            val alert = AlertDialog.Builder(this)
            alert.setTitle("คุณต้องการออกจากโปรแกรมหรือไม่?")
            alert.setPositiveButton(android.R.string.yes) { _, _ -> AppsResources.getInstance().backToHomeActivity(this) }
            alert.setNegativeButton(android.R.string.no, null)
            alert.create().show()
        }
    }
}

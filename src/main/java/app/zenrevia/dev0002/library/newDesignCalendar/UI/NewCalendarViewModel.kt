/*
 * Exposes calendar data and navigation menus to the UI as read-only LiveData backed by private
 * MutableLiveData. The fetch methods get the calendar repository from InjectorUtils on every call,
 * subscribe to the returned stream and store each emission, so observers of listCalendar or
 * listDateCalendar update as results arrive. The menu methods build fixed, ordered lists of
 * ModelMenuCalendar entries in memory and publish them. getDetailsToday reads today's text from
 * the ObjectCalendar singleton.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.UI

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.util.Log

import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Object.ObjectCalendar
import app.zenrevia.dev0002.library.newDesignCalendar.Model.ModelMenuCalendar
import app.zenrevia.dev0002.library.newDesignCalendar.Model.ModelNewCalendar
import app.module.newDesign.InjectorUtils

import java.util.ArrayList
import java.util.Date

class NewCalendarViewModel (
    val context: Context)
    : ViewModel() {

    private val _listCalendar = MutableLiveData<ArrayList<ModelNewCalendar>>()
    private val _listDateCalendar = MutableLiveData<ArrayList<Date>>()
    private var listNavMenu = MutableLiveData<ArrayList<ModelMenuCalendar>>()
    private var listNavMenuDM = MutableLiveData<ArrayList<ModelMenuCalendar>>()


    val listCalendar : LiveData<ArrayList<ModelNewCalendar>>
        get() = _listCalendar

    val listDateCalendar : LiveData<ArrayList<Date>>
        get() = _listDateCalendar

    val listMenuCalendar : LiveData<ArrayList<ModelMenuCalendar>>
        get() = listNavMenu

    val listMenuCalendarDM : LiveData<ArrayList<ModelMenuCalendar>>
        get() = listNavMenuDM

    /**
     * Each emission replaces listCalendar wholesale. If the repository returns null, the safe call
     * skips subscribing and the previous value stays. Setting value requires the stream to emit on
     * the main thread.
     */
    fun fetchCalendarByCagegory(type:Int,year:String)
    {
        InjectorUtils().provideRepoCalendar(context)
            .getCalendarByCagegory(type,year)
            ?.subscribe{
                _listCalendar.value = it
            }
    }
    /**
     * Both date overloads write the same _listDateCalendar, so observers see whichever
     * subscription emitted last.
     */
    fun fetchDateByCagegoryAndYear(type:Int,year:String)
    {
        InjectorUtils().provideRepoCalendar(context)
            .getDateByCagegoryAndYear(type,year)
            ?.subscribe{
                _listDateCalendar.value = it
            }
    }
    /**
     * Same as the single-year overload but passes a start and end year to the repository.
     */
    fun fetchDateByCagegoryAndYear(type:Int,yearStart:String,yearEnd:String)
    {
        InjectorUtils().provideRepoCalendar(context)
            .getDateByCagegoryAndYear(type,yearStart,yearEnd)
            ?.subscribe{
                _listDateCalendar.value = it
            }
    }
    /**
     * Builds ten entries in display order, or eleven when the unlock flag matches. Every entry
     * gets empty details and icon and status "1".
     */
    fun fetchListMenuCalendar() {

        val listmenu = ArrayList<ModelMenuCalendar>()

        listmenu.add(createNavItem(TYPE_MENU_HOME, "ปฏิทินรายเดือน","","","1"))
        listmenu.add(createNavItem(TYPE_MENU_CALENDAR_YEAR, "ปฏิทินรายปี","","","1"))
        listmenu.add(createNavItem(TYPE_MENU_LIST_IMPORTANT_DAY_DETAIL,"เหตุการณ์วันสำคัญ","","","1"))
        listmenu.add(createNavItem(TYPE_MENU_LIST_IMPORTANT_DAY, "วันสำคัญไทย","","","1"))
        listmenu.add(createNavItem(TYPE_MENU_APPOINEMENT, "นัดหมาย","","","1"))
        listmenu.add(createNavItem(TYPE_MENU_SUB_MENU, "เมนูอื่น ๆ","","","1"))
        val am_menuunlock = AppsResources.getInstance().am_menuunlock
        // This is a substring check: any am_menuunlock value containing "on" inserts the extra
        // entry right after the sixth item.
        if (am_menuunlock.contains("on")) {
            listmenu?.add(
                createNavItem(
                    TYPE_MENU_OTHER, "เมนูเพิ่มเติม", "", "","1"
                )
            )
        }


        // TYPE_MENU_SUB_MENU is used for two entries, so an entry's id alone does not identify its
        // position.
        listmenu.add(createNavItem(TYPE_MENU_SUB_MENU, "เกี่ยวกับ","","","1"))
        listmenu.add(createNavItem(TYPE_MENU_PRIVACY, "Privacy Policy","","","1"))
        listmenu.add(createNavItem(TYPE_MENU_ABOUT, "เกี่ยวกับแอพ","","","1"))

        listmenu.add(createNavItem(TYPE_MENU_RATE, "ให้คะแนน/แนะนำ","","","1"))
        if (listNavMenu != null) {
            listNavMenu.value = listmenu
        }
    }

    /**
     * Builds a shorter five-entry menu but publishes it to listNavMenu, the same LiveData as
     * fetchListMenuCalendar. listMenuCalendar therefore shows whichever of the two methods ran
     * last.
     */
    fun fetchListMenuCalendarDM() {

        val listmenu = ArrayList<ModelMenuCalendar>()

        listmenu?.add(
            createNavItem(
                TYPE_MENU_HOME, "ปฏิทิน","","","1"
            )
        )


        listmenu.add(createNavItem(TYPE_MENU_SUB_MENU,"เกี่ยวกับ","","","1"))

        listmenu?.add(
            createNavItem(
                TYPE_MENU_PRIVACY, "Privacy Policy","","","1"
            )
        )
        listmenu?.add(
            createNavItem(
                TYPE_MENU_ABOUT, "เกี่ยวกับแอพ","","","1"
            )
        )
        listmenu?.add(
            createNavItem(
                TYPE_MENU_RATE,"ให้คะแนน/แนะนำ", "","","1"
            )
        )

        if (listNavMenu != null) {
            listNavMenu.value = listmenu
        }
    }

    /**
     * Thin wrapper that keeps the argument order id, title, details, icon, status in one place.
     */
    private fun createNavItem(id: String, title: String, details: String, icon: String, status: String): ModelMenuCalendar {
        return ModelMenuCalendar(id, title, details, icon, status)
    }
    /**
     * Uses the device's current time. The result may be null and is logged at error level before
     * being returned.
     */
    fun getDetailsToday() : String?{
        val dateToday = Date()
        val detailsToday = ObjectCalendar.getInstance().getTodayDetails(dateToday)
        Log.e("detailsToday","today = $detailsToday")
        return detailsToday

    }

    /**
     * Ids are strings passed as the first argument of createNavItem, and their numeric order
     * differs from menu order. For example, year calendar "2" comes before important-day detail
     * "5", which comes before "3".
     */
    companion object{
        //  Menu item types
        const val TYPE_MENU_HOME = "1"
        const val TYPE_MENU_LIST_IMPORTANT_DAY = "3"
        const val TYPE_MENU_CALENDAR_YEAR = "2"
        const val TYPE_MENU_APPOINEMENT = "4"
        const val TYPE_MENU_SUB_MENU = "0"
        const val TYPE_MENU_OTHER ="50"
        const val TYPE_MENU_ABOUT ="53"
        const val TYPE_MENU_RATE ="52"
        const val TYPE_MENU_PRIVACY ="51"
        const val TYPE_MENU_SETTING ="54"
        const val TYPE_MENU_LIST_IMPORTANT_DAY_DETAIL = "5"
    }
}

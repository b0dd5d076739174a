/*
 * Shows the calendar's important days as one list and scrolls it to the current month.
 * onCreateView wires the views, reads the current month and starts an AsyncTask. onPreExecute
 * hides the list and clears the shared lists, doInBackground fills them from DBCalendar through
 * updateAdapter, and onPostExecute hands them to AdapterListImportantDay. arrMap holds every entry
 * in database order, and arrFirstMonth holds the index of each month's first entry.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.UI.ListHomeCalendar

import android.os.AsyncTask
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Spinner

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar

import java.text.SimpleDateFormat
import java.util.Calendar

class ListImportantDayFragment : Fragment() {
    internal lateinit var v: View
    internal var menu = arrayOf("วันสำคัญทั้งหมด")

    internal lateinit var spinnerChoose: Spinner
    internal val fm = SimpleDateFormat("EEE dd/MMM/yyyy")

    internal var arrFirstMonth = ArrayList<String>()
    internal var arrMap = ArrayList<HashMap<String, String>>()
    internal var arrMapTemp = ArrayList<HashMap<String, String>>()

    internal lateinit var listImportantDay: ListView

    var SELECTED_SHOW = SELECT_SHOW_FUTURE


    internal lateinit var progressImportanceDay: ProgressBar
    internal val curYear = AppsResources.getInstance().thisYear
    internal var curMonth: Int = 0

    internal var startMonth = 0
    internal var position = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        v = inflater.inflate(R.layout.app_fragment_list_important_day, null)
        progressImportanceDay = v.findViewById(R.id.progressImportanceDay) as ProgressBar
        progressImportanceDay.visibility = View.VISIBLE
        spinnerChoose = v.findViewById(R.id.spinnerChoose) as Spinner
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, the same form updateAdapter
        // derives from each entry's date.
        curMonth = calendar.get(Calendar.MONTH) + 1
        val arrMonth = ArrayList<String>()
        var i = 0
        val size = menu.size
        while (i < size) {
            arrMonth.add(menu[i])

            i++
        }

        listImportantDay = v.findViewById(R.id.listImportantDay) as ListView
        // These fields outlive a recreated view, so they are reset before each load.
        position = 0
        startMonth = 0

        // The list stays empty until the task's onPostExecute runs.
        executeBackground().execute()
        return v
    }

    internal inner class executeBackground : AsyncTask<Void, Void, Void>() {
        protected override fun onPreExecute() {
            super.onPreExecute()

            listImportantDay.visibility = View.INVISIBLE

            arrFirstMonth.clear()
            arrMapTemp.clear()
            arrMap.clear()
        }

        protected override fun doInBackground(vararg params: Void): Void? {
            updateAdapter(position)
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)

            // Nothing is shown if the fragment has been detached before the task finishes.
            val act = activity ?: return
            progressImportanceDay.visibility = View.GONE
            listImportantDay.adapter = AdapterListImportantDay(act, arrMap, arrFirstMonth)
            // Posting waits until the list has taken the new adapter before jumping to startMonth;
            // if setSelection throws, the list falls back to the top.
            listImportantDay.post {
                try {
                    listImportantDay.setSelection(startMonth)
                } catch (e: Exception) {
                    listImportantDay.setSelection(0)
                }

                listImportantDay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs on the background thread and appends to lists cleared in onPreExecute, so it must only
     * be reached through executeBackground. Entries are walked in the order DBCalendar returns
     * them, and each month is recorded only at its first appearance.
     */
    protected fun updateAdapter(pos: Int) {

        val dbCalendar = DBCalendar.getInstance()
        arrMapTemp = dbCalendar.allCalendar
        val arrTitled = ArrayList<String>()
        var i = 0
        val size = arrMapTemp.size
        while (i < size) {

            val month: String
            var date: String? = arrMapTemp[i]["date"]
            val dayDiff = arrMapTemp[i]["dayDiff"]
            // Needs a non-null "date" with at least two dash-separated parts, or it throws; a
            // middle part "03" becomes "3" through toInt, matching curMonth.
            month = date!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            date = month.toInt().toString()
            val intDayDiff = dayDiff?.toInt()

            val `is` = arrMapTemp[i]

            arrMap.add(`is`)

            if (!arrTitled.contains(date)) { // หา เดือนเริ่มต้น แสดง
                if (date == curMonth.toString()) {
                    // If the first month-3 entry is at index 7 and curMonth is 3, the list opens
                    // at row 7; with no entry for the current month it stays 0.
                    startMonth = i
                }
                arrFirstMonth.add(i.toString())

                arrTitled.add(date)
            }
            i++
        }


    }

    companion object {


        const val SELECT_SHOW_FUTURE = 1

        const val SELECT_SHOW_PAST = 2

        const val SELECT_SHOW_ALL = 3

        /**
         * Builds the fragment with no arguments; all of its state is set in onCreateView.
         */
        fun newInstance(): Fragment {
            return ListImportantDayFragment()
        }
    }

}

/*
 * Binds a list of important-day records to list rows. Each record is a string map with date,
 * event, details and dayDiff keys. getView inflates a row once, then caches its views and fixed
 * styling in a ViewHolder kept as the view's tag. On every call it fills the row from the arrMap
 * entry at that position. arrFirstMonth lists, as strings, the positions that show a month header,
 * and getNameMonth supplies that header's label. The status and icon backgrounds are chosen by
 * matching Thai text in event and details.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.UI.ListHomeCalendar

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Object.ObjectCalendar

/**
 * arrMap and arrFirstMonth are read fresh on each getView call, so swapping them changes what
 * later rows show.
 */
class AdapterListImportantDay(val context: Context, var arrMap: ArrayList<HashMap<String, String>>, var arrFirstMonth: ArrayList<String>) : BaseAdapter() {

    /**
     * Read once when the adapter is built; every month header shows this year, whatever year the
     * row's own date holds.
     */
    internal val curYear = AppsResources.getInstance().thisYear


    override fun getCount(): Int {
        return arrMap.size
    }

    override fun getItem(i: Int): Any {
        return i
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val v: View
        val vH: ViewHolder

        // Fonts and colours are set only when a row is first inflated. A recycled convertView
        // keeps them, and only its text and backgrounds are rewritten below.
        if (convertView == null) {
            vH = ViewHolder()
            v = LayoutInflater.from(context).inflate(R.layout.vh_list_important_day, null)!!
            vH.txtDetail = v.findViewById(R.id.txtDetail) as TextView
            vH.txtMonth = v.findViewById(R.id.txtMonth) as TextView
            vH.txtDetails = v.findViewById(R.id.txtDetails) as TextView
            vH.txtDay = v.findViewById(R.id.txtDay) as TextView
            vH.txtStatus = v.findViewById(R.id.txtStatus) as TextView
            vH.linearBuddha = v.findViewById(R.id.linearBuddha) as LinearLayout
            vH.txtDayLeft = v.findViewById(R.id.txtDayLeft) as TextView


            AppsResources.getInstance().setTypeFaceTextView(context, vH.txtDetail, 18)
            AppsResources.getInstance().setTypeFaceTextView(context, vH.txtMonth, 22)
            AppsResources.getInstance().setTypeFaceTextView(context, vH.txtDay, 20)
            AppsResources.getInstance().setTypeFaceTextView(context, vH.txtStatus, 18)
            AppsResources.getInstance().setTypeFaceTextView(context, vH.txtDetails, 22)
            AppsResources.getInstance().setTypeFaceTextView(context, vH.txtDayLeft, 16)


            vH.txtDetail!!.setTextColor(Color.BLACK)
            vH.txtDetails!!.setTextColor(Color.parseColor("#242729"))
            vH.txtDay?.setTextColor(Color.parseColor("#242729"))
            vH.txtMonth?.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_material_dark))
            vH.txtStatus!!.setTextColor(Color.BLACK)
            vH.txtDayLeft?.setTextColor(Color.BLACK)
            v.tag = vH

        } else {
            v = convertView
            vH = v.tag as ViewHolder
        }


        /////////////	set Item		/////////////

        val map = arrMap[position]
        val date = map["date"]
        val event = map["event"]
        val details = map["details"]
        val dayDiff = map["dayDiff"]

        // Splits the date on dashes and takes the second field as the month, so a value whose
        // middle field is "03" gives dateMonth 3.
        val dateS = date!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val dateMonth = Integer.parseInt(dateS[1])

        vH.txtDayLeft?.text = "$dayDiff วัน"

        // Positions are stored as strings, so position 5 matches only the entry "5". The parsed
        // month counts from 1, hence the minus one, giving getNameMonth index 2 for month 3.
        if (arrFirstMonth.contains("" + position)) {
            vH.txtMonth!!.visibility = View.VISIBLE
            vH.txtMonth!!.text = getNameMonth(dateMonth - 1) + " " + curYear
        } else {
            vH.txtMonth!!.visibility = View.GONE
        }

        // Only an exact match on this label appends it to the text. The background choice below
        // uses contains, so longer labels that include it still get its styling.
        if (event == "วันพระ") {
            vH.txtDetail!!.text = details + " " + event
        } else {
            vH.txtDetail!!.text = details
        }

        vH.txtDay!!.text = AppsResources.getInstance().getStringDateWithFormat(date, "EEE dd/MMM/yyyy") + " (" + dayDiff + " วัน)"
        vH.txtDetails!!.text = ObjectCalendar.getInstance().getDetailsEvent(details, event)

        // The first branch whose label occurs in event wins. Inside the first branch, the icon is
        // picked by the first phrase details contains, tested in order. Details that match none of
        // them leave linearBuddha's background as it was.
        if (event!!.contains("วันพระ")) {
            vH.txtStatus!!.setBackgroundResource(R.drawable.bg_circle_yellow)
            if (details!!.contains("ขึ้น ๑๕ ค่ำ") || details.contains("ขึ้น ๑๔ ค่ำ") || details.contains("แรม ๑ ค่ำ")) {
                vH.linearBuddha!!.setBackgroundResource(R.drawable.moon1)
            } else if (details.contains("ขึ้น ๘ ค่ำ")) {
                vH.linearBuddha!!.setBackgroundResource(R.drawable.moon2)
            } else if (details.contains("แรม ๑๕ ค่ำ") || details.contains("แรม ๑๔ ค่ำ")) {
                vH.linearBuddha!!.setBackgroundResource(R.drawable.moon3)
            } else if (details.contains("แรม ๘ ค่ำ")) {
                vH.linearBuddha!!.setBackgroundResource(R.drawable.moon4)
            }
        } else if (event.contains("วันสำคัญ")) {
            vH.txtStatus!!.setBackgroundResource(R.drawable.bg_circle_blue)
            vH.linearBuddha?.setBackgroundResource(R.drawable.info_blue)
        } else if (event.contains("วันหยุดราชการ")) {
            vH.txtStatus!!.setBackgroundResource(R.drawable.bg_circle_red)
            vH.linearBuddha?.setBackgroundResource(R.drawable.info_orange)
        }


        return v

    }

    /**
     * Cached per row so recycled rows skip findViewById. The fields are nullable but are all
     * assigned together on inflation.
     */
    inner class ViewHolder {
        var txtDetail: TextView? = null
        var txtMonth: TextView? = null
        var txtDay: TextView? = null
        var txtDayLeft: TextView? = null
        var txtDetails: TextView? = null
        var txtStatus: TextView? = null
        var linearBuddha: LinearLayout? = null
    }

    /**
     * Indices 0 through 10 map to their own names. Any other value, including 11, negatives or
     * anything too large, falls through to the last name.
     */
    fun getNameMonth(posit: Int): String {
        return when (posit) {
            0 -> "มกราคม"
            1 -> "กุมภาพันธ์"
            2 -> "มีนาคม"
            3 -> "เมษายน"
            4 -> "พฤษภาคม"
            5 -> "มิถุนายน"
            6 -> "กรกฎาคม"
            7 -> "สิงหาคม"
            8 -> "กันยายน"
            9 -> "ตุลาคม"
            10 -> "พฤศจิกายน"
            else -> "ธันวาคม"
        }
    }


}

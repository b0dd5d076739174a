/*
 * Styles one day cell of the times-square calendar. It formats the cell's date as a yyyy-MM-dd key
 * and looks that key up in the shared important-day and Buddha-day lists from AppsResources. It
 * then sets the day number's font and colour and shows or hides two icons. Styling calls run one
 * after another, so a later call replaces whatever an earlier one set.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.UI.CalendarFullYear

import android.view.View
import android.widget.ImageView

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.module.newDesign.ColorUtils
import app.module.newDesign.FontUtils

import com.squareup.picasso.Picasso
import com.squareup.timessquare.CalendarCellView

import java.text.SimpleDateFormat
import java.util.Date

class CalendarCellDecorator : com.squareup.timessquare.CalendarCellDecorator {

    val fontSize: Float = 18.0f
    /**
     * Keys in arrDateImportant and arrDateBuddha must use this exact zero-padded year-month-day
     * pattern, or contains never finds them.
     */
    val fm = SimpleDateFormat("yyyy-MM-dd")
    override fun decorate(cellView: CalendarCellView?, date: Date?) {

        val imgIcon = cellView?.findViewById<View>(R.id.imgIcon) as ImageView
        val imgIconBuddha = cellView?.findViewById<View>(R.id.imgIconBuddha) as ImageView
        // Hidden up front, so the Buddha icon ends visible only when the isbuddha branch at the
        // end turns it back on.
        imgIconBuddha.visibility = View.GONE
        val textView = cellView?.dayOfMonthTextView
        val selectable = cellView?.isSelectable!!
        var arrDate = AppsResources.getInstance().arrDateImportant
        // decorate needs a non-null date, since date!! throws on null before any styling happens.
        var isImportant = arrDate.contains(fm.format(date!!))

        var isToday = cellView?.isToday!!
        var isCurrentMonth = cellView?.isCurrentMonth!!
        var isbuddha = AppsResources.getInstance().arrDateBuddha.contains(fm.format(date))

        if (selectable) {
            // Whatever size and colour this call sets is replaced straight away by one of the two
            // isCurrentMonth branches below.
            FontUtils.setTypeFace(cellView?.context, textView, fontSize + 4.0f, (ColorUtils.getColor(R.color.white, cellView!!.context)))
        }

        if (isCurrentMonth) {
            FontUtils.setTypeFace(cellView?.context,  textView, fontSize, (ColorUtils.getColor(R.color.colorPrimaryDark, cellView!!.context)))
        } else {
            FontUtils.setTypeFace(cellView?.context,  textView, fontSize, (ColorUtils.getColor(R.color.background, cellView!!.context)))
        }

        if (isImportant) {
            Picasso.get().load(R.drawable.info_blue).error(R.drawable.ic_launcher).into(
                imgIcon
            )
            imgIcon.setVisibility(View.VISIBLE)
            // Important days get the custom colour, but a day that is both important and today
            // ends white, because the isToday call runs afterwards.
            FontUtils.setTypeFace(cellView?.context,  textView, fontSize, (ColorUtils.getColor(R.color.custom_background_today, cellView!!.context)))

        }
        else{
            // Explicitly hidden here, so a cell not in the important list never keeps a previously
            // shown icon.
            imgIcon.visibility = View.GONE
        }
        if (isToday) {

            FontUtils.setTypeFace(cellView?.context, textView, fontSize, (ColorUtils.getColor(R.color.white, cellView!!.context)))

        }

        if(isbuddha)
        {
            imgIconBuddha.visibility = View.VISIBLE
            // Picasso loads the bundled drawable and falls back to ic_launcher if loading fails.
            Picasso.get().load(R.drawable.buddha2_small).error(R.drawable.ic_launcher).into(
                imgIconBuddha
            )
        }
    }
}

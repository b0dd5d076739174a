/*
 * Shows ModelMenuCalendar entries in a RecyclerView with one inflated row per entry, and each row
 * appears as either a clickable card or a plain text line depending on the entry's id. The list
 * starts empty and is replaced as a whole through setData, which triggers a full rebind.
 * onBindViewHolder hands each position's model to its holder, and a tap on the card passes that
 * stored model to the listener given in the constructor.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.UI.Navigation

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.newDesignCalendar.Model.ModelMenuCalendar
import app.zenrevia.dev0002.library.newDesignCalendar.UI.NewCalendarViewModel
import app.module.newDesign.FontUtils

import java.util.ArrayList

/**
 * mListener receives the model of whichever card row was tapped, and context supplies fonts and
 * colors for every holder.
 */
class AdapterMenuCalendar(val context: Context, var mListener: (ModelMenuCalendar) -> Unit) : RecyclerView.Adapter<AdapterMenuCalendar.ListMenuCalendarViewHolder>() {
    var arrItems: ArrayList<ModelMenuCalendar>? = null

    /**
     * The holder is inner so that it can reach the adapter's context and mListener.
     */
    inner class ListMenuCalendarViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var modelSelected: ModelMenuCalendar? = null
        var cardItem: CardView
        var imgIcon: ImageView
        var txtTitle: TextView

        var liearSpace: LinearLayout
        var txtSpace: TextView

        init {
            this.cardItem = itemView?.findViewById<View>(R.id.cardItem) as CardView
            this.imgIcon = itemView?.findViewById<View>(R.id.imgIcon) as ImageView
            this.txtTitle = itemView?.findViewById<View>(R.id.txtTitle) as TextView

            this.liearSpace = itemView?.findViewById<View>(R.id.liearSpace) as LinearLayout
            this.txtSpace = itemView?.findViewById<View>(R.id.txtSpace) as TextView

            // Only the card gets a listener, so rows shown through liearSpace never reach
            // mListener.
            cardItem.setOnClickListener(this)
            FontUtils.setTypeFace(context, txtTitle, 18f, ContextCompat.getColor(context, R.color.fontColorNav))
            FontUtils.setTypeFace(context, txtSpace, 16f, ContextCompat.getColor(context, android.R.color.holo_blue_light))
        }

        /**
         * Both text views get the same title, and the id check below picks which one is visible.
         * modelSelected is reset on each bind, so a recycled holder reports its current entry.
         */
        fun bindData(item: ModelMenuCalendar) {
            modelSelected = item
            txtTitle.text = item.title
            txtSpace.text = item.title
            // An id of "0" marks a section header rather than a clickable entry
            if (item.id == NewCalendarViewModel.TYPE_MENU_SUB_MENU) {
                liearSpace.visibility = View.VISIBLE
                cardItem.visibility = View.GONE
            } else {
                liearSpace.visibility = View.GONE
                cardItem.visibility = View.VISIBLE
            }

        }

        override fun onClick(view: View?) {
            mListener(modelSelected!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListMenuCalendarViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_list_category_calendar_adapter, parent, false)
        return ListMenuCalendarViewHolder(view)
    }

    override fun getItemCount(): Int {
        // This is zero rows before setData runs, because init assigns an empty list.
        return arrItems!!.size
    }

    override fun onBindViewHolder(holder: ListMenuCalendarViewHolder, position: Int) {
        val calendar = arrItems?.get(position)
        holder.bindData(calendar!!)

    }

    fun setData(arrItems: ArrayList<ModelMenuCalendar>) {
        // The passed list itself is kept, not copied, so later edits to it are not signalled to
        // the RecyclerView until another notify call.
        this.arrItems = arrItems
        notifyDataSetChanged()
    }

    interface onClickAdapter {
        fun onClickCategory(model: ModelMenuCalendar)
    }
    init {
        this.arrItems = ArrayList<ModelMenuCalendar>()
    }
}

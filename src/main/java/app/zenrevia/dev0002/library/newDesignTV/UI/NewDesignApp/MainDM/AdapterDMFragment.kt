/*
 * Binds ItemQuote rows and hands taps back to the caller through onClick, with the quote and a
 * code. setItems swaps the list and redraws. Each holder keeps the quote it last bound, and its
 * listeners, set once when the holder is made, report that quote.
 */
package app.zenrevia.dev0002.library.newDesignTV.UI.NewDesignApp.MainDM

import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuote
import app.module.newDesign.FontUtils

/**
 * Quote rows: a card tap reports code 1 (open the details page), the author button code 2.
 */
class AdapterDMFragment(val activity: FragmentActivity, val onClick: (ItemQuote, Int) -> Unit) :
    RecyclerView.Adapter<AdapterDMFragment.VH_AdapterDMFragment>() {
    var listItems: ArrayList<ItemQuote> = ArrayList()

    /**
     * The given list is held as it is, not copied, and every row is redrawn.
     */
    fun setItems(items: ArrayList<ItemQuote>) {
        listItems = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_AdapterDMFragment {
        val view = LayoutInflater.from(activity).inflate(R.layout.vh_main_dm, parent, false)
        return VH_AdapterDMFragment(view)
    }

    override fun getItemCount() = listItems.size

    override fun onBindViewHolder(holder: VH_AdapterDMFragment, position: Int) {
        holder.bindData(listItems[position])
    }

    inner class VH_AdapterDMFragment(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vhDMCard = itemView.findViewById<View>(R.id.vhDMCard) as CardView
        val vhDMTxtTitle = itemView.findViewById<View>(R.id.vhDMTxtTitle) as TextView
        val vhDMTxtAuthor = itemView.findViewById<View>(R.id.vhDMTxtAuthor) as TextView
        val vhDMBtAuthor = itemView.findViewById<View>(R.id.vhDMBtAuthor) as Button
        /**
         * Holders are reused for other positions, so the listeners read selected at click time to
         * get the quote bound now; bindData sets it before any row is shown.
         */
        lateinit var selected: ItemQuote

        init {
            // Font, size and colour are applied once per holder, not on each bind.
            FontUtils.setTypeFace(activity, vhDMTxtTitle, 18f, ContextCompat.getColor(activity, R.color.fontColor))
            vhDMCard.setOnClickListener { onClick(selected, 1) }
            vhDMBtAuthor.setOnClickListener { onClick(selected, 2) }
        }

        fun bindData(item: ItemQuote) {
            selected = item
            vhDMTxtTitle.text = item.title
            vhDMTxtAuthor.text = item.author
        }
    }
}

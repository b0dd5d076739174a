/*
 * Shows quote categories in a RecyclerView, one vh_list_categories card per item showing its
 * title, and reports card taps to the onClick lambda with the tapped category and its position.
 * setItemData swaps in the caller's list and redraws every row; each holder's bindView records the
 * item and position it currently shows, so its click listener reports the row the user sees rather
 * than the one it was created for.
 */
package app.zenrevia.dev0002.DM.newDesignDevDev1.UI.HomePageDM.ListCategories

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.global.Database.Quote.modelQuoteCategory

import java.util.ArrayList

public class adapterListCategories(
    val onClick: (modelQuoteCategory, Int) -> Unit
) :
    RecyclerView.Adapter<adapterListCategories.VH_AdapterListCategories>() {
    var items = ArrayList<modelQuoteCategory>()

    inner class VH_AdapterListCategories(
        itemView: View?
    ) :

        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var selectedItem: modelQuoteCategory? = null
        // The findViewById results are cast to non-null types, so the inflated layout must contain
        // card, txtTitle and imgIcon or holder construction throws.
        val card = itemView?.findViewById<CardView>(R.id.card) as CardView
        val txtTitle = itemView?.findViewById<TextView>(R.id.txtTitle) as TextView
        val imgIcon = itemView?.findViewById<ImageView>(R.id.imgIcon) as ImageView
        var selectedPosition: Int? = 0

        init {
            card?.setOnClickListener(this)
        }

        override fun onClick(p0: View?) {
            onClick(selectedItem!!, selectedPosition!!)
        }

        fun bindView(position: Int) {
            var item = items[position]
            selectedItem = item
            selectedPosition = position
            txtTitle.text = item.title
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_AdapterListCategories {
        val context = parent.context
        val inflater = LayoutInflater.from(context!!)
        val view = inflater.inflate(R.layout.vh_list_categories, parent, false)

        return VH_AdapterListCategories(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH_AdapterListCategories, position: Int) {
        holder.bindView(position)
    }

    public fun setItemData(items: ArrayList<modelQuoteCategory>) {
        // The list is kept by reference, so changes the caller makes to it later appear only after
        // another notify call.
        this.items = items
        this.notifyDataSetChanged()
    }

}

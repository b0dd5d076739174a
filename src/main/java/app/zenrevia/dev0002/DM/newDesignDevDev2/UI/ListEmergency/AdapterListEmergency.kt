/*
 * Binds a list of emergency entries to card rows showing a title and details, and reports taps
 * through the onClickItem callback. setItems swaps in a new list and redraws every row.
 * onBindViewHolder hands each holder its position, and the holder remembers the bound entry and
 * position so a click on its card can pass both to the callback.
 */
package app.zenrevia.dev0002.DM.newDesignDevDev2.UI.ListEmergency

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.global.Database.Emergency.ModelEmerEmergency

class AdapterListEmergency(val onClickItem: (ModelEmerEmergency, Int) -> Unit) :
    RecyclerView.Adapter<AdapterListEmergency.VH_AdapterMainDevDev2Category>() {
    var listItems: ArrayList<ModelEmerEmergency> = ArrayList<ModelEmerEmergency>()

    fun setItems(item: ArrayList<ModelEmerEmergency>) {
        // Keeps the caller's list itself rather than a copy, so the rows reflect later changes to
        // it only after another redraw.
        listItems = item
        this.notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_AdapterMainDevDev2Category {
        val view = LayoutInflater.from(parent.context!!).inflate(R.layout.vh_list_by_category, parent, false)
        return VH_AdapterMainDevDev2Category(view)
    }


    override fun getItemCount() = listItems.size


    override fun onBindViewHolder(holder: VH_AdapterMainDevDev2Category, position: Int) {
        holder.bindData(position)
    }


    inner class VH_AdapterMainDevDev2Category(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var vhListEmerTxtTitle: TextView? = itemView.findViewById<View>(R.id.vhListEmerTxtTitle) as TextView
        var vhListEmerTxtNumber: TextView? = itemView.findViewById<View>(R.id.vhListEmerTxtNumber) as TextView
        val vhEmerCard = itemView.findViewById<View>(R.id.vhEmerCard) as CardView
        /**
         * Starts at 0 and is overwritten on every bind, so a recycled holder reports its current
         * row, not the first one it showed.
         */
        var selectedPos: Int? = 0
        lateinit var selected: ModelEmerEmergency

        init {
            vhEmerCard.setOnClickListener(this)

        }

        /**
         * Reports what bindData stored last; a holder bound to position 3 sends listItems[3] and
         * 3.
         */
        override fun onClick(v: View?) {
            selectedPos?.run {
                onClickItem(
                    this@VH_AdapterMainDevDev2Category.selected,
                    this
                )
            }
        }

        fun bindData(position: Int) {
            val selectedItem = listItems[position]
            vhListEmerTxtTitle?.text = selectedItem.title
            vhListEmerTxtNumber?.text = selectedItem.details
            // Stored for onClick, since a holder is reused across rows and must report the entry
            // it currently shows.
            selected = selectedItem
            selectedPos = position

        }

    }

}

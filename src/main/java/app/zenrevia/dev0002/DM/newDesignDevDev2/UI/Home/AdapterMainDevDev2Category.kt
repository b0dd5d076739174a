/*
 * Binds emergency categories into RecyclerView cells that show a title and an image, and passes
 * card taps to the callback given in the constructor. Each holder remembers the item and position
 * of its last bind, so a click reports whatever the cell currently shows.
 */
package app.zenrevia.dev0002.DM.newDesignDevDev2.UI.Home

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.global.Database.Emergency.ModelEmerCategory

import com.squareup.picasso.Picasso

/**
 * Grid cells of the emergency categories; a tap reports the category and its position.
 */
class AdapterMainDevDev2Category(val onClickItem: (ModelEmerCategory, Int) -> Unit) :
    RecyclerView.Adapter<AdapterMainDevDev2Category.VH_AdapterMainDevDev2Category>() {
    var listItems: ArrayList<ModelEmerCategory> = ArrayList<ModelEmerCategory>()

    /**
     * Keeps the passed list itself, not a copy, and redraws every cell; later changes to that list
     * appear only after another notify.
     */
    fun setItems(item: ArrayList<ModelEmerCategory>) {
        listItems = item
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_AdapterMainDevDev2Category {
        val view = LayoutInflater.from(parent.context!!).inflate(R.layout.vh_main_dev_dev2_category, parent, false)
        return VH_AdapterMainDevDev2Category(view)
    }

    override fun getItemCount() = listItems.size

    override fun onBindViewHolder(holder: VH_AdapterMainDevDev2Category, position: Int) {
        holder.bindData(position)
    }

    inner class VH_AdapterMainDevDev2Category(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val vhEmerCateTxtTitle = itemView.findViewById<View>(R.id.vhEmerCateTxtTitle) as TextView
        val vhEmerCateImg = itemView.findViewById<View>(R.id.vhEmerCateImg) as ImageView
        val vhEmerCateCard = itemView.findViewById<View>(R.id.vhEmerCateCard) as CardView
        var selectedPos: Int = 0
        lateinit var selected: ModelEmerCategory

        init {
            // Only the card takes clicks, and the holder itself is the listener.
            vhEmerCateCard.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            onClickItem(selected, selectedPos)
        }

        fun bindData(position: Int) {
            val selectedItem = listItems[position]
            vhEmerCateTxtTitle.text = selectedItem.title
            // An empty image path shows the launcher icon without a load, and a load that fails
            // also falls back to that icon.
            if (selectedItem.image.isNotEmpty()) {
                Picasso.get().load(selectedItem.image).error(R.drawable.ic_launcher).into(vhEmerCateImg)
            } else {
                vhEmerCateImg.setImageResource(R.drawable.ic_launcher)
            }
            // Stored on every bind because a recycled holder must report its new item, not the one
            // it first showed.
            selected = selectedItem
            selectedPos = position
        }
    }
}

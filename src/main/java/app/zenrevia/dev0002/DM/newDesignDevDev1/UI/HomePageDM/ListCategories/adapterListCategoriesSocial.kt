/*
 * Lists social category names in a RecyclerView, inflating vh_list_categories_social for each and
 * showing the string itself as the title. Card taps call onClickCategorySocial with the name and
 * position that bindView last stored in the holder. setItemData replaces the backing list and
 * redraws every row, since notifyDataSetChanged reports no per-row changes.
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

import java.util.ArrayList

public class adapterListCategoriesSocial(
    val onClickCategorySocial: (String, Int) -> Unit
    ) :
RecyclerView.Adapter<adapterListCategoriesSocial.VH_AdapterListCategories>() {
    var items = ArrayList<String>()

    inner class VH_AdapterListCategories(
        itemView: View?
    ) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener{
        // These non-null casts require the social layout to contain card, txtTitle and imgIcon; a
        // missing id throws when the holder is created.
        val card = itemView?.findViewById<CardView>(R.id.card) as CardView
        val txtTitle = itemView?.findViewById<TextView>(R.id.txtTitle) as TextView
        val imgIcon = itemView?.findViewById<ImageView>(R.id.imgIcon) as ImageView
        var selectedItem: String? = ""
        var selectedPosition: Int? = 0

        init {
            card?.setOnClickListener(this)
        }
        override fun onClick(p0: View?) {
            onClickCategorySocial(selectedItem!!, selectedPosition!!)
        }
        fun bindView(position: Int){
            // position indexes items directly, so it must lie within the list last passed to
            // setItemData; notifying after each swap keeps getItemCount and binding in step.
            var item = items[position]
            selectedItem = item
            selectedPosition = position
            txtTitle.text = item
        }



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_AdapterListCategories {
        val context = parent.context
        val inflater = LayoutInflater.from(context!!)
        val view = inflater.inflate(R.layout.vh_list_categories_social, parent, false)

        return VH_AdapterListCategories(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH_AdapterListCategories, position: Int) {
        holder.bindView(position)
    }

    public fun setItemData(items: ArrayList<String>){
        this.items = items
        this.notifyDataSetChanged()
    }

}

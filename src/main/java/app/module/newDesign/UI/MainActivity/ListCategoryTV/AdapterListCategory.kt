/*
 * Shows TV categories in a RecyclerView, one card per category with a title and an optional extra
 * row. setData replaces the whole list and redraws it. Binding stores each row's category in its
 * holder, so tapping a card passes that category to the listener given to the constructor.
 */
package app.module.newDesign.UI.MainActivity.ListCategoryTV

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
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTvCategory
import app.module.newDesign.FontUtils

class AdapterListCategory(val context: Context, var mListener: (ModelTvCategory) -> Unit)
    : RecyclerView.Adapter<AdapterListCategory.ListCategoryViewHolder>() {
    /**
     * Nullable, but it starts as an empty list and setData only assigns non-null lists, so the !!
     * in getItemCount and onBindViewHolder hold unless something else assigns null.
     */
    var arrItems: ArrayList<ModelTvCategory>? = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListCategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_list_category_tv_adapter, parent, false)
        return ListCategoryViewHolder(view!!)
    }

    override fun getItemCount() = arrItems!!.size

    override fun onBindViewHolder(holder: ListCategoryViewHolder, position: Int) {
        val item = arrItems!![position]
        holder.bindData(item)
    }

    /**
     * The list is stored and the adapter is notified, so the view is redrawn for it, even when empty.
     */
    fun setData(arrItems: ArrayList<ModelTvCategory>) {
        this.arrItems = arrItems
        if(arrItems.size == 0){
            notifyDataSetChanged()
            return
        }
        notifyDataSetChanged()
    }

    /**
     * Inner so it can read the adapter's context and mListener. Click wiring and fonts are set
     * once per created holder, not on every bind, because holders are reused for other rows.
     */
    inner class ListCategoryViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var cardItem: CardView = itemView?.findViewById<View>(R.id.cardItem) as CardView
        var imgIcon: ImageView = itemView?.findViewById<View>(R.id.imgIcon) as ImageView
        var txtTitle: TextView = itemView?.findViewById<View>(R.id.txtTitle) as TextView
        var liearSpace: LinearLayout = itemView?.findViewById<View>(R.id.liearSpace) as LinearLayout
        var txtSpace: TextView = itemView?.findViewById<View>(R.id.txtSpace) as TextView

        init {
            cardItem.setOnClickListener(this)
            FontUtils.setTypeFace(context, txtTitle, 18f, ContextCompat.getColor(context, R.color.fontColorNav))
            FontUtils.setTypeFace(context, txtSpace, 16f, ContextCompat.getColor(context, android.R.color.holo_blue_light))
        }

        /**
         * Replaced on each bind, so a reused holder reports the category it currently shows;
         * onClick relies on bindData having run at least once.
         */
        var modelSelected: ModelTvCategory? = null
        fun bindData(item: ModelTvCategory) {
            modelSelected = item
            txtTitle.text = item.name

            // Compared as a string: only exactly "1" shows the extra row. Any other value,
            // including null, sets it to GONE so it takes no space in the card.
            if (item.more == "1") {
                liearSpace.visibility = View.VISIBLE
            } else {
                liearSpace.visibility = View.GONE
            }
        }

        override fun onClick(v: View?) {
            mListener(modelSelected!!)
        }
    }

    interface onClickAdapter {
        fun onClickCategory(model: ModelTvCategory)
    }

}

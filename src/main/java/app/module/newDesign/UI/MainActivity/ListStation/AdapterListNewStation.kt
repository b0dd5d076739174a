/*
 * Shows a list of ModelTV stations in a RecyclerView. setData swaps in a new list and redraws
 * every row. Each holder keeps the item it last bound in selectedItem, so the click listeners it
 * sets once can report that item to onClick, tagged with TYPE_PLAY or TYPE_MORE. Settings from
 * AppsResources decide whether logos are shown.
 */
package app.module.newDesign.UI.MainActivity.ListStation

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTV
import app.module.newDesign.FontUtils

import com.squareup.picasso.Picasso

class AdapterListNewStation(val context: Context, val onClick: (Int, ModelTV) -> Unit) :
    RecyclerView.Adapter<AdapterListNewStation.ListNewStationViewHolder>() {
    /**
     * These codes are the first argument passed to onClick and tell which part of the row was
     * tapped; they are not view types, since onCreateViewHolder ignores viewType.
     */
    companion object {
        const val TYPE_PLAY: Int = 1
        const val TYPE_MORE: Int = 2

    }

    var listItems: ArrayList<ModelTV>? = ArrayList();
    /**
     * The caller's list is stored as given, not copied, so later edits to it appear only after
     * another notify call.
     */
    fun setData(listItems: ArrayList<ModelTV>) {
        this.listItems = listItems;
        notifyDataSetChanged();
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListNewStationViewHolder {
        var view: View =
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.fragment_list_station_viewholder,
                parent,
                false
            );

        return ListNewStationViewHolder(view);
    }

    override fun getItemCount(): Int {
        // The list starts empty, so the count is 0 until setData runs; setting the public field to
        // null makes this throw.
        return listItems!!.size
    }

    override fun onBindViewHolder(holder: ListNewStationViewHolder, position: Int) {
        var tv = listItems!!.get(position);
        holder.bindItem(tv)
    }

    inner class ListNewStationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var selectedItem: ModelTV? = null;
        val cardView: CardView = view.findViewById<View>(R.id.cardView) as CardView;
        val imgIcon: ImageView = view.findViewById<View>(R.id.imgIcon) as ImageView;
        val txtTitle: TextView = view.findViewById<View>(R.id.txtTitle) as TextView;
        val btMore: Button = view.findViewById<View>(R.id.btMore) as Button;
        val imgFav: ImageView = view.findViewById<View>(R.id.imgFav) as ImageView;
        val txtTime: TextView = view.findViewById<View>(R.id.txtTime) as TextView;

        /**
         * The listeners are set once per holder and read selectedItem when tapped, so a recycled
         * holder reports whatever item bindItem gave it last.
         */
        init {
            var mColor = ContextCompat.getColor(context, R.color.fontColor);
            //ใส่ฟ้อนที่ Title
            FontUtils.setTypeFace(context, txtTitle, 18f, mColor);
            FontUtils.setTypeFace(context, txtTime, 14f, mColor);

            cardView.setOnClickListener {
                onClick.invoke(TYPE_PLAY, selectedItem!!);
            }

            btMore.setOnClickListener {
                onClick.invoke(TYPE_MORE, selectedItem!!);
            }

        }

        fun bindItem(item: ModelTV) {
            selectedItem = item

            txtTitle.text = item.channelName;
            txtTime.text = "อัพเดตเมื่อ : "+AppsResources.getInstance().getStringDateThai(item.dupdate);
            var am_logo_status =  AppsResources.getInstance().am_logo_status

            // Any value containing "on", such as "on" or "logo_on", loads the logo; otherwise the
            // icon is hidden and no image request is made.
            if (am_logo_status.contains("on")) {
                Picasso.get().load(item.image).error(R.drawable.ic_launcher).into(imgIcon);
                imgIcon.visibility  = View.VISIBLE;
            }else{
                imgIcon.visibility  = View.GONE;
            }
            // Only the exact string "1" counts as a favourite.
            if (item.favourite == "1") {
                imgFav.visibility = View.VISIBLE
            } else {
                imgFav.visibility = View.GONE;
            }

        }
    }
}

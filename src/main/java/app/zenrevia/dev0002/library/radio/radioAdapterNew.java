/*
 * Binds a list of radio stations to the rows of a list view. Each station is a string map with the
 * keys name, id, icon, fav and dupdate. getView inflates a row only when no recycled view is given
 * and caches its child views in a ViewHolder. On every call it then refills those views from the
 * row's map, and a shared AppsResources setting decides whether a remote logo or a text button is
 * shown. The star button passes the station id and row position to the onClickBookmark callback
 * given at construction.
 */
package app.zenrevia.dev0002.library.radio;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class radioAdapterNew extends BaseAdapter
{
    private Context context;
    private onClickBookmark listener;
    /**
     * The list passed in is kept, not copied, so getCount and getView always read its current
     * contents.
     */
    private ArrayList<HashMap<String,String>> arrMap;

    public radioAdapterNew(Context context,ArrayList<HashMap<String,String>> value,radioAdapterNew.onClickBookmark listener)
    {
        this.context = context;
        this.arrMap = value;
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        return arrMap.size();
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the position itself, boxed, rather than the row's map; callers that need station
        // data must read the list they supplied.
        return i;
    }

    /**
     * Caches the row's child views in the inflated view's tag, so a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder
    {
        TextView txtName,txtUpdate;
        CircularImageView imgLogo;
        Button btIcon,btFav;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ViewHolder holder = null;

        if(view == null)
        {
            holder = new ViewHolder();
            // With a null parent, no parent layout parameters are applied to the row's root.
            view = LayoutInflater.from(context).inflate(R.layout.radio_adapter_column_new, null);

            holder.imgLogo = (CircularImageView) view.findViewById(R.id.imgLogo);
            holder.txtName = (TextView)view.findViewById(R.id.txtName);
            holder.btIcon = (Button)view.findViewById(R.id.btIcon);
            holder.btFav = (Button)view.findViewById(R.id.btFav);
            holder.txtUpdate = (TextView)view.findViewById(R.id.txtUpdate);


            AppsResources.getInstance().setTypeFaceTextView(context,holder.txtName,18);
            AppsResources.getInstance().setTypeFaceButton(context,holder.btIcon,11);
            holder.txtName.setTextColor(Color.parseColor("#2F2833"));

            AppsResources.getInstance().setTypeFaceTextView(context,holder.txtUpdate,10);
            holder.txtUpdate.setTextColor(Color.BLACK);

            // Set once per inflated view, but the tags are read at click time, so a recycled row
            // reports the id and position written by its latest getView call.
            holder.btFav.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    String id = (String)v.getTag();
                    int tag = (int)v.getTag(R.id.btFav);

                    if(listener != null)
                    {
                        listener.onClickBookmark(id,tag);
                    }
                }
            });
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        // Each key lookup yields null if the map lacks that key; only icon and fav are checked for
        // null below.
        String name = arrMap.get(position).get("name");
        String id = arrMap.get(position).get("id");
        String icon = arrMap.get(position).get("icon");
        String fav = arrMap.get(position).get("fav");
        String dupdate = arrMap.get(position).get("dupdate");
        String dupdateThai = AppsResources.getInstance().getThaiDateFromHHMMSS(dupdate);

        // The station id goes in the plain tag and the position under the R.id.btFav key; the
        // click handler reads both back.
        holder.btFav.setTag(id);
        holder.btFav.setTag(R.id.btFav,position);

        holder.txtUpdate.setText("อัพเดตข้อมูลเมื่อ : "+dupdateThai);

        // When the shared status is exactly "logo=off", every row shows its name in btIcon and
        // hides the image view.
        if(AppsResources.getInstance().am_logo_status.equals("logo=off"))
        {
            Picasso.get().load(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(holder.imgLogo);
            holder.btIcon.setVisibility(View.VISIBLE);
            holder.imgLogo.setVisibility(View.GONE);
        }
        else
        {
            // A non-empty icon is a file name appended to a fixed server path, while a null or
            // empty icon falls back to the text button, as in the logo-off case.
            if(icon != null && icon.length() != 0)
            {
                holder.btIcon.setVisibility(View.GONE);
                holder.imgLogo.setVisibility(View.VISIBLE);
                String fullUrl = "http://203.0.113.10/modules/image/radio/"+icon;
                // If the download fails, Picasso shows the launcher icon instead.
                Picasso.get().load(fullUrl).error(R.drawable.ic_launcher).into(holder.imgLogo);
            }
            else
            {
                Picasso.get().load(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(holder.imgLogo);
                holder.btIcon.setVisibility(View.VISIBLE);
                holder.imgLogo.setVisibility(View.GONE);
            }
        }


        // Only "1" shows the active star; null, "0" and any other value show the inactive one.
        if(fav == null || fav.equals("0"))// ยังไม่กด fav สถานี
        {
            holder.btFav.setBackgroundResource(R.drawable.button_star_inactive);
        }
        else if(fav.equals("1"))// กด fav สถานี
        {
            holder.btFav.setBackgroundResource(R.drawable.button_star_active);
        }
        else
        {
            holder.btFav.setBackgroundResource(R.drawable.button_star_inactive);
        }


        holder.txtName.setText(name);
        // btIcon repeats the name so the row still identifies the station when the image is
        // hidden.
        holder.btIcon.setText(name);

        return view;
    }

    /**
     * Implemented by the owner of the list; it receives the id and position taken from btFav's
     * tags.
     */
    public interface onClickBookmark
    {
        void onClickBookmark(String radioId, int position);
    }
}

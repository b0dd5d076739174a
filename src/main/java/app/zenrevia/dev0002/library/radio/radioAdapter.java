/*
 * Adapter for a station list backed by a shared list of maps, drawing each row as either a round
 * logo loaded with Picasso or a button that carries the station name. The choice depends on
 * AppsResources.am_logo_status and on whether the row has an icon name, and recycled rows reuse
 * their views through a ViewHolder tag.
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

public class radioAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes the caller makes to the list appear once the adapter is
     * notified.
     */
    private ArrayList<HashMap<String, String>> arrMap;

    public radioAdapter(Context context, ArrayList<HashMap<String, String>> arrMap) {
        this.context = context;
        this.arrMap = arrMap;
    }

    @Override
    public int getCount() {
        return arrMap.size();
    }

    @Override
    public Object getItem(int position) {
        // Both the item and its id are just the row position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        CircularImageView imgLogo;
        TextView txtName;
        Button btIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Fonts and the name colour are set only on first inflation; recycled rows keep them.
            rowView = inflater.inflate(R.layout.radio_adapter_column,null);

            holder.imgLogo = (CircularImageView) rowView.findViewById(R.id.imgLogo);
            holder.txtName = (TextView) rowView.findViewById(R.id.txtName);
            holder.btIcon = (Button) rowView.findViewById(R.id.btIcon);

            AppsResources.getInstance().setTypeFaceTextView(context,holder.txtName,18);
            AppsResources.getInstance().setTypeFaceButton(context,holder.btIcon,11);

            holder.txtName.setTextColor(Color.parseColor("#918A75"));


            rowView.setTag(holder);
        }else{
            holder = (ViewHolder) rowView.getTag();
        }

        String name = arrMap.get(position).get("name");
        String url = arrMap.get(position).get("url");
        String icon = arrMap.get(position).get("icon");


        // Only the exact value "logo=off" forces the text button. Any other value shows a logo
        // when icon is non-empty. For example, with "logo=on" an icon "a.png" loads the server
        // image, while an empty or null icon falls back to the button.
        if(AppsResources.getInstance().am_logo_status.equals("logo=off")){
            // Loading the launcher icon into the hidden logo also replaces any logo a recycled row
            // still shows from another station.
            Picasso.get().load(R.drawable.ic_launcher)
                    .error(R.drawable.ic_launcher)
                    .into(holder.imgLogo);

            holder.btIcon.setVisibility(View.VISIBLE);
            holder.imgLogo.setVisibility(View.GONE);
        }else{
            if( icon != null && icon.length() != 0) {
                holder.btIcon.setVisibility(View.GONE);
                holder.imgLogo.setVisibility(View.VISIBLE);
                String path = "http://203.0.113.10/modules/image/radio/" + icon;
                Picasso.get().load(path)
                        .error(R.drawable.ic_launcher)
                        .into(holder.imgLogo);
            }else{
                Picasso.get().load(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(holder.imgLogo);

                holder.btIcon.setVisibility(View.VISIBLE);
                holder.imgLogo.setVisibility(View.GONE);
            }
        }

        // The name is set on both views, because either one can be the visible label for the row.
        holder.txtName.setText(name);
        holder.btIcon.setText(name);

        return rowView;
    }
}

/*
 * List adapter that shows each map in arrMap as a row with an image and a name. Rows are inflated
 * from tv_sub_menu_column and recycled through an ObjectHolder tag. Whether an image is loaded
 * depends on AppsResources.am_logo_status, which is read each time a row is bound.
 */
package app.zenrevia.dev0002.library.tv;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/** ================================================= ListAdapter ITEM ================================================**/

public class TVListAdapter extends BaseAdapter implements ListAdapter {


    Activity activity;
    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    ArrayList<HashMap<String, String>> arrMap;

    public TVListAdapter(Activity activity, ArrayList<HashMap<String, String>> arrMap) {
        this.activity = activity;
        this.arrMap = arrMap;

    }

    @Override
    public int getCount() {
        return arrMap.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ObjectHolder holder;

        // Views are looked up, and the font and color set, only when a new row is inflated;
        // recycled rows reuse them from the tag.
        if (convertView == null) {
            holder = new ObjectHolder();
            vi = activity.getLayoutInflater().inflate(R.layout.tv_sub_menu_column, null);
            //------------------------------------------------------------------

            holder.picture = (ImageView) vi.findViewById(R.id.picture);
            holder.text = (TextView) vi.findViewById(R.id.text);
            holder.frameBackground = (LinearLayout) vi.findViewById(R.id.frameBackground);

            //------------------------------------------------------------------
            AppsResources.getInstance().setTypeFaceTextView(activity, holder.text, 14);

            holder.text.setTextColor(Color.parseColor("#ff5161BC"));

            vi.setTag(holder);
        } else {
            holder = (ObjectHolder) vi.getTag();
        }

        //---------------------------

        String text = arrMap.get(position).get("name");
        String category = arrMap.get(position).get("category");
        String picture = arrMap.get(position).get("image");

        // When the status is exactly logo=off, every row shows the launcher icon and its image
        // value is ignored.
        if (AppsResources.getInstance().am_logo_status.equals("logo=off")) {
            holder.picture.setImageResource(R.drawable.ic_launcher);
        } else {

            // An absent or empty image, or the literal text null, counts as no image and loads the
            // launcher icon through Picasso. Otherwise the URL is loaded, with the same icon shown
            // on error.
            if (picture == null || (picture.length() == 0) || picture.equals("null")) {
                Picasso.get().load(R.drawable.ic_launcher).fit().error(R.drawable.ic_launcher).into(holder.picture);
            } else {
                Picasso.get().load(picture).fit().error(R.drawable.ic_launcher).into(holder.picture);
            }
        }

        holder.text.setText(text);

        return vi;
    }

    /**
     * Child views cached for each row.
     */
    class ObjectHolder {

        LinearLayout frameBackground;
        ImageView picture;
        TextView text;
    }
}

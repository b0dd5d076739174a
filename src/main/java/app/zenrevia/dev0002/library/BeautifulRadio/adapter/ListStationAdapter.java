/*
 * Feeds a ListView with rows built from ModelStation items. Each row shows the name, a last-update
 * line, a logo or a name button, and a star button. Inflated views keep a ViewHolder in their tag,
 * so recycled rows skip the findViewById lookups. The star's click listener is attached once per
 * inflated view, but each bind writes the station id and position onto the button's tags. The
 * listener reads those tags when tapped, so a recycled view reports the row it currently shows to
 * the onClickBookmark callback.
 */
package app.zenrevia.dev0002.library.BeautifulRadio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.model.ModelStation;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListStationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ModelStation> arrMap;
    /**
     * Receives star taps; it may be null, and that is checked on each click rather than at
     * construction.
     */
    private onClickBookmark listener;

    public ListStationAdapter(Activity context, ArrayList<ModelStation> arrMap, onClickBookmark listener) {
        this.context = context;
        this.arrMap = arrMap;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return arrMap.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the ModelStation at that position.
        return arg0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when it is given; otherwise it inflates a row and builds its holder.
     * After that, both paths rebind every widget from the item at pos.
     */
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.radio_adapter_column_new, null);

            holder.imgLogo = (CircularImageView) convertView.findViewById(R.id.imgLogo);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.btIcon = (Button) convertView.findViewById(R.id.btIcon);
            holder.btFav = (Button) convertView.findViewById(R.id.btFav);
            holder.txtUpdate = convertView.findViewById(R.id.txtUpdate);


            AppsResources.getInstance().setTypeFaceTextView(context, holder.txtName, 18, true);
            AppsResources.getInstance().setTypeFaceButton(context, holder.btIcon, 11);
            AppsResources.getInstance().setTypeFaceTextView(context, holder.txtUpdate, 10);
            // Created only for freshly inflated views. It holds no row data of its own and relies
            // on the tags set during binding.
            holder.btFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String id = (String) view.getTag();
                    // The position is stored under the keyed tag R.id.btFav and the id under the
                    // plain tag; both are overwritten on every bind.
                    int position = (Integer) view.getTag(R.id.btFav);
                    if (listener != null) {
                        listener.onClickBookmark(id, position);
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String title = arrMap.get(pos).getName();

        String id_station = arrMap.get(pos).getId();
        String icons = arrMap.get(pos).getIcon();
        String favs = arrMap.get(pos).getFav();
        String dupdates = arrMap.get(pos).getDupdate();
        // The raw update value is reformatted by AppsResources and shown after a fixed label
        // prefix.
        String dupdatesMore = AppsResources.getInstance().getThaiDateFromHHMMSS(dupdates);

        holder.btFav.setTag(id_station);
        holder.btFav.setTag(R.id.btFav, pos);
        holder.txtUpdate.setText("อัพเดตข้อมูลเมื่อ : " + dupdatesMore);


        // An exact match against "logo=off" turns logos off here, unlike HomeAdapter's substring
        // check for "on". In this case the name button is shown, and the hidden image still gets
        // the launcher icon.
        if (AppsResources.getInstance().am_logo_status.equals("logo=off")) {

            Picasso.get()
                    .load(R.drawable.ic_launcher)
                    .error(R.drawable.ic_launcher)
                    .into(holder.imgLogo);
            holder.btIcon.setVisibility(View.VISIBLE);
            holder.imgLogo.setVisibility(View.GONE);

        } else if (icons != null && icons.length() != 0) {

            // Reached only when logos are not off and the icon is non-null and non-empty.
            holder.btIcon.setVisibility(View.GONE);
            holder.imgLogo.setVisibility(View.VISIBLE);
            String path = "http://203.0.113.1/modules/image/radio/" + icons;


            Picasso.get()
                    .load(path)
                    .error(R.drawable.ic_launcher)
                    .into(holder.imgLogo);

        } else {

            // With no icon, the launcher drawable is loaded and the name button takes its place.
            Picasso.get()
                    .load(R.drawable.ic_launcher)
                    .error(R.drawable.ic_launcher)
                    .into(holder.imgLogo);
            holder.btIcon.setVisibility(View.VISIBLE);
            holder.imgLogo.setVisibility(View.GONE);

        }

        // btFav
        if (favs == null || favs.equals("0")) {
            // Null and "0" give the inactive star. Only an exact "1" gives the active star, and
            // any other value also falls back to inactive.
            holder.btFav.setBackgroundResource(R.drawable.button_star_inactive);
        } else if (favs.equals("1")) {
            holder.btFav.setBackgroundResource(R.drawable.button_star_active);
        } else {
            holder.btFav.setBackgroundResource(R.drawable.button_star_inactive);
        }
        holder.txtName.setText(title);
        // The name is also put on the button so the fallback shows something when no logo is
        // visible.
        holder.btIcon.setText(title);

        return convertView;

    }

    /**
     * Caches the row's widget lookups and is stored as the row view's tag.
     */
    class ViewHolder {
        CircularImageView imgLogo;
        TextView txtName;
        TextView txtUpdate;
        Button btFav;
        Button btIcon;
    }

    /**
     * Receives the station id and row position. The adapter itself never changes the favourite
     * state.
     */
    public interface onClickBookmark {
        void onClickBookmark(String id, int position);
    }
}

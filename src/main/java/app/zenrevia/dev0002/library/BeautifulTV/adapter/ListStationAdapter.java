/*
 * Feeds a ListView with ModelTV stations using the view-holder pattern: a holder is kept in each
 * inflated row's tag, and it is reused when the ListView passes back a recycled view. For each
 * row, getView picks the display name, shows a logo or a name button, formats the last-update time
 * through AppsResources, and draws the favourite star. Tapping the star sends the station id and
 * the row position, both read from the star button's tags, to the onClickBookmark listener.
 */
package app.zenrevia.dev0002.library.BeautifulTV.adapter;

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
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTV;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListStationAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ModelTV> arrMap;
    /**
     * May be null; star taps are then ignored.
     */
    private onClickBookmark listener;
    /**
     * Must be non-null, since getView calls equals on it; "1" selects the channel name instead of
     * the station name.
     */
    private String UsechannelName;


    public interface onClickBookmark {
        /**
         * Receives the station id and the row position currently bound to the tapped star.
         */
        public void onClickBookmark(String id, int position);
    }

    public ListStationAdapter(Activity context, ArrayList<ModelTV> arrMapAll, onClickBookmark listener, String UsechannelName) {
        super();

        this.context = context;
        this.arrMap = arrMapAll;
        this.listener = listener;
        this.UsechannelName = UsechannelName;
    }


    @Override
    public int getCount() {
        return arrMap.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, boxed as an Integer, not the ModelTV at that position.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    class ViewHolder {

        TextView txtName, txtUpdate;
        Button btIcon, btFav;
        CircularImageView imgLogo;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View v = view;
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();

            // Inflated without a parent, so the root's layout params from the XML are not applied.
            v = LayoutInflater.from(context).inflate(R.layout.radio_adapter_column_new, null);
            viewHolder.imgLogo = (CircularImageView) v.findViewById(R.id.imgLogo);
            viewHolder.txtName = (TextView) v.findViewById(R.id.txtName);
            viewHolder.btIcon = (Button) v.findViewById(R.id.btIcon);
            viewHolder.btFav = (Button) v.findViewById(R.id.btFav);
            viewHolder.txtUpdate = (TextView) v.findViewById(R.id.txtUpdate);

            AppsResources.getInstance().setTypeFaceTextView(context, viewHolder.txtName, 18, true);
            AppsResources.getInstance().setTypeFaceButton(context, viewHolder.btIcon, 11);
            AppsResources.getInstance().setTypeFaceTextView(context, viewHolder.txtUpdate, 10);

            // Registered once per inflated row. It reads the id and position from the button's
            // tags at click time, so after recycling it reports the row being shown now, not the
            // row the view was first made for.
            viewHolder.btFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String id = (String) view.getTag();
                    // Unboxes the Integer stored under the R.id.btFav key during binding.
                    int position = (int) view.getTag(R.id.btFav);
                    if (listener != null) {
                        listener.onClickBookmark(id, position);
                    }

                }
            });

            // The holder is stored as the row's plain tag. The star button's own tags are
            // separate, so they do not clash with it.
            v.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        String name = arrMap.get(position).getName();

        // Any value other than "1" keeps getName.
        if(UsechannelName.equals("1"))
        {
            name = arrMap.get(position).getChannelName();
        }

        String id = arrMap.get(position).getId();
        String img = arrMap.get(position).getImage();

        String isCheckFavarite = arrMap.get(position).getFavourite();

        String   Dupdate = arrMap.get(position).getDupdate();


        // The raw update string is turned into display text by AppsResources and shown with a
        // fixed label prefix.
        String datetimeDup = AppsResources.getInstance().getThaiDateFromHHMMSS(Dupdate);

        // Both tags are rewritten on every bind, which keeps the click listener correct for
        // recycled rows.
        viewHolder.btFav.setTag(id);
        viewHolder.btFav.setTag(R.id.btFav, position);


        viewHolder.txtUpdate.setText("อัพเดตข้อมูลเมื่อ : "+datetimeDup);

        // Here the check looks for "logo=off" rather than "on". When the logo is hidden or the
        // image URL is null or empty, the launcher icon is still loaded into the hidden image
        // view, which replaces any logo a recycled row was showing.
        if (AppsResources.getInstance().am_logo_status.contains("logo=off")) {
            Picasso.get().load(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(viewHolder.imgLogo);
            viewHolder.btIcon.setVisibility(View.VISIBLE);
            viewHolder.imgLogo.setVisibility(View.GONE);

        } else
        if(img == null || img.length() == 0)
        {
            Picasso.get().load(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(viewHolder.imgLogo);
            viewHolder.btIcon.setVisibility(View.VISIBLE);
            viewHolder.imgLogo.setVisibility(View.GONE);
        }else {
            viewHolder.btIcon.setVisibility(View.GONE);
            viewHolder.imgLogo.setVisibility(View.VISIBLE);
            Picasso.get().load(img).error(R.drawable.ic_launcher).into(viewHolder.imgLogo);
        }


        // Only "1" draws the active star; null, "0" and any other value such as "2" draw the
        // inactive one.
        if(isCheckFavarite == null || isCheckFavarite.equals("0"))
        {
            viewHolder.btFav.setBackgroundResource(R.drawable.button_star_inactive);
        }
        else
        {
            if(isCheckFavarite.equals("1"))
            {
                viewHolder.btFav.setBackgroundResource(R.drawable.button_star_active);
            }
            else
            {
                viewHolder.btFav.setBackgroundResource(R.drawable.button_star_inactive);
            }
        }



        // The same name goes to the title and the fallback button, so the button shows the right
        // label whenever the logo is hidden.
        viewHolder.txtName.setText(name);
        viewHolder.btIcon.setText(name);


        return v;
    }


}

/*
 * Binds playlist items to rows of list_playlist_all_culumn. Each row shows either a remote image
 * or a text button carrying the item name. setItem picks between them on every bind, using the
 * global am_logo_status flag and whether the item has an image URL. Both visibilities are set on
 * every path, because recycled holders keep whatever state the previous item left.
 */
package app.zenrevia.dev0002.library.Yt.playlist;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Yt.Object.objPlaylistItems;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class adapterPlaylistItems extends RecyclerView.Adapter<adapterPlaylistItems.ViewHolderPL> {
    Activity activity;
    ArrayList<objPlaylistItems> arrMap;

    public adapterPlaylistItems(Activity activity, ArrayList<objPlaylistItems> arrMaps) {
        this.activity = activity;
        this.arrMap = arrMaps;
    }

    @Override
    public ViewHolderPL onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = activity.getLayoutInflater().inflate(R.layout.list_playlist_all_culumn, viewGroup, false);
        ViewHolderPL viewHolder = new ViewHolderPL(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderPL holder, int position) {
        holder.setItem(arrMap.get(position), position);
    }

    @Override
    public int getItemCount() {
        return arrMap.size();
    }

    /**
     * The holder owns the title, the text button and the image view for one row. pos and data
     * track the item currently bound.
     */
    class ViewHolderPL extends RecyclerView.ViewHolder implements View.OnClickListener {
        final Button btIconText;
        ImageView imgIcon;
        int pos = 0;
        objPlaylistItems data;
        TextView txtTitle;

        /**
         * Fonts and the black title colour are applied once here, since holders are reused across
         * many items.
         */
        public ViewHolderPL(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.title);
            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 14);
            txtTitle.setTextColor(Color.BLACK);
            btIconText = (Button)itemView. findViewById(R.id.btIconText);
            imgIcon = (ImageView)itemView. findViewById(R.id.imgIcon);
            AppsResources.getInstance().setTypeFaceButton(activity, btIconText, 19);

        }

        public void setItem(objPlaylistItems data, int pos) {
            this.data = data;
            String title = data.getName();
            this.pos = pos;

            // The image URL decides the branch below. null and "" are treated the same way.
            String image = data.getImage();

            txtTitle.setText(title);
            btIconText.setText(title);

            // This is a substring test, so any status containing "on" enables images. Any other
            // value falls to the else branch and always shows text.
            if(AppsResources.getInstance().am_logo_status.contains("on")) {
                // When images are enabled but this item has no URL, the text button takes the
                // image's place.
                if (image == null || image.length() == 0) {
                    imgIcon.setVisibility(View.GONE);
                    btIconText.setVisibility(View.VISIBLE);
                }
                else {
                    imgIcon.setVisibility(View.VISIBLE);
                    btIconText.setVisibility(View.GONE);
                    // Picasso loads the image asynchronously into the view and shows ic_launcher
                    // if the load fails.
                    Picasso.get()
                            .load(image)
                            .error(R.drawable.ic_launcher)
                            .into(imgIcon);
                }
            }
            else
            {
                // When images are disabled, only the text button is shown, whatever the URL.
                imgIcon.setVisibility(View.GONE);
                btIconText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {

        }
    }
}

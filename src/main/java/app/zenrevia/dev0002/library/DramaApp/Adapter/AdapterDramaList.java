/*
 * Shows each drama item as a row with a circular image, the drama name, its title and its
 * description. The holder looks up its four views once when it is inflated, and onBindViewHolder
 * fills them from the Items at that position.
 */
package app.zenrevia.dev0002.library.DramaApp.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.DramaApp.Object.ModelListAndVideoEach5Drama;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterDramaList extends RecyclerView.Adapter<AdapterDramaList.ViewHolder> {
    Activity activity;
    /**
     * Stored by reference, so changes to the caller's list show here once the adapter is notified.
     */
    ArrayList<ModelListAndVideoEach5Drama.Items> items;

    public AdapterDramaList(Activity activity, ArrayList<ModelListAndVideoEach5Drama.Items> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_drama_details_column, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircularImageView imgIcon;
        TextView txtTitle, txtDetail, txtDetail2;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = (CircularImageView) itemView.findViewById(R.id.imgIcon);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDetail = (TextView) itemView.findViewById(R.id.txtDetail);
            txtDetail2 = (TextView) itemView.findViewById(R.id.txtDetail2);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModelListAndVideoEach5Drama.Items item = items.get(position);
        holder.txtTitle.setText(item.getDramaName());
        holder.txtDetail.setText(item.getTitle());
        holder.txtDetail2.setText(item.getDescription());
        // Unlike the other drama adapters, this one loads the image without checking
        // am_logo_status. The launcher icon replaces the image if loading fails.
        Picasso.get().load(item.getImage()).error(R.drawable.ic_launcher).into(holder.imgIcon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

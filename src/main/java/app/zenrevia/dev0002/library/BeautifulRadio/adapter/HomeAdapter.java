/*
 * Shows a list of ModelStationAll items as RecyclerView rows, one layout per row. Each holder
 * applies its fonts once when it is created. Binding reads the logo setting from the shared
 * AppsResources singleton to pick what the row shows: a remote logo loaded by Picasso, or a button
 * labelled with the station name. The station name is then written into the title.
 */
package app.zenrevia.dev0002.library.BeautifulRadio.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.model.ModelStationAll;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {
    /**
     * Held as the same list object that was passed in, so getItemCount and binding reflect any
     * later changes the caller makes to it.
     */
    ArrayList<ModelStationAll> arrModel;
    Activity activity;

    public HomeAdapter(ArrayList<ModelStationAll> arrModel, Activity activity) {
        this.arrModel = arrModel;
        this.activity = activity;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while the RecyclerView attaches the view itself.
        View v1 = activity.getLayoutInflater().inflate(R.layout.beautiful_home_adapter, parent, false);
        HomeViewHolder homeViewHolder = new HomeViewHolder(v1);
        return homeViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so every row shares one view type and is inflated from the same
        // layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        // Binding is delegated to the holder, which reads the item at this position from the
        // adapter's list.
        holder.setBindData(holder, position);
    }

    @Override
    public int getItemCount() {
        return arrModel.size();
    }

    class HomeViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        TextView txtTitle;
        Button btIcon;

        public HomeViewHolder(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.imgView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            btIcon = itemView.findViewById(R.id.btIcon);
            // Fonts are set here rather than on bind because holders are reused; the title uses
            // size 15 and the button size 12.
            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 15);
            AppsResources.getInstance().setTypeFaceButton(activity, btIcon, 12);

        }

        public void setBindData(HomeViewHolder holder, int position) {
            holder.txtTitle.setText("data : " + position);
            ModelStationAll objModel = arrModel.get(position);

            // This is a substring test, so any status text containing "on" takes the logo branch;
            // every other value shows the name button instead.
            if (AppsResources.getInstance().am_logo_status.contains("on")) {
                // Both visibilities are set in every branch because a recycled holder may still
                // show the other widget from its previous row.
                if (objModel.getIcon() != null && !objModel.getIcon().equals("")) {
                    btIcon.setVisibility(View.GONE);
                    imgView.setVisibility(View.VISIBLE);
                    // The URL is a fixed image folder with the icon file name appended. Picasso
                    // loads it asynchronously and shows the launcher icon if the load fails.
                    String path = "http://203.0.113.1/modules/image/radio/" + objModel.getIcon();
                    Picasso.get().load(path)
                            .error(R.drawable.ic_launcher).into(imgView);
                } else {
                    btIcon.setVisibility(View.VISIBLE);
                    imgView.setVisibility(View.GONE);
                    btIcon.setText(objModel.getName());
                }
            } else {
                btIcon.setVisibility(View.VISIBLE);
                imgView.setVisibility(View.GONE);
                btIcon.setText(objModel.getName());

            }
           // Replaces the position text set at the start of binding, so the row ends up showing
           // the station name.
           txtTitle.setText(objModel.getName());
        }
    }
}

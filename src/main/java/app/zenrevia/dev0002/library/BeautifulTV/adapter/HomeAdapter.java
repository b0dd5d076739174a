/*
 * Shows a list of ModelTVChannelAll items in a RecyclerView, one beautiful_home_adapter row per
 * item. Each holder sets its fonts once when it is created, and each bind either shows the channel
 * logo through Picasso or falls back to a button labelled with the item's name, depending on the
 * global am_logo_status flag and whether the item has an image URL.
 */
package app.zenrevia.dev0002.library.BeautifulTV.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTVChannelAll;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {

    /**
     * Holds the caller's list by reference, so getItemCount follows later changes to it, but the
     * RecyclerView only redraws after a notify call.
     */
    ArrayList<ModelTVChannelAll> arrModel;

    Activity activity;

    public HomeAdapter(ArrayList<ModelTVChannelAll> arrModel, Activity activity) {
        this.arrModel = arrModel;
        this.activity = activity;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = activity.getLayoutInflater().inflate(R.layout.beautiful_home_adapter, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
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

        public HomeViewHolder(View view) {
            super(view);

            imgView = (ImageView) view.findViewById(R.id.imgView);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            btIcon = (Button) view.findViewById(R.id.btIcon);


            // Fonts are applied in the constructor, so each recycled view is styled once rather
            // than on every bind.
            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 15);
            AppsResources.getInstance().setTypeFaceButton(activity, btIcon, 12);

        }

        /**
         * Sets the visibility of both the image and the button in every branch, because a recycled
         * holder keeps whatever state its previous item left.
         */
        public void setBindData(HomeViewHolder holder, int position) {


            // This placeholder is overwritten with the channel name at the end of this method.
            txtTitle.setText("data : " + position);

            ModelTVChannelAll model = arrModel.get(position);

            // Logos show only when am_logo_status contains "on" and the model has a non-empty
            // image URL; every other case shows the name button instead.
            if (AppsResources.getInstance().am_logo_status.contains("on")) {

                if (model.getImage() != null && !model.getImage().equals("")) {
                    btIcon.setVisibility(View.GONE);
                    imgView.setVisibility(View.VISIBLE);
                    String str_image = model.getImage();
                    // If the load fails, Picasso puts the launcher icon into the image view rather
                    // than leaving it blank.
                    Picasso.get().load(str_image).error(R.drawable.ic_launcher).into(imgView);
                } else {
                    btIcon.setVisibility(View.VISIBLE);
                    imgView.setVisibility(View.GONE);
                    btIcon.setText(model.getName());
                }
            } else {
                btIcon.setVisibility(View.VISIBLE);
                imgView.setVisibility(View.GONE);
                btIcon.setText(model.getName());
            }


            // The title uses getChannel_name, while the fallback button above uses getName.
            txtTitle.setText(model.getChannel_name());


        }
    }

}

/*
 * Binds ModelTV items to beautiful_home_adapter rows in a RecyclerView. Each holder applies its
 * fonts once, and each bind chooses between a Picasso-loaded logo and a button showing the model's
 * name, using the global am_logo_status flag and whether the item has a non-empty image URL.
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
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTV;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TVLatestUpdateAdapter extends RecyclerView.Adapter<TVLatestUpdateAdapter.HomeViewHolder> {

    /**
     * Kept by reference; getItemCount reads its current size, and the view redraws only after a
     * notify call.
     */
    ArrayList<ModelTV> arrModel;

    Activity activity;

    public TVLatestUpdateAdapter(ArrayList<ModelTV> arrModel, Activity activity) {
        this.arrModel = arrModel;
        this.activity = activity;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView adds the row to the parent itself.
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


            // Setting fonts here styles each holder once, not on every bind.
            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 15);
            AppsResources.getInstance().setTypeFaceButton(activity, btIcon, 12);

        }

        /**
         * Every branch sets both visibilities, since a reused holder would otherwise keep the
         * previous item's choice.
         */
        public void setBindData(HomeViewHolder holder, int position) {


            // Placeholder text, replaced by the model's name at the end of this method.
            txtTitle.setText("data : " + position);

            ModelTV model = arrModel.get(position);

            // Shows the logo only if am_logo_status contains "on" and getImage is non-null and
            // non-empty; otherwise the name button is shown.
            if (AppsResources.getInstance().am_logo_status.contains("on")) {

                if (model.getImage() != null && !model.getImage().equals("")) {
                    btIcon.setVisibility(View.GONE);
                    imgView.setVisibility(View.VISIBLE);
                    String str_image = model.getImage();
                    // A failed load leaves the launcher icon in the image view.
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


            // The title and the fallback button both use getName here.
            txtTitle.setText(model.getName());


        }
    }

}

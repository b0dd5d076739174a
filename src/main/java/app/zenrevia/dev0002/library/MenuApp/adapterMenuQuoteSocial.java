/*
 * Lists quote categories from maps and shows each entry's "title" value in a row. Tapping a row
 * counts toward the shared ad trigger and opens ActivityQuoteSocialList with that title as the
 * "name" extra. The new screen slides in from the right. The list of maps is held by reference and
 * read again on every bind.
 */
package app.zenrevia.dev0002.library.MenuApp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.QuoteApp.Activity.ActivityQuoteSocialList;

import java.util.ArrayList;
import java.util.HashMap;

public class adapterMenuQuoteSocial extends RecyclerView.Adapter<adapterMenuQuoteSocial.ViewHolder> {

    private Activity activity;
    /**
     * Each map is looked up by the keys "title" and "rows". A map without "title" gives null for
     * both the row text and the extra, because HashMap.get returns null for a missing key.
     */
    private ArrayList<HashMap<String, String>> arrMapEmergency;

    public adapterMenuQuoteSocial(Activity activity,ArrayList<HashMap<String, String>> arrMapEmergency){
        this.activity = activity;
        this.arrMapEmergency = arrMapEmergency;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView txtTitle;
        ImageView imgIcon;
        LinearLayout linearClick;

        public ViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            // The title font is set once per holder with size 22 through the shared AppsResources
            // helper, so recycled rows keep it.
            AppsResources.getInstance().setTypeFaceTextView(activity,txtTitle, 22);

            imgIcon = (ImageView)view.findViewById(R.id.imgIcon);
            linearClick = (LinearLayout)view.findViewById(R.id.linearClick);

        }
    }

    @Override
    public adapterMenuQuoteSocial.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_quote_social_column, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // name is final so the click listener can capture it. The listener is replaced on every
        // bind, so a recycled row opens its current title.
        final String name =  arrMapEmergency.get(position).get("title");
        final String rows =  arrMapEmergency.get(position).get("rows");
        holder.txtTitle.setText(name);

        // Only linearClick reacts to taps, not the whole item view.
        holder.linearClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppsResources.getInstance().countShowAds();
                Intent intent = new Intent(activity, ActivityQuoteSocialList.class);
                // The title under the key "name" is the only data passed to the next screen.
                intent.putExtra("name",name);
                activity.startActivity(intent);
                // overridePendingTransition is called right after startActivity so that the slide
                // animation applies to that launch.
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrMapEmergency.size();
    }
}

/*
 * Shows a list of dramas, each a map of strings, as rows with a name in black text and an icon.
 * onBindViewHolder hands each map and its position to the holder, which keeps both so that its
 * onClick can record the chosen drama in the AppsResources singleton as selectDrama and
 * selectDramaID.
 */
package app.zenrevia.dev0002.library.DramaApp.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterDramaAll extends RecyclerView.Adapter<AdapterDramaAll.ViewHolder> {
    /**
     * Each map is read for the keys "name", "image" and "id"; the list is held by reference, so
     * the adapter must be notified after the caller changes it.
     */
    ArrayList<HashMap<String, String>> arrMap;
    Activity activity;

    public AdapterDramaAll(Activity activity, ArrayList<HashMap<String, String>> arrMap) {
        this.arrMap = arrMap;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.list_drama_all_culumn, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setItem(arrMap.get(position), position);
    }

    @Override
    public int getItemCount() {
        return arrMap.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle;
        final ImageView imgIcon;
        HashMap<String, String> data;
        int pos = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.title);
            // The font and color are set once when the holder is made, not on each bind.
            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 14);
            txtTitle.setTextColor(Color.BLACK);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
        }

        @Override
        public void onClick(View view) {
            Log.e("clickDrama", "click at : " + data.get("name") + " | DramaID : " + pos);
            AppsResources.getInstance().selectDrama = data;
            // The id string must parse as an int or parseInt throws. It is looked up through pos
            // in arrMap, which gives the same map as data only while the list is unchanged since
            // the bind.
            AppsResources.getInstance().selectDramaID = Integer.parseInt(arrMap.get(pos).get("id"));
        }

        public void setItem(HashMap<String, String> data, int pos) {
            this.data = data;
            String image = data.get("image");
            String name = data.get("name");
            this.pos = pos;
            txtTitle.setText(name);
            // Any status containing "on" loads the remote image. Otherwise the launcher icon is
            // shown, and the launcher icon is also the fallback when loading fails.
            if (AppsResources.getInstance().am_logo_status.contains("on")) {
                Picasso.get().load(image).error(R.drawable.ic_launcher).into(imgIcon);
            } else {
                Picasso.get().load(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(imgIcon);
            }
        }
    }

}

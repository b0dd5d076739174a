/*
 * Shows a drama's content in rows of two kinds, chosen by each item's getType value. A title row
 * has a header image, a title, a favourite button and a one-row horizontal strip of episodes. Any
 * other row has a title and a three-column grid of episodes. On every bind, both kinds build a new
 * AdapterDramaListAndVideoEpisode from the item's videos and drama fields. The favourite state
 * lives in AppsResources.selectDramaFav and in the button's tag, which holds the value the next
 * click will write.
 */
package app.zenrevia.dev0002.library.DramaApp.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.DramaApp.Object.ModelListAndVideoEach5Drama;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterDramaListAndVideo extends RecyclerView.Adapter {
    Activity activity;
    ArrayList<ModelListAndVideoEach5Drama.Items> items;

    /**
     * These values must match what Items.getType returns; VIEW_REC has no layout of its own, so it
     * is built and bound as an items row.
     */
    public static final int VIEW_TITLE = 0;
    public static final int VIEW_ITEMS = 1;
    public static final int VIEW_REC = 2;

    public AdapterDramaListAndVideo(Activity activity, ArrayList<ModelListAndVideoEach5Drama.Items> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v1;
        switch (viewType) {
            case VIEW_TITLE:
                v1 = inflater.inflate(R.layout.fragment_list_episode_video_title, parent, false);
                holder = new HolderTitle(v1);
                break;
            case VIEW_ITEMS:
                v1 = inflater.inflate(R.layout.fragment_list_episode_video_items, parent, false);
                holder = new HolderItems(v1);
                break;
            // Any other type inflates the items layout and wraps it in HolderItems, matching
            // onBindViewHolder's default cast to HolderItems.
            default:
                v1 = inflater.inflate(R.layout.fragment_list_episode_video_items, parent, false);
                holder = new HolderItems(v1);
                break;
        }
        return holder;
    }

    /**
     * The type returned here drives both onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder's type is the one it was created with, so each cast below matches the holder
        // class built for that type.
        switch (holder.getItemViewType()) {
            case VIEW_TITLE:
                configureViewHolderTitle((HolderTitle) holder, position);
                break;
            case VIEW_ITEMS:
                configureViewHolderItems((HolderItems) holder, position);
                break;
            default:
                configureViewHolderItems((HolderItems) holder, position);
                break;
        }
    }

    private void configureViewHolderTitle(HolderTitle holder, int position) {
        String img = items.get(position).getImage();
        String title = items.get(position).getTitle();
        String dramaName = items.get(position).getDramaName();
        // This follows the same logo rule as AdapterDramaAll: any status containing "on" loads the
        // item's image.
        if (AppsResources.getInstance().am_logo_status.contains("on")) {
            Picasso.get().load(img).error(R.drawable.ic_launcher).into(holder.imgIcon);
        } else {
            Picasso.get().load(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(holder.imgIcon);
        }

        holder.txtTitle.setText(title);
        // A null or "0" flag means not a favourite, so the tag becomes 1, the value the next click
        // writes, and a favourite gets tag 0. For example, a flag of "0" gives tag 1 and half
        // alpha, and a click then writes more3 = '1'.
        if (AppsResources.getInstance().selectDramaFav == null || AppsResources.getInstance().selectDramaFav.equals("0")) {
            holder.btFavourite.setTag(1);
            holder.btFavourite.setAlpha(0.5f);
            holder.btFavourite.setBackgroundResource(R.drawable.button_grade_selected);
        } else {
            holder.btFavourite.setTag(0);
            holder.btFavourite.setAlpha(1f);
            holder.btFavourite.setBackgroundResource(R.drawable.button_grade_selected_black);
        }

        // This local shadows the items field, so the field is reached through this.items.
        ModelListAndVideoEach5Drama.Items items = this.items.get(position);
        ModelListAndVideoEach5Drama.Videos[] videos = this.items.get(position).getVideos();

        AdapterDramaListAndVideoEpisode adapterEpisode = new AdapterDramaListAndVideoEpisode(activity, videos, items.getDramaName(), items.getDescription(),
                items.getHref(), items.getImage(), items.getTitle(), false);
        holder.recItems.setAdapter(adapterEpisode);
    }

    class HolderTitle extends RecyclerView.ViewHolder {
        KenBurnsView imgIcon;
        TextView txtTitle;
        RecyclerView recItems;
        Button btFavourite;

        public HolderTitle(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 15);
            txtTitle.setTextColor(Color.BLACK);

            btFavourite = (Button) itemView.findViewById(R.id.btFavourite);
            imgIcon = (KenBurnsView) itemView.findViewById(R.id.imgIcon);
            recItems = (RecyclerView) itemView.findViewById(R.id.recItems);

            // A span count of 1 with horizontal orientation gives a single row that scrolls
            // sideways.
            GridLayoutManager aligned = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
            recItems.setLayoutManager(aligned);

            btFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is an Integer set in configureViewHolderTitle when the row is bound,
                    // before it can be clicked.
                    int tag = (int) view.getTag();
                    Log.e("updateFav", "set Fav to : " + tag);
                    // selectDramaID is the id that AdapterDramaAll's click stores; the tag, 0 or
                    // 1, is written into more3 for that drama's row.
                    String update = "update drama set more3 = '" + tag + "' where id = '" + AppsResources.getInstance().selectDramaID + "'";
                    AppsResources.getInstance().getDBDrama(activity).insertData(update);
                    // The flag is updated before the check below, so the branch follows the new
                    // state and flips the tag for the next click, which makes the button a toggle.
                    AppsResources.getInstance().selectDramaFav = String.valueOf(tag);

                    if (AppsResources.getInstance().selectDramaFav == null || AppsResources.getInstance().selectDramaFav.equals("0")) {
                        Toast.makeText(activity, "ลบรายการโปรดสำเร็จ", Toast.LENGTH_SHORT).show();
                        btFavourite.setTag(1);
                        btFavourite.setAlpha(0.5f);
                        btFavourite.setBackgroundResource(R.drawable.button_grade_selected);
                    } else {
                        Toast.makeText(activity, "เพิ่มรายการโปรดสำเร็จ", Toast.LENGTH_SHORT).show();
                        btFavourite.setTag(0);
                        btFavourite.setAlpha(1f);
                        btFavourite.setBackgroundResource(R.drawable.button_grade_selected_black);
                    }
                }
            });
        }
    }

    class HolderItems extends RecyclerView.ViewHolder {
        RecyclerView recItems;
        TextView txtTitle;

        public HolderItems(View itemView) {
            super(itemView);
            recItems = (RecyclerView) itemView.findViewById(R.id.recItems);

            // The grid has three columns and scrolls vertically.
            GridLayoutManager aligned = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
            recItems.setLayoutManager(aligned);

            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 15);
            txtTitle.setTextColor(Color.BLACK);
        }
    }

    class HolderItemsRec extends RecyclerView.ViewHolder {
        public HolderItemsRec(View itemView) {
            super(itemView);
        }
    }

    /**
     * Replaces the 11 characters that start at the first "width" with width='100%', then loads the
     * result as HTML. For an iframe with width="560", that substring is width="560", and replace
     * changes every copy of it. With no "width" in the text, indexOf gives -1 and substring
     * throws.
     */
    private void setWebView(String description, WebView wb) {
        String startTag = "width";
        int i = description.indexOf(startTag);
        String substring = description.substring(i, i + 11);
        String replacement = "width='100%'";
        String s1 = description.replace(substring, replacement);
        System.out.println(s1);
        wb.loadDataWithBaseURL(null, s1, "text/html", "utf-8", null);
    }

    /**
     * Builds the same episode adapter as the title row, but without an image or a favourite
     * button.
     */
    private void configureViewHolderItems(HolderItems holder, int position) {
        String title = items.get(position).getTitle();
        String dramaName = items.get(position).getDramaName();
        holder.txtTitle.setText(title);

        ModelListAndVideoEach5Drama.Items items = this.items.get(position);
        ModelListAndVideoEach5Drama.Videos[] videos = this.items.get(position).getVideos();
        AdapterDramaListAndVideoEpisode adapterEpisode = new AdapterDramaListAndVideoEpisode(activity, videos, items.getDramaName(), items.getDescription(),
                items.getHref(), items.getImage(), items.getTitle(), false);
        holder.recItems.setAdapter(adapterEpisode);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

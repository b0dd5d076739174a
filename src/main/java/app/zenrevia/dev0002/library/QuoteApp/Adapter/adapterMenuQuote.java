/*
 * Fills a RecyclerView with quote category cards. Each card shows a title and, when the shared
 * logo setting allows it, an icon loaded by Picasso. The constructor keeps the caller's list
 * itself, so getItemCount and onBindViewHolder read whatever the list holds at that moment.
 * Tapping a card first calls the shared countShowAds counter. It then opens ActivityQuoteList with
 * the category's id, title and image as extras and a right-in, left-out transition.
 */
package app.zenrevia.dev0002.library.QuoteApp.Adapter;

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
import app.zenrevia.dev0002.library.QuoteApp.Activity.ActivityQuoteList;
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuoteCate;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

//Card Menu
public class adapterMenuQuote extends RecyclerView.Adapter<adapterMenuQuote.ViewHolder> {


    /**
     * Categories to display, indexed by adapter position. The list is held by reference, so a
     * caller that changes it must notify the adapter.
     */
    private ArrayList<ItemQuoteCate> arrMapEmergency;
    private Activity activity;

    public adapterMenuQuote(Activity mActivity, ArrayList<ItemQuoteCate> arrMap) {
        this.activity = mActivity;
        this.arrMapEmergency = arrMap;
    }

    @Override
    public adapterMenuQuote.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_quote_column, viewGroup, false);
        return new adapterMenuQuote.ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        ImageView imgIcon;
        LinearLayout linearClick;

        public ViewHolder(View v) {
            super(v);
            txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            // The title font is applied once per holder rather than on every bind, at size 22,
            // through the shared AppsResources singleton.
            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 22);
            imgIcon = (ImageView) v.findViewById(R.id.imgIcon);
            linearClick = (LinearLayout) v.findViewById(R.id.linearClick);
        }
    }


    @Override
    public void onBindViewHolder(final adapterMenuQuote.ViewHolder holder, int position) {
        final String title = arrMapEmergency.get(position).getTitle();
        String images;
        // Picasso rejects an empty path, so an empty image field is swapped for a fixed non-empty
        // string. If that load fails, error() shows ic_launcher. The same string is also passed on
        // as the "image" extra.
        if (arrMapEmergency.get(position).getImage().equals("")) {
            images = "http:www.test.com";
        } else {
            images = arrMapEmergency.get(position).getImage();
        }

        final String image = images;
        final String userID = arrMapEmergency.get(position).getId();

        holder.txtTitle.setText(title);


        // The check uses contains, not equals: any status value that has "on" as a substring shows
        // the icon. Otherwise the icon is set to GONE, so the row collapses around the title.
        if (AppsResources.getInstance().am_logo_status.contains("on")) {
            Picasso.get().load(image).resize(150, 150).error(R.drawable.ic_launcher).into(holder.imgIcon);
            holder.imgIcon.setVisibility(View.VISIBLE);
        } else {
            holder.imgIcon.setVisibility(View.GONE);
        }


        // title, image and userID are final locals captured on each bind, so a recycled holder
        // gets a fresh listener that points at the item it currently shows.
        holder.linearClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Show Ads
                AppsResources.getInstance().countShowAds();


                Intent quoteList = new Intent(activity, ActivityQuoteList.class);
                quoteList.putExtra("cateID", userID);
                quoteList.putExtra("cateName", title);
                quoteList.putExtra("image", image);
                activity.startActivity(quoteList);
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

            }
        });

    }


    @Override
    public int getItemCount() {
        return arrMapEmergency.size();
    }
}

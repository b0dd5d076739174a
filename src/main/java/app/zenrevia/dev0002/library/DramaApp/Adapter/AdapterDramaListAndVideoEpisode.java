/*
 * Shows a drama's episodes as cards labelled "Part n/total" and opens the full-screen player when
 * one is tapped. onBindViewHolder puts the Videos item on the card's default tag, and loadData
 * adds the part label under the R.id.clickVideo key. The one click listener made for each holder
 * reads both back from the view instead of capturing a position. On click, the whole episode array
 * is published on AppsResources.ListSelectVideo before DramaPlayFullScreen starts, and the current
 * activity is finished when isFinishActivity is set.
 */
package app.zenrevia.dev0002.library.DramaApp.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.DramaApp.Object.ModelListAndVideoEach5Drama;
import app.zenrevia.dev0002.library.DramaApp.activity.DramaPlayFullScreen;

import com.squareup.picasso.Picasso;

public class AdapterDramaListAndVideoEpisode extends RecyclerView.Adapter<AdapterDramaListAndVideoEpisode.ViewHolderVid> {
    Activity activity;
    String Description,DramaName,Href,Image,Title;
    /**
     * Episode list: its length is the item count and the "total" in every part label, and the same
     * array is handed to AppsResources on click.
     */
    ModelListAndVideoEach5Drama.Videos[] items;
    /**
     * When true, tapping an episode closes the hosting activity after the player starts, so it is
     * not left on the back stack.
     */
    boolean isFinishActivity;

    public AdapterDramaListAndVideoEpisode(Activity activity, ModelListAndVideoEach5Drama.Videos[] items, String dramaName, String description, String href, String image, String title, boolean isFinishActivity) {
        this.activity = activity;
        this.items = items;

        Description = description;
        DramaName = dramaName;
        Href = href;
        Image = image;
        Title = title;
        this.isFinishActivity = isFinishActivity;
    }

    @Override
    public ViewHolderVid onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = activity.getLayoutInflater().inflate(R.layout.list_drama_details_video_column, parent, false);
        return new ViewHolderVid(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderVid holder, int position) {
        ModelListAndVideoEach5Drama.Videos temp = items[position];

        // Set again on every bind because holders are recycled; the click handler trusts this tag,
        // not the adapter position.
        holder.clickVideo.setTag(temp);
        holder.loadData(temp.getIFrame(), temp.getUrlVideo(), position,holder);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }


    @Override
    public void onViewDetachedFromWindow(ViewHolderVid holder) {
        super.onViewDetachedFromWindow(holder);

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onViewAttachedToWindow(ViewHolderVid holder) {
        super.onViewAttachedToWindow(holder);

    }

    class ViewHolderVid extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView txtTitle;
        CardView clickVideo;

        public ViewHolderVid(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);

            // The font is applied once per holder at construction, so rebinding never repeats it.
            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 15);
            clickVideo = (CardView) itemView.findViewById(R.id.clickVideo);
            clickVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModelListAndVideoEach5Drama.Videos tempVideo = (ModelListAndVideoEach5Drama.Videos) v.getTag();

                    String part = (String) v.getTag(R.id.clickVideo);

                    // The full list goes on the singleton rather than into the Intent; only the
                    // chosen episode's URL and iframe travel as extras.
                    AppsResources.getInstance().ListSelectVideo=items;
                    Intent intent = new Intent(activity, DramaPlayFullScreen.class);
                    intent.putExtra("urlPlay", tempVideo.getUrlVideo());
                    intent.putExtra("Description", Description);
                    intent.putExtra("DramaName", DramaName);
                    intent.putExtra("Image",  Image);
                    intent.putExtra("Title", Title);
                    intent.putExtra("part", part);
                    intent.putExtra("iFrame", tempVideo.getIFrame());
                    activity.startActivity(intent);
                    // Must follow startActivity directly to animate this transition, using the
                    // right_in and left_out animations.
                    activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

                    if(isFinishActivity){
                        activity.finish();
                    }
                }
            });
        }


        public void loadData(String iFrame, String urlVideo, int position, ViewHolderVid holder) {

            // the part label is kept on the card so the click handler can pass it on
            String partName = "Part " + (position + 1)+"/"+items.length;
            holder.clickVideo.setTag(R.id.clickVideo,partName);

            // For position 2 in a five-episode list the label is "Part 3/5"; the same string is
            // the card text and the "part" extra.
            txtTitle.setText(partName);

            // The drama's Image URL is loaded only when am_logo_status contains "on"; otherwise
            // the launcher icon is shown, and it is also the fallback if loading fails.
            if (AppsResources.getInstance().am_logo_status.contains("on")) {
                Picasso.get().load(Image).error(R.drawable.ic_launcher).into(imgIcon);
            } else {
                Picasso.get().load(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(imgIcon);
            }


        }
    }
}

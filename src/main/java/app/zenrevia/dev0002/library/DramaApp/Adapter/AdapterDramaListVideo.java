/*
 * Lists the videos of a ModelListVideoDrama in single-column rows, each showing a title and the
 * drama image; taps are handled by the hosting fragment's touch listener, not here. Both the item
 * count and the numbering come from items.getItems(), so that array must be non-null.
 */
package app.zenrevia.dev0002.library.DramaApp.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.DramaApp.Object.ModelListVideoDrama;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

public class AdapterDramaListVideo extends RecyclerView.Adapter<AdapterDramaListVideo.ViewHolderVid> {
    Activity activity;
    ModelListVideoDrama items;
    String Description, DramaName, Href, Image, Title;

    /**
     * Parameters map onto fields by position, not by name: the Title argument becomes DramaName,
     * and cover_image becomes Title, the field shown in each row. The fragment passes its
     * DramaName and Title in those slots.
     */
    public AdapterDramaListVideo(Activity activity, ModelListVideoDrama items, String Title, String Description, String href, String Image, String cover_image) {
        this.activity = activity;
        this.items = items;
        this.Description = Description;
        this.DramaName = Title;
        this.Href = href;
        this.Image = Image;
        this.Title = cover_image;
    }

    @Override
    public ViewHolderVid onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = activity.getLayoutInflater().inflate(R.layout.list_drama_details_video_column, parent, false);
        return new ViewHolderVid(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderVid holder, int position) {
        ModelListVideoDrama.Items temp = items.getItems()[position];

        holder.loadData(temp.getIFrame(), temp.getUrlVideo(), position);
    }

    @Override
    public int getItemCount() {
        return items.getItems().length;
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
        CircularImageView imgIcon;
        TextView txtTitle;


        public ViewHolderVid(View itemView) {
            super(itemView);
            imgIcon = (CircularImageView) itemView.findViewById(R.id.imgIcon);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        }


        public void loadData(String iFrame, String urlVideo, int position) {

            // A single video shows the bare title; otherwise rows are numbered from one, so with
            // three videos position 0 reads "Title (1)" and position 2 reads "Title (3)".
            if (items.getItems().length == 1) {
                txtTitle.setText(Title);
            } else {
                txtTitle.setText(Title + " (" + (position + 1) + ")");
            }

            // Every row uses the same Image URL and falls back to the launcher icon if loading
            // fails.
            Picasso.get().load(Image).error(R.drawable.ic_launcher).into(imgIcon);


        }
    }
}

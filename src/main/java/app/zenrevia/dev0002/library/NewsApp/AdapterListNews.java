/*
 * Binds a caller-owned list of ModelSoccorItems to RecyclerView rows. onCreateViewHolder inflates
 * a row and sets its fonts once, and onBindViewHolder only sets the texts and starts the picture
 * load. The adapter keeps the caller's list, so the caller must notify it after changing that
 * list.
 */
package app.zenrevia.dev0002.library.NewsApp;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.NewsApp.Model.ModelSoccorItems;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * News rows: picture, title and date. Taps are handled by the list's item click listener.
 */
public class AdapterListNews extends RecyclerView.Adapter<AdapterListNews.ViewHolderNews> {

    private FragmentActivity activity;
    private ArrayList<ModelSoccorItems> items;

    public AdapterListNews(FragmentActivity activity, ArrayList<ModelSoccorItems> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolderNews onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.adapter_list_news, parent, false);
        return new ViewHolderNews(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderNews holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolderNews extends RecyclerView.ViewHolder {
        private TextView txtTitle, txtDate;
        private ImageView imgIcon;

        public ViewHolderNews(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            // Fonts are set once per holder and not on every bind, because holders are recycled
            // across positions.
            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 18);
            AppsResources.getInstance().setTypeFaceTextView(activity, txtDate, 14);
        }

        public void bindData(ModelSoccorItems item) {
            txtTitle.setText(item.getTitle());
            txtDate.setText(item.getDate());
            String image = item.getImage();
            // A missing or empty address sets the launcher icon directly, since Picasso rejects an
            // empty path.
            if (image == null || image.length() == 0) {
                imgIcon.setImageResource(R.drawable.ic_launcher);
            } else {
                // error() shows the launcher icon if the download fails. Loading into the holder's
                // own ImageView lets Picasso cancel the earlier request when the row is rebound.
                Picasso.get().load(image).error(R.drawable.ic_launcher).into(imgIcon);
            }
        }
    }
}

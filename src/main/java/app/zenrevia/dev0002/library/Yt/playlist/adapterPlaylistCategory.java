/*
 * Binds a list of playlist categories to rows of list_playlist_all_culumn. Each row shows the
 * category name as both a title and a button label. The adapter keeps the caller's list instance,
 * so it reads the size and the items at bind time. Each holder sets its typefaces and colour once
 * when it is created, and setItem only fills in text on each bind.
 */
package app.zenrevia.dev0002.library.Yt.playlist;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Yt.Object.objPlaylistCategory;

import java.util.ArrayList;

public class adapterPlaylistCategory extends RecyclerView.Adapter<adapterPlaylistCategory.ViewHolderPL> {
    Activity activity;
    /**
     * This is the same list object the constructor received, not a copy.
     */
    ArrayList<objPlaylistCategory> arrMap;

    public adapterPlaylistCategory(Activity activity, ArrayList<objPlaylistCategory> arrMaps) {
        this.activity = activity;
        this.arrMap = arrMaps;
    }

    @Override
    public ViewHolderPL onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent so it gets layout params, but it is not attached,
        // because RecyclerView adds it itself.
        View view = activity.getLayoutInflater().inflate(R.layout.list_playlist_all_culumn, viewGroup, false);
        ViewHolderPL viewHolder = new ViewHolderPL(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderPL holder, int position) {
        // RecyclerView asks only for positions below getItemCount, so get(position) stays in
        // range.
        holder.setItem(arrMap.get(position), position);
    }

    @Override
    public int getItemCount() {
        return arrMap.size();
    }

    class ViewHolderPL extends RecyclerView.ViewHolder implements View.OnClickListener {
        final Button btIconText;
        int pos = 0;
        objPlaylistCategory data;
        TextView txtTitle;

        /**
         * Typeface sizes 14 for the title and 19 for the button are applied once per holder.
         * Recycled holders keep them.
         */
        public ViewHolderPL(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.title);
            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 14);
            txtTitle.setTextColor(Color.BLACK);
            btIconText = (Button)itemView. findViewById(R.id.btIconText);
            AppsResources.getInstance().setTypeFaceButton(activity, btIconText, 19);

        }

        /**
         * Remembers the bound item and its position and writes the name into both the title and
         * the button.
         */
        public void setItem(objPlaylistCategory data, int pos) {
            this.data = data;
            String title = data.getName();
            this.pos = pos;

            txtTitle.setText(title);
            btIconText.setText(title);
        }

        @Override
        public void onClick(View view) {

        }
    }
}

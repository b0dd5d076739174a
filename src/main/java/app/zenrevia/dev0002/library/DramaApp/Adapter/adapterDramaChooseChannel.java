/*
 * Feeds a list of channel maps into a grid of cells, showing each map's "name" value both as the
 * cell title and as the button text. Selection is not handled here: the owning fragment attaches a
 * touch listener to the RecyclerView and reads the same list by position.
 */
package app.zenrevia.dev0002.library.DramaApp.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import java.util.ArrayList;
import java.util.HashMap;

public class adapterDramaChooseChannel extends RecyclerView.Adapter<adapterDramaChooseChannel.ViewHolderPL> {
    Activity activity;

    /**
     * Held by reference, not copied; a position in this list is also the position the fragment's
     * click handler looks up.
     */
    ArrayList<HashMap<String,String>>arrMap;
    public adapterDramaChooseChannel(Activity activity, ArrayList<HashMap<String, String>> arr1) {
        this.activity=activity;
        arrMap=arr1;
    }

    @Override
    public ViewHolderPL onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = activity.getLayoutInflater().inflate(R.layout.list_playlist_all_culumn, parent, false);
        return new ViewHolderPL(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderPL  holder, int position) {
        HashMap<String, String> temp = arrMap.get(position);
        holder.setItem(temp,position);

    }

    @Override
    public int getItemCount() {
        return arrMap.size();
    }



    class ViewHolderPL extends RecyclerView.ViewHolder implements View.OnClickListener {

       HashMap<String, String> data;
        int pos=0;

        TextView txtTitle;
       final  Button btIconText;

        public ViewHolderPL(View view) {
            super(view);

            txtTitle=(TextView)view.findViewById(R.id.title);
            // The typeface and black text colour are set once per holder; setItem only changes the
            // text.
            AppsResources.getInstance().setTypeFaceTextView(activity,txtTitle,14);
            txtTitle.setTextColor(Color.BLACK);
            btIconText=(Button)view.findViewById(R.id.btIconText);
            AppsResources.getInstance().setTypeFaceButton(activity, btIconText,19);

        }

        /**
         * Called on each bind; it keeps the map and position on the holder so a recycled holder
         * always points at its current row.
         */
        public void setItem(HashMap<String, String> temp, int position) {
            this.data=temp;
            String sname =temp.get("name");
            this.pos = position;

           txtTitle.setText(sname);
           btIconText.setText(sname);
        }


        @Override
        public void onClick(View v) {
        }


    }
}

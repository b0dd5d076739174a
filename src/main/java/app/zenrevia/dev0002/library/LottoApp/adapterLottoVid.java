/*
 * RecyclerView adapter that shows a list of video entries as cards, each with a title and a
 * thumbnail loaded by Picasso. The constructor keeps the list it is given rather than a copy.
 * getItemCount and bindData therefore always reflect the list's current contents, but changes only
 * reach the screen after the usual adapter notify calls.
 */
package app.zenrevia.dev0002.library.LottoApp;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.LottoApp.Fragment.FragmentLottoListVid;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class adapterLottoVid extends RecyclerView.Adapter<adapterLottoVid.ViewHolderVidLotto> {
    Activity activity;
    ArrayList<FragmentLottoListVid.YTModel> arrData;

    public adapterLottoVid(Activity activity, ArrayList<FragmentLottoListVid.YTModel> arrData) {
        this.activity = activity;
        this.arrData = arrData;
    }

    @Override
    public ViewHolderVidLotto onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row takes its layout params from
        // the RecyclerView while RecyclerView attaches it itself.
        View v = activity.getLayoutInflater().inflate(R.layout.adapter_lotto_vid, parent, false);
        ViewHolderVidLotto vh = new ViewHolderVidLotto(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolderVidLotto holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    /**
     * A non-static inner class, so the holder can read the adapter's activity and arrData
     * directly.
     */
    class ViewHolderVidLotto extends RecyclerView.ViewHolder {

        TextView txtTitle;
        ImageView imgIcon;
        CardView cardClick;

        public ViewHolderVidLotto(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            cardClick = (CardView) itemView.findViewById(R.id.cardClick);
            // Font and black text colour are set once when the holder is created, since holders
            // are reused across positions and these values do not depend on the item.
            AppsResources.getInstance().setTypeFaceTextView(activity,txtTitle,20);
            txtTitle.setTextColor(Color.BLACK);
        }

        public void bindData(int position) {
            FragmentLottoListVid.YTModel model = arrData.get(position);
            String icon = model.getIcon();
            // fall back to a dummy address so Picasso shows the error drawable
            if (icon == null ||
                    icon.equals("") ||
                    icon.length() == 0 ||
                    !AppsResources.getInstance().isOnline(activity)) {
                icon = "www.test.com";
            }
            // Loading into imgIcon replaces any earlier request for the same recycled view. The
            // error drawable appears whenever the load fails, including for the fallback address
            // above.
            Picasso.get()
                    .load(icon)
                    .error(R.drawable.ic_launcher)
                    .into(imgIcon);
            // The title is set on every bind, so a reused holder never shows the previous item's
            // name.
            txtTitle.setText(model.getName());
        }
    }
}

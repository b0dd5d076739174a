/*
 * Lists posts from a social page as cards. Each card is headed with the page name and logo given
 * to the constructor. bindData fills the text from the Data model with null checks. It shows the
 * post picture only when one exists and the shared logo status does not contain "off", and shows
 * the video button only when the post has a source. Tapping a card passes its Data, stored as the
 * card's tag, to the caller's onClickItem callback.
 */
package app.zenrevia.dev0002.library.QuoteApp.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.QuoteApp.Model.Social.Data;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class adapterQuoteSocialList extends RecyclerView.Adapter<adapterQuoteSocialList.ViewHolder> {

    Activity activity;
    ArrayList<Data> arrMap;
    /**
     * The same for every row: each card shows this page name and logo rather than values from its
     * Data.
     */
    String imageLogo, pageName;
    onClickItem mListener;

    public adapterQuoteSocialList(Activity activity, ArrayList<Data> map, String logo, String pageName, onClickItem mListener) {
        this.activity = activity;
        this.arrMap = map;
        this.imageLogo = logo;
        this.pageName = pageName;
        this.mListener = mListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the activity's inflater rather than one from the parent's context.
        View view = activity.getLayoutInflater().inflate(R.layout.quote_social_column, viewGroup, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtDate, txtMessage;
        CircularImageView imgLogo;
        ImageView imgIcon;
        CardView cardView;
        Button btHasVidieo;


        public ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            imgLogo = itemView.findViewById(R.id.imgLogo);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            cardView = itemView.findViewById(R.id.cardView);
            btHasVidieo = itemView.findViewById(R.id.btHasVidieo);

            // Fonts and fixed text colours are set once per holder, so they hold for every item
            // the holder later shows.
            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 20);
            AppsResources.getInstance().setTypeFaceTextView(activity, txtDate, 15);
            AppsResources.getInstance().setTypeFaceTextView(activity, txtMessage, 18);


            txtTitle.setTextColor(Color.parseColor("#1D2129"));
            txtMessage.setTextColor(Color.parseColor("#0F0B02"));
            txtDate.setTextColor(Color.parseColor("#DDDFE2"));

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the Data stored by bindData, so a recycled card reports its current
                    // post. With a null mListener the tap is ignored.
                    Data it = (Data) v.getTag();
                    if (mListener != null) {
                        mListener.onClickItem(it);
                    }
                }
            });
        }

        public void bindData(Data data) {
            txtTitle.setText(pageName);
            txtDate.setText(data.getCreated_time() == null ? "" : AppsResources.getInstance().getDateString(data.getCreated_time()));
            // The name, when present, sits on its own line above the message. For name "A" and a
            // null message the text is "A" followed by a newline.
            String name = (data.getName() == null ? "" : data.getName() + "\n");
            name += data.getMessage() == null ? "" : data.getMessage();
            txtMessage.setText(name);
            // A null logo is swapped for a fixed non-empty string so Picasso gets a path. When a
            // load fails, error() shows ic_launcher.
            Picasso.get().load(imageLogo == null ? "test" : imageLogo).resize(50, 50).error(R.drawable.ic_launcher).into(imgLogo);
            cardView.setTag(data);

            // Visibility depends on getPicture and the logo status, while the image actually
            // loaded comes from getFull_picture. A null full picture falls back to a fixed string
            // and, on failure, to ic_launcher.
            if (data.getPicture() == null || data.getPicture().equals("") || AppsResources.getInstance().am_logo_status.contains("off")) {
                imgIcon.setVisibility(View.GONE);
            } else {
                imgIcon.setVisibility(View.VISIBLE);
                Picasso.get().load(data.getFull_picture() == null ? "test" : data.getFull_picture()).error(R.drawable.ic_launcher).into(imgIcon);
            }

            // A null or empty source hides the video button. Any non-empty value shows it.
            if (data.getSource() == null || data.getSource().equals("") || data.getSource().length() == 0) {
                btHasVidieo.setVisibility(View.GONE);
            } else {
                btHasVidieo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(adapterQuoteSocialList.ViewHolder viewHolder, int position) {

        viewHolder.bindData(arrMap.get(position));
    }

    @Override
    public int getItemCount() {
        return arrMap.size();
    }

    /**
     * Only calls the base implementation.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Implemented by the owning screen to handle a tapped post.
     */
    public interface onClickItem {
        public void onClickItem(Data data);
    }
}

/*
 * Shows radio stations as rows built from string maps with the keys icon, name and dupdate, and
 * has no click handling. Each holder sets its fonts and colours once when created. Each bind fills
 * in the title and the formatted update time, and shows either a circular logo or a text button
 * depending on the shared logo status.
 */
package app.zenrevia.dev0002.library.ActivityApp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class adapterMainRadio extends RecyclerView.Adapter<adapterMainRadio.ViewHolder> {

    ArrayList<HashMap<String,String>> arrMap;
    Activity activity;
    public adapterMainRadio(Activity activity, ArrayList<HashMap<String,String>> arrMap ){
        this.activity = activity;
        this.arrMap = arrMap;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.vh_adapter_main_radio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setAdapter(position);
    }

    @Override
    public int getItemCount() {
        return arrMap.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView txtUpdata, txtTitle;
        private CircularImageView imgIcon;
        Button btIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            txtUpdata = (TextView) itemView.findViewById(R.id.txtUpdata);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            imgIcon = (CircularImageView) itemView.findViewById(R.id.imgIcon);

            btIcon = (Button) itemView.findViewById(R.id.btIcon);

            // Styling does not depend on the row, so it is set in the constructor rather than on
            // every bind.
            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 20);
            AppsResources.getInstance().setTypeFaceTextView(activity, txtUpdata, 12);
            AppsResources.getInstance().setTypeFaceButton(activity, btIcon, 12);

            txtTitle.setTextColor(Color.parseColor("#38649D"));
            txtUpdata.setTextColor(Color.parseColor("#3C3B41"));
        }

        public void setAdapter(int position){
            String img = arrMap.get(position).get("icon");
            String title = arrMap.get(position).get("name");
            String update = arrMap.get(position).get("dupdate");
            // The raw dupdate value is formatted through AppsResources before it is shown.
            String dateUpDate = AppsResources.getInstance().getThaiDateFromHHMMSS(update);

            // Remains the text "null" when logos are off; imgIcon is hidden in that case, so
            // whatever Picasso puts there is not seen.
            String url = "null";
            // Needs the exact value "logo=on", not just any text containing "on"; for example, an
            // icon value of "fm1.png" is appended to the fixed radio image base to form the image
            // url.
            if(AppsResources.getInstance().am_logo_status.equals("logo=on")){ // on
                url = "http://203.0.113.10/modules/image/radio/" + img;
                btIcon.setVisibility(View.GONE);
                imgIcon.setVisibility(View.VISIBLE);
            }else{ // off
                btIcon.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.GONE);
            }

            // Loads in both branches, so a recycled imgIcon always gets a fresh request, with
            // ic_launcher shown on error.
            Picasso.get()
                    .load(url)
                    .error(R.drawable.ic_launcher)
                    .into(imgIcon);

            txtTitle.setText(title);
            txtUpdata.setText(dateUpDate);
            // The title also labels btIcon, which takes the logo's place when the logo is hidden.
            btIcon.setText(title);

        }

    }
}

/*
 * Shows a list of emergency categories as cards, each with a title and an icon chosen from the
 * row's numeric id. The data comes from a list of string maps supplied by the caller. Tapping a
 * card calls countShowAds and opens ActivityEmergencyCall, passing that row's id and name as
 * extras.
 */
package app.zenrevia.dev0002.library.MenuApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.EmergencyCall.ActivityEmergencyCall;

import java.util.ArrayList;
import java.util.HashMap;

public class adapterMenuEmergency extends RecyclerView.Adapter<adapterMenuEmergency.ViewHolder>{
    private Activity activity;
    /**
     * Each map is read by the keys "name", "image" and "id", and "id" must hold a decimal integer
     * string.
     */
    private ArrayList<HashMap<String, String>> arrMapEmergency;

    public adapterMenuEmergency(Activity activity, ArrayList<HashMap<String, String>> arrMapEmergency) {
        this.activity = activity;
        this.arrMapEmergency = arrMapEmergency;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_emergency_column, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // name and id are final so the click listener created below can capture them for this row.
        final String name = arrMapEmergency.get(position).get("name");
        String image = arrMapEmergency.get(position).get("image");
        final String id = arrMapEmergency.get(position).get("id");

        holder.txtTitle.setText(name);
        // The icon is made visible on every bind because holders are reused between rows.
        holder.imgIcon.setVisibility(View.VISIBLE);

        // Integer.parseInt throws NumberFormatException for a null or non-numeric id. An id
        // outside 0–10 and 999 matches no case, so the ImageView keeps whatever image it already
        // had.
        switch (Integer.parseInt(id)) {
            case 999:
                holder.imgIcon.setImageResource(R.drawable.ic_stars_blue_24dp);
                break;
            case 0: // ข้อมูลทั่วไป
                holder.imgIcon.setImageResource(R.drawable.ic_home_blue_24dp);
                break;
            case 1: // ดับเพลิง
                holder.imgIcon.setImageResource(R.drawable.ic1);
                break;
            case 2: // เหตุชุมนุมทางการเมือง
                holder.imgIcon.setImageResource(R.drawable.ic2);
                break;
            case 3: // ความปลอดภัยทั่วไป
                holder.imgIcon.setImageResource(R.drawable.ic3);
                break;
            case 4:// อาชญากรรม
                holder.imgIcon.setImageResource(R.drawable.ic4);
                break;
            case 5:// ยาเสพติด
                holder.imgIcon.setImageResource(R.drawable.ic5);
                break;
            case 6: // คนหาย
                holder.imgIcon.setImageResource(R.drawable.ic6);
                break;
            case 7:// หลอกลวง-ฉ้อโกง และทำร้ายร่างกาย
                holder.imgIcon.setImageResource(R.drawable.ic7);
                break;
            case 8:// สาธารณภัย
                holder.imgIcon.setImageResource(R.drawable.ic8);
                break;
            case 9:// การใช้รถใช้ถนน
                holder.imgIcon.setImageResource(R.drawable.ic9);
                break;
            case 10:// สายตรงต่อต่างประเทศ
                holder.imgIcon.setImageResource(R.drawable.ic10);
                break;
        }

        // Each bind sets a new listener, which replaces the old one, so a recycled card always
        // opens the row it currently shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsResources.getInstance().countShowAds();
                Log.e("clickat","click : "+id);
                Intent intent = new Intent(activity,ActivityEmergencyCall.class);
                // The id is passed as a String under "cateID", not as an int.
                intent.putExtra("cateID",id);
                intent.putExtra("name",name);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrMapEmergency.size();
    }

    /**
     * The holder is an inner (non-static) class so its constructor can reach the adapter's
     * activity. Font and colour are therefore applied once per created holder, not on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgIcon;
        private TextView txtTitle;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            cardView = (CardView) itemView.findViewById(R.id.cardView);

            AppsResources.getInstance().setTypeFaceTextView(activity,txtTitle,18);
            txtTitle.setTextColor(Color.BLACK);
        }
    }
}

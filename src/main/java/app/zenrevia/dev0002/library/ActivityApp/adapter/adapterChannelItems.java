/*
 * Displays a list of channel rows and routes taps to the hosting activity, with each row backed by
 * a string map. When the adapter is attached, it takes the activity as its onClickPlay listener.
 * Each bind stores the row's map as a tag on the row and on its menu button, so the click handlers
 * read their data from the view, not from a position. A row tap works only when the shared
 * am_menuunlock value contains "menu=on": it passes url, name and more to the listener, records
 * the name as curPlay and redraws every row so the matching row is highlighted. The menu button
 * opens a dialog that offers an external player or a report popup anchored at showAt.
 */
package app.zenrevia.dev0002.library.ActivityApp.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.objectApp.PopupReportChannel;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class adapterChannelItems extends RecyclerView.Adapter<adapterChannelItems.ViewHolder> {

    Activity activity;
    ArrayList<HashMap<String,String>> arrMap;
    /**
     * Used only as the anchor view for the report popup.
     */
    View showAt;

    public adapterChannelItems(Activity activity, ArrayList<HashMap<String,String>> arrMap, View showAt){
        this.activity = activity;
        this.arrMap = arrMap;
        this.showAt = showAt;
    }


    /**
     * Stays null until the adapter is attached to a RecyclerView, and the row click handler checks
     * it, so a tap before attachment does nothing.
     */
    onClickPlay mListener;
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The host activity must implement onClickPlay; if it does not, attaching the adapter
        // throws and the list is never shown.
        if (activity instanceof onClickPlay) {
            mListener = (onClickPlay) activity;
        }else{
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the parent for layout params but are not attached to it, because
        // RecyclerView adds them itself.
        View view = activity.getLayoutInflater().inflate(R.layout.listview_all_column, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setTextData(position);
    }

    @Override
    public int getItemCount() {
        // Counts the same list the caller passed in, so any caller that changes that list must
        // notify the adapter.
        return arrMap.size();
    }



    class ViewHolder extends RecyclerView.ViewHolder {

        CircularImageView picture;
        TextView txtUpdate, text;
        LinearLayout linearClick, frameBackground;
        Button btFavourite, btPicture;


        public ViewHolder(View itemView) {
            super(itemView);

            frameBackground = (LinearLayout) itemView.findViewById(R.id.frameBackground);
            btFavourite = (Button) itemView.findViewById(R.id.btFavourite);
            txtUpdate = (TextView) itemView.findViewById(R.id.txtUpdate);
            text = (TextView) itemView.findViewById(R.id.text);
            btPicture = (Button) itemView.findViewById(R.id.btPicture);
            picture = (CircularImageView) itemView.findViewById(R.id.picture);
            linearClick = (LinearLayout) itemView.findViewById(R.id.linearClick);

            // This listener is created once per holder and reused as the holder is recycled across
            // positions, so it reads the current row map from the view tag set in setTextData
            // rather than capturing a position.
            linearClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        HashMap<String, String> data = (HashMap<String, String>) v.getTag();
                        String name = data.get("nameItem");
                        String url2 = data.get("url");
                        String more = data.get("more");

                        Log.e("print", "menu : " + AppsResources.getInstance().am_menuunlock);
                        // ถ้า menu on
                        if(AppsResources.getInstance().am_menuunlock.contains("menu=on")){
                            Log.e("print", "menu1 : " + AppsResources.getInstance().am_menuunlock);
                        }else{
                            Log.e("print", "menu2 : " + AppsResources.getInstance().am_menuunlock);
                        }
                        // Playback happens only when menu is on: the ad counter is bumped first,
                        // then the listener receives url, name and more in that order; otherwise
                        // the tap only shows a toast with the name.
                        if (AppsResources.getInstance().am_menuunlock.contains("menu=on")) {
                            AppsResources.getInstance().countShowAds();
                            mListener.onClickPlay(url2, name, more);
                            // curPlay holds the name, not the url, and setTextData compares it
                            // with nameItem, so rows that share a name are all highlighted; the
                            // full notifyDataSetChanged also clears the previous highlight.
                            AppsResources.getInstance().curPlay = name;
                            adapterChannelItems.this.notifyDataSetChanged();
                        } else {
                            Toast.makeText(activity, "กำลังเล่น " + name, Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            });

            // Fonts and colours are applied once when the holder is created, because they do not
            // change from row to row.
            AppsResources.getInstance().setTypeFaceTextView(activity, txtUpdate, 10);
            AppsResources.getInstance().setTypeFaceTextView(activity, text, 18);
            AppsResources.getInstance().setTypeFaceButton(activity, btPicture, 10);
            txtUpdate.setTextColor(Color.BLACK);
            text.setTextColor(Color.BLACK);

            btFavourite.setBackgroundResource(R.drawable.ic_more_vert_black_48dp);
            btFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the same map object that setTextData put on btFavourite; its url value
                    // is the stream that the external player opens.
                    HashMap content = (HashMap) v.getTag();
                    String path = (String) content.get("url");
                    String name = (String) content.get("nameItem");
                    dialogPlay(path,name);


                }
            });

        }

        /**
         * The positive button hands the url to an external player, and the negative button opens
         * the report popup for this channel with the "mytv" type.
         */
        private void dialogPlay(final String url,final String nameItem){
            AlertDialog.Builder builder=new AlertDialog.Builder(activity);
            builder.setTitle("เลือกการเล่นวีดีโอ");
            builder.setPositiveButton("เล่นผ่านแอพอื่น ๆ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    playWithOtherPlayerApp(url,"");
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("แจ้งสถานีเสีย", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PopupReportChannel.getInstance().showPopup(activity,showAt,nameItem,"mytv");
                }
            });
            // Does not show the dialog while the activity is finishing, because showing a dialog
            // on a closing activity can fail with a window token error.
            if(!activity.isFinishing()) {
                AlertDialog ad = builder.create();
                ad.show();
            }

        }

        public void setTextData(int position){

            // dupdate is formatted through AppsResources before display; img is read here, but the
            // picture is loaded from the "image" key further down.
            String dupdate = AppsResources.getInstance().getThaiDateFromHHMMSS(
                    arrMap.get(position).get("dupdate"));
            String name = arrMap.get(position).get("nameItem");
            String img = arrMap.get(position).get("url");

            // The whole row map goes into both tags, so both click handlers can read nameItem, url
            // and more from it.
            linearClick.setTag(arrMap.get(position));
            text.setText(name);
            btPicture.setText(arrMap.get(position).get("nameItem"));
            txtUpdate.setText("อัพเดตเมื่อ " + dupdate);

            btFavourite.setTag(arrMap.get(position));

            // When logo status contains "on", the remote image loads into the circular view
            // (ic_launcher on error) and the name button is hidden; otherwise the name button
            // takes the picture's place.
            if(AppsResources.getInstance().am_logo_status.contains("on")){
                Picasso.get()
                        .load(arrMap.get(position).get("image"))
                        .error(R.drawable.ic_launcher)
                        .into(picture);
                picture.setVisibility(View.VISIBLE);
                btPicture.setVisibility(View.GONE);
            }else{
                picture.setVisibility(View.GONE);
                btPicture.setVisibility(View.VISIBLE);
            }

            // Every bind sets the background again, so a recycled view never keeps the highlight
            // of a previous row.
            if(AppsResources.getInstance().curPlay.equals(name)){
                frameBackground.setBackgroundResource(R.drawable.button_blue_rect_no_border);
            }else {
                frameBackground.setBackgroundResource(R.drawable.button_white_curv_no_padding);
            }



        }

        /**
         * name is not used here, and dialogPlay passes an empty string for it.
         */
        void playWithOtherPlayerApp(String urlMyTV, String name) {
            try {
                // Checks connectivity first and stops with a toast when the device is offline.
                if (!AppsResources.getInstance().isOnline(activity)) {
                    Toast.makeText(activity, "ขออภัย กรุณาเชื่อมต่อ Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppsResources.getInstance().am_menuunlock.contains("menu=on")) {

                    // ถ้า menu on
                    Intent intent = new Intent();
                    // ACTION_VIEW with type video/mp4 lets the system offer any installed app that
                    // plays that type; if no app matches, startActivity throws and the catch shows
                    // a failure toast.
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(urlMyTV), "video/mp4");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    Toast.makeText(activity, "ขออภัย กำลังปรับปรุง! กรุณาลองใหม่อีกสักพัก", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                Toast.makeText(activity, "ขออภัย ไม่สามารถเล่นวีดีโอได้", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Callback the host activity implements to start playback of the tapped channel.
     */
    public interface onClickPlay{
        void onClickPlay(String url, String name, String more);
    }
}

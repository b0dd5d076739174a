/*
 * Shows radio stations as rows and lets the user mark or unmark a station as a favourite, or
 * report it. Each bind puts the row map on the btMore button. A tap reads id, name and more from
 * that tag, checks the local myradio table for whether the id is already a favourite, and opens a
 * dialog whose positive button adds or removes it. That change updates the more column to "1" or
 * "0", after which the host activity, taken as onClickFavourite on attach, is told to refresh. The
 * negative button opens the report popup anchored at showAt.
 */
package app.zenrevia.dev0002.library.ActivityApp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.objectApp.DatabaseRadio;
import app.zenrevia.dev0002.library.objectApp.PopupReportChannel;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class adapterMainRadioGrid extends RecyclerView.Adapter<adapterMainRadioGrid.ViewHolder> {

    ArrayList<HashMap<String,String>> arrMap;
    Activity activity;
    View showAt;
    public adapterMainRadioGrid(Activity activity, ArrayList<HashMap<String,String>> arrMap, View showAt){
        this.activity = activity;
        this.arrMap = arrMap;
        this.showAt = showAt;
        // The database handle is fetched once per adapter and reused by every dialog check and
        // every update.
        db = AppsResources.getInstance().getDbRadio(activity);
    }

    onClickFavourite mListener;
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The host activity must implement onClickFavourite, or attaching the adapter throws.
        if (activity instanceof onClickFavourite) {
            mListener = (onClickFavourite) activity;
        }else{
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.vh_adapter_main_radio_linear, parent, false);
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

        Button btMore, btIcon;
        ImageView imgStar;
        public ViewHolder(View itemView) {
            super(itemView);
            txtUpdata = (TextView) itemView.findViewById(R.id.txtUpdata);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            imgIcon = (CircularImageView) itemView.findViewById(R.id.imgIcon);

            btMore = (Button) itemView.findViewById(R.id.btMore);

            btIcon = (Button) itemView.findViewById(R.id.btIcon);
            imgStar = (ImageView) itemView.findViewById(R.id.imgStar);

            AppsResources.getInstance().setTypeFaceTextView(activity, txtTitle, 16);
            AppsResources.getInstance().setTypeFaceTextView(activity, txtUpdata, 10);
            AppsResources.getInstance().setTypeFaceButton(activity, btIcon, 12);

            txtTitle.setTextColor(Color.parseColor("#38649D"));
            txtUpdata.setTextColor(Color.parseColor("#3C3B41"));

            // One listener per holder is reused across recycled positions, so it reads the row
            // from the tag set in setAdapter.
            btMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap hash = (HashMap) v.getTag();
                    String nameItem = (String) hash.get("name");
                    String id = (String) hash.get("id");
                    String more = (String) hash.get("more");

                    Log.e("click","click txt : " + nameItem);
                    alertFavAndReportChannel(id, more, nameItem);

                }
            });

        }




        public void setAdapter(int position){
            String img = arrMap.get(position).get("icon");
            String title = arrMap.get(position).get("name");
            String update = arrMap.get(position).get("dupdate");
            String more = arrMap.get(position).get("more");
            String dateUpDate = AppsResources.getInstance().getThaiDateFromHHMMSS(update);

            // The star is shown only when more is exactly "1"; null or any other value hides it.
            if(more != null) {
                if (more.equals("1")) {
                    imgStar.setVisibility(View.VISIBLE);
                } else {
                    imgStar.setVisibility(View.GONE);
                }
            }else{
                imgStar.setVisibility(View.GONE);
            }
            String url = "null";
            btMore.setTag(arrMap.get(position));
            // Logo view or text button is chosen by the exact value "logo=on"; when logos are off,
            // url stays the text "null" and imgIcon is hidden.
            if(AppsResources.getInstance().am_logo_status.equals("logo=on")){ // on
                url = "http://203.0.113.10/modules/image/radio/" + img;
                btIcon.setVisibility(View.GONE);
                imgIcon.setVisibility(View.VISIBLE);
            }else{ // off
                btIcon.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.GONE);
            }


            // Loads in both branches so a recycled imgIcon always gets a new request, with
            // ic_launcher shown on error.
            Picasso.get()
                    .load(url)
                    .error(R.drawable.ic_launcher)
                    .into(imgIcon);

            txtTitle.setText(title);
            txtUpdata.setText(dateUpDate);
            btIcon.setText(title);

        }

    }

    public interface onClickFavourite{
        void onClickFavourite();
    }

    DatabaseRadio db;
    /**
     * Set when a dialog is built and read when its positive button is pressed: 1 means add and 0
     * means delete. Because it is a field, it holds the choice of the most recently built dialog.
     */
    int typeAction = 0;

    // Escapes single quotes so the value is safe inside a quoted SQL literal
    private static String quoteSql(String value){
        // String.valueOf turns a null id into the text "null"; for example, O'Neil becomes
        // O''Neil, which SQL reads back as O'Neil inside the quotes.
        return String.valueOf(value).replace("'", "''");
    }

    private void alertFavAndReportChannel(final String id, final String more, final String name){
        Log.e("clickat","id : " + id + " | more : " + more + " | " + name);
        // Returns a row only when the id exists and its more column is '1'.
        String sql = "select id from myradio where id = '" + quoteSql(id) + "' and more = '1'";
        String[][] arrRs = db.selectRawQuery(sql, 1, "");
        String action = "";
        typeAction = 0;
        // A non-null result is taken to mean the station is already a favourite, so the button
        // removes it; a null result means it is not, so the button adds it.
        if(arrRs != null){
            action = "ลบรายการโปรด";
            typeAction = 0;
        }else{
            action = "เพิ่มรายการโปรด";
            typeAction = 1;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setNegativeButton("รายงานปัญหา", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PopupReportChannel.getInstance().showPopup(activity,showAt,name, "myradio");
            }
        });
        // The button label and the action it takes both follow the typeAction just decided.
        alert.setPositiveButton(action, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(typeAction == 1){
                    addBookmark(id, "add");
                }else{
                    addBookmark(id, "delete");
                }
            }
        });
        alert.setTitle("จัดการสถานี " + name);
        alert.create().show();
    }

    protected void addBookmark(String id, String action){
        String query = "";
        String status = "";
        // Only "add" and "delete" build a query; any other action leaves the query empty and the
        // status blank.
        if (action.equals("add")) {
            query = "update myradio set more = '1' where id = '" + quoteSql(id) + "'";
            status = "เพิ่ม";
        } else if (action.equals("delete")) {
            query = "update myradio set more = '0' where id = '" + quoteSql(id) + "'";
            status = "ลบ";
        }
        // The return of insertData is the success test: a value above zero shows the success toast
        // and notifies the host, and anything else shows the failure toast.
        long x = db.insertData(query);
        if (x > 0) {
            Toast.makeText(activity, status + "รายการโปรดสำเร็จ", Toast.LENGTH_SHORT).show();
            // Skipped when the adapter was never attached, because mListener is set only in
            // onAttachedToRecyclerView.
            if(mListener != null){
                mListener.onClickFavourite();
            }
        } else {
            Toast.makeText(activity, "รายการล้มเหลว", Toast.LENGTH_SHORT).show();
        }

    }
}

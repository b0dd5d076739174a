/*
 * Shows a full-screen popup grid of social channels read from the mysocial table. When a channel
 * is tapped, it stores that channel's feed id in AppsResources, asks the given
 * FacebookVideoFragment to update, and closes the popup. popupFacebookDetails drives the whole
 * sequence: it records the activity and fragment, inflates the layout, fills arrMap through
 * setupAdapter, attaches the click handler and shows the window. The adapter and the click handler
 * both read the same arrMap, so a grid position indexes the row it displays. One shared instance
 * is reused, and each call replaces its popup, list and adapter.
 */
package app.zenrevia.dev0002.library.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class PopupSelectChannel {

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static PopupSelectChannel Instance;
    PopupWindow popup;
    Activity activity;
    GridView gv;

    FacebookVideoFragment fragment;

    /**
     * arrMap backs both the grid and the click handler. arrMapTmp collects the rows that pass the
     * title filter before they are copied into arrMap.
     */
    ArrayList<HashMap<String, String>> arrMap;
    ArrayList<HashMap<String, String>> arrMapTmp;

    private GridViewAdapter adapter;


    public static PopupSelectChannel getInstance() {
        if (Instance == null) {
            Instance = new PopupSelectChannel();
        }
        return Instance;
    }


    /***========================================================== popup screen FB ==========================================================*/
    @SuppressLint("InflateParams")
    public void popupFacebookDetails(final Activity activity, View layout, final FacebookVideoFragment fragment) {

        //=================== inits ===================
        this.activity = activity;
        this.fragment = fragment;


        // A new window is built on every call, so the popup field refers only to the latest one,
        // which the click handler dismisses.
        popup = new PopupWindow(activity);
        // The layout is inflated without a parent. gv must be found in it before setupAdapter and
        // actionListener run, since both of them use it.
        View cv = activity.getLayoutInflater().inflate(R.layout.left_menu_video_social, null);
        //-------------------------------------------------------------

        gv = cv.findViewById(R.id.gv);


        //=================== Get assign to adapter ===================
        setupAdapter();

        //=================== Action GridView ===================
        actionListener();

        //=================== popup configuration ===================
        popup.setContentView(cv);
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // An empty background drawable is set because a PopupWindow without a background may
        // ignore outside touches on older platform versions, so tapping outside would not dismiss
        // it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAsDropDown(layout);

    }
    /***========================================================== End popup screen FB ==========================================================*/


    /***========================================================== action ==========================================================*/

    private void actionListener() {

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position indexes arrMap directly, the same way the adapter does. The
                // feed id is written to the shared AppsResources field before updateNewData is
                // called, so that call can see the new value.
                AppsResources.getInstance().facebookFeedID = arrMap.get(position).get("feed_id");
                fragment.updateNewData();
                popup.dismiss();
            }
        });
    }


    /***========================================================== setupAdapter ==========================================================*/
    private void setupAdapter() {

        // Both lists are recreated on each call, so channels from an earlier popup never carry
        // over.
        arrMap = new ArrayList<HashMap<String, String>>();
        arrMapTmp = new ArrayList<HashMap<String, String>>();

        //--------------------------------------------
        String[][] arrSQLGet = AppsResources.getInstance().getDBFB(activity)
                .selectRawQuery("SELECT * FROM mysocial where more = '1' order by description", 7, "");


        // A null query result is treated as no channels and leaves the grid empty.
        if (arrSQLGet != null) {
            for (int i = 0; i < arrSQLGet.length; i++) {


                // Only the first four columns of each row are used, in the order id, title, icon
                // URL, feed id.
                String id = arrSQLGet[i][0];
                String channelTitle = arrSQLGet[i][1];
                String ic_postURL = arrSQLGet[i][2];
                String feedId = arrSQLGet[i][3];


                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", id);
                map.put("name", channelTitle);
                map.put("icon", ic_postURL);
                map.put("feed_id", feedId);

                // Rows whose title exactly equals one of three fixed titles are left out of the
                // grid; the comparison is case-sensitive.
                if (!channelTitle.equals("YouLike V.2") && !channelTitle.equals("YouLike - \u0e04\u0e25\u0e34\u0e1b\u0e14\u0e36\u0e07") && !channelTitle.equals("YouPop - \u0e04\u0e25\u0e34\u0e1b\u0e40\u0e14\u0e47\u0e14")) {
                    arrMapTmp.add(map);
                }

            }
        }


        arrMap.addAll(arrMapTmp);

        //--------------------------------------------
        adapter = new GridViewAdapter();
        // Setting the adapter makes the grid call getCount and getView, which read arrMap, so
        // arrMap must be filled before this line.
        gv.setAdapter(adapter);
    }
    /***========================================================== end setupAdapter ==========================================================*/


    /***========================================================== channel adapter ================================================================*/
    class GridViewAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return arrMap.size();
        }

        /**
         * Returns the position itself rather than the row map; callers look the row up in arrMap
         * by position.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new cell is inflated only when no recycled view is supplied. Font and text color
            // are applied once here because recycled cells keep them.
            if (convertView == null) {

                //====================================== import/init ======================================
                holder = new ViewHolder();
                convertView = activity.getLayoutInflater().inflate(R.layout.left_menu_video_social_column, null);
                //----------------------------------------------------------------------------------------
                holder.imgIcon = convertView.findViewById(R.id.imgIcon);
                holder.txtChannel = convertView.findViewById(R.id.txtChannel);

                convertView.setTag(holder);


                //====================================== font ======================================
                AppsResources.getInstance().setTypeFaceTextView(activity, holder.txtChannel, 14);

                //====================================== color ======================================
                holder.txtChannel.setTextColor(Color.parseColor("#425F9C"));

            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            //====================================== get value and assign to view ======================================
            String channelTitle = arrMap.get(position).get("name");
            String ic_postURL = arrMap.get(position).get("icon");
            String feedId = arrMap.get(position).get("feed_id");


            holder.txtChannel.setText(channelTitle);
            // Picasso loads the icon URL scaled to fit the image view and shows the launcher icon
            // if the load fails.
            Picasso.get()
                    .load(ic_postURL)
                    .fit()
                    .error(R.drawable.ic_launcher)
                    .into(holder.imgIcon);


            return convertView;
        }

    }
    /**====================================================== end channel adapter ======================================================**/


    /**====================================================== view holder class ======================================================**/

    class ViewHolder {

        /**
         * Child views of one grid cell, stored as the cell's tag so that recycled cells skip
         * findViewById.
         */
        ImageView imgIcon;

        TextView txtChannel;

    }


}

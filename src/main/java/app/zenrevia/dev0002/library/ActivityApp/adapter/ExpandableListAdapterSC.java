/*
 * Feeds an ExpandableListView where group 0 rows come from a social list and group 4 rows from a
 * YT list, both lists of string maps indexed by child position. Group titles and child counts come
 * from the header list and the header-to-children map. For social rows a shared logo status
 * setting chooses between a Picasso-loaded image and a text button, and YT rows always show the
 * button. Row subviews are cached in a holder kept as the view's tag.
 */
package app.zenrevia.dev0002.library.ActivityApp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapterSC extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader; // header titles
    /**
     * Row data lists indexed by child position; getChildView reads the social list for group 0 and
     * the YT list for group 4 through their "category" and "detail" keys.
     */
    ArrayList<HashMap<String, String>> arrMapTV;
    ArrayList<HashMap<String, String>> arrMapSocial;
    ArrayList<HashMap<String, String>> arrMapYT;
    ArrayList<HashMap<String, String>> arrMapDrama;
    ArrayList<HashMap<String, String>> arrMapLotto;


    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    /**
     * The social and YT lists must hold at least as many entries as the child lists of groups 0
     * and 4, because counts come from listChildData while rows read these lists by child position.
     */
    public ExpandableListAdapterSC(Context context, List<String> listDataHeader,
                                   HashMap<String, List<String>> listChildData, ArrayList<HashMap<String, String>> arrMapTV, ArrayList<HashMap<String, String>> arrMapSocial,
                                   ArrayList<HashMap<String, String>> arrMapYT,
                                   ArrayList<HashMap<String, String>> arrMapDrama,
                                   ArrayList<HashMap<String, String>> arrMapLotto) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.arrMapTV = arrMapTV;
        this.arrMapSocial = arrMapSocial;
        this.arrMapYT = arrMapYT;
        this.arrMapDrama = arrMapDrama;
        this.arrMapLotto = arrMapLotto;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Header title first, then its child list; a header missing from the map gives a
        // NullPointerException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within the group; the base adapter combines it with the
        // group id.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

        String child = (String) getChild(groupPosition, childPosition);
        HolderChild holderChild;
        // A new row is inflated and styled once; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, null);

            holderChild = new HolderChild();
            holderChild.linearLeftClick = (LinearLayout) convertView.findViewById(R.id.linearLeftClick);
            holderChild.btItem = (Button) convertView.findViewById(R.id.btItem);
            holderChild.txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
            holderChild.imgIcon = (CircularImageView) convertView.findViewById(R.id.imgIcon);
            holderChild.btFavourite = (Button) convertView.findViewById(R.id.btFavourite);
            AppsResources.getInstance().setTypeFaceTextView(_context, holderChild.txtListChild, 20);
            AppsResources.getInstance().setTypeFaceButton(_context, holderChild.btItem, 8);
            holderChild.txtListChild.setTextColor(new Color().parseColor("#ff0D4F41"));

            // The favourite button is hidden once here and stays hidden, since no bind path shows
            // it.
            holderChild.btFavourite.setVisibility(View.GONE);
            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderChild) convertView.getTag();

        }

        // Groups 1 to 3 and any group above 4 match neither branch below, so they bind an empty
        // label.
        String txt = "";
        if (groupPosition == 0) {
            //Social
            txt = arrMapSocial.get(childPosition).get("category");
            String urlTemp = arrMapSocial.get(childPosition).get("detail");
            // Only the exact value "logo=off" hides the icon; "logo=on" or any other spelling
            // shows the image, and a null status throws.
            if (AppsResources.getInstance().am_logo_status.equals("logo=off")) {
                Log.e("expanSocial","1logo : "+AppsResources.getInstance().am_logo_status);
                holderChild.imgIcon.setVisibility(View.GONE);
                holderChild.btItem.setVisibility(View.VISIBLE);
            } else {
                Log.e("expanSocial","2logo : "+AppsResources.getInstance().am_logo_status);
                // Both views are set in each branch because a recycled row may have shown the
                // other one.
                holderChild.imgIcon.setVisibility(View.VISIBLE);
                holderChild.btItem.setVisibility(View.GONE);
                // fit() defers the load until the icon is measured and scales to it, centerCrop
                // fills it by cropping, and a failed load shows the launcher icon.
                Picasso.get().load(urlTemp).fit().centerCrop().error(R.drawable.ic_launcher).into(holderChild.imgIcon);
            }
        } else if (groupPosition == 4) {
            // Group 4 rows show their "category" text on the button with no icon.
            txt = arrMapYT.get(childPosition).get("category");
            String urlTemp = arrMapYT.get(childPosition).get("detail");
            holderChild.imgIcon.setVisibility(View.GONE);
            holderChild.btItem.setVisibility(View.VISIBLE);
        }

        // Label and button share the text; the branches above only toggle the icon and the button.
        holderChild.txtListChild.setText(txt);
        holderChild.btItem.setText(txt);


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come from the map, not from the row-data lists that getChildView indexes.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Group rows keep no holder, so the label is looked up and styled on every call.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);

        AppsResources.getInstance().setTypeFaceTextView(_context, lblListHeader, 20);
        // A null typeface with BOLD makes TextView apply the platform's default bold face.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children are selectable, so child click listeners receive taps for every row.
        return true;
    }

    class HolderChild {

        LinearLayout linearLeftClick;
        TextView txtListChild;
        CircularImageView imgIcon;
        Button btFavourite, btItem;
    }

}

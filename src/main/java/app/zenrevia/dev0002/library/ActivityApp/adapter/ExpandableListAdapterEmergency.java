/*
 * Adapts header titles and a map from each title to its child strings for an ExpandableListView,
 * with a holder caching each child row's views. Counts and getChild come from that map, but a
 * child row's text and icon come from arrMapEmergency by child position alone, so the group does
 * not change what a row shows. Whether a row shows a text button or a round icon depends on
 * am_logo_status in AppsResources, checked on every bind.
 */
package app.zenrevia.dev0002.library.ActivityApp.adapter;

import android.content.Context;
import android.graphics.Color;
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

/**
 * Category drawer of the emergency numbers: each child row shows the category name and icon from
 * the row of arrMapEmergency at the same position.
 */
public class ExpandableListAdapterEmergency extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader; // header titles
    /**
     * Rows with name and image keys; it needs an entry for every child position that any group
     * reports.
     */
    ArrayList<HashMap<String, String>> arrMapEmergency;

    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    /**
     * The lists and the map are kept as given, not copied, so later changes need
     * notifyDataSetChanged to show.
     */
    public ExpandableListAdapterEmergency(Context context, List<String> listDataHeader,
                                          HashMap<String, List<String>> listChildData, ArrayList<HashMap<String, String>> arrMapEmergency) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.arrMapEmergency = arrMapEmergency;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Every header needs an entry in the child map, or get returns null and this call throws.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are bare positions and hasStableIds returns false, so the list does not track rows
        // across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

        HolderChild holderChild;
        // Views and typefaces are set up once per inflated row; a recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout parameters of the layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.list_item, null);

            holderChild = new HolderChild();
            holderChild.linearLeftClick = (LinearLayout) convertView.findViewById(R.id.linearLeftClick);
            holderChild.btItem = (Button) convertView.findViewById(R.id.btItem);
            holderChild.btFavourite = (Button) convertView.findViewById(R.id.btFavourite);
            holderChild.txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
            holderChild.imgIcon = (CircularImageView) convertView.findViewById(R.id.imgIcon);

            AppsResources.getInstance().setTypeFaceTextView(_context, holderChild.txtListChild, 20);
            AppsResources.getInstance().setTypeFaceButton(_context, holderChild.btItem, 8);
            holderChild.txtListChild.setTextColor(Color.parseColor("#ff0D4F41"));

            // The favourite button is hidden in every row of this list.
            holderChild.btFavourite.setVisibility(View.GONE);
            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderChild) convertView.getTag();
        }

        // Looked up by child position only, so group 1 child 0 shows the same row as group 0 child
        // 0.
        HashMap<String, String> row = arrMapEmergency.get(childPosition);
        String txt = row.get("name");
        holderChild.txtListChild.setText(txt);
        holderChild.btItem.setText(txt);
        // Any value containing the substring on selects the icon layout; every other value shows
        // the text button.
        if (AppsResources.getInstance().am_logo_status.contains("on")) {
            holderChild.btItem.setVisibility(View.GONE);
            String strImg = row.get("image");
            // A missing or empty image key shows the launcher icon without a network load.
            if (strImg == null || strImg.equals("")) {
                holderChild.imgIcon.setImageResource(R.drawable.ic_launcher);
            } else {
                // Scaled to 50 by 50 pixels; a failed load falls back to the launcher icon.
                Picasso.get().load(strImg).resize(50, 50).error(R.drawable.ic_launcher).into(holderChild.imgIcon);
            }
            holderChild.imgIcon.setVisibility(View.VISIBLE);
        } else {
            // Both visibilities are set in each branch because a recycled row may come from the
            // other mode.
            holderChild.btItem.setVisibility(View.VISIBLE);
            holderChild.imgIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Group rows keep no holder, so the header view is looked up and its typeface applied on
        // every bind.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);

        AppsResources.getInstance().setTypeFaceTextView(_context, lblListHeader, 20, true);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the child-row views found once at inflation.
     */
    class HolderChild {

        LinearLayout linearLeftClick;
        TextView txtListChild;
        CircularImageView imgIcon;
        Button btFavourite, btItem;
    }

}

/*
 * Feeds an ExpandableListView with string groups and string children: a group position indexes
 * _listDataHeader, and that header string is the key into _listDataChild for the group's children.
 * Child rows are inflated once from list_item, with the icon and both buttons hidden, and their
 * views are cached in a HolderChild tag so a recycled row only gets new text. Group rows reuse
 * their view too, but look up the label and set its typeface on every bind. Every header must have
 * an entry in the map, because getChild and getChildrenCount read the list it maps to directly.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Drawer adapter of the lottery hub: one group per header, each child row showing the name the
 * activity listed for it. The rows carry no icon or star.
 */
public class ExpandableListAdapterLotto extends BaseExpandableListAdapter {
    /**
     * Used only to get the inflater service and for the typeface helper.
     */
    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    /**
     * Keeps references to the caller's list and map rather than copies, so the caller's later
     * changes show once the list is told the data changed.
     */
    public ExpandableListAdapterLotto(Context context, List<String> listDataHeader,
                                      HashMap<String, List<String>> listChildData,
                                      ArrayList<HashMap<String, String>> arrMapLotto,
                                      ArrayList<HashMap<String, String>> arrMapNews,
                                      ArrayList<HashMap<String, String>> arrMapOther) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    /**
     * Two lookups: group position to header, then header to its child list, then the child index
     * within that list.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false: the same id can point to
     * another row once the data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

        String child = (String) getChild(groupPosition, childPosition);
        HolderChild holderChild;
        // A null convertView means no row to recycle, so the holder is built here once; a recycled
        // row already carries its holder as its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout parameters on the root of list_item are not applied;
            // the list supplies its own.
            convertView = inflater.inflate(R.layout.list_item, null);

            holderChild = new HolderChild();
            holderChild.linearLeftClick = (LinearLayout) convertView.findViewById(R.id.linearLeftClick);
            holderChild.btItem = (Button) convertView.findViewById(R.id.btItem);
            holderChild.txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
            holderChild.imgIcon = (CircularImageView) convertView.findViewById(R.id.imgIcon);
            holderChild.btFavourite = (Button) convertView.findViewById(R.id.btFavourite);
            // Typeface, size and colour are set only on a new row; a recycled row keeps them, so
            // they never need setting again.
            AppsResources.getInstance().setTypeFaceTextView(_context, holderChild.txtListChild, 20);
            holderChild.txtListChild.setTextColor(Color.parseColor("#ff0D4F41"));

            // Hidden once at inflation; nothing else here shows them, so recycled rows stay text
            // only.
            holderChild.imgIcon.setVisibility(View.GONE);
            holderChild.btItem.setVisibility(View.GONE);
            holderChild.btFavourite.setVisibility(View.GONE);
            convertView.setTag(holderChild);
        } else {
            // The cast holds only because child rows are always made by the branch above with a
            // HolderChild tag.
            holderChild = (HolderChild) convertView.getTag();
        }

        // The text is the only per-position state, so it is set on both new and recycled rows.
        holderChild.txtListChild.setText(child);

        return convertView;
    }

    /**
     * The group's child count is the size of the list its header maps to; for example, a header
     * mapped to three names gives three rows.
     */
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
        // Group rows keep no holder, so findViewById runs on each bind.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);

        // Unlike child rows, the typeface is applied on every bind, new or recycled.
        AppsResources.getInstance().setTypeFaceTextView(_context, lblListHeader, 20, true);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Child rows can be selected, so the list's child click listener gets taps on them.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the views of one child row so binding skips findViewById; fields the layout lacks
     * would be null.
     */
    class HolderChild {

        LinearLayout linearLeftClick;
        TextView txtListChild;
        CircularImageView imgIcon;
        Button btFavourite, btItem;
    }

}

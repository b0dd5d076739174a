/*
 * Feeds an ExpandableListView whose child rows all come from one list of quote category items,
 * indexed by child position whatever group they sit in. Group titles and child counts come from
 * the header list and the header-to-children map. Each child row shows the item's title and,
 * depending on a shared logo status setting, either a Picasso-loaded 50 by 50 image or a text
 * button. Row subviews are cached in a holder kept as the view's tag.
 */
package app.zenrevia.dev0002.library.ActivityApp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuoteCate;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapterQuote extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader; // header titles
    /**
     * Items read for child rows of every group by child position, so it must be at least as long
     * as the largest child list in the map.
     */
    ArrayList<ItemQuoteCate> arrMapEmergency;

    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    /**
     * Stores the collections by reference; the header list and map decide counts, the item list
     * decides row content.
     */
    public ExpandableListAdapterQuote(Context context, List<String> listDataHeader,
                                      HashMap<String, List<String>> listChildData, ArrayList<ItemQuoteCate> arrMapEmergency) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.arrMapEmergency = arrMapEmergency;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Header title first, then that header's child list; a header missing from the map gives a
        // NullPointerException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Repeats across groups; the base adapter combines it with the group id.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

        String child = (String) getChild(groupPosition, childPosition);
        HolderChild holderChild;
        // Subviews are looked up and styled only when a new row is inflated; recycled rows reuse
        // the holder from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, null);

            holderChild = new HolderChild();
            holderChild.linearLeftClick = (LinearLayout) convertView.findViewById(R.id.linearLeftClick);
            holderChild.btItem = (Button) convertView.findViewById(R.id.btItem);
            holderChild.btFavourite = (Button) convertView.findViewById(R.id.btFavourite);
            holderChild.txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
            holderChild.imgIcon = (CircularImageView) convertView.findViewById(R.id.imgIcon);


            AppsResources.getInstance().setTypeFaceTextView(_context, holderChild.txtListChild, 20);
            AppsResources.getInstance().setTypeFaceButton(_context, holderChild.btItem, 8);
            holderChild.txtListChild.setTextColor(new Color().parseColor("#ff0D4F41"));


            // The favourite button is hidden here once and never shown by the bind code below.
            holderChild.btFavourite.setVisibility(View.GONE);
            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderChild) convertView.getTag();

        }
        String strImg = "";
        // The group position is not consulted, so child n of every group shows item n of the same
        // list; a group with more children than the list has throws IndexOutOfBoundsException.
        String txt = arrMapEmergency.get(childPosition).getTitle();
        holderChild.txtListChild.setText(txt);
        holderChild.btItem.setText(txt);
        // This is a substring test: "logo=on" shows images, while "logo=off" contains no "on" and
        // shows the text button.
        if (AppsResources.getInstance().am_logo_status.contains("on")) {

            holderChild.btItem.setVisibility(View.GONE);
            // Picasso rejects an empty path with an exception, so an empty image value is replaced
            // by a fixed non-empty string, and a failed load then falls back to the error
            // drawable; a null image throws here.
            if (arrMapEmergency.get(childPosition).getImage().equals("")) {
                strImg = "http:www.test.com";
            } else {
                strImg = arrMapEmergency.get(childPosition).getImage();
            }
            // resize(50, 50) scales the bitmap to 50 by 50 pixels before it is placed in the icon.
            Picasso.get().load(strImg).resize(50, 50).error(R.drawable.ic_launcher).into(holderChild.imgIcon);
            holderChild.imgIcon.setVisibility(View.VISIBLE);
        } else {
            // Both views' visibility is set in each branch so a recycled row never keeps the other
            // mode.
            holderChild.btItem.setVisibility(View.VISIBLE);
            holderChild.imgIcon.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the map, which is why the item list must be long enough for every
        // group.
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
        // Group rows keep no holder, so the label is found and styled on every call.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);

        AppsResources.getInstance().setTypeFaceTextView(_context, lblListHeader, 20);
        // A null typeface with BOLD makes TextView use the platform's default bold face.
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
        // All children are selectable, so child click listeners fire for every row.
        return true;
    }

    class HolderChild {

        LinearLayout linearLeftClick;
        TextView txtListChild;
        CircularImageView imgIcon;
        Button btFavourite, btItem;


    }

}

/*
 * Feeds an ExpandableListView with two kinds of child rows: group 0 binds entries of a social
 * quote list and group 1 binds quote category items, each read by child position. Group titles and
 * child counts come from the header list and the header-to-children map. For both groups a shared
 * logo status setting chooses between a Picasso-loaded 50 by 50 image and a text button. Row
 * subviews are cached in a holder kept as the view's tag.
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
import app.zenrevia.dev0002.library.QuoteApp.Model.Social.ModelQuoteSocialList;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapterQuoteSocial extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader; // header titles
    /**
     * Items for group 1, indexed by child position.
     */
    ArrayList<ItemQuoteCate> arrMapEmergency;
    /**
     * Items for group 0, indexed by child position.
     */
    ArrayList<ModelQuoteSocialList> arrMapQuoteSocial;

    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    /**
     * Each list must hold at least as many entries as the child list of the group it feeds in
     * listChildData, because counts come from that map while rows read these lists by child
     * position.
     */
    public ExpandableListAdapterQuoteSocial(Context context, List<String> listDataHeader,
                                            HashMap<String, List<String>> listChildData, ArrayList<ItemQuoteCate> arrMapEmergency, ArrayList<ModelQuoteSocialList> arrMapQuoteSocial) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.arrMapEmergency = arrMapEmergency;
        this.arrMapQuoteSocial = arrMapQuoteSocial;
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
        // The child id is only its position in the group; the base adapter combines it with the
        // group id.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

        // Both groups take their text from the item lists, so the map's child strings are not
        // looked up here.
        HolderChild holderChild;
        // A fresh row is inflated and styled once; recycled rows get their holder back from the
        // tag.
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


            // The favourite button is hidden once here and no bind branch shows it again.
            holderChild.btFavourite.setVisibility(View.GONE);
            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderChild) convertView.getTag();

        }

        // Only groups 0 and 1 bind anything; for any other group the view is returned as it was
        // inflated or last bound.
        String txt = "";
        if (groupPosition == 0) {

            // Group 0 uses the social entry's name; label and button both get it before the logo
            // check decides which view shows.
            txt = arrMapQuoteSocial.get(childPosition).getName();
            holderChild.txtListChild.setText(txt);
            holderChild.btItem.setText(txt);

            // Substring test: "logo=on" shows the image and hides the button, while "logo=off" has
            // no "on" and shows the button.
            if (AppsResources.getInstance().am_logo_status.contains("on")) {

                holderChild.btItem.setVisibility(View.GONE);
                String strImg = "";
                // Picasso rejects an empty path with an exception, so an empty image value is
                // replaced by a fixed non-empty string; a failed load shows the error drawable,
                // and a null image throws here.
                if (arrMapQuoteSocial.get(childPosition).getImage().equals("")) {
                    strImg = "http:www.test.com";
                } else {
                    strImg = arrMapQuoteSocial.get(childPosition).getImage();
                }
                // The image is scaled to 50 by 50 pixels before being set.
                Picasso.get().load(strImg).resize(50, 50).error(R.drawable.ic_launcher).into(holderChild.imgIcon);
                holderChild.imgIcon.setVisibility(View.VISIBLE);
            } else {
                // Visibility is set in both branches so a recycled row does not keep the other
                // mode.
                holderChild.btItem.setVisibility(View.VISIBLE);
                holderChild.imgIcon.setVisibility(View.GONE);
            }
        } else if (groupPosition == 1) {
            // Group 1 follows the same steps as group 0, but reads its title and image from the
            // category items.
            txt = arrMapEmergency.get(childPosition).getTitle();
            holderChild.txtListChild.setText(txt);
            holderChild.btItem.setText(txt);

            // Same substring rule as group 0, so both groups switch mode together.
            if (AppsResources.getInstance().am_logo_status.contains("on")) {

                holderChild.btItem.setVisibility(View.GONE);
                String strImg = "";
                // Same empty-path replacement as group 0, for the same Picasso rule.
                if (arrMapEmergency.get(childPosition).getImage().equals("")) {
                    strImg = "http:www.test.com";
                } else {
                    strImg = arrMapEmergency.get(childPosition).getImage();
                }
                Picasso.get().load(strImg).resize(50, 50).error(R.drawable.ic_launcher).into(holderChild.imgIcon);
                holderChild.imgIcon.setVisibility(View.VISIBLE);
            } else {
                holderChild.btItem.setVisibility(View.VISIBLE);
                holderChild.imgIcon.setVisibility(View.GONE);
            }

        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come from the map, not from the item lists that getChildView indexes.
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
        // A null typeface with BOLD makes TextView fall back to the platform's default bold face.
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
        // Every child is selectable, so child click listeners fire for all rows.
        return true;
    }

    class HolderChild {

        LinearLayout linearLeftClick;
        TextView txtListChild;
        CircularImageView imgIcon;
        Button btFavourite, btItem;


    }

}

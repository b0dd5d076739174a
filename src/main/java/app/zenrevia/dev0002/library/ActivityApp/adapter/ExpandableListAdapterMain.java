/*
 * Feeds an ExpandableListView with group headers and child rows whose content depends on the
 * group's position. Group and child counts come from the header list and the header-to-children
 * map. Child text and image URLs are read from parallel lists of string maps, indexed by child
 * position. Each child row keeps its subviews in a holder stored as the view's tag, and a shared
 * logo status setting decides whether social rows show a Picasso-loaded image or a text button.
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

public class ExpandableListAdapterMain extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader; // header titles
    /**
     * Row data lists indexed by child position; getChildView reads the radio, social and YT lists
     * through their "category" and "detail" keys.
     */
    ArrayList<HashMap<String, String>> arrMapTV;
    ArrayList<HashMap<String, String>> arrMapSocial;
    ArrayList<HashMap<String, String>> arrMapYT;
    ArrayList<HashMap<String, String>> arrMapDrama;
    ArrayList<HashMap<String, String>> arrMapRadio;


    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    /**
     * The collections are kept by reference. Each row-data list read for a group must hold at
     * least as many entries as that group's child list in listChildData, because child counts come
     * from that map while row content is read from these lists by child position.
     */
    public ExpandableListAdapterMain(Context context, List<String> listDataHeader,
                                     HashMap<String, List<String>> listChildData, ArrayList<HashMap<String, String>> arrMapTV, ArrayList<HashMap<String, String>> arrMapSocial,
                                     ArrayList<HashMap<String, String>> arrMapYT,
                                     ArrayList<HashMap<String, String>> arrMapDrama,
                                     ArrayList<HashMap<String, String>> arrMapRadio) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.arrMapTV = arrMapTV;
        this.arrMapSocial = arrMapSocial;
        this.arrMapYT = arrMapYT;
        this.arrMapDrama = arrMapDrama;
        this.arrMapRadio = arrMapRadio;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Resolves the group's header title first, then that header's child list; a header absent
        // from the map yields null and a NullPointerException here.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within the group; BaseExpandableListAdapter combines it with
        // the group id, and hasStableIds returning false means the list does not rely on ids
        // surviving data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

        // The raw child string is displayed only for groups 1 and 2; the other groups take their
        // text from the row-data lists.
        String child = (String) getChild(groupPosition, childPosition);
        HolderChild holderChild;
        // A fresh row is inflated and its subviews are looked up once; styling that is the same
        // for every row is applied only here, because a recycled row keeps it.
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
            AppsResources.getInstance().setTypeFaceTextView(_context, holderChild.txtListChild, 19);
            AppsResources.getInstance().setTypeFaceButton(_context, holderChild.btItem, 8);
            holderChild.txtListChild.setTextColor(new Color().parseColor("#ff0D4F41"));


            // The favourite button is hidden at inflate time, and no bind path below shows it
            // again.
            holderChild.btFavourite.setVisibility(View.GONE);
            // Storing the holder as the tag lets the else branch recover it from a recycled view
            // without further lookups.
            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderChild) convertView.getTag();

        }

        // Starts empty, so a group matched by none of the branches below binds an empty label,
        // e.g. group 5 would show "".
        String txt = "";
        // Group 0 takes its label from the radio entry's "detail" value and shows the text button
        // without an icon.
        if (groupPosition == 0) {
            //radio
            String category = arrMapRadio.get(childPosition).get("category");
            txt = arrMapRadio.get(childPosition).get("detail");
            holderChild.imgIcon.setVisibility(View.GONE);
            holderChild.btItem.setVisibility(View.VISIBLE);
        }
        // This chain is separate from the group 0 check above; group 0 matches none of its
        // branches, so the text and visibility set for it are kept.
        if (groupPosition == 1 || groupPosition == 2) {
            txt = child;
            holderChild.imgIcon.setVisibility(View.GONE);
            holderChild.btItem.setVisibility(View.VISIBLE);
        } else if (groupPosition == 3) {
            //Social
            txt = arrMapSocial.get(childPosition).get("category");
            String urlTemp = arrMapSocial.get(childPosition).get("detail");
            // Only the exact value "logo=off" hides the icon; any other value, such as "logo=on"
            // or "Logo=off", shows the image instead, and a null status throws.
            if (AppsResources.getInstance().am_logo_status.equals("logo=off")) {
                Log.e("expanSocial", "1logo : " + AppsResources.getInstance().am_logo_status);
                holderChild.imgIcon.setVisibility(View.GONE);
                holderChild.btItem.setVisibility(View.VISIBLE);
            } else {
                Log.e("expanSocial", "2logo : " + AppsResources.getInstance().am_logo_status);
                // Both views' visibility is set in each branch because a recycled row may come
                // from a group that showed the other view.
                holderChild.imgIcon.setVisibility(View.VISIBLE);
                holderChild.btItem.setVisibility(View.GONE);
                // fit() waits until the icon has been measured and scales the image to its size,
                // centerCrop fills it by cropping, and the launcher icon is shown if the load
                // fails.
                Picasso.get().load(urlTemp).fit().centerCrop().error(R.drawable.ic_launcher).into(holderChild.imgIcon);
            }
        } else if (groupPosition == 4) {
            //YT
            txt = arrMapYT.get(childPosition).get("category");
            String urlTemp = arrMapYT.get(childPosition).get("detail");
            // Group 4 rows show the "category" text on the button with no icon.
            holderChild.imgIcon.setVisibility(View.GONE);
            holderChild.btItem.setVisibility(View.VISIBLE);
        }

        // Label and button get the same text; the branches above only toggle the icon and the
        // button.
        holderChild.txtListChild.setText(txt);
        holderChild.btItem.setText(txt);


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come from the header-to-children map, not from the row-data lists that
        // getChildView indexes.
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
        // Group ids are plain positions, so they change if headers are reordered, which matches
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Group rows have no holder, so the header label is looked up and styled on every call,
        // recycled or not.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);


        AppsResources.getInstance().setTypeFaceTextView(_context, lblListHeader, 20);
        // With a null typeface and BOLD style, TextView applies the platform's default bold face.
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
        // Every child reports selectable, so child click listeners on the list receive taps for
        // all rows.
        return true;
    }

    class HolderChild {

        LinearLayout linearLeftClick;
        TextView txtListChild;
        CircularImageView imgIcon;
        Button btFavourite, btItem;
    }

}

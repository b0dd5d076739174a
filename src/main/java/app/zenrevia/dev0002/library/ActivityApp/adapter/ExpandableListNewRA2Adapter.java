/*
 * Feeds an ExpandableListView with category headers and the rows under them, each row carrying a
 * star button that bookmarks or unbookmarks its id. getGroupView takes headers from the header
 * list. getChildView picks each row's map through the category list at the same group position and
 * binds its name, icon and id into a view holder kept on recycled views. Tapping a star reads the
 * id from its tag and calls deleteBookMark or addBookmark. These send SQL to the shared database
 * helper, edit the caller's bookmark list in place and call notifyDataSetChanged to redraw the
 * stars.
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

public class ExpandableListNewRA2Adapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child rows keyed by category name
    HashMap<String, ArrayList<HashMap<String, String>>> _listChildData2;
    /**
     * arrBookmark is the caller's list of bookmarked ids and is edited directly here. arrCateNewTV
     * maps each group position to the child map key that getChildView uses.
     */
    ArrayList<String> arrBookmark, arrCateNewTV;

    public ExpandableListNewRA2Adapter(Context context, List<String> listDataHeader,
                                       ArrayList<String> _arrBookmark,
                                       HashMap<String, ArrayList<HashMap<String, String>>> _listChildData2,
                                       ArrayList<String> _arrCateProTV) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this.arrBookmark = _arrBookmark;
        this._listChildData2 = _listChildData2;
        this.arrCateNewTV = _arrCateProTV;
    }

    /**
     * Uses the header title at groupPosition as the map key, so each title must exist in the child
     * map or the chained get fails on null.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listChildData2.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    /**
     * The id is the row's position inside its group, so it is not unique across groups, which
     * matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        HolderChild holderChild = null;
        // The holder, fonts, text colour and listener are set up only when a view is inflated. A
        // recycled view arrives with them in place, so everything per-row is bound after this
        // branch.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);

            holderChild = new HolderChild();
            holderChild.linearLeftClick = (LinearLayout) convertView.findViewById(R.id.linearLeftClick);
            holderChild.btItem = (Button) convertView.findViewById(R.id.btItem);
            holderChild.txtListChild = (TextView) convertView
                    .findViewById(R.id.lblListItem);
            holderChild.imgIcon = (CircularImageView) convertView.findViewById(R.id.imgIcon);

            AppsResources.getInstance().setTypeFaceTextView(_context, holderChild.txtListChild, 20);
            AppsResources.getInstance().setTypeFaceButton(_context, holderChild.btItem, 8);

            holderChild.txtListChild.setTextColor(new Color().parseColor("#ff0D4F41"));

            holderChild.btFavourite = (Button) convertView.findViewById(R.id.btFavourite);
            // There is one listener per inflated view, not per row, so it relies on the button tag
            // rewritten at each bind rather than on a captured position. A listed id is deleted
            // and any other id is added.
            holderChild.btFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String strId = (String) view.getTag();
                    if (arrBookmark.contains(strId)) {
                        deleteBookMark(strId);
                    } else {
                        addBookmark(strId);
                    }

                }
            });

            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderChild) convertView.getTag();
        }

        // Looks rows up through arrCateNewTV, which must have an entry at each group position that
        // is a key of the child map. Each row map is read for name, icon and id.
        String name = this._listChildData2.get(arrCateNewTV.get(groupPosition))
                .get(childPosition).get("name");

        String icon = this._listChildData2.get(arrCateNewTV.get(groupPosition))
                .get(childPosition).get("icon");

        String strID = this._listChildData2.get(arrCateNewTV.get(groupPosition))
                .get(childPosition).get("id");

        // Storing this row's id on the button is how the shared listener knows which row was
        // tapped.
        holderChild.btFavourite.setTag(strID);

        // Shows the active or inactive star depending on whether the id is listed.
        // notifyDataSetChanged after a toggle makes this run again against the updated list.
        if (arrBookmark.contains(strID)) {
            holderChild.btFavourite.setBackgroundResource(R.drawable.button_star_active);
        } else {
            holderChild.btFavourite.setBackgroundResource(R.drawable.button_star_inactive);
        }

        // The exact value logo=off shows the name on the text button and skips image loading. Any
        // other value shows the round image and has Picasso load the fixed base path with the
        // row's icon name appended, falling back to the launcher icon.
        if (AppsResources.getInstance().am_logo_status.equals("logo=off")) {
            holderChild.imgIcon.setVisibility(View.GONE);
            holderChild.btItem.setVisibility(View.VISIBLE);
        } else {
            holderChild.imgIcon.setVisibility(View.VISIBLE);
            holderChild.btItem.setVisibility(View.GONE);
            String path = "http://203.0.113.10/modules/image/radio/";
            Picasso.get().load(path + icon).fit().centerCrop()
                    .error(R.drawable.ic_launcher)
                    .into(holderChild.imgIcon);
        }

        holderChild.txtListChild.setText(name);
        holderChild.btItem.setText(name);

        return convertView;
    }

    /**
     * Removes the id from the table and from the list, then redraws. An id of 7'1 becomes delete
     * from bookmark where chanel_id = '7''1'. The list removal takes the unescaped id, matching
     * how ids were added.
     */
    private void deleteBookMark(String strId) {
        // escape quotes so the id cannot break out of the SQL literal
        String safeId = strId == null ? null : strId.replace("'", "''");
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("delete from bookmark where ");
        strBuilder.append("chanel_id");
        strBuilder.append(" = '");
        strBuilder.append(safeId);
        strBuilder.append("'");
        AppsResources.getInstance()
                .getTVDatabase(_context).insertData(strBuilder.toString());
        arrBookmark.remove(strId);

        notifyDataSetChanged();
    }

    /**
     * Does nothing but log if the id is already listed, so one id is not inserted twice from here.
     */
    private void addBookmark(String strId) {
        if(arrBookmark.contains(strId)){
            Log.e("click", "contain : " + strId + " | true");
        }else{
            Log.e("click", "contain : " + strId + " | false");

            // escape quotes so the id cannot break out of the SQL literal
            String safeId = strId == null ? null : strId.replace("'", "''");
            // Writes four values: null, the escaped id and two empty strings. Id 15 gives insert
            // into bookmark values(null,'15','',''), and the returned row id is only logged.
            StringBuilder strBuilderInsert = new StringBuilder();
            strBuilderInsert.append("insert into bookmark values(");
            strBuilderInsert.append("null,'");
            strBuilderInsert.append(safeId);
            strBuilderInsert.append("','','')");
            long insertId = AppsResources.getInstance()
                    .getTVDatabase(_context).insertData(strBuilderInsert.toString());
            arrBookmark.add(strId);
            notifyDataSetChanged();
            Log.e("click", insertId + " | " + arrBookmark.toString());
        }

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listChildData2.get(this._listDataHeader.get(groupPosition))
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

    /**
     * list_group is inflated only when nothing is recycled, yet the font, bold style and title are
     * applied on each call so a reused header shows the right group.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);

        AppsResources.getInstance().setTypeFaceTextView(_context, lblListHeader, 20);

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
        return true;
    }

    /**
     * Row subviews are kept in the row's tag, so rebinding a recycled row skips findViewById.
     */
    class HolderChild {
        LinearLayout linearLeftClick;
        CircularImageView imgIcon;
        TextView txtListChild;
        Button btFavourite;
        Button btItem;
    }

}

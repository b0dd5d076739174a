/*
 * Backs an ExpandableListView of category headers and item rows, where each row's star toggles a
 * bookmark on that row's id. getGroupView renders headers from the header list. getChildView
 * reaches each row's map through the category list at the same group position and fills a recycled
 * holder with its name, icon and id. A star tap takes the id from the button tag and goes to
 * deleteBookMark or addBookmark. These issue SQL via the shared database helper, update the
 * bookmark list the caller passed in and call notifyDataSetChanged so the stars refresh.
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

public class ExpandableListNewRAAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child rows keyed by category name
    HashMap<String, ArrayList<HashMap<String, String>>> _listChildData2;
    /**
     * arrBookmark is the list of bookmarked ids handed in by the caller and is modified here
     * directly. arrCateNewTV supplies, per group position, the child map key read in getChildView.
     */
    ArrayList<String> arrBookmark, arrCateNewTV;

    public ExpandableListNewRAAdapter(Context context, List<String> listDataHeader,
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
     * The header title at groupPosition is the map key, so every title needs an entry in the child
     * map; otherwise get returns null and the second get throws.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listChildData2.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    /**
     * Returns the position within the group, so ids repeat between groups; hasStableIds
     * accordingly returns false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        HolderChild holderChild = null;
        // Setup of the holder, fonts, colour and listener happens only for a new view. Recycled
        // views keep that setup, so all row-specific binding follows this branch.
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
            // Created once per inflated view and not per row, so it reads the id from the button
            // tag that each bind refreshes instead of capturing a position. It deletes a listed id
            // and adds any other.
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

        // Rows are located through arrCateNewTV, which needs an entry at every group position that
        // is a key of the child map. Each row map supplies name, icon and id.
        String name = this._listChildData2.get(arrCateNewTV.get(groupPosition))
                .get(childPosition).get("name");

        String icon = this._listChildData2.get(arrCateNewTV.get(groupPosition))
                .get(childPosition).get("icon");

        String strID = this._listChildData2.get(arrCateNewTV.get(groupPosition))
                .get(childPosition).get("id");

        // The tag carries this row's id to the listener attached at inflation.
        holderChild.btFavourite.setTag(strID);

        // The star reflects whether the id is in arrBookmark. Once a toggle calls
        // notifyDataSetChanged, this runs again with the changed list.
        if (arrBookmark.contains(strID)) {
            holderChild.btFavourite.setBackgroundResource(R.drawable.button_star_active);
        } else {
            holderChild.btFavourite.setBackgroundResource(R.drawable.button_star_inactive);
        }

        // When the status equals logo=off, the text button shows the name and nothing is loaded.
        // Otherwise the round image is shown and Picasso loads the fixed base path plus the row's
        // icon name, using the launcher icon on failure.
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
     * Drops the id from the table and the list, then redraws. The id x'y yields delete from
     * bookmark where chanel_id = 'x''y'. The list is searched with the raw id, since that is the
     * form stored in it.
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
     * Only logs when the id is already listed, so no duplicate insert comes from this method.
     */
    private void addBookmark(String strId) {
        if(arrBookmark.contains(strId)){
            Log.e("click", "contain : " + strId + " | true");
        }else{
            Log.e("click", "contain : " + strId + " | false");

            // escape quotes so the id cannot break out of the SQL literal
            String safeId = strId == null ? null : strId.replace("'", "''");
            // Inserts four values: null, the escaped id and two empty strings. With id 9 the SQL
            // is insert into bookmark values(null,'9','',''), and the returned id goes only to the
            // log.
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
     * Inflates list_group only without a recycled view, but applies the font, bold style and title
     * on every call so a reused header shows the current group.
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
     * Keeps the row's subviews in the row view's tag, so recycled rows are bound without looking
     * the views up again.
     */
    class HolderChild {
        LinearLayout linearLeftClick;
        CircularImageView imgIcon;
        TextView txtListChild;
        Button btFavourite;
        Button btItem;
    }

}

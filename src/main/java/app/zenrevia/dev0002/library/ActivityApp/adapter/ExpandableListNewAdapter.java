/*
 * Feeds an ExpandableListView with category headers and their channel rows, and lets a star button
 * on each row bookmark or unbookmark that channel. getGroupView draws headers from the header
 * list. getChildView finds each row's map through the category list at the same group position and
 * binds its name, image and id into a recycled holder. A tap on the star reads the id from the
 * button's tag and calls deleteBookMark or addBookmark. These run SQL through the shared database
 * helper, change the caller's bookmark list in place and call notifyDataSetChanged so the stars
 * are redrawn.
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

public class ExpandableListNewAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child rows keyed by category name
    HashMap<String, ArrayList<HashMap<String, String>>> _listChildData2;
    /**
     * arrBookmark is the caller's own list of bookmarked ids, and the bookmark methods change it
     * in place. arrCateNewTV gives the child map key for each group position in getChildView.
     */
    ArrayList<String> arrBookmark, arrCateNewTV;

    public ExpandableListNewAdapter(Context context, List<String> listDataHeader,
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
     * Looks rows up by the header title at groupPosition, so every header title must be a key in
     * the child map; a missing key yields null and the chained get throws.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listChildData2.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    /**
     * Child ids are only positions within the group, so they repeat across groups; hasStableIds
     * returns false to match.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        HolderChild holderChild = null;
        // Only a freshly inflated view gets its holder, fonts, text colour and listener here. A
        // recycled view already has them, so every per-row value must be set below, after this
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
            // This listener is made once per inflated view, not per row, so it captures no
            // position. It reads the id that the latest bind put in the button tag, deletes the
            // bookmark if that id is listed and adds it otherwise.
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

        // Rows are found through arrCateNewTV, not the header list. That list needs an entry at
        // each group position naming a key of the child map, and each row map is read for name,
        // image and channelID.
        String name = this._listChildData2.get(arrCateNewTV.get(groupPosition))
                .get(childPosition).get("name");

        String image = this._listChildData2.get(arrCateNewTV.get(groupPosition))
                .get(childPosition).get("image");

        String channelID = this._listChildData2.get(arrCateNewTV.get(groupPosition))
                .get(childPosition).get("channelID");

        // Hides the star for these eight ids only. Both branches set visibility because a recycled
        // view would otherwise keep the previous row's setting.
        if(channelID.equals("1001")
                || channelID.equals("1002")
                || channelID.equals("1003")
                || channelID.equals("1004")
                || channelID.equals("1005")
                || channelID.equals("1006")
                || channelID.equals("1007")
                || channelID.equals("1008")){
            holderChild.btFavourite.setVisibility(View.GONE);
        }else{
            holderChild.btFavourite.setVisibility(View.VISIBLE);
        }

        holderChild.btFavourite.setTag(channelID);

        // The star drawable follows membership in arrBookmark. After a toggle,
        // notifyDataSetChanged rebinds the rows and this check shows the new state.
        if (arrBookmark.contains(channelID)) {
            holderChild.btFavourite.setBackgroundResource(R.drawable.button_star_active);
        } else {
            holderChild.btFavourite.setBackgroundResource(R.drawable.button_star_inactive);
        }

        // When the status is exactly logo=off, the name appears on the text button and no image is
        // fetched. Any other value shows the round image and has Picasso load the row's image URL,
        // with the launcher icon used on error.
        if (AppsResources.getInstance().am_logo_status.equals("logo=off")) {
            holderChild.imgIcon.setVisibility(View.GONE);
            holderChild.btItem.setVisibility(View.VISIBLE);
        } else {
            holderChild.imgIcon.setVisibility(View.VISIBLE);
            holderChild.btItem.setVisibility(View.GONE);
            Picasso.get().load(image).fit().centerCrop()
                    .error(R.drawable.ic_launcher)
                    .into(holderChild.imgIcon);
        }

        holderChild.txtListChild.setText(name);
        holderChild.btItem.setText(name);


        return convertView;
    }

    /**
     * Deletes the id from the table and from arrBookmark, then redraws. With the id a'b the
     * statement is delete from bookmark where chanel_id = 'a''b'. The list removal uses the
     * unescaped id, because the list holds ids exactly as they were bound.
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
     * Only logs when the id is already bookmarked, so a repeated call cannot insert a second row
     * through this path.
     */
    private void addBookmark(String strId) {
        if(arrBookmark.contains(strId)){
            Log.e("click", "contain : " + strId + " | true");
        }else{
            Log.e("click", "contain : " + strId + " | false");

            // escape quotes so the id cannot break out of the SQL literal
            String safeId = strId == null ? null : strId.replace("'", "''");
            // Four values are written: null, the escaped id and two empty strings. For id 42 the
            // statement is insert into bookmark values(null,'42','',''), and the returned insertId
            // is only logged.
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
     * Inflates list_group only when no view is recycled, but sets the font, bold style and title
     * on every call so a reused header never shows another group's title.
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
     * Holds the row's subviews and is stored in the row view's tag, so recycled rows are rebound
     * without new findViewById calls.
     */
    class HolderChild {
        LinearLayout linearLeftClick;
        CircularImageView imgIcon;
        TextView txtListChild;
        Button btFavourite;
        Button btItem;
    }

}

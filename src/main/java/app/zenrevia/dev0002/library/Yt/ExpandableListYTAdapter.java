/*
 * Feeds an ExpandableListView with a two-level menu: group rows show the header strings in list
 * order, and each group's children are the list stored in the map under that header string. Child
 * rows reuse inflated views through a holder kept in the view tag, while group rows look up their
 * title view on every bind. Both kinds of row get their typeface from AppsResources.
 */
package app.zenrevia.dev0002.library.Yt;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import java.util.HashMap;
import java.util.List;

public class ExpandableListYTAdapter extends BaseExpandableListAdapter {

	private Context _context;
	/**
	 * Order here sets group positions; each entry must also be a key in _listDataChild, because
	 * getChild and getChildrenCount call methods on the list they look up.
	 */
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<String>> _listDataChild;

	public ExpandableListYTAdapter(Context context, List<String> listDataHeader,
								   HashMap<String, List<String>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	/**
	 * Ids are plain positions, which matches hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Stored in the child view's tag so a recycled convertView skips findViewById and font setup.
	 */
	class HolderChild {
		TextView txtListChild;
		LinearLayout linearLeftClick;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);
		final HolderChild holder;
		// Typeface, size and color are applied once at inflation; rebinding a recycled view only
		// changes the text.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);

			holder = new HolderChild();
			holder.linearLeftClick = (LinearLayout) convertView.findViewById(R.id.linearLeftClick);
			holder.txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
			AppsResources.getInstance().setTypeFaceTextView(_context, holder.txtListChild, 18);
			holder.txtListChild.setTextColor(Color.parseColor("#142056"));

			convertView.setTag(holder);
		} else {
			holder = (HolderChild) convertView.getTag();
		}
		holder.txtListChild.setText(childText);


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
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		// Unlike child rows, the header view is found and its typeface set on each call, recycled
		// views included.
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		AppsResources.getInstance().setTypeFaceTextView(_context, lblListHeader, 20);

		lblListHeader.setText(headerTitle);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so the list's child click listener receives taps.
		return true;
	}


}

/*
 * Builds the left channel menu: it reads categories and their active channels from DatabaseYT,
 * shows categories as groups and channel names as children, and on a child tap asks the hosting
 * YT_AppcompatActivity to show that channel. onCreateView inflates the list, adds a title header,
 * then runs queryChannel before attaching the click listener. arrChildName and arrChildID are
 * parallel lists indexed by group and child position, so the listener can turn the positions it
 * receives into a channel id and name.
 */
package app.zenrevia.dev0002.library.Yt;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeftMenuYTFragment extends Fragment {
	View v;
	ExpandableListView lvExpand;
	DatabaseYT db;
	/**
	 * Outer index follows the category order in arrMap; arrChildID holds channel ids at the same
	 * positions as the names here.
	 */
	ArrayList<ArrayList<String>> arrChildName = new ArrayList<>();
	ArrayList<ArrayList<String>> arrChildID = new ArrayList<>();
	private ArrayList<HashMap<String, String>> arrMap;
	private View headerView;
	private TextView txtTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = getActivity().getLayoutInflater().inflate(R.layout.left_menu_yt_listview, null);
		lvExpand = (ExpandableListView) v.findViewById(R.id.lvExpand);

		db = AppsResources.getInstance().getDatabaseYT(getActivity());




		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_view, null);
		Button btFav = (Button) headerView.findViewById(R.id.btFav);
		Button btAll= (Button) headerView.findViewById(R.id.btAll);
		// Both header buttons are hidden, leaving only the fixed title text.
		btAll.setVisibility(View.GONE);
		btFav.setVisibility(View.GONE);
		txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
		AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitle, 23);
		txtTitle.setText("รายการดีจากยูทูป");
		lvExpand.addHeaderView(headerView);

		queryChannel();
		setExpandableListViewClickListener();

		return v;
	}

	private void setExpandableListViewClickListener() {

		lvExpand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition, int childPosition, long arg4) {
				// Acts only when hosted by YT_AppcompatActivity: it calls
				// AppsResources.countShowAds, then passes the channel id, an empty string and the
				// channel name to switchContent. Returning false leaves the click unconsumed.
				if (getActivity() instanceof YT_AppcompatActivity) {
					AppsResources.getInstance().countShowAds();
					((YT_AppcompatActivity) getActivity()).switchContent(arrChildID.get(groupPosition).get(childPosition),"",arrChildName.get(groupPosition).get(childPosition));
				}

				return false;
			}
		});
	}


	private void queryChannel() {
		arrMap = new ArrayList<>();

		// DISTINCT applies to the whole (category, category_th) row, so one category stored with
		// two different Thai titles yields two groups.
		String strQueryTopic = "select distinct(category),category_th from video_channel";

		String[][] strReturnTopic = db.selectRawQuery(strQueryTopic, 2, "");

		if (strReturnTopic != null) {
			for (int i = 0; i < strReturnTopic.length; i++) {
				String title = strReturnTopic[i][0];
				String title_th = strReturnTopic[i][1];

				HashMap<String, String> hm = new HashMap<>();
				hm.put("title", title);
				hm.put("title_th", title_th);
				arrMap.add(hm);

				ArrayList<String> arrChildNameM = new ArrayList<>();
				ArrayList<String> arrChildIDM = new ArrayList<>();

				// sqlEscapeString quotes the category for the SQL literal; only channels with
				// status '1' are listed.
				String qurChannel = "select channel,name from video_channel " +
						"where category = " + DatabaseUtils.sqlEscapeString(title) + " and status = '1' ";
				String[][] rtnQueryChild = db.selectRawQuery(qurChannel, 2, "");

				if (rtnQueryChild != null) {
					for (int j = 0; j < rtnQueryChild.length; j++) {
						HashMap<String, String> hashMap = new HashMap<>();
						// The first channel of the first category is stored in
						// AppsResources.ytFeedID.
						if(i==0&&j==0)AppsResources.getInstance().ytFeedID = rtnQueryChild[j][0];

						hashMap.put("channel", rtnQueryChild[j][0]);
						hashMap.put("name", rtnQueryChild[j][1]);

						arrChildNameM.add(rtnQueryChild[j][1]);
						arrChildIDM.add(rtnQueryChild[j][0]);
					}
				}
				// keep child lists aligned with arrMap, even for categories without active channels
				arrChildName.add(arrChildNameM);
				arrChildID.add(arrChildIDM);

			}
		}

		ArrayList<String> arrTitle = new ArrayList<String>();
		HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();
		// The adapter is keyed by the Thai title; if two categories share one, the later child
		// list replaces the earlier one in listDataChild while both headers remain, so both groups
		// show the later list.
		for (int i = 0; i < arrMap.size(); i++) {
			arrTitle.add(arrMap.get(i).get("title_th"));
			listDataChild.put(arrMap.get(i).get("title_th"), arrChildName.get(i));
		}

		// When am_menuunlock is "menu=off", no adapter is attached, so no categories are shown.
		if(!AppsResources.getInstance().am_menuunlock.equals("menu=off")) {
			ExpandableListYTAdapter listAdapter = new ExpandableListYTAdapter(getActivity(), arrTitle, listDataChild);
			lvExpand.setAdapter(listAdapter);
		}
	}
}

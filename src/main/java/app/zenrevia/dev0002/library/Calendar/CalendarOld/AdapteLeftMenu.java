/*
 * Adapts a list of string maps to ListView rows. The adapter keeps the caller's list itself, not a
 * copy, so changes to that list appear after a data refresh. getView inflates a row only when no
 * recycled row is offered, and otherwise just rewrites the title text.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Drawer menu rows of MainActivityOldCalendar: one row per map, showing its "title".
 */
public class AdapteLeftMenu extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> arrMap;

    public AdapteLeftMenu(Activity activity, ArrayList<HashMap<String, String>> arrMap) {
        this.activity = activity;
        this.arrMap = arrMap;
    }

    @Override
    public int getCount() {
        // The count follows the caller's list directly, so an empty list gives an empty menu.
        return arrMap.size();
    }

    @Override
    public Object getItem(int position) {
        return arrMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.app_left_menu_calendar_item, parent, false);
            // The typeface is applied only when a row is first inflated, and recycled rows keep
            // it.
            AppsResources.getInstance().setTypeFaceTextView(activity, (TextView) convertView.findViewById(R.id.txtTitle), 18);
        }
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        // A map with no "title" key gives null, which the TextView shows as empty text.
        txtTitle.setText(arrMap.get(position).get("title"));
        return convertView;
    }
}

/*
 * Adapter for a drawer menu whose rows come from the slide_menu_titles2 string array, each row
 * showing the same title on a button and in a text view. Rows reuse convertView, and a ViewHolder
 * stored in the view's tag avoids repeating the view lookups.
 */
package app.zenrevia.dev0002.library.radio;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.objectApp.SharePerf;

public class SlideMenuRadioAdapter extends BaseAdapter {

    public class ViewHolder {
        Button icon;
        TextView title;
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private final String[] slide_menu_titles;
    /**
     * Preference key taken from AppsResources.strPerfUnLock; the constructor reads the count
     * stored under it and logs it.
     */
    String key = "";

    public SlideMenuRadioAdapter(Context c) {
        key = AppsResources.getInstance().strPerfUnLock;
        this.mContext = c;
        mInflater = LayoutInflater.from(c);

        SharePerf.getInstance().setup(mContext);
        int count = SharePerf.getInstance().getIntValue(key);
        Log.e("count", "count : " + count);

        slide_menu_titles = mContext.getResources().getStringArray(R.array.slide_menu_titles2);
    }

    @Override
    public int getCount() {
        return slide_menu_titles.length;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // The item is the position itself, boxed as an Integer.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Fonts and the title colour are applied only when a row is first inflated; a recycled
            // row keeps them.
            convertView = mInflater.inflate(
                    R.layout.drawer_listview_item, null);
            holder = new ViewHolder();
            holder.icon = (Button) convertView.findViewById(R.id.drawer_icon);
            holder.title = (TextView) convertView.findViewById(R.id.drawer_title);

            AppsResources.getInstance().setTypeFaceButton(mContext, holder.icon, 11);
            AppsResources.getInstance().setTypeFaceTextView(mContext, holder.title, 18);

            holder.title.setTextColor(Color.parseColor("#6199DF"));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.icon.setText(slide_menu_titles[position]);
        holder.title.setText(slide_menu_titles[position]);
        // The button is tagged with its row position, which is overwritten when the view is
        // reused, so a recycled row always carries its current position.
        holder.icon.setTag(position);

        return convertView;
    }


}

/*
 * Shows a list of channels as radio-button rows, each row taking its "name" and "url" from one map
 * in the list. Tapping a row marks it as selected, redraws the rows through the fragment's adapter
 * field, and stores that channel's url and name on the fragment. Only one row shows as checked
 * because the check state comes from a single stored index, not from the recycled row views.
 */
package app.zenrevia.dev0002.library.tv;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import java.util.ArrayList;
import java.util.HashMap;

public class adapterChannel extends BaseAdapter {

    /**
     * Index of the checked row; it starts at 0, so the first channel appears checked before any
     * tap, though the fragment's url and name are set only when a row is tapped.
     */
    private int mSelectedVariation = 0;

    ArrayList<HashMap<String, String>> arrMap;
    TVListFragmentRecycleView fragment;
    Context context;

    public adapterChannel(Context ctx, ArrayList<HashMap<String, String>> arrMap, TVListFragmentRecycleView fragment) {
        super();
        this.context = ctx;
        this.arrMap = arrMap;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return arrMap.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the row's map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // The typeface and color are applied only when a row is inflated; recycled rows keep the
        // styling they were given then.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_channel_column, null);
            holder = new ViewHolder();
            holder.radio = (RadioButton) convertView.findViewById(R.id.radio);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.relativeClick = (RelativeLayout) convertView.findViewById(R.id.relativeClick);


            convertView.setTag(holder);
            AppsResources.getInstance().setTypeFaceTextView(context, holder.txtName, 20);
            holder.txtName.setTextColor(Color.parseColor("#705810"));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String name = arrMap.get(position).get("name");
        final String url = arrMap.get(position).get("url");
        final String id = arrMap.get(position).get("id");


        holder.txtName.setText(name);

        // Both branches are needed because a recycled view may still be checked from the row it
        // showed before.
        if (position == mSelectedVariation) {
            holder.radio.setChecked(true);
        } else {
            holder.radio.setChecked(false);
        }

        holder.relativeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedVariation = position;
                // Redrawing rebinds every visible row, which clears the check on the row that was
                // selected before.
                fragment.adapterChannel.notifyDataSetChanged();

                fragment.channelURL = url;
                fragment.channelName = name;
            }
        });


        return convertView;
    }

    class ViewHolder {
        RadioButton radio;
        TextView txtName;
        RelativeLayout relativeClick;
    }

}

/*
 * Gives the news drawer the YouTube drawer's expandable title list by inheriting it unchanged.
 * Every behaviour, including how the header list maps to the child lists, lives in
 * ExpandableListYTAdapter.
 */
package app.zenrevia.dev0002.library.NewsApp;

import android.content.Context;

import app.zenrevia.dev0002.library.Yt.ExpandableListYTAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * The news drawer's group/child list: the same two-level title list as the YouTube drawer.
 */
public class ExpandableListAdapter extends ExpandableListYTAdapter {

    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listChildData) {
        super(context, listDataHeader, listChildData);
    }
}

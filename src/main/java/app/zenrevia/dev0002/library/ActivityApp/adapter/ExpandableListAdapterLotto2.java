/*
 * Passes every constructor argument straight to ExpandableListAdapterLotto and overrides nothing,
 * so its groups, rows and holders behave exactly as the parent's.
 */
package app.zenrevia.dev0002.library.ActivityApp.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ActivityLotto2's drawer adapter: the same rows as ExpandableListAdapterLotto, over the groups
 * that activity lists.
 */
public class ExpandableListAdapterLotto2 extends ExpandableListAdapterLotto {

    public ExpandableListAdapterLotto2(Context context, List<String> listDataHeader,
                                       HashMap<String, List<String>> listChildData,
                                       ArrayList<HashMap<String, String>> arrMapLotto,
                                       ArrayList<HashMap<String, String>> arrMapNews,
                                       ArrayList<HashMap<String, String>> arrMapOther) {
        // The parent keeps only the context, the header list and the child map; the three HashMap
        // lists are handed on as given.
        super(context, listDataHeader, listChildData, arrMapLotto, arrMapNews, arrMapOther);
    }
}

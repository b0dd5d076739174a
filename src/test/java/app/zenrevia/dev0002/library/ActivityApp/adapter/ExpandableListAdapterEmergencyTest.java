/*
 * Builds ActivityEmergencyCall and reads its drawer adapter directly. It checks that the adapter
 * is an ExpandableListAdapterEmergency with six children in group 0, that the first row shows its
 * Thai label with the icon visible, and that a reused row shows the second label.
 */
package app.zenrevia.dev0002.library.ActivityApp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityTVTest;
import app.zenrevia.dev0002.library.EmergencyCall.ActivityEmergencyCall;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ExpandableListAdapterEmergencyTest {

    @Test
    public void drawerRowsShowCategoryNamesAndIcons() throws Exception {
        StandInServer.start();
        ActivityTVTest.resetAppsResources();
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityEmergencyCall activity = Robolectric.buildActivity(ActivityEmergencyCall.class).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertTrue(adapter instanceof ExpandableListAdapterEmergency);
        assertEquals(6, adapter.getChildrenCount(0));
        View all = adapter.getChildView(0, 0, false, null, list);
        assertEquals("ทั้งหมด", ((TextView) all.findViewById(R.id.lblListItem)).getText().toString());
        assertEquals(View.VISIBLE, all.findViewById(R.id.imgIcon).getVisibility());
        // Passing the first row back as convertView checks that a reused view is bound to the next
        // label rather than keeping the old one.
        View police = adapter.getChildView(0, 1, false, all, list);
        assertEquals("เหตุด่วนเหตุร้าย", ((TextView) police.findViewById(R.id.lblListItem)).getText().toString());
    }
}

/*
 * Covers the emergency number list opened for all categories ("cateID" "0"): rows grouped under
 * category headers, starring a favourite, live search, and the confirm-then-call flow. Before each
 * test the static "Instance" field of AppsResources is set to null by reflection, so no instance
 * from an earlier test is reused. list() finds the RecyclerView inside the fragment in
 * R.id.container and lays it out tall enough for every row to get a view holder.
 */
package app.zenrevia.dev0002.library.EmergencyCall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

@RunWith(RobolectricTestRunner.class)
public class ActivityEmergencyCallTest {

    private ActivityEmergencyCall activity;

    @Before
    public void openAll() throws Exception {
        // getDeclaredField reaches the field even if it is private, and setting it on null clears
        // the static value.
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        Intent intent = new Intent().putExtra("cateID", "0").putExtra("name", "ทั้งหมด");
        activity = Robolectric.buildActivity(ActivityEmergencyCall.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so a pending filter result reaches the adapter. The 3000 px height leaves room
     * for all six rows; a row outside the laid-out area has no view holder, and row() would then
     * throw.
     */
    private RecyclerView list() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        return rv;
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void numbersAreGroupedUnderCategoriesAndStarSetsFavourite() {
        // Row 0 opens a category, so its header is visible. Row 1 belongs to the same category, so
        // its header is hidden. The trailing space in the title comes from the data and appears
        // again in the toast.
        assertEquals(6, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.linearHeader).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.linearHeader).getVisibility());
        assertEquals("แจ้งเหตุไฟไหม้ ", ((TextView) row(1).findViewById(R.id.txtTitle)).getText().toString());
        // Starring row 1 must show the toast and store "1" in the more column of emergency row id
        // 2.
        row(1).findViewById(R.id.btFav).performClick();
        assertEquals("เพิ่มรายการโปรด : แจ้งเหตุไฟไหม้ ", ShadowToast.getTextOfLatestToast());
        String[][] more = AppsResources.getInstance().getDBEmergency(activity).selectRawQuery("select more from emergency where id = '2'", 1, "");
        assertEquals("1", more[0][0]);
    }

    @Test
    public void searchFiltersAsYouTypeAndEmptyResultSaysSo() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.searchActionBar).getActionView();
        // With submit false each setQuery filters immediately: two entries match the first query,
        // none match the second, and the no-data toast appears.
        search.setQuery("ไฟ", false);
        assertEquals(2, list().getAdapter().getItemCount());
        search.setQuery("ไม่มีเบอร์นี้", false);
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals("ไม่พบข้อมูล", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callIsPlacedOnlyAfterConfirmWithPermission() {
        // The first round runs without CALL_PHONE, so confirming only opens the dialer with
        // ACTION_DIAL. After the permission is granted, the same confirmation places ACTION_CALL
        // to tel:1669, the number of row 2.
        row(2).findViewById(R.id.cardView).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(2).findViewById(R.id.cardView).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1669", call.getDataString());
    }
}

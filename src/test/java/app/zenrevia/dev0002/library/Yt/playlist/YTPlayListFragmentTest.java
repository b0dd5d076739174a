/*
 * Tests the playlist fragment inside a plain host activity: the first page loads 15 rows,
 * updateAdapter appends the next page to reach 17, and tapping the first row starts a view intent
 * whose link is built from am_yt_url and the video id.
 */
package app.zenrevia.dev0002.library.Yt.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class YTPlayListFragmentTest {

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        StandInServer.start();
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        // am_yt_url is set on the fresh instance after the reset, because the expected watch link
        // starts with this base.
        AppsResources.getInstance().am_yt_url = "https://www.youtube.com/";
    }

    @Test
    public void playlistPagesAndOpensAVideo() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YTPlayListFragment fragment = (YTPlayListFragment) YTPlayListFragment.newInstance("PLmusicWeeklyTh0000000001", "");
        // commitNow attaches the fragment synchronously, so its list can be found in the host's
        // content view right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = host.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        // updateAdapter asks for the next page, and the rows add on to the 15 already shown: 15 +
        // 2 = 17.
        fragment.updateAdapter();
        waitFor(() -> list.getAdapter().getCount() == 17);

        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.userVideoTitleTextView)).getText().length() > 0);
        row.findViewById(R.id.linearBackground).performClick();
        assertEquals("https://www.youtube.com/watch?v=plmusicw001", shadowOf(host).getNextStartedActivity().getDataString());
    }

    /**
     * Polls up to 300 rounds of main-looper idle and 20 ms sleep, then makes one final asserted
     * check.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        assertTrue("condition not reached", done.call());
    }
}

/*
 * Checks that ActivitySC first shows a FacebookVideoFragmentV2 for the newsclip.th feed. Clicking
 * the second child of the drawer's first group must then retitle the action bar, switch
 * AppsResources.facebookFeedID to funnyclip.th and put a feed fragment in the container.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.social.FacebookVideoFragmentV2;
import com.squareup.picasso.PicassoProvider;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySCTest {

    @Test
    public void showsFirstFeedAndDrawerSwitchesFeed() throws Exception {
        StandInServer.start();
        ActivityTVTest.resetAppsResources();
        // Picasso's content provider is set up by hand under Robolectric before the activity loads
        // any images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivitySC activity = Robolectric.buildActivity(ActivitySC.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FacebookVideoFragmentV2);
        assertEquals("newsclip.th", AppsResources.getInstance().facebookFeedID);
        ActivityLottoTest.clickChild(activity, 0, 1);
        assertEquals("คลิปคลิปตลกวันนี้", activity.getSupportActionBar().getTitle());
        assertEquals("funnyclip.th", AppsResources.getInstance().facebookFeedID);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FacebookVideoFragmentV2);
    }
}

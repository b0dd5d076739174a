package app.zenrevia.dev0002.library.ActivityApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.DM.newDesignDevDev2.UI.Home.MainDevDev2HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class AppsResourcesTest {

    private Activity activity;

    @Before
    public void start() throws Exception {
        ActivityTVTest.resetAppsResources();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dummyRemoteSettingOverridesSavedChoice() {
        AppsResources.getInstance().am_activity = "dummy";
        AppsResources.getInstance().goDefaultIntent(activity);
        assertEquals(MainDevDev2HomeActivity.class.getName(), next());
    }
}

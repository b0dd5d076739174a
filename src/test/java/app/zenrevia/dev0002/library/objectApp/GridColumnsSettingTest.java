package app.zenrevia.dev0002.library.objectApp;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.library.ActivityApp.ActivityLotto;
import app.zenrevia.dev0002.library.ActivityApp.ActivityLotto2;
import app.zenrevia.dev0002.library.ActivityApp.ActivityTVTest;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GridColumnsSettingTest {

    private static void newProcess() throws Exception {
        Field instance = SharePerf.class.getDeclaredField("Instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void savedColumnCountIsReadAfterRestart() throws Exception {
        StandInServer.start();
        ActivityTVTest.resetAppsResources();
        newProcess();
        Robolectric.buildActivity(ActivityLotto2.class).setup();
        assertEquals(0, SharePerf.getInstance().getIntValue("column"));
        SharePerf.getInstance().setIntValue("column", 3);
        newProcess();
        Robolectric.buildActivity(ActivityLotto.class).setup();
        assertEquals(3, SharePerf.getInstance().getIntValue("column"));
    }
}

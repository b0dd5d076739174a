package app.zenrevia.dev0002;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildSanityTest {
    @Test
    public void appStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("app.zenrevia.dev0002.library.newDesignTV.MyApplication", app.getClass().getName());
        
    }
}

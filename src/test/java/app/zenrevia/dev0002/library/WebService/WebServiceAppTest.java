/*
 * Checks that asking the web service for an unknown sync table returns a null body, and that
 * setupObjectDatabase turns that null into an empty collection instead of failing.
 */
package app.zenrevia.dev0002.library.WebService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebServiceAppTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @Test
    public void unknownSyncServiceGivesNoBodyAndNoRows() {
        // The second argument is a timestamp string passed along with the service name.
        String body = WebService.getInstance().getStringFrom("get_no_such_table", "2024-01-01 00:00:00");

        assertNull(body);
        assertEquals(0, WebService.getInstance().setupObjectDatabase(body).size());
    }
}

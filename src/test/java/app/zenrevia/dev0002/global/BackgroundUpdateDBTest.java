/*
 * Runs the BackgroundUpdateDB worker directly against StandInServer and checks which server rows
 * reach the bundled databases. The worker is built by class name with empty input and no tags, and
 * its doWork runs on the test thread without any scheduling. Rows newer than the newest local date
 * of their own table are written, and older ones stay out.
 */
package app.zenrevia.dev0002.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.impl.Extras;
import androidx.work.impl.WorkerWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.objectApp.DatabaseEmergency;
import app.zenrevia.dev0002.library.tv.DatabaseTV;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundUpdateDBTest {

    @Test
    public void syncWritesServerRowsNewerThanTheBundledOnesOnly() {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // workerFromClassName builds the worker the way WorkManager would, without enqueuing it,
        // so its result and writes can be checked as soon as it returns.
        Worker worker = WorkerWrapper.workerFromClassName(context, BackgroundUpdateDB.class.getName(), "sync",
                new Extras(Data.EMPTY, Collections.<String>emptyList(), null));

        assertEquals(Worker.WorkerResult.SUCCESS, worker.doWork());

        DatabaseTV tv = AppsResources.getInstance().getTVDatabase(context);
        // Row 71 must exist and carry the server's 2026 date, which shows it was written by the
        // sync.
        assertNotNull(tv.selectRawQuery("select name from mytv where id = '71' and dupdate like '2026%'", 1, ""));
        // selectRawQuery is expected to return null when nothing matches, so row 72 was never
        // written.
        assertNull(tv.selectRawQuery("select name from mytv where id = '72'", 1, ""));
        // emergency categories are asked for after their own newest date (2024-01-21), not the radio one
        // (2024-01-10): the server's row of 2024-01-15 is older and stays out
        DatabaseEmergency emergency = AppsResources.getInstance().getDBEmergency(context);
        assertNotNull(emergency.selectRawQuery("select title from category where id = '71'", 1, ""));
        assertNull(emergency.selectRawQuery("select title from category where id in ('72','73')", 1, ""));
    }
}

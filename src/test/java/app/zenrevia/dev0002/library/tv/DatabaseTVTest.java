package app.zenrevia.dev0002.library.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTVTest {

    private DatabaseTV db;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        db = new DatabaseTV(app);
        db.createDataBase();
        db.openDataBase();
        db.close();
    }

    @Test
    public void copiesBundledDatabaseAndReadsActiveStations() {
        File copied = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/databases/1t_database");
        assertEquals(true, copied.exists());

        String[][] rows = db.selectRawQuery("select * from mytv where status = '1' order by id", 11, "");
        assertNotNull(rows);
        assertEquals(7, rows.length);
        assertEquals("ช่องสาม เอชดี", rows[0][1]);
        assertEquals("http://203.0.113.10/stream/ch3.m3u8", rows[0][4]);
        assertEquals("1", rows[0][8]);
        assertEquals(6, db.countTable("mytv_category"));
    }

    @Test
    public void bookmarkWrittenThroughInsertDataIsReadBack() {
        db.insertData("insert into bookmark values(null,'4','','')");

        String[][] rows = db.selectRawQuery("select mytv.name from mytv,bookmark where mytv.status = '1' "
                + "and mytv.ch_id = bookmark.chanel_id order by mytv.name desc", 1, "");
        assertNotNull(rows);
        assertEquals(2, rows.length);
        assertEquals("ไทยพีบีเอส", rows[0][0]);
    }
}

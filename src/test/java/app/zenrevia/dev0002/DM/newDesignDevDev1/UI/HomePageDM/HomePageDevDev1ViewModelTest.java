/*
 * Checks that the home-page view model fills its lists from the databases bundled with the app and
 * that quote text is cleaned when it is read. The expected sizes are read from the same databases
 * with plain count queries, so the test follows whatever rows they hold. The view model loads in
 * the background, so the test keeps advancing the main looper until the values appear.
 */
package app.zenrevia.dev0002.DM.newDesignDevDev1.UI.HomePageDM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.module.newDesign.InjectorUtils;
import app.zenrevia.dev0002.library.ActivityApp.ActivityTVTest;
import app.zenrevia.dev0002.global.Database.Quote.DAO_Quote;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.objectApp.DatabaseQuote;

@RunWith(RobolectricTestRunner.class)
public class HomePageDevDev1ViewModelTest {

    /**
     * This polls up to 300 times. Each round advances the main looper by 20 ms and then sleeps 20
     * ms of real time, so posted results and background threads can both move on. After about 12 s
     * it fails.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * This reads the single cell of a count query, for example [["42"]] gives 42.
     */
    private static int count(String[][] rows) {
        return Integer.parseInt(rows[0][0]);
    }

    @Test
    public void homePageDataComesFromBundledDatabases() throws Exception {
        ActivityTVTest.resetAppsResources();
        Application app = RuntimeEnvironment.getApplication();
        // The message is set before the view model exists, and getTxtAnnouced later has to return
        // exactly this text.
        AppsResources.getInstance().am_message = "ประกาศทดสอบ";
        int tv = count(AppsResources.getInstance().getTVDatabase(app).selectRawQuery("select count(*) from mytv where status = '1'", 1, ""));
        int categories = count(AppsResources.getInstance().getDBQuote(app).selectRawQuery("select count(*) from quote_category where status = '1'", 1, ""));
        int social = count(AppsResources.getInstance().getDBQuote(app).selectRawQuery("select count(distinct category_id) from quote_social", 1, ""));
        // The factory from InjectorUtils wires the view model to the application's databases, the
        // same ones the counts above read.
        HomePageDevDev1ViewModel vm = new InjectorUtils().provideHomePageViewModelFactory(app)
                .create(HomePageDevDev1ViewModel.class);
        vm.fetchListTV();
        vm.fetchAllCategories();
        // Only these two lists are waited on, and the category lists are checked right after them.
        waitUntil(() -> vm.getListTv().getValue() != null && vm.getListQuoteBySize().getValue() != null);
        assertEquals(tv, vm.getListTv().getValue().size());
        assertEquals(categories, vm.getListAllCategoies().getValue().size());
        assertEquals(social, vm.getListAllCategoriesSocial().getValue().size());
        // The quotes-by-size list is expected to hold ten entries whatever the database holds.
        assertEquals(10, vm.getListQuoteBySize().getValue().size());
        assertEquals("ประกาศทดสอบ", vm.getTxtAnnouced());
    }

    @Test
    public void quoteTextKeepsItsLettersAndLosesEscapedLineBreaks() throws Exception {
        ActivityTVTest.resetAppsResources();
        DatabaseQuote db = AppsResources.getInstance().getDBQuote(RuntimeEnvironment.getApplication());
        // In the SQL the title holds a backslash followed by n, not a real newline, and DAO_Quote
        // turns that pair into a space.
        db.insertData("insert into quote_word values (9001, '77', 'Learn\\nand run', '', '', '', '0', '', '', '', '1', '2024-01-01')");
        assertEquals("Learn and run", new DAO_Quote(db).getQuouteByCategories("77").get(0).getTitle());
    }
}

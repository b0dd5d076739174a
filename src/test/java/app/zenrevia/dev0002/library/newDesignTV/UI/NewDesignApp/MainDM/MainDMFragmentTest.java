/*
 * Tests the quote card list and the details page, each hosted in a plain activity. Expected counts
 * come straight from the quote database, so the screens must show every row whose status is '1'.
 * The first test taps a card and checks that DetailsActivity is started, then taps the author
 * button and compares the dialog text with the first quote's title. waitUntil advances the looper
 * clock as it polls, so posts with a delay also run.
 */
package app.zenrevia.dev0002.library.newDesignTV.UI.NewDesignApp.MainDM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuote;
import app.zenrevia.dev0002.library.newDesignTV.UI.NewDesignApp.DetailsPage.DetailsActivity;
import com.squareup.picasso.PicassoProvider;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainDMFragmentTest {

    /**
     * Unlike the waitFor helpers in other tests, idleFor moves the clock forward 20 ms on each
     * round. The loop ends with a thrown AssertionError and makes no final check.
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
     * selectRawQuery returns a table of strings. Cell [0][0] holds the single count(*) value,
     * which is parsed to an int.
     */
    private static int count(String sql) {
        return Integer.parseInt(AppsResources.getInstance().getDBQuote(RuntimeEnvironment.getApplication()).selectRawQuery(sql, 1, "")[0][0]);
    }

    @Test
    public void quoteListOpensDetailsAndAuthorDialog() throws Exception {
        StandInServer.start();
        // Android creates the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        int quotes = count("select count(*) from quote_word where status = '1'");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MainDMFragment.newInstance("", "")).commitNow();
        RecyclerView list = host.findViewById(R.id.recView);
        // The adapter's item count must match the number of active rows in the database, not just
        // be nonzero.
        waitUntil(() -> ((AdapterDMFragment) list.getAdapter()).getListItems().size() == quotes);

        // The first view holder can appear after the items do, once a layout pass has run, so it
        // is waited for on its own.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The first item is captured so the author dialog's text can be compared with its title.
        ItemQuote first = ((AdapterDMFragment) list.getAdapter()).getListItems().get(0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vhDMCard).performClick();
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vhDMBtAuthor).performClick();
        // The author button shows an AlertDialog, and its message view must hold the first quote's
        // title.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(first.getTitle(), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void detailsPageListsQuoteCategories() throws Exception {
        // The expected count is the number of active categories. The test passes only if waitUntil
        // returns, because it has no assertion of its own.
        int categories = count("select count(*) from quote_category where status = '1'");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        ListView list = details.findViewById(R.id.detailsListView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == categories);
    }
}

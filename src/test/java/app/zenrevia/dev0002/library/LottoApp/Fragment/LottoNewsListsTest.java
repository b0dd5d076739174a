/*
 * Adds each news fragment directly to a bare AppCompatActivity instead of to the lottery screen.
 * Each test waits for the list to fill, clicks the first card and reads the intent it starts. That
 * intent must target ActivityLottoWebView. The helper returns its "type" extra, so each test only
 * compares the type number.
 */
package app.zenrevia.dev0002.library.LottoApp.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityTVTest;
import app.zenrevia.dev0002.library.LottoApp.ActivityLottoWebView;
import com.squareup.picasso.PicassoProvider;
import standin.StandInServer;

/** The lottery hot-news (type 8) and statistics (type 6) lists, which nothing in the code adds, in a plain host. */
@RunWith(RobolectricTestRunner.class)
public class LottoNewsListsTest {

    @Test
    public void hotNewsItemOpensItsArticle() throws Exception {
        // The hot-news fragment must tag its articles with type 9.
        assertEquals(9, articleTypeOfFirstRow(new Lotto3FragmentLottoHot()));
    }

    @Test
    public void statNewsItemOpensItsArticle() throws Exception {
        // The statistics fragment must tag its articles with type 7.
        assertEquals(7, articleTypeOfFirstRow(new Lotto2FragmentStatNews()));
    }

    private int articleTypeOfFirstRow(Fragment fragment) throws Exception {
        StandInServer.start();
        // Shared AppsResources state is reset through the helper in ActivityTVTest rather than by
        // the reflection used in the sibling tests.
        ActivityTVTest.resetAppsResources();
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views, recView among them,
        // exist for findViewById on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = host.findViewById(R.id.recView);
        // Waits for at least two rows; the list is then measured and laid out by hand because no
        // layout pass runs otherwise, and position 0 would have no view holder.
        Lotto1FragmentTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView).performClick();
        Intent article = shadowOf(host).getNextStartedActivity();
        // Both lists must open the same article activity; only the type extra tells them apart.
        assertEquals(ActivityLottoWebView.class.getName(), article.getComponent().getClassName());
        return article.getIntExtra("type", 0);
    }
}

/*
 * Covers the lottery news list opened with menuTypr "3" and the ActivityLottoWebView that shows an
 * article. The first test waits for at least ten rows and checks that the info icon opens a popup
 * with detail text. It also checks that the card starts an article with type 5 and the row's
 * title, then launches that intent itself and waits for HTML to be loaded into the WebView. The
 * second test opens a page whose article request fails and checks that nothing was loaded.
 * openArticle, shared by both tests, also checks the action bar title.
 */
package app.zenrevia.dev0002.library.LottoApp.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import com.squareup.picasso.PicassoProvider;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityLotto;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.LottoApp.ActivityLottoWebView;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Lotto4FragmentLottoHotTest {

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        // Each test builds its own activities, so setup only resets shared state and registers
        // Picasso's provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void newsItemOpensItsArticleInTheWebView() throws Exception {
        ActivityLotto activity = Robolectric.buildActivity(ActivityLotto.class, new Intent().putExtra("menuTypr", "3")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recView);
        // The list fills only after its data arrives, so this polls until the adapter holds at
        // least ten rows.
        Lotto1FragmentTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.imgInfo).performClick();
        // Robolectric records shown popups on the application shadow, so the popup is taken from
        // there rather than from the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.txtDetails)).getText().length() > 0);

        row.findViewById(R.id.cardView).performClick();
        // The card starts a new activity instead of showing the article in place; the recorded
        // intent is checked here and launched by hand below.
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, article.getIntExtra("type", 0));
        String title = ((TextView) row.findViewById(R.id.userVideoTitleTextView)).getText().toString();
        assertEquals(title, article.getStringExtra("title"));

        WebView web = openArticle(article);
        // The article HTML is loaded later, so this waits until loadDataWithBaseURL has been
        // called; the "<" check shows that markup was passed in.
        Lotto1FragmentTest.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<"));
    }

    @Test
    public void failedArticleRequestLeavesThePageEmpty() throws Exception {
        // Carries the same extras the news card sends, href, title and type 5, but with an href
        // this test expects to fail.
        WebView web = openArticle(new Intent().putExtra("href", "http://203.0.113.10/lotto/news/none")
                .putExtra("title", "ไม่มี").putExtra("type", 5));
        // Gives the failing request time to finish on its own thread; waitFor with a condition
        // that is already true then runs the main looper exactly once, so any posted failure
        // callback runs before the assertion.
        Thread.sleep(500);
        Lotto1FragmentTest.waitFor(() -> true);
        assertNull(shadowOf(web).getLastLoadDataWithBaseURL());
    }

    private WebView openArticle(Intent intent) {
        // Sets the target class explicitly, because an intent built from extras alone names no
        // component.
        intent.setClass(RuntimeEnvironment.getApplication(), ActivityLottoWebView.class);
        ActivityLottoWebView page = Robolectric.buildActivity(ActivityLottoWebView.class, intent).setup().get();
        // The page must use the intent's title extra as its action bar title.
        assertEquals(intent.getStringExtra("title"), page.getSupportActionBar().getTitle());
        return page.findViewById(R.id.webView);
    }
}

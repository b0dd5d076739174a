/*
 * Opens the lottery screen with menuTypr "2" and checks that its list shows two rows, with the
 * expected Thai title in the first. It then taps the first row through real touch events. It
 * checks that a YTListFragment now fills the container and that the shared AppsResources holds the
 * expected feed ID. The list must be measured and laid out by hand before any row exists, and the
 * main looper must be advanced after the tap so that posted click handling and the fragment
 * transaction run.
 */
package app.zenrevia.dev0002.library.LottoApp.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import com.squareup.picasso.PicassoProvider;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityLotto;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Yt.YTListFragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentLottoListVidTest {

    @Test
    public void lottoChannelOpensItsVideoList() throws Exception {
        // StandInServer is started before the activity is built, so the screen's requests have it
        // available from the first onCreate.
        StandInServer.start();
        // Nulls the static AppsResources.Instance so the singleton, and any field an earlier test
        // set on it, is not reused here.
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        // Registers Picasso's content provider, which Picasso takes its context from, so rows that
        // load images can use Picasso under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityLotto activity = Robolectric.buildActivity(ActivityLotto.class, new Intent().putExtra("menuTypr", "2")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recView);
        // Two rows must be in the adapter before layout; the count comes straight from the
        // adapter, not from visible views.
        assertEquals(2, list.getAdapter().getItemCount());
        // Robolectric runs no layout pass on its own; without this measure and layout at 480 by
        // 800 pixels, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("เลขเด็ดงวดนี้", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());

        // Aims at the centre of the first row in list coordinates; for example, a row with top 0
        // and height 100 gives y = 50.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The up event follows the down by 20 ms at the same point, so the list sees a tap rather
        // than a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling and the fragment replacement that were posted to the main looper
        // during the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof YTListFragment);
        // The tapped row must also leave its feed ID in the shared AppsResources, which is read
        // back through getInstance.
        assertEquals("UCrd8dvF3mc7Oo6cd5Pfb0jA", AppsResources.getInstance().ytFeedID);
    }
}

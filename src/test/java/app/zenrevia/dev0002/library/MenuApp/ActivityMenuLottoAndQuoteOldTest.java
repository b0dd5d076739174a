/*
 * Checks two menus. In ActivityMenuLotto, each of the four lottery cards opens ActivityLotto with
 * menuTypr "1" to "4" in card order, and cardBtOther returns to ActivityMenu and finishes the
 * menu. In ActivityMenuQuoteOld, the category list is not empty, the adView container holds one
 * child when am_status is "1", and btOther opens ActivityMenu.
 */
package app.zenrevia.dev0002.library.MenuApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

@RunWith(RobolectricTestRunner.class)
public class ActivityMenuLottoAndQuoteOldTest {

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        // Clears the AppsResources singleton so am_status set in one test cannot reach the other.
        f.set(null, null);
    }

    @Test
    public void lottoCardsOpenTheLotteryPartTheyName() {
        ActivityMenuLotto menu = Robolectric.buildActivity(ActivityMenuLotto.class).setup().get();
        int[] cards = {R.id.cardBtLotto, R.id.cardBtLottoVid, R.id.cardBtNewsLotto, R.id.cardBtRandomNumber};
        for (int i = 0; i < cards.length; i++) {
            menu.findViewById(cards[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each round reads only the
            // intent its own click started.
            Intent lotto = shadowOf(menu).getNextStartedActivity();
            assertEquals("app.zenrevia.dev0002.library.ActivityApp.ActivityLotto", lotto.getComponent().getClassName());
            // The extra is the card's one-based index; for example, cardBtNewsLotto at index 2
            // sends "3", the value the news-list test opens with.
            assertEquals(String.valueOf(i + 1), lotto.getStringExtra("menuTypr"));
        }
        menu.findViewById(R.id.cardBtOther).performClick();
        assertEquals(ActivityMenu.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Leaving for ActivityMenu must also finish this menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void oldQuoteMenuListsCategoriesAndPutsItsBannerInItsOwnContainer() {
        // am_status is set on the fresh singleton before the activity is built, so onCreate
        // already reads it.
        AppsResources.getInstance().am_status = "1";
        ActivityMenuQuoteOld menu = Robolectric.buildActivity(ActivityMenuQuoteOld.class).setup().get();
        assertTrue(((android.support.v7.widget.RecyclerView) menu.findViewById(R.id.recViewCategory)).getAdapter().getItemCount() > 0);
        // Exactly one child is expected in the adView container, so the banner is added once and
        // nothing else is placed there.
        assertEquals(1, ((LinearLayout) menu.findViewById(R.id.adView)).getChildCount());
        menu.findViewById(R.id.btOther).performClick();
        // The old quote menu also leads back to ActivityMenu through btOther.
        assertEquals(ActivityMenu.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}

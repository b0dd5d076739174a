/*
 * Checks ActivityMenuQuoteSocial. Its social category list has four rows, with the all-quotes row
 * first, and the fourth row opens ActivityQuoteSocialList with that category's name. The heart on
 * the first quote in the recViewEmergencyCallFav list toggles that quote's fav column in the quote
 * database and back again. The fav helper reads the stored value through AppsResources.getDBQuote,
 * so the test checks what was written rather than the icon.
 */
package app.zenrevia.dev0002.library.MenuApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuote;

@RunWith(RobolectricTestRunner.class)
public class ActivityMenuQuoteSocialTest {

    private ActivityMenuQuoteSocial menu;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        menu = Robolectric.buildActivity(ActivityMenuQuoteSocial.class).setup().get();
    }

    @Test
    public void socialCategoryOpensItsPosts() {
        RecyclerView social = laidOut(R.id.recViewCategorySocial);
        assertEquals(4, social.getAdapter().getItemCount());
        View row = social.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ทั้งหมด", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        // Position 3 is clicked through its linearClick view and must open the list named after
        // its own category.
        social.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.linearClick).performClick();
        Intent posts = shadowOf(menu).getNextStartedActivity();
        assertEquals("app.zenrevia.dev0002.library.QuoteApp.Activity.ActivityQuoteSocialList", posts.getComponent().getClassName());
        assertEquals("คำคมชีวิต", posts.getStringExtra("name"));
    }

    @Test
    public void heartSetsAndClearsTheFavourite() {
        View heart = firstHeart();
        // The heart's tag is the ItemQuote it belongs to, which supplies the database id.
        String id = ((ItemQuote) heart.getTag()).getId();
        String before = fav(id);
        heart.performClick();
        // Works from either starting state: a stored "0" must become "1", and any other value must
        // become "0".
        assertEquals("0".equals(before) ? "1" : "0", fav(id));
        // The heart is fetched again because the list may have rebound its rows after the change;
        // the second press must restore the original value.
        firstHeart().performClick();
        assertEquals(before, fav(id));
    }

    /**
     * Scrolls back to the top and lays the list out again, so position 0 has a bound view holder.
     */
    private View firstHeart() {
        ((RecyclerView) menu.findViewById(R.id.recViewEmergencyCallFav)).scrollToPosition(0);
        return laidOut(R.id.recViewEmergencyCallFav).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btFav);
    }

    private String fav(String id) {
        // selectRawQuery returns rows of columns; [0][0] is the fav value of the first row found
        // for that id.
        return AppsResources.getInstance().getDBQuote(menu).selectRawQuery("select fav from quote_word where id = '" + id + "'", 1, "")[0][0];
    }

    private RecyclerView laidOut(int id) {
        RecyclerView rv = menu.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }
}

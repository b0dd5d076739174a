/*
 * Tests the quote list screen that opens from the category menus. open builds ActivityQuoteList
 * from the cateID and cateName extras a menu sends, then returns the FragmentQuoteList in the
 * container. The tests read the fragment's arrMap, and its private curPosition through reflection.
 * They cover stepping through a category with wrap-around, a quote starred in the social menu
 * showing up under favourites, and unstarring a favourite.
 */
package app.zenrevia.dev0002.library.QuoteApp.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import com.squareup.picasso.PicassoProvider;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.MenuApp.ActivityMenuQuoteOld;
import app.zenrevia.dev0002.library.MenuApp.ActivityMenuQuoteSocial;
import app.zenrevia.dev0002.library.QuoteApp.Activity.ActivityQuoteList;
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuote;

@RunWith(RobolectricTestRunner.class)
public class FragmentQuoteListTest {

    @Before
    public void reset() throws Exception {
        // Clears AppsResources' static Instance so database and list state held there from an
        // earlier test starts fresh.
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * The image extra is sent empty. The main looper is idled so the fragment transaction commits
     * before the container is read, and the cast assumes the container holds a FragmentQuoteList.
     */
    private FragmentQuoteList open(String cateID, String cateName) {
        Intent intent = new Intent().putExtra("cateID", cateID).putExtra("cateName", cateName).putExtra("image", "");
        ActivityQuoteList activity = Robolectric.buildActivity(ActivityQuoteList.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (FragmentQuoteList) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void menuCategoryOpensAStripThatStepsWithWrapAround() throws Exception {
        ActivityMenuQuoteOld menu = Robolectric.buildActivity(ActivityMenuQuoteOld.class).setup().get();
        RecyclerView categories = menu.findViewById(R.id.recViewCategory);
        categories.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 480, 800);
        // Adapter position 1 is the second category. linearClick is the view that carries the
        // click listener, and it is reachable only after the layout above binds that row.
        categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearClick).performClick();
        Intent chosen = shadowOf(menu).getNextStartedActivity();
        FragmentQuoteList quotes = open(chosen.getStringExtra("cateID"), chosen.getStringExtra("cateName"));
        // More than one quote is required; with a single quote, a wrap-around step would look the
        // same as no step at all.
        int size = quotes.arrMap.size();
        assertTrue(size > 1);
        for (int i = 0; i < size; i++) {
            assertEquals(chosen.getStringExtra("cateID"), quotes.arrMap.get(i).getCategoryId());
        }
        // curPosition is private, so it is set and read through reflection. Starting at 0: back
        // wraps to size - 1, next from there wraps to 0, and the second next moves to 1.
        Field pos = FragmentQuoteList.class.getDeclaredField("curPosition");
        pos.setAccessible(true);
        pos.setInt(quotes, 0);
        quotes.getView().findViewById(R.id.btBack).performClick();
        assertEquals(size - 1, pos.getInt(quotes));
        quotes.getView().findViewById(R.id.btNext).performClick();
        assertEquals(0, pos.getInt(quotes));
        quotes.getView().findViewById(R.id.btNext).performClick();
        assertEquals(1, pos.getInt(quotes));
    }

    @Test
    public void quoteStarredInTheMenuShowsInItsFavouritesEntry() {
        // Scrolling to the top before layout makes adapter position 0 one of the rows that get
        // bound.
        ActivityMenuQuoteSocial menu = Robolectric.buildActivity(ActivityMenuQuoteSocial.class).setup().get();
        ((RecyclerView) menu.findViewById(R.id.recViewEmergencyCallFav)).scrollToPosition(0);
        View heart = laidOut(menu.findViewById(R.id.recViewEmergencyCallFav)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btFav);
        // The heart button's tag holds its ItemQuote. The fav value must start as "0" so that the
        // click below has an effect the test can observe.
        ItemQuote quote = (ItemQuote) heart.getTag();
        assertEquals("0", quote.getFav());
        heart.performClick();
        // The first entry of the category list is expected to be favourites, and its title text is
        // checked before it is clicked.
        View entry = laidOut(menu.findViewById(R.id.recViewCategory)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("รายการโปรด", ((TextView) entry.findViewById(R.id.txtTitle)).getText().toString());
        entry.findViewById(R.id.linearClick).performClick();
        Intent chosen = shadowOf(menu).getNextStartedActivity();
        FragmentQuoteList favs = open(chosen.getStringExtra("cateID"), chosen.getStringExtra("cateName"));
        List<String> ids = new ArrayList<>();
        for (ItemQuote q : favs.arrMap) {
            ids.add(q.getId());
        }
        // The id list is used as the failure message, so a failed run shows which quotes were
        // actually listed.
        assertTrue(ids + "", ids.contains(quote.getId()));
    }

    /**
     * Measures and lays out the list in a 480 by 800 box so that view holders exist for the
     * visible positions; returns the same list so calls can be chained.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    @Test
    public void starInFavouritesClearsTheFavourite() {
        // The favourites list is opened straight away with cateID "999", and two stored favourites
        // are expected.
        FragmentQuoteList favs = open("999", "รายการโปรด");
        assertEquals(2, favs.arrMap.size());
        RecyclerView list = favs.recView;
        // The 1600-pixel height leaves room for both favourite rows to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row's text is captured before the click, so the test can check that the item left in
        // arrMap is the other quote.
        String quote = ((TextView) row.findViewById(R.id.txtCall)).getText().toString();
        row.findViewById(R.id.btFav).performClick();
        assertEquals("ลบรายการโปรดสำเร็จ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favs.arrMap.size());
        assertTrue(!quote.equals(favs.arrMap.get(0).getTitle()));
    }
}

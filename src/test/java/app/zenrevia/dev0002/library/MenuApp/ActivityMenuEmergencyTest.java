/*
 * Checks the emergency menu. Its category grid opens ActivityEmergencyCall with the chosen
 * category's id and name. A card in the favourites list asks for confirmation before calling. The
 * confirmed call uses ACTION_DIAL or ACTION_CALL depending on the CALL_PHONE permission, so the
 * second test confirms once without it and once after granting it. laidOut measures and lays out a
 * list by hand so its view holders exist.
 */
package app.zenrevia.dev0002.library.MenuApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

@RunWith(RobolectricTestRunner.class)
public class ActivityMenuEmergencyTest {

    /**
     * Built fresh in setUp for each test.
     */
    private ActivityMenuEmergency menu;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        // Clears the static AppsResources.Instance so each test builds the menu from a new
        // singleton.
        f.set(null, null);
        menu = Robolectric.buildActivity(ActivityMenuEmergency.class).setup().get();
    }

    @Test
    public void categoryOpensItsNumbers() {
        RecyclerView grid = laidOut(R.id.recViewEmergency);
        // Six categories; the card at position 2 must send cateID "2" together with its Thai name.
        assertEquals(6, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cardView).performClick();
        Intent numbers = shadowOf(menu).getNextStartedActivity();
        assertEquals("app.zenrevia.dev0002.library.EmergencyCall.ActivityEmergencyCall", numbers.getComponent().getClassName());
        assertEquals("2", numbers.getStringExtra("cateID"));
        assertEquals("การแพทย์", numbers.getStringExtra("name"));
    }

    @Test
    public void numberDialsAfterConfirmOnlyWithCallPermission() {
        // The first favourite card is the 191 number.
        View card = laidOut(R.id.recViewEmergencyCallFav).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("191", ((TextView) card.findViewById(R.id.txtCall)).getText().toString());
        card.findViewById(R.id.cardView).performClick();
        // The call starts only after the dialog's positive button is pressed, not on the card
        // click itself.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the button click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Without CALL_PHONE only the dialer may be opened, so ACTION_DIAL is expected.
        assertEquals(Intent.ACTION_DIAL, shadowOf(menu).getNextStartedActivity().getAction());

        // After granting the permission, the same card must place the call directly, with data
        // tel:191.
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.cardView).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:191", call.getDataString());
    }

    /**
     * Measures the list at 480 by 800 and lays it out, since Robolectric runs no layout pass and
     * findViewHolderForAdapterPosition returns null for a list that was never laid out.
     */
    private RecyclerView laidOut(int id) {
        RecyclerView rv = menu.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }
}

/*
 * Drives MainRadioActivity through its drawer, station list, status button, favourite dialog,
 * video feed row and back dialog, then reads the results from the shared RadioResources and Widget
 * singletons. Each test starts after resetRadio with a freshly built activity, and it idles the
 * main looper after each action so posted work lands first. Playback runs in
 * PlayerExoRadioService, which Robolectric records but never starts, so runStartedService takes
 * the recorded intent, runs the service by hand and polls until the status settles at play or
 * error. The last test builds ActivityLotto instead and checks that its drawer reaches the radio
 * station fragment.
 */
package app.zenrevia.dev0002.library.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.global.SplashLoadScreen;
import app.zenrevia.dev0002.library.ActivityApp.ActivityLotto;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.BeautifulRadioMainActivityTest;
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerExoRadioService;
import app.zenrevia.dev0002.library.objectApp.Widget;
import app.zenrevia.dev0002.library.social.FacebookVideoFragment;
import app.zenrevia.dev0002.library.social.FacebookVideoFragmentV2Test;

@RunWith(RobolectricTestRunner.class)
public class MainRadioActivityTest {

    private MainRadioActivity activity;
    /**
     * The same singleton that the activity and the service write to, so the tests read the station
     * and status straight from it.
     */
    private final RadioResources radio = RadioResources.getInstance();

    @Before
    public void start() throws Exception {
        // Called before the activity is built, so its setup sees the reset state rather than
        // whatever an earlier test left in the singletons.
        BeautifulRadioMainActivityTest.resetRadio();
        activity = Robolectric.buildActivity(MainRadioActivity.class).setup().get();
        // Flushes work posted during setup, so every test starts with the views already filled.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps drawer row pos with no view and id 0, then flushes the fragment or list change that the
     * tap posts.
     */
    private void drawerRow(int pos) {
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, pos, 0);
        idle();
    }

    private Fragment content() {
        // Null when no fragment sits in the container yet.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the service the way the system would after RadioResources.StartService. */
    private void runStartedService() throws InterruptedException {
        // Taking the next recorded intent also removes it from the queue, so each call handles one
        // start request in order.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        // Start id 1 with no flags, as the system delivers a first start.
        Robolectric.buildService(PlayerExoRadioService.class, started).create().startCommand(0, 1);
        // Up to 250 rounds of 20 ms, about 5 s, give the player's loader thread time to open the
        // stream; each idle delivers the state change it posts to the main looper. The loop stops
        // at either play or error, so the caller's assert tells which one was reached.
        for (int i = 0; i < 250 && radio.STATUS_CURRENT != RadioResources.STATUS_PLAY
                && radio.STATUS_CURRENT != RadioResources.STATUS_ERROR; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void drawerCategoryListsItsStationsAndATapPlaysIt() throws Exception {
        // Eight stations are listed before any drawer choice; row 2 narrows the list to two, and
        // the query below expects the tapped one in category thai.
        assertEquals(8, Widget.getInstance().gridStation.getAdapter().getCount());
        drawerRow(2);
        ListView list = Widget.getInstance().gridStation;
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // Looks the tapped station up by name in the radio database, so the URL on the shared
        // state must match that row.
        String url = AppsResources.getInstance().getDbRadio(activity)
                .selectRawQuery("select url from myradio where name = '" + radio.stationName + "' and category = 'thai'", 1, "")[0][0];
        assertEquals(url, radio.stationURL);
        // The tap only requests the service; nothing plays until the service runs here.
        runStartedService();
        assertEquals(RadioResources.STATUS_PLAY, radio.STATUS_CURRENT);
        assertEquals("หยุด", Widget.getInstance().btStatus.getText().toString());
    }

    @Test
    public void failedStreamShowsTheProblemOnTheStatusButton() throws Exception {
        // Set before the status button is clicked, so the service is asked to open this stream,
        // whose failure drives the status to error.
        radio.stationURL = "http://203.0.113.10/no-such-station/off-air";
        Widget.getInstance().btStatus.performClick();
        runStartedService();
        assertEquals(RadioResources.STATUS_ERROR, radio.STATUS_CURRENT);
        assertEquals("พบปัญหา", Widget.getInstance().btStatus.getText().toString());
    }

    @Test
    public void longPressAddsAFavouriteAndTheVideoRowOpensTheFeed() {
        ListView list = Widget.getInstance().gridStation;
        // The listener is called directly with a null view, so the favourite code must work from
        // the position alone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("เพิ่มรายการโปรด", shadowOf(dialog).getTitle());
        // The positive button adds the favourite; the toast is posted, hence the idle before it is
        // read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("เพิ่มรายการโปรดสำเร็จ", ShadowToast.getTextOfLatestToast());
        // Row 8 is expected to list three stations once the favourite is saved.
        drawerRow(8);
        assertEquals(3, Widget.getInstance().gridStation.getAdapter().getCount());

        // Row 9 swaps the container's content for the video feed fragment.
        drawerRow(9);
        assertTrue(content() instanceof FacebookVideoFragment);
    }

    @Test
    public void videoRowListsThePageFromGraphScrollingLoadsTheNextAndATapPlays() throws Exception {
        AppsResources.getInstance().am_fbToken = "standin-page-token"; // as the settings service sends it
        drawerRow(9);
        ListView videos = content().getView().findViewById(R.id.listView);
        // The first page holds ten videos; selecting the last row makes the list reach its end and
        // load the next page, which brings the count to 14.
        FacebookVideoFragmentV2Test.waitFor(() -> videos.getCount() == 10);
        // A ListView creates child rows only during layout, so it is measured and laid out before
        // setSelection and again after it, which lets the scroll reach the last row.
        videos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 480, 800);
        videos.setSelection(9);
        videos.layout(0, 0, 480, 800);
        FacebookVideoFragmentV2Test.waitFor(() -> videos.getCount() == 14);
        // Scrolls back to the top and lays out again, so getChildAt(0) is the row for position 0.
        videos.setSelection(0);
        videos.layout(0, 0, 480, 800);
        videos.getChildAt(0).findViewById(R.id.linearBackground).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashLoadScreen.class.getName(), play.getComponent().getClassName());
        assertEquals("3", play.getStringExtra("type"));
        assertEquals("http://203.0.113.10/stream/HighlightsHD_tv_v1.mp4", play.getDataString());
    }

    @Test
    public void backAsksThenReturnsToTheStart() {
        // Back opens a confirmation dialog; the positive button must both start SplashLoadScreen
        // and finish this activity.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(SplashLoadScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lotteryScreenListsItsRadioStations() throws Exception {
        ActivityLotto lotto = Robolectric.buildActivity(ActivityLotto.class).setup().get();
        ExpandableListView drawer = (ExpandableListView) lotto.findViewById(R.id.expandableListView);
        // The drawer's adapter is set from background work, so the loop polls for up to 100 rounds
        // of 50 ms, about 5 s.
        for (int i = 0; i < 100 && drawer.getExpandableListAdapter() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        drawer.expandGroup(0);
        // expandGroup must come first, or child 5 of group 0 has no flat position for the click.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 5)), 0);
        // Advances the paused clock by 300 ms, so posts that the click delayed also run, not only
        // the ones already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(lotto.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RadioStationNewFragment);
        ListView list = Widget.getInstance().gridStation;
        // The lottery screen's station list holds just one station.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("วิทยุหวยรวย", radio.stationName);
    }
}

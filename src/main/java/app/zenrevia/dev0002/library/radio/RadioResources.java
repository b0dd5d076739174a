/*
 * Holds the app-wide radio playback state in one shared instance and drives the player service
 * from it. Screens store their views and themselves in the public fields. StartService and
 * StopService start or stop PlayerExoRadioService, and setServiceStatus turns a status code into a
 * label, a background and a colour, then asks each registered screen to redraw. clickStop picks
 * one of those two paths from the current status, so the status has to be kept current through
 * setServiceStatus for the status button to toggle correctly.
 */
package app.zenrevia.dev0002.library.radio;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.BeautifulRadioActivityDetails;
import app.zenrevia.dev0002.library.BeautifulRadio.BeautifulRadioMainActivity;
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerExoRadioService;

public class RadioResources {
    /**
     * setServiceStatus refreshes these four screen references whenever they are non-null;
     * RadioStationFragment sets radioFragment in onCreateView.
     */
    public BeautifulRadioMainActivity activityBeautifulRadio;
    public BeautifulRadioActivityDetails activityBeautifulDetails;
    public LinearLayout linearStatus;
    /**
     * Background for the status bar, replaced on every setServiceStatus call; it starts as the
     * blue one even though STATUS_NONE maps to the transparent one.
     */
    public int drawable = R.drawable.button_blue_rect_no_border;
    /**
     * Stays 0 until the first setServiceStatus call picks a colour.
     */
    public int colorStatus;
    public String strStatus = "เล่น";
    public static final int STATUS_PREPARE = 1;
    public static final int STATUS_PLAY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NONE = 4;
    /**
     * Last status passed to setServiceStatus; clickStop reads it to choose between stopping and
     * starting.
     */
    public int STATUS_CURRENT = STATUS_NONE;
    public String imagePath;
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final RadioResources Instance = new RadioResources();
    public Button btPlay;
    public RadioStationFragment radioFragment;
    public RadioStationNewFragment radioFragmentNew;

    /**
     * StopService blanks this stream address, and clickStop will not start the service while it is
     * empty.
     */
    public String stationURL = "http://radioiradio1.spicymkt.com:9126/;stream.mp3";
    public String stationName = "";
    public String stationIcon = "";

    public static RadioResources getInstance() {
        return Instance;
    }

    /**
     * Scans the running services and returns true if any one is PlayerExoRadioService, matched by
     * its full class name.
     */
    public boolean isServiceRunning(Context context) {
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (PlayerExoRadioService.class.getName().equals(service.service.getClassName())) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    /**
     * Starts the player only when it is not already running, with START_PLAY set to true.
     */
    public void StartService(Context context) {
        if (!getInstance().isServiceRunning(context)) {
            Intent intent = new Intent(context, PlayerExoRadioService.class);
            intent.putExtra(PlayerExoRadioService.START_PLAY, true);
            context.startService(intent);
        }
    }

    /**
     * Resets the shared state before stopping: it blanks stationURL, sets STATUS_NONE (which
     * refreshes the screens) and gives the play button and status bar their idle backgrounds. When
     * the service is not running, nothing changes, stationURL included.
     */
    public void StopService(Context context) {
        if (getInstance().isServiceRunning(context)) {
            getInstance().stationURL = "";
            getInstance().setServiceStatus(RadioResources.STATUS_NONE);
            if (getInstance().btPlay != null) {
                getInstance().btPlay.setBackgroundResource(R.drawable.button_music_play);
            }
            if (getInstance().linearStatus != null) {
                getInstance().linearStatus.setBackgroundResource(R.drawable.button_blue_rect_no_border);
            }
            Intent intent = new Intent(context, PlayerExoRadioService.class);
            intent.putExtra(PlayerExoRadioService.STOP_PLAY, true);
            context.stopService(intent);
            Log.e("data", "data is tunning");
        } else {
            Log.e("data", "data not tunning");
        }
    }

    /**
     * Stores the status first. A value outside the four constants still becomes STATUS_CURRENT but
     * keeps the previous label, background and colour.
     */
    public void setServiceStatus(int status) {
        STATUS_CURRENT = status;
        switch (status) {
            case STATUS_PREPARE:
                strStatus = "กำลัง\nโหลด";
                drawable = R.drawable.button_blue_rect_no_border;
                colorStatus = Color.parseColor("#ff5CABff");
                if (getInstance().btPlay != null) {
                    getInstance().btPlay.setBackgroundResource(R.drawable.button_music_stop);
                }
                break;
            case STATUS_PLAY:
                strStatus = "หยุด";
                drawable = R.drawable.button_green_rect_no_border;
                colorStatus = Color.parseColor("#ff68BC4B");
                if (getInstance().btPlay != null) {
                    getInstance().btPlay.setBackgroundResource(R.drawable.button_music_stop);
                }
                break;
            case STATUS_ERROR:
                strStatus = "พบปัญหา";
                drawable = R.drawable.button_red_rect_no_border;
                colorStatus = Color.parseColor("#ffE00006");
                if (getInstance().btPlay != null) {
                    getInstance().btPlay.setBackgroundResource(R.drawable.button_music_stop);
                }
                break;
            case STATUS_NONE:
                strStatus = "เล่น";
                drawable = R.drawable.button_transparent_rect_no_padding;
                colorStatus = Color.parseColor("#ffffff");
                if (getInstance().btPlay != null) {
                    getInstance().btPlay.setBackgroundResource(R.drawable.button_music_play);
                }
                break;
        }

        if (getInstance().linearStatus != null) {
            getInstance().linearStatus.setBackgroundResource(drawable);
        }

        // Screen refreshes are skipped entirely when the menu flag reads menu=off. Each screen
        // gets its own try, so an exception in one still lets the others update.
        if (!AppsResources.getInstance().am_menuunlock.equals("menu=off")) {
            try {
                if(getInstance().radioFragment != null) {
                    getInstance().radioFragment.updateCurrentWidgetStatus();
                }
            } catch (Exception ignored) {}

            try {
                if(getInstance().radioFragmentNew != null) {
                    getInstance().radioFragmentNew.updateCurrentWidgetStatus();
                }
            } catch (Exception ignored) {}

            try {
                if(getInstance().activityBeautifulRadio != null) {
                    getInstance().activityBeautifulRadio.updateCurrentWidgetStatus();
                }
            } catch (Exception ignored) {}

            try {
                if(getInstance().activityBeautifulDetails != null) {
                    getInstance().activityBeautifulDetails.updateCurrentWidgetStatus();
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * In any active state (prepare, play or error) this stops the service and forces STATUS_NONE.
     * Otherwise it starts the service, but only when a station URL is set. StopService blanks
     * stationURL, so a second tap after a stop does nothing until a station is picked again.
     */
    public void clickStop(Activity activity) {
        if (RadioResources.getInstance().STATUS_CURRENT == RadioResources.STATUS_ERROR ||
                RadioResources.getInstance().STATUS_CURRENT == RadioResources.STATUS_PREPARE ||
                RadioResources.getInstance().STATUS_CURRENT == RadioResources.STATUS_PLAY) {
            getInstance().StopService(activity);
            // Set here as well because StopService only resets the status when it finds the
            // service running.
            getInstance().setServiceStatus(RadioResources.STATUS_NONE);
        } else {
            if (getInstance().stationURL != null && getInstance().stationURL.length() != 0) {
                getInstance().StartService(activity);
            }
        }
    }
}

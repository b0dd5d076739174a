/*
 * Lists sleep durations from a resource array and starts, restarts or cancels one shared
 * countdown. Each tick writes the remaining time into AppsResources, and showTimer copies it to
 * the subtitle only while this screen is resumed. That state is tracked by a flag set in onResume
 * and cleared in onPause. Starting cancels any running countdown first, so at most one runs.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Locale;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.radio.RadioResources;

/**
 * Sleep timer for the radio. The timer lives in AppsResources (counTime, isTimer, sleepTimer), so
 * it keeps running after this screen closes; when it runs out the radio service is stopped.
 */
public class ActivityRadioSetting extends AppCompatActivity {

    /**
     * Holds the minute values behind the list; the labels are built from the same array, so row i
     * starts a timer of minutes[i].
     */
    private int[] minutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_setting);

        AppsResources.getInstance().actionBarActivityRadioSetting = getSupportActionBar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("ตั้งเวลาปิดวิทยุ");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        minutes = getResources().getIntArray(R.array.radio_sleep_minutes);
        String[] labels = new String[minutes.length];
        for (int i = 0; i < minutes.length; i++) {
            labels[i] = minutes[i] + " นาที";
        }

        ListView listTime = (ListView) findViewById(R.id.listTime);
        listTime.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        listTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startTimer(minutes[position]);
            }
        });

        Button btCancelTimer = (Button) findViewById(R.id.btCancelTimer);
        btCancelTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTimer();
                Toast.makeText(ActivityRadioSetting.this, "ยกเลิกการตั้งเวลาแล้ว", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startTimer(int minute) {
        final AppsResources res = AppsResources.getInstance();
        final Context appContext = getApplicationContext();
        // A new pick replaces the running countdown instead of adding a second one.
        if (res.counTime != null) {
            res.counTime.cancel();
        }
        res.isTimer = true;
        // The multiplication is done in long, so 30 minutes gives 1,800,000 ms, ticking once a
        // second.
        res.counTime = new CountDownTimer(minute * 60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Formats the remaining time as mm:ss; 1,799,000 ms is 1799 s, shown as 29:59, and
                // above 99 minutes the minute field just grows wider.
                res.sleepTimer = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
                showTimer();
            }

            @Override
            public void onFinish() {
                res.isTimer = false;
                res.sleepTimer = "";
                res.counTime = null;
                // Uses the application context captured at start because this activity may be gone
                // when time runs out; the fields are reset first so showTimer reports no timer.
                RadioResources.getInstance().StopService(appContext);
                showTimer();
            }
        }.start();
        Toast.makeText(this, "ปิดวิทยุในอีก " + minute + " นาที", Toast.LENGTH_SHORT).show();
    }

    private void cancelTimer() {
        AppsResources res = AppsResources.getInstance();
        if (res.counTime != null) {
            res.counTime.cancel();
            res.counTime = null;
        }
        // Cancelling with nothing running still resets the flag, the text and the subtitle.
        res.isTimer = false;
        res.sleepTimer = "";
        showTimer();
    }

    /**
     * The timer may outlive this screen, so it writes only to the action bar of the setting screen
     * that is showing, if any.
     */
    private static void showTimer() {
        AppsResources res = AppsResources.getInstance();
        // The flag is compared as a Boolean, so a null counts as not showing.
        if (Boolean.TRUE.equals(res.isActivityRadioSetting) && res.actionBarActivityRadioSetting != null) {
            if (res.isTimer) {
                res.actionBarActivityRadioSetting.setSubtitle("ปิดวิทยุในอีก " + res.sleepTimer);
            } else {
                res.actionBarActivityRadioSetting.setSubtitle("ยังไม่ได้ตั้งเวลา");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so ticks write to this instance's bar and not one from a
        // closed screen.
        AppsResources.getInstance().actionBarActivityRadioSetting = getSupportActionBar();
        AppsResources.getInstance().isActivityRadioSetting = true;
        showTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so ticks that arrive while the screen is hidden leave its action bar alone.
        AppsResources.getInstance().isActivityRadioSetting = false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back only finishes, with the reverse slide.
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}

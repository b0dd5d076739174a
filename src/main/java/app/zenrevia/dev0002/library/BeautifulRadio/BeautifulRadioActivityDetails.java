/*
 * Binds the playing station from the WidgetStation and RadioResources singletons to title,
 * category, image and star, and keeps a station list with a position for previous, next and
 * random. Every station change goes through updatePlayer, which rewrites the shared RadioResources
 * fields, restarts the service and binds the screen again. The activity also registers itself in
 * RadioResources and puts its play button and status bar on WidgetStation, so code holding those
 * can reach these views while the screen lives; onDestroy drops the activity reference. In
 * onCreate the list must be built before a random pick and the views found before any binding.
 */
package app.zenrevia.dev0002.library.BeautifulRadio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityRadioSetting;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.model.ModelStationAll;
import app.zenrevia.dev0002.library.BeautifulRadio.object.WidgetStation;
import app.zenrevia.dev0002.library.objectApp.PopupReportChannel;
import app.zenrevia.dev0002.library.radio.RadioResources;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shows the station that plays now, with previous, next and random over the station list, the
 * favourite star, share, report and the sleep timer. The "random" mode plays a random station at
 * once.
 */
public class BeautifulRadioActivityDetails extends AppCompatActivity {

    CircularImageView imgIcon;
    /**
     * Filled only by setupListByCategory, which runs once in onCreate, so the list does not change
     * while the screen stays open.
     */
    private ArrayList<ModelStationAll> arrStation = new ArrayList<ModelStationAll>();
    private Button btShare, btFav, btReport, btShuffle, btNext, btBack;
    private TextView txtCateName, txtTitle;
    private FrameLayout frameBackBt;
    /**
     * Index into arrStation of the shown station; next, back and random keep it in 0..size-1, and
     * it is 0 when the list is empty.
     */
    private int curPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beautiful_radio);

        btShuffle = findViewById(R.id.btShuffle);
        btNext = findViewById(R.id.btNext);
        btBack = findViewById(R.id.btBack);
        btShare = findViewById(R.id.btShare);
        txtCateName = findViewById(R.id.txtCateName);
        txtTitle = findViewById(R.id.txtTitle);
        imgIcon = findViewById(R.id.imgIcon);
        btFav = findViewById(R.id.btFav);
        btReport = findViewById(R.id.btReport);
        frameBackBt = findViewById(R.id.frameBackBt);
        // These two views are stored on the WidgetStation singleton instead of in fields, and the
        // play listener and updateCurrentWidgetStatus read them back from there.
        WidgetStation.getInstant().btPlayStopDetails = (Button) findViewById(R.id.btPlayStop);
        WidgetStation.getInstant().linearStatusDetails = (LinearLayout) findViewById(R.id.linearStatus);

        AppsResources.getInstance().setTypeFaceTextView(this, txtTitle, 18, true);
        AppsResources.getInstance().setTypeFaceTextView(this, txtCateName, 16, true);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // onDestroy clears this again, but only while it still points to this instance.
        RadioResources.getInstance().activityBeautifulDetails = BeautifulRadioActivityDetails.this;

        // Must come before playRandom, which picks from arrStation and does nothing while it is
        // empty.
        setupListByCategory();
        if ("random".equals(getIntent().getStringExtra("mode"))) {
            playRandom();
        }
        // Needed for the normal mode; in random mode updatePlayer has already bound once and this
        // repeats it with the same values.
        setupBindData();
        onHandlerClickListener();
        updateCurrentWidgetStatus();
        addAds(this);
    }

    private void onHandlerClickListener() {
        frameBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        WidgetStation.getInstant().btPlayStopDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prepare, play and error count as running, so a tap stops; otherwise the current
                // id is looked up again and replayed, and updatePlayer returns early if that
                // lookup gives null.
                if (RadioResources.getInstance().STATUS_CURRENT == RadioResources.STATUS_PREPARE ||
                        RadioResources.getInstance().STATUS_CURRENT == RadioResources.STATUS_PLAY ||
                        RadioResources.getInstance().STATUS_CURRENT == RadioResources.STATUS_ERROR) {
                    RadioResources.getInstance().StopService(getApplicationContext());
                } else {
                    updatePlayer(WidgetStation.getInstant().getStationByID(WidgetStation.getInstant().curRadioID, BeautifulRadioActivityDetails.this));
                }
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list leaves the button without effect and avoids a modulo by zero.
                if (arrStation.size() > 0) {
                    // Wraps forward: with 5 stations at index 4, (4 + 1) % 5 gives 0.
                    curPosition = (curPosition + 1) % arrStation.size();
                    updatePlayer(arrStation.get(curPosition));
                }
            }
        });
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrStation.size() > 0) {
                    // Adding size keeps the operand positive: at index 0 of 5, (0 - 1 + 5) % 5
                    // gives 4, where -1 % 5 in Java would give -1.
                    curPosition = (curPosition - 1 + arrStation.size()) % arrStation.size();
                    updatePlayer(arrStation.get(curPosition));
                }
            }
        });
        btShuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "เล่นแบบสุ่ม", Toast.LENGTH_SHORT).show();
                playRandom();
            }
        });
        btFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = WidgetStation.getInstant().curRadioID;
                // Without a current id there is nothing to toggle and the star stays as it is.
                if (id != null) {
                    // The state is read once before updateFav, and the string passed, the toast
                    // text and the choice of message all follow that earlier state;
                    // updateFavStatus then reads the table again for the star.
                    boolean fav = isFav(id);
                    WidgetStation.getInstant().updateFav(fav ? "1" : "0", id, BeautifulRadioActivityDetails.this);
                    Toast.makeText(getApplicationContext(), (fav ? "ลบ" : "เพิ่ม") + "รายการโปรดสำเร็จ", Toast.LENGTH_SHORT).show();
                    updateFavStatus();
                }
            }
        });
        btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApps();
            }
        });
        btReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogReportOrSettingStopTime();
            }
        });
    }

    private void dialogReportOrSettingStopTime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BeautifulRadioActivityDetails.this);
        builder.setTitle("เลือกรายการ");
        builder.setPositiveButton("รายงานสถานีนี้", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The last argument is the same table name isFav queries.
                PopupReportChannel.getInstance().showPopup(BeautifulRadioActivityDetails.this, btFav, RadioResources.getInstance().stationName, "myradio2");
            }
        });
        builder.setNegativeButton("ตั้งเวลาปิดวิทยุ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppsResources.getInstance().countShowAds();
                startActivity(new Intent(BeautifulRadioActivityDetails.this, ActivityRadioSetting.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        // Skipped while the activity is finishing, so no dialog window is opened for a screen that
        // is going away.
        if (!isFinishing())
            builder.show();
    }

    /**
     * Stops the running station, stores the new one in RadioResources and starts the service again,
     * as the main screen does.
     */
    private void updatePlayer(ModelStationAll station) {
        // Lets the play button pass a lookup result straight in.
        if (station == null) {
            return;
        }
        // Set before the restart so setupBindData compares the category row and the star against
        // the new id.
        WidgetStation.getInstant().curRadioID = station.getId();
        // Stop, then write icon, name and URL, then start, so all three fields are new by the time
        // StartService runs.
        RadioResources.getInstance().StopService(this);
        RadioResources.getInstance().stationIcon = station.getIcon();
        RadioResources.getInstance().stationName = station.getName();
        RadioResources.getInstance().stationURL = station.getUrl();
        RadioResources.getInstance().StartService(this);
        // Only the exact text logo=on builds an image path from the icon; any other value stores
        // the text null, which is not empty, so setupBindData still passes it to Picasso and the
        // error drawable shows when it cannot load.
        if (AppsResources.getInstance().am_logo_status.equals("logo=on")) {
            RadioResources.getInstance().imagePath = "http://203.0.113.10/modules/image/radio/" + station.getIcon();
        } else {
            RadioResources.getInstance().imagePath = "null";
        }
        AppsResources.getInstance().countShowAds();
        setupBindData();
    }

    private void playRandom() {
        if (arrStation.size() > 0) {
            // nextInt(size) returns 0..size-1, so the index is always valid; it can pick the
            // station that already plays.
            curPosition = new Random().nextInt(arrStation.size());
            updatePlayer(arrStation.get(curPosition));
        }
    }

    private void setupBindData() {
        txtTitle.setText(RadioResources.getInstance().stationName);
        String id = WidgetStation.getInstant().curRadioID;
        // The category shows only when the row at curPosition is the playing station; a null id
        // never equals a row id, so the field is cleared.
        if (curPosition < arrStation.size() && arrStation.get(curPosition).getId().equals(id)) {
            txtCateName.setText(arrStation.get(curPosition).getCateName());
        } else {
            txtCateName.setText("");
        }
        String imagePath = RadioResources.getInstance().imagePath;
        // A null or empty path skips Picasso and shows the launcher icon directly.
        if (imagePath != null && imagePath.length() != 0) {
            Picasso.get().load(imagePath).error(R.drawable.ic_launcher).into(imgIcon);
        } else {
            imgIcon.setImageResource(R.drawable.ic_launcher);
        }
        updateFavStatus();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compared with this so that a newer details screen, registered after this one, is not
        // cleared.
        if (RadioResources.getInstance().activityBeautifulDetails == this) {
            RadioResources.getInstance().activityBeautifulDetails = null;
        }
    }

    private void shareApps() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the station name, a newline, then the store page built from this
        // app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, RadioResources.getInstance().stationName
                + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, "แชร์"));
    }

    private boolean isFav(String id) {
        // The id is bound as a parameter; any matching row with fav '1' makes the count positive
        // and the station a favourite.
        Cursor cursor = AppsResources.getInstance().getDbRadio(this).getReadableDatabase()
                .rawQuery("select id from myradio2 where id = ? and fav = '1'", new String[]{id});
        boolean fav = cursor.getCount() > 0;
        // Closed before returning, since only the count is needed.
        cursor.close();
        return fav;
    }

    private void updateFavStatus() {
        String id = WidgetStation.getInstant().curRadioID;
        if (id != null && isFav(id)) {
            btFav.setBackgroundResource(R.drawable.button_star_active);
        } else {
            btFav.setBackgroundResource(R.drawable.button_star_inactive);
        }
    }

    private void addAds(FragmentActivity context) {
        if (AppsResources.getInstance().isOnline(context)) {
            LinearLayout adContainer = findViewById(R.id.adMobView);
            AdsManager.Companion.getInstance().setupAds(this, adContainer);
        }
    }

    /**
     * Public and reads only the shared RadioResources status, so it can be called again whenever
     * that status changes; any exception inside is caught and dropped.
     */
    public void updateCurrentWidgetStatus() {
        try {
            WidgetStation.getInstant().linearStatusDetails.setBackgroundResource(RadioResources.getInstance().drawable);
            // Prepare and play show the stop image; every other status shows the play image.
            switch (RadioResources.getInstance().STATUS_CURRENT) {
                case RadioResources.STATUS_PREPARE:
                case RadioResources.STATUS_PLAY:
                    WidgetStation.getInstant().btPlayStopDetails.setBackgroundResource(R.drawable.button_music_stop);
                    break;
                default:
                    WidgetStation.getInstant().btPlayStopDetails.setBackgroundResource(R.drawable.button_music_play_white);
                    break;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The list is every playable station; curPosition starts at the station that plays now.
     */
    private void setupListByCategory() {
        String curId = WidgetStation.getInstant().curRadioID;
        arrStation.clear();
        // An absent current id is passed as an empty string instead of null.
        arrStation.addAll(WidgetStation.getInstant().getStationByCategory("", curId == null ? "" : curId, this));
        // The stored position may not fit this list; for example, 5 with three stations is reset
        // to 0, and an empty list also gives 0.
        curPosition = WidgetStation.getInstant().getCurPositionStationByCategory();
        if (curPosition >= arrStation.size()) {
            curPosition = 0;
        }
    }
}

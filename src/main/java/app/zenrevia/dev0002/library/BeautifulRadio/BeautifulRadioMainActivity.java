/*
 * Runs the radio screen. A bottom navigation bar swaps four fragments into the content frame, and
 * a player strip below them shows the current station and a play/stop button. onCreate hands the
 * strip's views to the WidgetStation singleton and registers the activity in RadioResources, so
 * code holding either can reach the strip; updateCurrentWidgetStatus repaints it from
 * RadioResources state. Fragments report choices through the category and play-station listener
 * methods, and every chosen station goes through updatePlayer, which restarts the radio service
 * with that station's data. Category and shortcut lists are pushed on the back stack, and
 * onBackPressed pops those before asking whether to leave.
 */
package app.zenrevia.dev0002.library.BeautifulRadio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.Fragment.CategoryFragment;
import app.zenrevia.dev0002.library.BeautifulRadio.Fragment.HomeFragment;
import app.zenrevia.dev0002.library.BeautifulRadio.Fragment.ListStationFragment;
import app.zenrevia.dev0002.library.BeautifulRadio.Fragment.MiscFragment;
import app.zenrevia.dev0002.library.BeautifulRadio.model.ModelCategory;
import app.zenrevia.dev0002.library.BeautifulRadio.model.ModelStationAll;
import app.zenrevia.dev0002.library.BeautifulRadio.object.WidgetStation;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.zenrevia.dev0002.library.radio.RadioResources;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

public class BeautifulRadioMainActivity extends AppCompatActivity implements CategoryFragment.OnFragmentCategoryListener, HomeFragment.OnFragmentPlayStationListener {

    /**
     * Package-private, unlike the other view fields, and assigned in onCreate; it opens the
     * details screen when tapped.
     */
    LinearLayout linearClickPlayDetails;

    private LinearLayout linearRadioPlayer;
    private FrameLayout frameContent;

    /**
     * Maps each menu id to an index for changeFragment; returning true marks the item as selected,
     * and false for an unknown id leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    changeFragment(1);
                    return true;
                case R.id.navigation_all:
                    changeFragment(0);
                    return true;
                case R.id.navigation_dashboard:
                    changeFragment(2);
                    return true;
                case R.id.navigation_notifications:
                    changeFragment(3);
                    return true;
            }
            return false;
        }
    };

    /**
     * Builds the fragment for a tab index and puts it in the content frame; any exception is
     * caught and ignored, leaving the current fragment in place.
     */
    private void changeFragment(int i) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            // popBackStack only queues a pop, so the count stays the same inside the loop and one
            // pop is queued per entry. This clears lists pushed by onButtonCategoryPressed or
            // onFragmentShortcut so they don't remain under the new tab.
            for (int j = 0; j < fm.getBackStackEntryCount(); ++j) {
                fm.popBackStack();
            }
            Fragment fragment = null;
            // Index 0 is the all-stations list, 1 home, 2 categories and 3 misc; any other index
            // leaves fragment null and nothing is replaced.
            switch (i) {
                case 1:
                    fragment = HomeFragment.newInstance("", "");
                    break;
                case 0:
                    fragment = ListStationFragment.newInstance("select * from myradio2 where isplay = '1' order by name", "ทังหมด", false);
                    break;
                case 2:
                    fragment = CategoryFragment.newInstance("", "");
                    break;
                case 3:
                    fragment = MiscFragment.newInstance("", "");
                    break;
            }
            if (fragment != null) {
                // Uses replace without addToBackStack, so a tab switch is not undone by Back.
                getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
            }
        } catch (Exception ex) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beautiful_radio_main);

        LinearLayout linear = (LinearLayout) findViewById(R.id.container);

        FrameLayout framelayout = (FrameLayout) findViewById(R.id.content);

        linearRadioPlayer = (LinearLayout) findViewById(R.id.linearRadioPlayer);
        // The strip is forced visible each time the activity is created.
        linearRadioPlayer.setVisibility(View.VISIBLE);
        // The strip views are stored in the WidgetStation singleton, and they must be assigned
        // before setTypeFaceTextView and setTextMove below read txtStatusPlay.
        WidgetStation.getInstant().btPlayStop = (Button) findViewById(R.id.btPlayStop);
        linearClickPlayDetails = (LinearLayout) findViewById(R.id.linearClickPlayDetails);
        WidgetStation.getInstant().txtStatusPlay = (TextView) findViewById(R.id.txtStatusPlay);
        WidgetStation.getInstant().linearStatus = (LinearLayout) findViewById(R.id.linearStatus);

        AppsResources.getInstance().setTypeFaceTextView(BeautifulRadioMainActivity.this, WidgetStation.getInstant().txtStatusPlay, 16, true);

        // Registers this instance in the shared RadioResources object so that other code holding
        // it can reach the activity.
        RadioResources.getInstance().activityBeautifulRadio = BeautifulRadioMainActivity.this;

        setTextMove();
        frameContent = (FrameLayout) findViewById(R.id.content);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        SharePerf.getInstance().setup(this);


        // Only on first creation; after recreation the fragment manager restores the previous
        // fragment, and adding this one again would stack a duplicate. It shows the same list as
        // tab index 0, but no tab is selected by this call.
        if (savedInstanceState == null) {
            Fragment fragment = ListStationFragment.newInstance("select * from myradio2 where isplay = '1' order by name", "ทังหมด", false);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
        WidgetStation.getInstant().btPlayStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop while the player is active, otherwise play the current station again
                if (RadioResources.getInstance().STATUS_CURRENT == 2 ||
                        RadioResources.getInstance().STATUS_CURRENT == 1 ||
                        RadioResources.getInstance().STATUS_CURRENT == 3) {
                    RadioResources.getInstance().StopService(getApplicationContext());
                } else {
                    // curRadioID is the id that updatePlayer last stored. The station is looked up
                    // again and played through the same path the fragments use, which also counts
                    // an ad.
                    ModelStationAll result = WidgetStation.getInstant().getStationByID(WidgetStation.getInstant().curRadioID,BeautifulRadioMainActivity.this);
                    OnFragmentPlayStationListener(result);
                }
            }
        });
        linearClickPlayDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen opens only once a station name is set; a null or empty name
                // shows a toast instead.
                if (RadioResources.getInstance().stationName == null || RadioResources.getInstance().stationName.equals("")) {
                    Toast.makeText(BeautifulRadioMainActivity.this.getApplicationContext(), "กรุณาเลือกสถานี", Toast.LENGTH_SHORT).show();
                } else {

                    Intent intentActivity = new Intent(BeautifulRadioMainActivity.this.getApplicationContext(), BeautifulRadioActivityDetails.class);
                    BeautifulRadioMainActivity.this.startActivity(intentActivity);
                    // Called right after startActivity so the slide-in animation applies to this
                    // transition.
                    BeautifulRadioMainActivity.this.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);

                }
            }
        });


        // Ads are added only when isOnline reports a connection.
        addAds(this);
    }


    @Override
    public void onBackPressed() {
        // Lists pushed by category or shortcut taps are popped first; the leave prompt appears
        // only when the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("กลับสู่เมนูหลัก");
            alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });
            // A null listener means the negative button just dismisses the dialog and the activity
            // stays open.
            alert.setNegativeButton(android.R.string.no, null);


            // Skips showing the dialog on an activity that is already closing.
            if (!this.isFinishing()) {
                alert.create().show();
            }


        }
    }

    private void setTextMove() {
        TextView tv = WidgetStation.getInstant().txtStatusPlay;
        tv.setText("กรุณาเลือกสถานี...");
        // A marquee scrolls only on a single-line TextView that has focus, hence setSingleLine and
        // the focus calls that follow.
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv.setSingleLine();
        tv.setFocusable(true);
        tv.setHorizontallyScrolling(true);
        tv.setFocusableInTouchMode(true);
        tv.requestFocus();
    }

    @Override
    public void onButtonCategoryPressed(ModelCategory model) {

        Log.e("click cate", "cate id : " + model.getCateID() + " | name : " + model.getCateName());
        // The query starts empty. For category "0" with am_menuunlock lacking "on", it stays empty
        // and an empty query is passed to ListStationFragment.
        String query = "";
        if (model.getCateID().equals("0")) {
            if (AppsResources.getInstance().am_menuunlock.contains("on")) {
                query = "select * from myradio2 where isplay = '1' and fav = '1' order by name";
            }
        } else if (model.getCateID().equals("-1")) {
            if (AppsResources.getInstance().am_menuunlock.contains("on")) {
                query = "select * from myradio2 where isplay = '1' order by name";
            } else {
                query = "select * from myradio2 where isplay = '0' order by name limit 15";
            }
        } else {
            // Other ids filter by category_station, so id "5" when unlocked gives "... isplay =
            // '1' and category_station = '5' order by name". When locked, the isplay '0' rows are
            // capped at 10.
            if (AppsResources.getInstance().am_menuunlock.contains("on")) {
                query = "select * from myradio2 where isplay = '1' and category_station = '" + model.getCateID() + "' order by name";
            } else {
                query = "select * from myradio2 where isplay = '0' and category_station = '" + model.getCateID() + "' order by name limit 10";
            }
        }
        // Passes true as the last argument, where the tab lists pass false.
        Fragment fragment = ListStationFragment.newInstance(query, model.getCateName(), true);
        // add plus addToBackStack keeps the category fragment under the list, so Back removes the
        // list and shows categories again.
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.content, fragment).commit();


    }

    @Override
    public void onButtonCategoryPlayStation(ModelStationAll model) {
        // countShowAds runs even when model is null and updatePlayer returns early.
        updatePlayer(model);
        AppsResources.getInstance().countShowAds();
    }

    @Override
    public void OnFragmentPlayStationListener(ModelStationAll station) {
        updatePlayer(station);
        // Same sequence as onButtonCategoryPlayStation, so stations from either fragment go
        // through the same path.
        AppsResources.getInstance().countShowAds();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onFragmentShortcut(int type) {
        // Type 1 opens all playable stations and type 2 the favourites, both replacing the current
        // fragment with a back-stack entry. Type 3 toggles playback and opens the details screen.
        // Any other type does nothing.
        switch (type) {
            case 1:
                Fragment newFragment = ListStationFragment.newInstance("select * from myradio2 where isplay = '1' order by name", "ทังหมด", true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Replace whatever is in the fragment_container view with this fragment,
                // and add the transaction to the back stack so the user can navigate back
                transaction.replace(R.id.content, newFragment);
                transaction.addToBackStack("");
                // Commit the transaction
                transaction.commit();
                break;
            case 2:
                Fragment newFragment2 = ListStationFragment.newInstance("select * from myradio2 where isplay = '1' and fav = '1' order by name", "รายการโปรด", true);
                FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                // Replace whatever is in the fragment_container view with this fragment,
                // and add the transaction to the back stack so the user can navigate back
                transaction2.replace(R.id.content, newFragment2);
                transaction2.addToBackStack("");
                // Commit the transaction
                transaction2.commit();
                break;
            case 3:
                // Same toggle as the strip button: states 1, 2 and 3 stop the service, and any
                // other state replays the stored station.
                if (RadioResources.getInstance().STATUS_CURRENT == 2 ||
                        RadioResources.getInstance().STATUS_CURRENT == 1 ||
                        RadioResources.getInstance().STATUS_CURRENT == 3) {
                    RadioResources.getInstance().StopService(getApplicationContext());
                } else {
                    OnFragmentPlayStationListener(WidgetStation.getInstant().getStationByID(WidgetStation.getInstant().curRadioID,BeautifulRadioMainActivity.this));
                }

                // Details opens with mode "random" whatever the toggle did, and without the
                // station-name check the strip's details tap makes.
                Intent intent = new Intent(this.getApplicationContext(), BeautifulRadioActivityDetails.class);
                intent.putExtra("mode", "random");
                startActivity(intent);
                overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
                break;
        }

    }

    private void updatePlayer(ModelStationAll model) {
        // A null station is ignored, so the strip and the service stay as they were.
        if (model == null) {
            return;
        }
        try {
            WidgetStation.getInstant().txtStatusPlay.setText(model.getName());
            // Stored so the play button can replay this station later by id.
            WidgetStation.getInstant().curRadioID = model.getId();
            // The new name, URL and icon are written between StopService and StartService, so they
            // are already in place when the service is started again.
            RadioResources.getInstance().StopService(this);
            String resultURL = model.getUrl();
            String resultName = model.getName();
            String resultIcon = model.getIcon();

            RadioResources.getInstance().stationIcon = resultIcon;

            RadioResources.getInstance().stationName = resultName;
            RadioResources.getInstance().stationURL = resultURL;

            RadioResources.getInstance().StartService(this);

            // imagePath is set after StartService. Only an exact "logo=on" builds a server path
            // from the icon file name; otherwise it becomes the literal text "null", not a null
            // reference.
            if (AppsResources.getInstance().am_logo_status.equals("logo=on")) {
                RadioResources.getInstance().imagePath = "http://203.0.113.10/modules/image/radio/" + resultIcon;
            } else {
                RadioResources.getInstance().imagePath = "null";
            }

        } catch (Exception ex) {

        }
    }


    /**
     * Repaints the strip from shared RadioResources state: the background from drawable, the text
     * from stationName and the button image from STATUS_CURRENT. Any exception is ignored.
     */
    public void updateCurrentWidgetStatus() {
        try {
            WidgetStation.getInstant().linearStatus.setBackgroundResource(RadioResources.getInstance().drawable);
            WidgetStation.getInstant().txtStatusPlay.setText(RadioResources.getInstance().stationName);
            switch (RadioResources.getInstance().STATUS_CURRENT) {
                // States 1 and 2 show the stop image and 3 shows the play image. State 4 also
                // clears stationName, so a later details tap shows the toast and onResume shows
                // the prompt. Other states leave the button image unchanged.
                case 1:
                    WidgetStation.getInstant().btPlayStop.setBackgroundResource(R.drawable.button_music_stop);
                    break;
                case 2:
                    WidgetStation.getInstant().btPlayStop.setBackgroundResource(R.drawable.button_music_stop);
                    break;
                case 3:
                    WidgetStation.getInstant().btPlayStop.setBackgroundResource(R.drawable.button_music_play_white);
                    break;
                case 4:
                    WidgetStation.getInstant().btPlayStop.setBackgroundResource(R.drawable.button_music_play_white);
                    RadioResources.getInstance().stationName = "";
                    WidgetStation.getInstant().txtStatusPlay.setText("กรุณาเลือกสถานี...");
                    break;
            }
            Log.e("status_play", "play status : " + RadioResources.getInstance().STATUS_CURRENT);
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes the text when returning to the screen, since stationName may have changed
            // elsewhere; a null or empty name shows the prompt.
            if (RadioResources.getInstance().stationName == null || RadioResources.getInstance().stationName.length() == 0) {
                WidgetStation.getInstant().txtStatusPlay.setText("กรุณาเลือกสถานี...");
            } else {
                WidgetStation.getInstant().txtStatusPlay.setText(RadioResources.getInstance().stationName);
            }
        }catch (Exception ex){}
    }

    /**
     * The activity argument is used only for the online check; the ad container is looked up on
     * this activity.
     */
    private void addAds(FragmentActivity activity) {
        if (AppsResources.getInstance().isOnline(activity)) {
            LinearLayout linear = (LinearLayout) findViewById(R.id.linearAds);
            AdsManager.Companion.getInstance().setupAds(this, linear);
        }
    }


}

/*
 * Hosts the radio screen: a toolbar and a navigation drawer whose items swap a
 * RadioStationFragment, built from a SQL query over the myradio table, or a video fragment into
 * the container. onCreate loads preferences, sets up the action bar and drawer, adds the first
 * fragment on a fresh start, and then shows any station name held in RadioResources as the title.
 * Back asks for confirmation before returning to SplashLoadScreen, and the options menu handles
 * the drawer toggle and a rate action that opens the store page.
 */
package app.zenrevia.dev0002.library.radio;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.global.SplashLoadScreen;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.objectApp.DatabaseRadio;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.zenrevia.dev0002.library.social.FacebookVideoFragment;

import com.rey.material.widget.SnackBar;

public class MainRadioActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ActionBar actionBar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ListView drawerListView;
    public SnackBar mSnackBar;

    /**
     * Returns the snack bar looked up in onCreate; it is null until onCreate has run.
     */
    public SnackBar getSnackBar() {
        return mSnackBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Preferences are loaded before anything in this activity calls SharePerf getters or
        // setters.
        SharePerf.getInstance().setup(this);
        Toast.makeText(this, "เพิ่มสถานีโปรดโดยแตะค้างสถานีที่ต้องการ", Toast.LENGTH_LONG).show();

        mSnackBar = (SnackBar) findViewById(R.id.main_sn);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar must come before setupActionBar, which reads getSupportActionBar;
        // the drawer click handler later uses the actionBar field set there.
        setSupportActionBar(toolbar);

        setupActionBar();
        setupDrawerNavigation();

        // The initial list shows every playable station, unsorted, unlike the drawer filters which
        // order by name. A recreated activity keeps the restored list.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, RadioStationFragment.newInstance("select * from myradio "
                        + " where isPlay = '1' ")).commit();

        // The title changes only when RadioResources already holds a non-empty station name;
        // otherwise the app name set in setupActionBar stays.
        setActionBarTitle();

        String strPerfUnLock = AppsResources.getInstance().strPerfUnLock;
        // SharePerf.setup does nothing once the preferences are loaded, so this second call
        // changes nothing.
        SharePerf.getInstance().setup(this);

    }

    /**
     * Marks the stations with ids 144 and 39 as not playable, so the isPlay = '1' queries in this
     * activity stop listing them. The update statements are run through insertData.
     */
    private void updateSong() {
        DatabaseRadio dbRadio = AppsResources.getInstance().getDbRadio(this);
        dbRadio.insertData("update myradio set isplay = '0' where id = '144'");
        dbRadio.insertData("update myradio set isplay = '0' where id = '39'");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // On yes, an ad display is counted, SplashLoadScreen is opened and this activity finishes
        // with a slide animation; no only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("กลับสู่เมนูหลัก");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                AppsResources.getInstance().countShowAds();

                Intent intent = new Intent(getApplicationContext(), SplashLoadScreen.class);
                startActivity(intent);
                finish();
                // The transition applies because it follows startActivity and finish.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);

            }
        });
        builder.setNegativeButton(android.R.string.no, null);
        // The same guard as the screenshot dialog: no dialog is shown while the activity is
        // finishing.
        if (!MainRadioActivity.this.isFinishing()){
            builder.create().show();
        }
    }


    private void setupDrawerNavigation() {
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        // The header is added to the list, so it takes position 0 and menu rows start at 1; the
        // click handler subtracts 1 to index slide_menu_titles.
        View headerView = getLayoutInflater().inflate(R.layout.header_view, null);
        Button btFav = (Button) headerView.findViewById(R.id.btFav);
        Button btAll = (Button) headerView.findViewById(R.id.btAll);
        btAll.setVisibility(View.GONE);
        btFav.setVisibility(View.GONE);

        TextView txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
        txtTitle.setText("ฟังวิทยุออนไลน์");

        drawerListView.addHeaderView(headerView);
        // The header is added before setAdapter, which older platform versions require.
        drawerListView.setAdapter(new SlideMenuRadioAdapter(this));
        AppsResources.getInstance().setTypeFaceTextView(getApplicationContext(), txtTitle, 23);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        final String[] slide_menu_titles = getResources().getStringArray(R.array.slide_menu_titles2);

        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            Intent intent = null;

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Position 0 is the header. Tapping it changes nothing but still closes the
                // drawer.
                if (pos > 0) {
                    actionBar.setTitle(android.text.Html.fromHtml("<b>"
                            + "<font color=\"#FFFFFF\">" + slide_menu_titles[pos - 1] + "</font>"
                            + "</b>"));
                    String filter = "";
                    // Each index maps to a fixed query limited to playable stations and sorted by
                    // name: 1 to 6 also filter by category, and 7 filters by the more flag. For
                    // example, the third menu row gives pos 3, index 2, and the 'inter' category
                    // query.
                    switch (pos - 1) {
                        case 0:
                            filter = "select * from myradio " + " where isPlay = '1' " + " order by name ";
                            break;
                        case 1:
                            filter = "select * from myradio where isPlay = '1' " + "and  category = 'thai'" + " order by name";
                            break;
                        case 2:
                            filter = "select * from myradio where " + " isPlay = '1' " + "and category = 'inter'" + " order by name";
                            break;
                        case 3:
                            filter = "select * from myradio where  isPlay = '1' " + "and category = 'classic'"
                                    + " order by name";
                            break;
                        case 4:
                            filter = "select * from myradio where  isPlay = '1' " + "and category = 'ezy'" + " order by name";
                            break;
                        case 5:
                            filter = "select * from myradio where  isPlay = '1' " + "and category = 'kpop'" + " order by name";
                            break;
                        case 6:
                            filter = "select * from myradio where  isPlay = '1' " + "and category = 'news'" + " order by name";
                            break;
                        case 7:
                            filter = "select * from myradio where isPlay = '1' and more = '1' " + " order by name";
                            break;

                    }

                    // An ad display is counted for every menu row, but not for the header.
                    AppsResources.getInstance().countShowAds();

                    // Index 8 shows the video fragment and ignores filter; every other index
                    // passes the filter built above to a new RadioStationFragment.
                    switch (pos - 1) {
                        case 8:
                            getSupportFragmentManager().beginTransaction().replace(R.id.container, new FacebookVideoFragment()).commit();
                            break;
                        default:
                            getSupportFragmentManager().beginTransaction().replace(R.id.container, RadioStationFragment.newInstance(filter)).commit();
                            break;
                    }
                    Log.e("filter", "filter : " + filter + " | pos : " + (pos - 1));
                }

                // The drawer closes after every tap, the header included.
                drawerLayout.closeDrawer(drawerListView);
            }
        });
    }

    private void setupActionBar() {
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            // The bar colour comes from a string resource that Color.parseColor parses; a value it
            // cannot parse throws IllegalArgumentException.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getString(R.string.color_slide_radio))));
            actionBar.setTitle(android.text.Html.fromHtml("<b>" + "<font color=\"#FFFFFF\">" + getResources().getString(R.string.app_name) + "</font>"
                    + "</b>"));

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
    }

    /**
     * Returns early on a null or empty station name and leaves the current title as it is;
     * otherwise it shows the name in bold white.
     */
    public void setActionBarTitle() {
        if (RadioResources.getInstance().stationName == null)
            return;
        if (RadioResources.getInstance().stationName.length() == 0)
            return;
        actionBar.setTitle(android.text.Html.fromHtml("<b>" + "<font color=\"#FFFFFF\">" + RadioResources.getInstance().stationName
                + "</font>" + "</b>"));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after the activity is restored so that the drawer indicator matches the
        // drawer's actual open or closed state.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared resources in AppsResources are released when this activity is destroyed.
        AppsResources.getInstance().freeMemory();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_rate) {
            goToGooglwPlayStore();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void goToGooglwPlayStore() {
        // The market scheme opens the store app on this package's page; when no app handles it,
        // ActivityNotFoundException is caught and a toast is shown instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers 1 to 6 as column counts, stores the chosen one under the column key, and asks the
     * station fragment held in RadioResources to query and rebuild its adapter. Picking the fourth
     * item stores 4.
     */
    private void dialogSettingGrid() {
        final String[] items = {"1", "2", "3", "4", "5", "6"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("เลือกจำนวนแถวที่แสดง");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharePerf.getInstance().setIntValue("column", Integer.parseInt(items[which]));

                RadioResources.getInstance().radioFragment.queryAndAdapter();
            }
        });

        builder.create().show();
    }
}

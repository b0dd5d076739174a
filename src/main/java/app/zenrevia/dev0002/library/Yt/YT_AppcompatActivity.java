/*
 * Builds a drawer screen with a left-menu fragment in the drawer and a YTListFragment in the main
 * container. The list first shows the channel read from the local video_channel table by a fixed
 * name, falling back to a built-in id. switchContent handles menu picks by retitling the action
 * bar and forwarding the channel to the list fragment registered in AppsResources.fragmentYT. Back
 * asks for confirmation before going home, and ads are set up only when the device is online.
 */
package app.zenrevia.dev0002.library.Yt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.LinearLayout;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

public class YT_AppcompatActivity extends AppCompatActivity {
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ActionBar actionBar;
    private Toolbar toolbar;
    NavigationView nvView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_menu_fragment);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // The toggle listens to drawer events so the home icon follows the open or closed state.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        nvView = (NavigationView) findViewById(R.id.nvView);

        actionBar = getSupportActionBar();
        String str = "<b><font color=\"#FFFFFF\">เรื่องเล่าเช้านี้</font></b>";
// Apply to AppBar
        actionBar.setTitle(Html.fromHtml(str));
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        LeftMenuYTFragment leftMenuYTFragment = new LeftMenuYTFragment();
        // Only on a fresh start; after re-creation the restored fragments stay in place.
        if (savedInstanceState == null)
            ft.replace(R.id.linearLeftMenu, leftMenuYTFragment).commit();

        String sql = "SELECT channel FROM video_channel WHERE name = 'เรื่องเล่าเช้านี้'";
        // Reads row 0, column 0 of the result when it is not null.
        String[][] dbResults = AppsResources.getInstance().getDatabaseYT(YT_AppcompatActivity.this).selectRawQuery(sql, 1,"");
        // Used when the database query returns null.
        String channelyt = "UC5wKpLWxAZBZrunls3mzwEw";

        if (dbResults != null) {
            channelyt = dbResults[0][0];
        }

        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Starts in channel mode with empty name, query channel and channel-name values.
        Fragment fragment = YTListFragment.newInstance(channelyt, "channel", "", "", "");
        if (savedInstanceState == null)
            ft.replace(R.id.container, fragment).commit();

        addAds();
    }

    private void addAds() {
        boolean isON = AppsResources.getInstance().isOnline(YT_AppcompatActivity.this);
        if (isON) {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.linearLayoutAds);
            AdsManager.Companion.getInstance().setupAds(YT_AppcompatActivity.this,adLayout);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so the screen is left only through the positive
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(YT_AppcompatActivity.this);
        builder.setTitle("คุณต้องการกลับสู่เมนูหลักหรือไม่?");
        builder.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppsResources.getInstance().backToHomeActivity(YT_AppcompatActivity.this);
            }
        });
        builder.setNegativeButton("ไม่ใช่", null);
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle open or close the drawer from the home button first.
        if (this.actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the toggle icon with the drawer state after restoring.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Requires the list fragment to have registered itself in onCreateView. menuName is passed as
     * the list's nextPageToken, and subTitle is placed inside the HTML title as given.
     */
    public void switchContent(String channelyt, String menuName, String subTitle) {
        String str = "<b><font color=\"#FFFFFF\">"+subTitle+"</font></b>";
       actionBar.setTitle(Html.fromHtml(str));
        AppsResources.getInstance().fragmentYT.setChannel(channelyt, menuName);
        // Closes the drawer after the selection so the reloaded list is visible.
        drawerLayout.closeDrawers();
    }
}

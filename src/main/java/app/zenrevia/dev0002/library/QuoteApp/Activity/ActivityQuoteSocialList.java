/*
 * Shows one quote category in a container fragment, with a navigation drawer whose expandable list
 * switches to another social quote set or another quote-word category. onCreate wires the toolbar
 * and drawer toggle. setupDrawerNavigation then reads the "name" extra into categorySocialName and
 * loads a first fragment, and prepareListData uses that same field to build the drawer groups, so
 * those two calls must stay in that order. The shared AppsResources flag am_menuunlock decides
 * whether a FragmentQuoteSocial or a FragmentQuoteList is shown, both at start and on each drawer
 * click. Drawer clicks swap the fragment and close the drawer through delayed posts on a
 * main-thread Handler, and the back key pops fragments before asking to leave.
 */
package app.zenrevia.dev0002.library.QuoteApp.Activity;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.ActivityApp.adapter.ExpandableListAdapterQuoteSocial;
import app.zenrevia.dev0002.library.QuoteApp.Fragment.FragmentQuoteList;
import app.zenrevia.dev0002.library.QuoteApp.Fragment.FragmentQuoteSocial;
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuoteCate;
import app.zenrevia.dev0002.library.QuoteApp.Model.Social.ModelQuoteSocialList;
import app.zenrevia.dev0002.library.objectApp.QueryCategory;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.zenrevia.dev0002.library.radio.RadioResources;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import com.nirhart.parallaxscroll.views.ParallaxExpandableListView;
import com.rey.material.app.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the toolbar, drawer, toggle and action bar as fields because the drawer click listener and
 * the later lifecycle callbacks reach them long after onCreate returns.
 */
public class ActivityQuoteSocialList extends AppCompatActivity {

    private Toolbar toolbar;
    FrameLayout container;
    private ParallaxExpandableListView expandableListView;
    private DrawerLayout drawerLayout;
    private DrawerLayout mDrawer;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Created in onCreate on the main thread, so the runnables the drawer listener posts to it run
     * on the UI thread and may touch views and fragments.
     */
    Handler handler;
    /**
     * Set only from a restored state bundle; onSaveInstanceState writes it back under the key
     * "mContent".
     */
    private Fragment mContent;
    private ActionBar actionBar;
    /**
     * Read from the launching intent's "name" extra in setupDrawerNavigation; it picks the first
     * query and becomes the title of the drawer's first group.
     */
    private String categorySocialName;

    // drawer Navigation
    NavigationView nvView;
    /**
     * Group titles in drawer order: index 0 is the current category name, index 1 a fixed label
     * for the quote-word categories.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    private HashMap<String, ArrayList<HashMap<String, String>>> listDataChild2;
    String param1, param2;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that carries action_rate, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_main_quote_social, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Stores the fragment by key so onCreate can recover the same instance with getFragment
        // after recreation.
        getSupportFragmentManager().putFragment(outState, "mContent", mContent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_call);
        if (savedInstanceState != null) {
            mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }

        // set toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must run before getSupportActionBar below, so that call returns the bar backed by this
        // toolbar.
        setSupportActionBar(toolbar);

        // find object
        expandableListView = (ParallaxExpandableListView) findViewById(R.id.expandableListView);

        handler = new Handler();
        // SharePerf is set up with this context before anything here reads or writes its values,
        // such as the column count in dialogSettingGrid.
        SharePerf.getInstance().setup(this);
        ThemeManager.init(this, 1, 0, null);

        // add toolbar
        actionBar = getSupportActionBar();
        // When no support action bar is attached, all title and home-button setup is skipped.
        if (actionBar != null) {
            // set My Title
            AppsResources.getInstance().actionBar = actionBar;
            // Starts with an empty title; setupDrawerNavigation or a drawer click later sets the
            // real title on the toolbar.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(true);
        }

        // add drawer Nav.
        container = (FrameLayout) findViewById(R.id.container);
        container.setVisibility(View.VISIBLE);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout_main_all);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as the drawer listener lets its icon follow drawer slides;
        // onPostCreate and onConfigurationChanged keep it in sync.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        // shadow for the start-edge drawer
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        nvView = (NavigationView) findViewById(R.id.nvView);

        updateValue();

        // Has to run before prepareListData, since it fills categorySocialName, which
        // prepareListData passes to its query and uses as the first group title.
        setupDrawerNavigation(savedInstanceState);
        prepareListData();
        addAds();

        AppsResources.getInstance().activityHome = this;
    }

    /**
     * Builds the first fragment for the container. With the unlock flag on, it queries one active
     * quote_social row chosen by categorySocialName and opens FragmentQuoteSocial on that row's id
     * and image; otherwise it opens FragmentQuoteList over all active quote_word rows.
     */
    private void setupDrawerNavigation(Bundle savedInstanceState) {
        categorySocialName = getIntent().getStringExtra("name");
        Fragment fragment = null;
        String sql = "";
        String image = "test";

        if (AppsResources.getInstance().am_menuunlock.contains("on")) {
            // The two fixed names are special: the first selects the lowest-id active row of any
            // category, the second also requires more = '1'; any other name is matched against
            // category_id.
            if (categorySocialName.equals("ทั้งหมด")) {
                sql = "select * from quote_social where status = '1' order by id asc limit 1";
            } else if (categorySocialName.equals("รายการโปรด")) {
                sql = "select * from quote_social where status = '1' and more = '1' order by id asc  limit 1";
            } else {
                // Single quotes in the name are doubled, so a name like O'Neil becomes O''Neil and
                // stays inside the SQL string literal.
                sql = "select * from quote_social where status = '1' and category_id = '" + categorySocialName.replace("'", "''") + "' order by id asc  limit 1";
            }
            // Default Value
            String titleDefault = "";
            // Only row 0 is read; its columns 0, 2 and 4 supply the id, the title and the image.
            String[][] arr = AppsResources.getInstance().getDBQuote(this).selectRawQuery(sql, 11, "");
            String ID_defalut = "1";
            // When the query returns null, the fragment still opens with id "1" and image "test",
            // and the toolbar title is left unchanged.
            if (arr != null) {
                ID_defalut = arr[0][0];
                titleDefault = arr[0][2];
                image = arr[0][4];
                // set Title
                toolbar.setTitle(titleDefault);
            }
            fragment = FragmentQuoteSocial.newInstance(ID_defalut, image);

        } else {
            String sqlMore = "select * from quote_word where status = '1'";
            fragment = FragmentQuoteList.newInstance(sqlMore, "test");
        }
        // After recreation, the fragment manager restores the previous container fragment itself,
        // so the fragment built above is not committed and the restored one keeps its state.
        if (savedInstanceState == null){
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents delivered to an already running instance go to handlerIntent instead of
        // rebuilding the screen.
        handlerIntent(intent);
    }

    private void handlerIntent(Intent intent) {
        // A search intent only has its query text logged; any other action is ignored.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Log.e("search", "Search Query: " + query);
        }
    }

    private void setupActionBar() {
    }

    private void addAds() {
        // Ads are requested only when AppsResources reports a connection; offline, ad_container
        // stays empty.
        if (AppsResources.getInstance().isOnline(this)) {
            LinearLayout container = (LinearLayout) findViewById(R.id.ad_container);
            AdsManager.Companion.getInstance().setupAds(this, container);
        }
    }

    /**
     * Fills the drawer with two groups: the social quote sets of the current category and the
     * quote-word categories. It then attaches a header and a child click listener that swaps the
     * container fragment. Any exception while loading or binding is caught and logged under
     * errorMain, the list stays as far as it got, and onCreate carries on.
     */
    private void prepareListData() {
        try {
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();
            listDataChild2 = new HashMap<String, ArrayList<HashMap<String, String>>>();

            // get data
            ArrayList<ItemQuoteCate> arrMapEmergency = QueryCategory.getInstance().getCategoryQuote(this);
            // Filtered by categorySocialName, so setupDrawerNavigation must already have run.
            ArrayList<ModelQuoteSocialList> arrMapQuoteSocial = QueryCategory.getInstance().getQuoteSocialList(this, categorySocialName);

            // Adding child data
            List<String> childQuoteSocial = new ArrayList<String>();
            List<String> childMoreQuote = new ArrayList<String>();

            // Adding Quoat Social
            for (int i = 0; i < arrMapQuoteSocial.size(); i++) {
                childQuoteSocial.add(arrMapQuoteSocial.get(i).getName());
            }
            // Adding Quoat Line
            for (int j = 0; j < arrMapEmergency.size(); j++) {
                childMoreQuote.add(arrMapEmergency.get(j).getTitle());
            }

            // Adding child data
            listDataHeader.add(categorySocialName);
            listDataHeader.add("หมวดหมู่คำคม");

            listDataChild.put(listDataHeader.get(0), childQuoteSocial);
            // The keys are group titles; if categorySocialName equals the fixed second label, this
            // put replaces the entry from the line above.
            listDataChild.put(listDataHeader.get(1), childMoreQuote);


            // The adapter receives the source model lists as well as the label map, so it can draw
            // more than the names.
            final ExpandableListAdapterQuoteSocial listAdapter = new ExpandableListAdapterQuoteSocial(this, listDataHeader,
                    listDataChild, arrMapEmergency, arrMapQuoteSocial);


            // inflate header view
            View header_view = getLayoutInflater().inflate(R.layout.header_view, null);

            // hide buttons
            Button btAll = (Button) header_view.findViewById(R.id.btAll);
            Button btFav = (Button) header_view.findViewById(R.id.btFav);
            // The header's two buttons are hidden; only its title text is shown, set below to the
            // app name.
            btAll.setVisibility(View.GONE);
            btFav.setVisibility(View.GONE);

            // add header view to expandableListView
            expandableListView.addParallaxedHeaderView(header_view);
            TextView txtTitle = (TextView) header_view.findViewById(R.id.txtTitle);
            // set typeface
            AppsResources.getInstance().setTypeFaceTextView(this, txtTitle, 22);
            txtTitle.setText(getResources().getString(R.string.app_name));
            // setting list adapter
            expandableListView.setAdapter(listAdapter);

            // Listview child click listener
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                // These fields are shared between onChildClick and the runnable it posts, which
                // reads and assigns them 40 ms later.
                Fragment fragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                String param1, param2;

                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            final int groupPosition,
                                            final
                                            int childPosition, long id) {

                    // Each child click counts toward the AppsResources ad counter before anything
                    // else happens.
                    AppsResources.getInstance().countShowAds();
                    // Cleared first, so a group position other than 0 or 1 leaves no fragment and
                    // the commit below is skipped.
                    fragment = null;
                    // The fragment swap runs after 40 ms and the drawer closes after 200 ms, so
                    // the new content is in place before the drawer slides away.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switch (groupPosition) {
                                case 0:
                                    // In locked mode, any child of group 0 opens the all-words
                                    // list with the first category's image, whatever child was
                                    // picked.
                                    if (AppsResources.getInstance().am_menuunlock.contains("on")) {
                                        String id = arrMapQuoteSocial.get(childPosition).getId();
                                        String name = arrMapQuoteSocial.get(childPosition).getName();
                                        String image = arrMapQuoteSocial.get(childPosition).getImage();

                                        toolbar.setTitle(name);
                                        param1 = id;
                                        param2 = image;
                                        fragment = FragmentQuoteSocial.newInstance(param1, param2);

                                    } else {
                                        String title = arrMapEmergency.get(0).getTitle();
                                        String id = arrMapEmergency.get(0).getId();
                                        String image = arrMapEmergency.get(0).getImage();
                                        String sqlMore = "select * from quote_word where status = '1'";

                                        fragment = FragmentQuoteList.newInstance(sqlMore, image);
                                    }
                                    break;
                                case 1:
                                    String title = arrMapEmergency.get(childPosition).getTitle();
                                    String id = arrMapEmergency.get(childPosition).getId();
                                    String image = arrMapEmergency.get(childPosition).getImage();


                                    toolbar.setTitle(title);
                                    Log.e("click", "clickID : " + id + " # name : " + title);
                                    String sql = "";
                                    // The category id picks the filter: "-1" lists every active
                                    // word, "999" only rows with fav = '1', and any other id, such
                                    // as "7", gives the query ending in and category_id = '7'.
                                    if (id.equals("-1")) {
                                        sql = "select * from quote_word where status = '1'";
                                    } else if (id.equals("999")) {
                                        sql = "select * from quote_word where status = '1' and fav = '1'";
                                    } else {
                                        sql = "select * from quote_word where status = '1' and category_id = '" + id + "'";
                                    }
                                    param1 = sql;
                                    param2 = image;
                                    fragment = FragmentQuoteList.newInstance(param1, param2);
                                    break;
                            }

                            // No transaction is started while the activity is finishing.
                            if (fragment != null && !isFinishing()) {
                                // clear old Fragment
                                FragmentManager f = getSupportFragmentManager();
                                // Pops entries synchronously, one at a time, until the back stack
                                // is empty, so the replace starts from a clean stack and a later
                                // back press reaches the exit dialog.
                                while (f.getBackStackEntryCount() > 0) {
                                    f.popBackStackImmediate();
                                }
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                            }
                        }
                    }, 40);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // close drawer
                            drawerLayout.closeDrawers();
                        }
                    }, 200);


                    // Returning true marks the click as consumed.
                    return true;
                }
            });

            // Group 0, holding the current category's items, starts expanded.
            expandableListView.expandGroup(0);
        } catch (Exception e) {
            Log.e("errorMain", "er1211 : " + e);
        }
    }


    /**
     * On acknowledgement the dialog checks the connection again. If online, it rebuilds the
     * container fragment with a null bundle, which forces the replace; otherwise it closes the
     * activity.
     */
    private void dialogOffLine() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("ขออภัย คุณจำเป็นต้องเชื่อมต่อ Internet!");
        builder.setPositiveButton("รับทราบ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // refresh this application
                if (AppsResources.getInstance().isOnline(getApplicationContext())){
                    setupDrawerNavigation(null);
                }else{
                    finish();
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        Log.e("countFragment","count Fragment : "+getSupportFragmentManager().getBackStackEntryCount());
        // Back first unwinds fragment back-stack entries, clearing the title each time; only with
        // an empty stack does it ask whether to leave.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0){
            actionBar.setTitle("");
            getSupportFragmentManager().popBackStack();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("คุณต้องการกลับสู่เมนูหลักหรือไม่?");
            builder.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming counts toward ads, finishes, and plays the left_in and right_out
                    // transition; the negative button has a null listener, so it only dismisses.
                    AppsResources.getInstance().countShowAds();
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            });
            builder.setNegativeButton("ไม่ใช่", null);
            builder.create().show();
        }
    }

    private void goToGooglwPlayStore() {

        // The market scheme opens the store listing for this app's own package name.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (android.content.ActivityNotFoundException anfe) {
            // When no installed app handles market URIs, startActivity throws
            // ActivityNotFoundException, which is reported here as a toast.
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle reloads its configuration-dependent resources, for example after
        // a rotation.
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle is checked first, so the home button opens or closes the drawer and never
        // reaches the checks below.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle your other action bar items...
        if (item.getItemId() == R.id.action_rate) {
            goToGooglwPlayStore();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void dialogSettingGrid() {
        // Each entry's text equals its column count, so choosing index 2 parses "3" and stores 3
        // under the "column" key.
        final String items[] = {"1", "2", "3", "4", "5", "6"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("เลือกจำนวนแถวที่แสดง");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // set value key
                SharePerf.getInstance().setIntValue("column", Integer.parseInt(items[which]));
                // After storing the count, the fragment held in RadioResources queries again and
                // rebuilds its adapter.
                RadioResources.getInstance().radioFragment.queryAndAdapter();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppsResources.getInstance().freeMemory();
    }

    private void updateValue() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // updateValue runs on every resume as well as once in onCreate.
        updateValue();
    }
}

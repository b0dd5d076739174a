/*
 * Shows a list of emergency entries with a side drawer of categories and a toolbar search box.
 * onCreate builds the toolbar, the drawer toggle and the drawer list, then puts a
 * FragmentEmergencyList in R.id.container with an SQL query built from the "cateID" and "name"
 * intent extras. Tapping a drawer category or typing in the search box builds a new query string.
 * It then clears the fragment back stack and replaces the container fragment with a new list for
 * that query. The activity registers itself and its action bar in the AppsResources singleton,
 * which onDestroy calls freeMemory on.
 */
package app.zenrevia.dev0002.library.EmergencyCall;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import app.zenrevia.dev0002.library.ActivityApp.adapter.ExpandableListAdapterEmergency;
import app.zenrevia.dev0002.library.objectApp.QueryCategory;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.zenrevia.dev0002.library.radio.RadioResources;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import com.nirhart.parallaxscroll.views.ParallaxExpandableListView;
import com.rey.material.app.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityEmergencyCall  extends AppCompatActivity{

    private Toolbar toolbar;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawerLayout;
    /**
     * The drawer's category list with a parallax header; prepareListData fills it and sets its
     * click handling.
     */
    private ParallaxExpandableListView expandableListView;
    private ActionBar actionBar;

    /**
     * Created in onCreate; a child click uses it to swap the list after 40 ms and close the drawer
     * after 200 ms.
     */
    Handler handler;

    /**
     * Set to a fresh empty map each time prepareListData runs.
     */
    private HashMap<String,ArrayList<HashMap<String ,String>>> listDataChild2;

    private DrawerLayout mDrawer;

    NavigationView nvView;

    FrameLayout container;


    /**
     * Holds the single drawer group title; listDataChild maps that title to the category names, in
     * the same order as the rows from QueryCategory.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;



    String param1,param2;

    /**
     * Fragment read back from the saved state under the key "mContent" in onCreate and written
     * under the same key in onSaveInstanceState.
     */
    private Fragment mContent;



    /**
     * Inflates the menu and attaches a live search to the SearchView item, so each non-empty
     * change of the text rebuilds the list fragment.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu_) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu_);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu_.findItem(R.id.searchActionBar);

        SearchView searchView = (SearchView) menuItem.getActionView();
        // Links the search widget to the searchable configuration registered for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to SearchView's default behaviour; the
                // list is already rebuilt on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // Null or empty text does nothing, so clearing the box keeps the last result list
                // on screen.
                if ((query != null) && (query.length() > 0)) {

                    // quotes are doubled so the search text stays inside the SQL literal
                    String selectQuery = "select emergency.*,category.title" +
                            " from emergency,category" +
                            " where emergency.status = '1'" +
                            " and category.id = emergency.category_id" +
                            " and emergency.title like '%" + query.replace("'", "''") + "%'"
                            ;

                    // Example: typing "fi" gives a query ending in "emergency.title like '%fi%'",
                    // which matches every active entry whose title contains "fi".
                    Fragment fm = FragmentEmergencyList.newInstance(selectQuery,"");

                    // Skips the transaction when the activity is finishing, so no fragment is
                    // placed in an activity that is closing.
                    if (fm != null && !isFinishing()) {

                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        // Pops every back-stack entry synchronously before the replace, so Back
                        // afterwards reaches the exit dialog in onBackPressed instead of an older
                        // list.
                        while (supportFragmentManager.getBackStackEntryCount() > 0) {
                            supportFragmentManager.popBackStackImmediate();
                        }

                        FragmentTransaction replace = getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container,fm);

                        // The replace is not added to the back stack, so Back never returns to the
                        // previous search result.
                        replace.commit();

                    }
                }
                // Returning false keeps SearchView's default handling of text changes alongside
                // this listener.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu_);
    }


    /**
     * Stores mContent under the key "mContent", the same key onCreate reads when the activity is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);


        getSupportFragmentManager().putFragment(outState, "mContent", mContent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_call);



        // A saved state exists only when the activity is being recreated; on a first start
        // mContent stays null.
        if (savedInstanceState != null) {
            mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.expandableListView = (ParallaxExpandableListView) this.findViewById(R.id.expandableListView);

        handler = new Handler();

        // Initialises the SharePerf singleton with this activity before dialogSettingGrid reads or
        // writes it.
        SharePerf.getInstance().setup(this);


        // Initialises the material library's ThemeManager with this context, one theme, index 0
        // selected and no event dispatcher.
        ThemeManager.init(this,
                1,
                0,
                null);


        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Publishes the action bar through the AppsResources singleton so code outside this
            // activity can reach it.
            AppsResources.getInstance().actionBar = actionBar;
            // The title starts blank; setupDrawerNavigation sets the toolbar title from the intent
            // extras a few steps later.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(true);
        }

        container = (FrameLayout) this.findViewById(R.id.container);
        container.setVisibility(View.VISIBLE);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout_main_all);
        // The two string resources are the accessibility descriptions the toggle announces when
        // the drawer opens and closes.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Registering the toggle as the drawer listener lets it animate the home indicator as the
        // drawer slides.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);


        nvView = (NavigationView)findViewById(R.id.nvView);

        updateValue();

        // Needs toolbar to be assigned already, because it sets the toolbar title from the intent.
        setupDrawerNavigation(savedInstanceState);

        // Needs expandableListView, handler and drawerLayout to be set up above, since its click
        // listener uses all three.
        prepareListData();

        addAds();

        // Registers this activity in the AppsResources singleton under activityHome.
        AppsResources.getInstance().activityHome = this;


    }

    /**
     * Builds the starting query from the intent extras and shows it in a new list fragment, but
     * only on a fresh start.
     */
    private void setupDrawerNavigation(Bundle savedInstanceState) {

        // A missing "cateID" becomes "0", which selects all active entries. A missing "name" also
        // becomes "0" and is shown as the toolbar title.
        String cateId = getIntent().getStringExtra("cateID") == null ? "0" : getIntent().getStringExtra("cateID");
        String cateName = getIntent().getStringExtra("name") == null ? "0" : getIntent().getStringExtra("name");

        toolbar.setTitle(cateName);

        String selectQuery = "";

        // There are three cases. "0" selects all active entries. "999" selects only active entries
        // whose more column is '1', the flag the fragment's favourite toggle writes. Any other id
        // filters on category_id. For example, cateId "3" adds "and category_id = '3'".
        if (cateId.equals("0")) {

            selectQuery = "select emergency.*,category.title" +
                    " from emergency,category" +
                    " where emergency.status = '1'" +
                    " and category.id = emergency.category_id" +
                    ""
                    ;
        }
        else if (cateId.equals("999"))
        {
            selectQuery = "select emergency.*,category.title" +
                    " from emergency,category" +
                    " where emergency.status = '1'" +
                    " and emergency.more = '1'" +
                    " and category.id = emergency.category_id" +
                    ""
            ;
        }
        else
        {
            // Using += here has the same effect as assignment, because selectQuery is still the
            // empty string at this point.
            selectQuery += "select emergency.*,category.title" +
                    " from emergency,category" +
                    " where emergency.status = '1'" +
                    " and category" +
                    "_id = '" + cateId + "'" +
                    " and category.id = emergency.category_id" +
                    ""
            ;

        }




        // On recreation the fragment manager restores the earlier list by itself. Replacing only
        // when there is no saved state keeps that restored list and avoids running the query
        // again. dialogOffLine passes null to force the replace.
        if (savedInstanceState == null) {

            Fragment fm = FragmentEmergencyList.newInstance(selectQuery,"");

            getSupportFragmentManager().beginTransaction().replace(R.id.container, fm).commit();
        }
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        handlerIntent(intent);

    }

    /**
     * For a search intent this only logs the query text. The visible search results come from the
     * SearchView listener in onCreateOptionsMenu.
     */
    private void handlerIntent(Intent intent) {

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);

            Log.e("search", "Search Query: " + query);

        }


    }



    /**
     * Sets up ads in the adViewa layout only when AppsResources.isOnline reports a connection.
     * Otherwise the layout is left as inflated.
     */
    private void addAds()
    {
        if (AppsResources.getInstance().isOnline(this)) {

            LinearLayout L_Ads = (LinearLayout) findViewById(R.id.adViewa);

            AdsManager.Companion.getInstance().setupAds(this, L_Ads);

        }
    }

    /**
     * Builds the drawer as one group whose children are the category names, then wires a click on
     * a child to a new list fragment. Any exception thrown here is only logged, so the drawer can
     * be left partly built.
     */
    private void prepareListData() {
        try {
            
           listDataHeader = new ArrayList<>();
            listDataChild = new HashMap<>();
            listDataChild2 = new HashMap<>();


            // Each map provides "name" and "id" keys, which are read below. A null result throws
            // inside the try block and is only logged.
            final ArrayList<HashMap<String, String>> arrMapEmergency = QueryCategory.getInstance().getCategoryEmergency(this);
            ArrayList<String> listCat = new ArrayList<>();

            for (int i = 0; i < arrMapEmergency.size(); i++) {
                HashMap<String, String> map = arrMapEmergency.get(i);
                listCat.add(map.get("name"));
            }

            // The one group title; the children list is stored in listDataChild under this title.
            String name = "หมวดหมู่";
            listDataHeader.add(name);

            listDataChild.put(listDataHeader.get(0), listCat);



            // The adapter receives both the name lists and the raw category maps, in the same
            // order.
            final ExpandableListAdapterEmergency adapter = new ExpandableListAdapterEmergency(this, listDataHeader, listDataChild,arrMapEmergency);


            // The header is inflated with no parent. Its two buttons are hidden, so only the title
            // shows.
            View HeaderView = getLayoutInflater().inflate(R.layout.header_view,null);

            final Button btAll = (Button) HeaderView.findViewById(R.id.btAll);
            final Button btFav = (Button) HeaderView.findViewById(R.id.btFav);

            btAll.setVisibility(View.GONE);
            btFav.setVisibility(View.GONE);


            expandableListView.addParallaxedHeaderView(HeaderView);

            TextView txtTitle = (TextView) HeaderView.findViewById(R.id.txtTitle);

            // Applies the typeface from AppsResources to the header title at size 22.
            AppsResources.getInstance().setTypeFaceTextView(this,txtTitle,22);

            txtTitle.setText(getResources().getString(R.string.app_name));




            expandableListView.setAdapter(adapter);


            // set up child item click listener

            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                // Belongs to the listener object, is reset on each click and is filled inside the
                // delayed runnable before the runnable reads it.
                Fragment fm = null;
                FragmentManager manager = getSupportFragmentManager();

                @Override
                public boolean onChildClick(ExpandableListView parent, final View view, final int groupPosition, final int childPosition, long id) {

                    // Counts every drawer click through AppsResources.countShowAds, whether or not
                    // the list changes.
                    AppsResources.getInstance().countShowAds();

                    // Cleared so that a click that builds no fragment cannot reuse the fragment
                    // from an earlier click.
                    fm = null;

                    // The list swap runs 40 ms after the click. The runnable builds the fragment
                    // itself, so fm is read only after it is assigned.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {



                            // Only group 0 exists. Any other group position leaves fm null, so the
                            // check below skips the replace.
                            if (groupPosition == 0) {

                                // childPosition indexes arrMapEmergency directly, because the
                                // child names were added in that list's order.
                                String cateName   = arrMapEmergency.get(childPosition).get("name");
                                String cateID       = arrMapEmergency.get(childPosition).get("id");


                                toolbar.setTitle(cateName);

                                String selectQuery = "";

                                Log.e("click", "clickID : " + cateID + " # name : " + cateName);

                                // Uses the same three cases as setupDrawerNavigation: "0" for all,
                                // "999" for the more flag, and otherwise a filter on category_id.
                                if (cateID.equals("0")) {
                                    selectQuery += "select emergency.*,category.title" +
                                            " from emergency,category" +
                                            " where emergency.status = '1'" +
                                            " and category.id = emergency.category_id" +
                                            ""
                                    ;
                                }
                                else if (cateID.equals("999"))
                                {
                                    selectQuery = "select emergency.*,category.title" +
                                            " from emergency,category" +
                                            " where emergency.status = '1'" +
                                            " and emergency.more = '1'" +
                                            " and category.id = emergency.category_id" +
                                            ""
                                    ;
                                }
                                else
                                {
                                    selectQuery += "select emergency.*,category.title" +
                                            " from emergency,category" +
                                            " where emergency.status = '1'" +
                                            " and category" +
                                            "_id = '" + cateID + "'" +
                                            " and category.id = emergency.category_id" +
                                            ""
                                    ;

                                }

                                fm = FragmentEmergencyList.newInstance(selectQuery,"");

                            }

                            // Same guard and back-stack clearing as the search path, so Back after
                            // a category switch goes to the exit dialog.
                            if (fm != null && !isFinishing()) {

                                FragmentManager supportFragmentManager = getSupportFragmentManager();
                                while (supportFragmentManager.getBackStackEntryCount() > 0) {
                                    supportFragmentManager.popBackStackImmediate();
                                }

                                FragmentTransaction replace = getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.container, fm);

                                replace.commit();

                            }
                        }
                    }, 40);




                    // The drawer closes 200 ms after the click, later than the 40 ms list swap.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            drawerLayout.closeDrawers();

                        }
                    }, 200);

                    // Returning true marks the child click as handled.
                    return true;
                }
            });

            // Expands the only group so the categories show as soon as the drawer opens.
            expandableListView.expandGroup(0);


        }catch (Exception e)
        {
            Log.e("errorMain","er1211 : "+e);
        }
    }


    /**
     * Shows a one-button dialog. Tapping the button checks the connection again: if online, it
     * rebuilds the list; if offline, it finishes the activity.
     */
    private void dialogOffLine()
    {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("ขออภัย คุณจำเป็นต้องเชื่อมต่อ Internet!");
        b.setPositiveButton("รับทราบ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (AppsResources.getInstance().isOnline(getApplicationContext())) {

                    // Passing null makes the saved-state check in setupDrawerNavigation pass, so
                    // the list fragment is always replaced.
                    setupDrawerNavigation(null);
                }
                else
                {
                    finish();
                }

            }
        });

        AlertDialog alert1 = b.create();
        alert1.show();
    }


    /**
     * Opens this package's store page through a market: URI. If no app can handle it, a toast is
     * shown instead of the activity crashing.
     */
    private void goToGooglwPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * If the back stack has entries, pops one and blanks the title. Otherwise it asks for
     * confirmation: Yes counts an ad event and closes with a slide animation, and No only
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

        Log.e("countFragment","count Fragment : "+(getSupportFragmentManager().getBackStackEntryCount()));

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

            actionBar.setTitle("");

            getSupportFragmentManager().popBackStack();
        } else {

            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle("คุณต้องการกลับสู่เมนูหลักหรือไม่?");
            b.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    AppsResources.getInstance().countShowAds();


                    finish();
                    // Called right after finish, so the left_in and right_out animations apply to
                    // this exit.
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);



                }
            });

            // A null listener makes the negative button dismiss the dialog and do nothing else.
            b.setNegativeButton("ไม่ใช่", null);

            AlertDialog alert1 = b.create();
            alert1.show();

        }
    }


    /**
     * Runs after the saved state is restored, so the toggle's indicator matches whether the drawer
     * is open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration so the toggle can update its indicator.
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The drawer toggle handles home-button taps first. The rate item opens the store page, and
     * every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }




        // Handle your other action bar items...

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_rate) {

            goToGooglwPlayStore();

            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Offers the choices 1 to 6 and saves the picked number under "column". For example, the third
     * item gives which = 2, so 3 is stored. RadioResources' radioFragment is then told to run its
     * query again.
     */
    private void dialogSettingGrid()
    {
        final String[] items = {"1","2","3","4","5","6"};

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("เลือกจำนวนแถวที่แสดง");
        b.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                SharePerf.getInstance().setIntValue("column",Integer.parseInt(items[which]));
                RadioResources.getInstance().radioFragment.queryAndAdapter();

            }
        });

        AlertDialog alert1 = b.create();
        alert1.show();
    }

    /**
     * Calls AppsResources.freeMemory once the activity is destroyed; onCreate stored this activity
     * and its action bar in that singleton.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppsResources.getInstance().freeMemory();

    }

    @Override
    protected void onResume() {
        super.onResume();

        updateValue();

    }

    private void setupActionBar() {

    }

    private void updateValue() {

    }

}

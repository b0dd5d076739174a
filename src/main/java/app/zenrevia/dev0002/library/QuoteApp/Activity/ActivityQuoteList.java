/*
 * Lists the quotes of one category in a fragment inside container. A navigation drawer holds an
 * expandable list of every category, which is used to switch between them. The starting category
 * comes from the "cateID" extra, and each category choice is turned into a SQL query string that
 * is handed to FragmentQuoteList.newInstance. The id "-1" selects all active quotes, "999" selects
 * favourites, and any other id filters by category_id. Drawer clicks rebuild the query and swap
 * the fragment on a short delay. Back either pops the fragment stack or asks whether to return to
 * ActivityMenuQuoteSocial.
 */
package app.zenrevia.dev0002.library.QuoteApp.Activity;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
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
import app.zenrevia.dev0002.library.ActivityApp.adapter.ExpandableListAdapterQuote;
import app.zenrevia.dev0002.library.MenuApp.ActivityMenuQuoteSocial;
import app.zenrevia.dev0002.library.QuoteApp.Fragment.FragmentQuoteList;
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuoteCate;
import app.zenrevia.dev0002.library.objectApp.QueryCategory;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.zenrevia.dev0002.library.radio.RadioResources;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import com.nirhart.parallaxscroll.views.ParallaxExpandableListView;
import com.rey.material.app.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityQuoteList extends AppCompatActivity {

    /**
     * Hosts the quote list fragment, which is replaced each time a category is chosen.
     */
    FrameLayout container;
    /**
     * Created in onCreate on the main thread, so the delayed fragment swap and drawer close both
     * run on the UI thread.
     */
    Handler handler;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ActionBar actionBar;
    private DrawerLayout  mDrawer;

    List<String> listDataHeader;
    /**
     * Maps the single group header to the list of category titles shown under it.
     */
    HashMap<String, List<String>> listDataChild;
    private HashMap<String,ArrayList<HashMap<String, String>>> listDataChild2;
    NavigationView nvView;
    String param1;
    String param2;

    private ParallaxExpandableListView expandableListView;
    private Toolbar toolbar;
    /**
     * Saved and restored through the fragment manager under the key "mContent". Both sides must
     * use the same key.
     */
    private Fragment mContent;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_quote, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        // Stores the fragment reference so that onCreate can fetch it back with getFragment using
        // the same key.
        getSupportFragmentManager().putFragment(outState, "mContent", mContent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_call);

        if (savedInstanceState != null) {
            //Restore the fragment's instance
            mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        expandableListView = (ParallaxExpandableListView) findViewById(R.id.expandableListView);

        handler = new Handler();

        SharePerf.getInstance().setup(this);

        ThemeManager.init(this, 1, 0, null);

        actionBar = getSupportActionBar();
        if(actionBar != null){
            AppsResources.getInstance().actionBar = actionBar;

            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(true);
        }

        container = (FrameLayout)findViewById(R.id.container);
        container.setVisibility(View.VISIBLE);

        //// DrawerLayout Initial nvView
        drawerLayout = (DrawerLayout)findViewById(R.id.drawerLayout_main_all);
        // The toggle links the drawer to the home button. onPostCreate calls syncState and
        // onConfigurationChanged forwards to the toggle so the indicator stays in step.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        nvView = (NavigationView) findViewById(R.id.nvView);

        updateValue();
        // Has to run after setSupportActionBar, because it sets the toolbar title. prepareListData
        // needs the handler created above.
        setupDrawerNavigation(savedInstanceState);

        prepareListData();

        addAds();

        // Registers this activity on the shared AppsResources instance.
        AppsResources.getInstance().activityHome = this;
    }

    private void updateValue(){
    }

    private void setupActionBar(){
    }

    private void setupDrawerNavigation(Bundle savedInstanceState){

        // The cateID extra is required, because a missing one makes cateID.equals below throw a
        // NullPointerException.
        String cateID = getIntent().getStringExtra("cateID");
        String cateName = getIntent().getStringExtra("cateName");
        String image = getIntent().getStringExtra("image");

        toolbar.setTitle(cateName);

        String queryWord = "";

        // sqlEscapeString wraps the id in single quotes and doubles any quote inside it. For
        // example, cateID "7" gives "... and category_id = '7'".
        if(cateID.equals("-1")){
            queryWord = "select * from quote_word where status = '1'";
        }else if(cateID.equals("999")){ // fav
            queryWord = "select * from quote_word where status = '1' and fav = '1'";
        }else{
            queryWord = "select * from quote_word where status = '1' and category_id = "+DatabaseUtils.sqlEscapeString(cateID);
        }

        // On recreation the fragment manager brings back the existing fragment itself, so adding
        // one here only on a fresh start avoids stacking a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = FragmentQuoteList.newInstance(queryWord,image);
            getSupportFragmentManager().beginTransaction().replace(R.id.container,fragment).commit();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlerIntent(intent);
    }

    /**
     * Search intents are only logged and do not change the list.
     */
    private void handlerIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Log.e("search","Search Query: " + query);
        }
    }

    /**
     * Ads are set up only while online, so an offline start leaves the ad area unfilled.
     */
    private void addAds(){
        if(AppsResources.getInstance().isOnline(this)){
            LinearLayout mLinearadview = (LinearLayout) findViewById(R.id.linearAdview);
            AdsManager.Companion.getInstance().setupAds(this,mLinearadview);
        }
    }

    /**
     * Builds the drawer with one group whose children are the category titles, in the same order
     * as arrMapEmergency. That shared order lets childPosition index straight into arrMapEmergency
     * when a child is clicked.
     */
    private void prepareListData() {

        try{
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();
            listDataChild2 = new HashMap<>();

            // This is a raw list whose elements are cast to ItemQuoteCate wherever they are read.
            ArrayList arrMapEmergency = QueryCategory.getInstance().getCategoryQuote(this);
            ArrayList arrChildEmergency = new ArrayList();

            for(int i = 0 ; i < arrMapEmergency.size() ; i++){
                String title = ((ItemQuoteCate)arrMapEmergency.get(i)).getTitle();
                arrChildEmergency.add(title);
            }

            listDataHeader.add("หมวดหมู่");

            listDataChild.put(listDataHeader.get(0), arrChildEmergency);

            ExpandableListAdapterQuote listAdapter = new ExpandableListAdapterQuote(this, listDataHeader, listDataChild,arrMapEmergency);

            // The header is inflated without a parent and has its All and Fav buttons hidden, so
            // only the app-name title shows above the categories.
            View layoutInflate = getLayoutInflater().inflate(R.layout.header_view,null);
            Button btAll = (Button)layoutInflate.findViewById(R.id.btAll);
            Button btFav = (Button)layoutInflate.findViewById(R.id.btFav);
            btAll.setVisibility(View.GONE);
            btFav.setVisibility(View.GONE);
            expandableListView.addParallaxedHeaderView(layoutInflate);

            TextView txtTitle = (TextView)layoutInflate.findViewById(R.id.txtTitle);
            AppsResources.getInstance().setTypeFaceTextView(this,txtTitle,22);
            txtTitle.setText(getResources().getString(R.string.app_name));

            expandableListView.setAdapter(listAdapter);

            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                FragmentManager fragmentManager = getSupportFragmentManager();
                String param1;
                String param2;
                // fm is shared between the click and the runnable it posts.
                Fragment fm;

                @Override
                public boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long l) {

                    AppsResources.getInstance().countShowAds();

                    // Reset on every click so that a group other than 0 leaves nothing to swap.
                    fm = null;

                    // The swap runs after 40 ms and the drawer closes after 200 ms, so the new
                    // list is already being replaced before the drawer finishes closing.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Group 0 is the only group that prepareListData builds.
                            if(groupPosition == 0) {

                                String cateName =  ((ItemQuoteCate)arrMapEmergency.get(childPosition)).getTitle();
                                String cateId = ((ItemQuoteCate)arrMapEmergency.get(childPosition)).getId();
                                String image = ((ItemQuoteCate)arrMapEmergency.get(childPosition)).getImage();

                                String query = "";
                                toolbar.setTitle(cateName);

                                Log.e("click","clickID : "+cateId + " # name : " + cateName);

                                // Uses the same id-to-query mapping as setupDrawerNavigation, so
                                // any change there must be mirrored here.
                                if(cateId.equals("-1")){
                                    query = "select * from quote_word where status = '1'";
                                }else if(cateId.equals("999")){ // fav
                                    query = "select * from quote_word where status = '1' and fav = '1'";
                                }else{
                                     query = "select * from quote_word where status = '1' and category_id = "+DatabaseUtils.sqlEscapeString(cateId);
                                }

                                fm = FragmentQuoteList.newInstance(query,image);

                            }

                            if(fm != null ) {
                                // Skips the commit while the activity is finishing. Every back
                                // stack entry is popped first so the new fragment is left as the
                                // only content.
                                if(!isFinishing())
                                {
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    while(fragmentManager.getBackStackEntryCount()>0)
                                        fragmentManager.popBackStackImmediate();
                                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fm).commit();
                                }
                            }
                        }
                    },40);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            drawerLayout.closeDrawers();
                        }
                    }, 200);

                    return true;
                }
            });

            // Opening group 0 makes the categories visible as soon as the drawer opens.
            expandableListView.expandGroup(0);

        }catch (Exception e){
            // Any failure while building the list is only logged, which may leave the drawer
            // partly set up.
            Log.e("errorMain", "er1211 : " + e);
        }

    }

    /**
     * If the device is back online, rebuilds the fragment with a null state so
     * setupDrawerNavigation always replaces the content. Otherwise the activity is finished.
     */
    private void dialogOffLine() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("ขออภัย คุณจำเป็นต้องเชื่อมต่อ Internet!");

        alert.setPositiveButton("รับทราบ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(AppsResources.getInstance().isOnline(getApplicationContext())){
                    setupDrawerNavigation(null);
                }else{
                    finish();
                }
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();

    }

    /**
     * Opens this app's store page through a market URI and shows a toast when no app can handle
     * it.
     */
    private void goToGooglwPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {

        Log.e("countFragment", "count Fragment : " + getSupportFragmentManager().getBackStackEntryCount());

        // A back stack entry is popped before anything else, and the action bar title is cleared
        // at the same time.
        if(getSupportFragmentManager().getBackStackEntryCount() > 0){
            actionBar.setTitle("");
            getSupportFragmentManager().popBackStack();
        }else{

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("คุณต้องการกลับสู่เมนูหลักหรือไม่?");

            // Yes counts toward the ad counter, then opens the menu activity and finishes this
            // one. No uses a null listener, which just dismisses the dialog.
            builder.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(getApplicationContext(),ActivityMenuQuoteSocial.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            });

            builder.setNegativeButton("ไม่ใช่", null);

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the nav drawer indicator touch event
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Handle your other action bar items...
        boolean id = item.getItemId() == R.id.action_rate;
        if (id) {
            goToGooglwPlayStore();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Items run from "1" to "6", so the tapped index maps to items[which]: index 2 stores 3 under
     * the "column" key. The radio fragment is then asked to query and rebuild its adapter.
     */
    private void dialogSettingGrid(){

        final String items[] = new String[] {"1","2","3","4","5","6"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("เลือกจำนวนแถวที่แสดง");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                SharePerf.getInstance().setIntValue("column", Integer.parseInt(items[which]));
                RadioResources.getInstance().radioFragment.queryAndAdapter();
            }
        });

        AlertDialog a  = builder.create();
        a.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees shared resources through AppsResources once the activity is destroyed.
        AppsResources.getInstance().freeMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // updateValue runs in both onCreate and onResume, so anything it does is repeated on every
        // return to the screen.
        updateValue();
    }

}

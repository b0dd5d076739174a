/*
 * Runs the lotto section of the app: a drawer activity that swaps lotto, news, radio and video
 * fragments into one container and launches detail, player and browser activities. The drawer's
 * expandable list has three groups. Group 0 holds lotto categories from a local query, group 1
 * holds news categories fetched over Retrofit, and group 2 holds extra menu entries. The list is
 * built only after the news response arrives, so the drawer stays empty until then. A child click
 * posts the fragment swap 40 ms later, first clearing the back stack, and closes the drawer after
 * 200 ms. Callbacks from the hosted fragments push further screens onto the back stack or start
 * activities, and the back button pops those before asking to leave.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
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
import app.zenrevia.dev0002.library.ActivityApp.adapter.ExpandableListAdapterLotto;
import app.zenrevia.dev0002.library.DramaApp.Fragment.DramaChooseChannelFragment;
import app.zenrevia.dev0002.library.DramaApp.Fragment.DramaListDetailVideoFragment;
import app.zenrevia.dev0002.library.DramaApp.Fragment.DramaListEpisodeAndVideoFragment;
import app.zenrevia.dev0002.library.DramaApp.Fragment.DramaMainFragment;
import app.zenrevia.dev0002.library.DramaApp.activity.DramaPlayFullScreen;
import app.zenrevia.dev0002.library.LottoApp.Fragment.FragmentLottoListVid;
import app.zenrevia.dev0002.library.LottoApp.Fragment.FragmentShowRewardDetails;
import app.zenrevia.dev0002.library.LottoApp.Fragment.Lotto1Fragment;
import app.zenrevia.dev0002.library.LottoApp.Fragment.Lotto4FragmentLottoHot;
import app.zenrevia.dev0002.library.LottoApp.Fragment.RadomLuckyNumberFragment;
import app.zenrevia.dev0002.library.LottoApp.dummy.DummyContent;
import app.zenrevia.dev0002.library.NewsApp.ActivityNewsDetail;
import app.zenrevia.dev0002.library.NewsApp.FragmentNews;
import app.zenrevia.dev0002.library.NewsApp.ModelNewsCategory.Items;
import app.zenrevia.dev0002.library.NewsApp.ModelNewsCategory.ModelNewsCategory;
import app.zenrevia.dev0002.library.Service.ServiceAppsNews;
import app.zenrevia.dev0002.library.Yt.YTListFragment;
import app.zenrevia.dev0002.library.Yt.playlist.YTPlaylistItems;
import app.zenrevia.dev0002.library.Yt.playlist.YTPlaylistMenu;
import app.zenrevia.dev0002.library.objectApp.QueryCategory;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.zenrevia.dev0002.library.radio.RadioResources;
import app.zenrevia.dev0002.library.radio.RadioStationNewFragment;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import com.nirhart.parallaxscroll.views.ParallaxExpandableListView;
import com.rey.material.app.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the callback interfaces of the fragments it hosts, so each fragment's selection comes
 * back here. The activity then decides whether to push a new fragment or start another activity.
 */
public class ActivityLotto extends AppCompatActivity implements DramaMainFragment.OnFragmentDramaSelect, DramaListDetailVideoFragment.OnFragmentDramaVideoClickListener, YTPlaylistMenu.OnFragmentPlaylistCategorySelect, YTPlaylistItems.OnFragmentPlaylistItemsSelect, DramaChooseChannelFragment.OnFragmentDramaChooseChannel,Lotto1Fragment.OnListFragmentInteractionListener, FragmentNews.OnFragmentClickNews, FragmentLottoListVid.OnFragmentInteractionListener {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies action_rate and refreshActionBar, which onOptionsItemSelected
        // handles.
        getMenuInflater().inflate(R.menu.menu_main_lotto, menu);
        return super.onCreateOptionsMenu(menu);
    }

    String param1;
    String param2;
    /**
     * Filled only by generateMenuOther with maps keyed "name" and "id". The same list feeds both
     * the group 2 labels and the adapter, so both see the same entries in the same order.
     */
    final ArrayList<HashMap<String, String>> arrMapMenuOther = new ArrayList<>();
    /**
     * Created in onCreate on the main thread, so every runnable posted from the drawer click
     * handler runs on the UI thread.
     */
    Handler handler;
    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * Gets its header view and adapter only in fetchDataToListCategory, after the news response
     * arrives.
     */
    private ParallaxExpandableListView expandableListView;
    /**
     * Kept in sync with the drawer in onPostCreate and onConfigurationChanged, and consulted first
     * in onOptionsItemSelected.
     */
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawerLayout;
    /**
     * Header labels used as keys into listDataChild. Their indexes 0 to 2 must match the
     * groupPosition cases in the click handler.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    private HashMap<String, ArrayList<HashMap<String, String>>> listDataChild2;
    FrameLayout container;
    NavigationView nvView;

    /**
     * Saves the current content fragment under the key "mContent", which onCreate reads back on
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
        getSupportFragmentManager().putFragment(savedInstanceState, "mContent", mContent);

    }

    /**
     * Restored from the saved state in onCreate when the activity is recreated.
     */
    private Fragment mContent;
    private DrawerLayout mDrawer;

    /**
     * The order matters here. The layout must be set before any findViewById, and initSetup stores
     * the action bar that the click handler later reads through AppsResources. The handler and
     * list view must also be assigned before prepareListData, because its asynchronous callback
     * uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity_home_expand);
        // Only a recreated activity has a bundle to restore from. On a fresh start mContent stays
        // null.
        if (savedInstanceState != null) {
            mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");

        }


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        expandableListView = (ParallaxExpandableListView) findViewById(R.id.expandableListView);

        handler = new Handler();

        // SharePerf is set up with this activity before anything below can read stored values such
        // as the grid column count.
        SharePerf.getInstance().setup(this);

        initSetup();

        // Drawer layout
        container = (FrameLayout) findViewById(R.id.container);
        // The container is where every drawer choice and fragment callback places its fragment.
        container.setVisibility(View.VISIBLE);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle is registered as the drawer listener so the home indicator follows the
        // drawer's open and closed state.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        nvView = (NavigationView) findViewById(R.id.nvView);

        updateValue();
        // Receives the saved bundle so the starting fragment is chosen only on a fresh start. On
        // recreation the FragmentManager restores the container's fragment itself.
        setupDrawerNavigation(savedInstanceState);

        // Starts the asynchronous fetch. The whole drawer list, including the lotto and menu
        // groups, is built only when it succeeds.
        prepareListData();

        // Ads
        addAds();

        // Publishes this activity through AppsResources so other classes can reach it.
        AppsResources.getInstance().activityHome = this;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents delivered to an already running instance reach handlerIntent. onCreate
        // never passes the starting intent to it.
        handlerIntent(intent);
    }

    /**
     * Reacts only to ACTION_SEARCH and just logs the query. Intents with any other action are
     * ignored.
     */
    private void handlerIntent(Intent intent){
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Log.e("search","Search Query: " + query);
        }
    }

    /**
     * Besides configuring the action bar, this stores it in AppsResources.actionBar, which the
     * group 0 and playlist handlers use to set titles. If getSupportActionBar returns null, that
     * shared field is not assigned here.
     */
    private void initSetup() {
        //set the default theme.
        ThemeManager.init(this, 1, 0, null);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            AppsResources.getInstance().actionBar = actionBar;
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(true);
        }
    }


    /**
     * The online check runs once, at creation. If the device is offline then, no ads are set up
     * for this activity's lifetime.
     */
    private void addAds() {
        if (AppsResources.getInstance().isOnline(this)) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
            AdsManager.Companion.getInstance().setupAds(this, linearLayout);
        }
    }

    private void setupActionBar() {
    }

    private void updateValue() {
    }

    /**
     * callServiceTechnomaiNews prepares responseNewsCategory, which is then enqueued. Retrofit on
     * Android delivers the callbacks on the main thread, so fetchDataToListCategory can touch
     * views directly. On an unsuccessful status or a failure, nothing is built and the drawer list
     * has no groups.
     */
    private void prepareListData() {

        try {

            ServiceAppsNews.getInstance().callServiceTechnomaiNews(null, 1);
            ServiceAppsNews.getInstance().responseNewsCategory.enqueue(new Callback<ModelNewsCategory>() {
                @Override
                public void onResponse(Call<ModelNewsCategory> call, Response<ModelNewsCategory> response) {
                  if(response.isSuccessful()){
                      fetchDataToListCategory(response.body());
                  }
                }

                @Override
                public void onFailure(Call<ModelNewsCategory> call, Throwable t) {
                    Log.e("dataFetch","onFailure : " +  t);
                }
            });

        } catch (Exception e) {
            Log.e("errorMain","er1211 : " + e);
        }


    }

    /**
     * Builds all three drawer groups and wires the click handler. For news, it keeps only items
     * whose more2 equals "lotto", and it stores each name both in a label list and in an id/name
     * map at the same index. For example, items A(lotto), B(other), C(lotto) give children A and
     * C. Clicking child 1 of group 1 then opens C's id.
     */
    private void fetchDataToListCategory(ModelNewsCategory categoryNews) {

        try {
            final ArrayList<HashMap<String, String>> arrMapLottoNews = new ArrayList<>();
            final ArrayList<String> getDataLottoNews = new ArrayList<>();
            final ArrayList<String> getDataMenuOther = new ArrayList<>();
            // A null body or an empty item array leaves group 1 without children, but groups 0 and
            // 2 are still built.
            if (categoryNews != null && categoryNews.getItems().length > 0) {
                for (Items item : categoryNews.getItems()) {
                    if (item.getMore2().equals("lotto")) {
                        getDataLottoNews.add(item.getName());
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", item.getId());
                        map.put("name", item.getName());
                        arrMapLottoNews.add(map);
                    }
                }
            }

            // Must run before the loop below, which copies the menu names out of arrMapMenuOther.
            generateMenuOther();


            for (int i = 0; i < arrMapMenuOther.size(); i++) {
                getDataMenuOther.add(arrMapMenuOther.get(i).get("name"));
            }


            listDataHeader = new ArrayList<>();
            listDataChild = new HashMap<>();
            listDataChild2 = new HashMap<>();

            // The group 0 click handler switches on childPosition 0 to 5. Which fragment a row
            // opens therefore depends on the row order this query returns, not on the row names.
            final ArrayList<HashMap<String, String>> categoryListLotto = QueryCategory.getInstance().getCategoryLotto(this);

            final ArrayList<String> arrCategoryLotto = new ArrayList<>();

            for(int i =0;i<categoryListLotto.size();i++){
                arrCategoryLotto.add(categoryListLotto.get(i).get("name"));
                Log.e("printdata","add Radio : " + categoryListLotto.get(i).get("name") + " | " + i);
            }
            // These three fixed headers sit at indexes 0, 1 and 2, matching cases 0, 1 and 2 of
            // groupPosition in the click handler.
            listDataHeader.add("สลากกินแบ่งรัฐบาล");
            listDataHeader.add("ข่าวหวย");
            listDataHeader.add("เมนูอื่น ๆ");

            listDataChild.put(listDataHeader.get(0), arrCategoryLotto);
            listDataChild.put(listDataHeader.get(1), getDataLottoNews);
            listDataChild.put(listDataHeader.get(2), getDataMenuOther);


            // The adapter receives both the label lists and the id/name map lists, in the same
            // orders the click handler indexes.
            final ExpandableListAdapterLotto listAdapter = new ExpandableListAdapterLotto(this, listDataHeader, listDataChild, categoryListLotto, arrMapLottoNews, arrMapMenuOther);

            // The header is inflated without a parent. Its two buttons are hidden, and only the
            // title, set to app_name with size 22, stays visible.
            View headerView = getLayoutInflater().inflate(R.layout.header_view, null);
            Button btAll = (Button) headerView.findViewById(R.id.btAll);
            Button btFav = (Button) headerView.findViewById(R.id.btFav);
            btAll.setVisibility(View.GONE);
            btFav.setVisibility(View.GONE);
            expandableListView.addParallaxedHeaderView(headerView);

            TextView txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
            AppsResources.getInstance().setTypeFaceTextView(this, txtTitle, 22);
            txtTitle.setText(getResources().getString(R.string.app_name));
            expandableListView.setAdapter(listAdapter);

            // The fm field is shared between the click and the delayed runnable. It is reset on
            // every click, so a choice that yields no fragment leaves the container unchanged.
            // Such choices are an offline check, the browser entry, or an unmatched position, and
            // without the reset they would re-show the previous fragment.
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                Fragment fm;
                FragmentManager fragmentManager = getSupportFragmentManager();
                String param1, param2;

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, final long id) {

                    // Called on every child click. Group 2 children call it again inside their
                    // case, so those clicks count twice.
                    AppsResources.getInstance().countShowAds();

                    fm = null;
                    // The fragment swap runs 40 ms after the click, and the drawer close is posted
                    // for 200 ms. The new content is therefore committed before the drawer starts
                    // closing.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switch (groupPosition) {
                                case 0:

                                    // The title comes from the label at the same index, so it
                                    // matches the row tapped regardless of which fragment the
                                    // switch picks.
                                    AppsResources.getInstance().actionBar.setTitle(arrCategoryLotto.get(childPosition));

                                    // For example, childPosition 3 while offline shows the
                                    // connection dialog and leaves fm null, so the container keeps
                                    // its current fragment. Position 4 applies the same rule after
                                    // setting its own title.
                                    switch (childPosition) {
                                        case 0:
                                            fm = Lotto1Fragment.newInstance(1);

                                            break;
                                        case 1:
                                            fm = FragmentShowRewardDetails.newInstance("","");
                                            break;
                                        case 2:
                                            fm = RadomLuckyNumberFragment.newInstance();
                                            break;
                                        case 3:
                                            if(AppsResources.getInstance().isOnline(ActivityLotto.this)) {
                                                fm = Lotto4FragmentLottoHot.newInstance("", "");
                                            }else{
                                                AppsResources.getInstance().showDialog(ActivityLotto.this,"กรุณาเชื่อมต่อ Internet");
                                            }
                                            break;
                                        case 4:
                                            try {
                                                AppsResources.getInstance().actionBar.setTitle("วีดีโอเลขเด็ด");
                                            } catch (Exception e) {

                                            }
                                            if (AppsResources.getInstance().isOnline(ActivityLotto.this)) {
                                                fm = FragmentLottoListVid.newInstance("", "");
                                            } else {
                                                AppsResources.getInstance().showDialog(ActivityLotto.this,"กรุณาเชื่อมต่อ Internet");
                                            }

                                            break;
                                        case 5:
                                            // The radio fragment is given a fixed SQL query that
                                            // filters stations by isPlay and a name pattern,
                                            // ordered by name.
                                            fm = RadioStationNewFragment.newInstance("select * from myradio  where isPlay = '1' and name like '%หวย%' order by name ");
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case 1:
                                    // The child index maps straight into arrMapLottoNews, which
                                    // holds the same items in the same order as the group 1
                                    // labels.
                                    String idCategoryNew = arrMapLottoNews.get(childPosition).get("id");
                                    String idName = arrMapLottoNews.get(childPosition).get("name");
                                    actionBar.setTitle(idName);

                                    Log.e("click", "click id : " + idCategoryNew + " | name : " + idName);
                                    // open news list of the selected category
                                    fm = FragmentNews.newInstance(idName, idCategoryNew);
                                    break;
                                case 2:
                                    // Positions follow generateMenuOther's insertion order: 0 is
                                    // the entry with id "2", and 1 is the entry with id "3". The
                                    // ids themselves are not consulted. When the unlock flag lacks
                                    // "on", this group has no children to click.
                                    switch (childPosition) {
                                        case 0:
                                            AppsResources.getInstance().countShowAds();
                                            Fragment fragment = FragmentAbout.newInstance();
                                            fm = fragment;
                                            break;
                                        case 1:
                                            AppsResources.getInstance().countShowAds();
                                            // Opens the page in an external viewer. fm stays null,
                                            // so the container is left as it was.
                                            Intent go_to_url = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-page.example/"));
                                            startActivity(go_to_url);
                                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                default:
                                    break;
                            }

                            // The swap is skipped when the activity is already finishing by the
                            // time this delayed runnable runs.
                            if (fm != null && !isFinishing()) {
                                FragmentManager fm2 = getSupportFragmentManager();
                                // Pops every entry immediately, so the drawer choice becomes the
                                // root screen. A back press after a drawer choice then reaches the
                                // exit dialog instead of earlier screens.
                                while (fm2.getBackStackEntryCount() > 0) { // for clear back fram in flagment
                                    fm2.popBackStackImmediate();
                                }
                                // Not added to the back stack, in keeping with the root-screen
                                // rule above.
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, fm).commit();
                            }
                        }
                    }, 40);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            drawerLayout.closeDrawers();
                        }
                    }, 200);
                    return true;
                }
            });

            // Group 0 starts expanded, so the lotto categories show as soon as the list appears.
            expandableListView.expandGroup(0);


        }catch(Exception e){
        }

    }

    /**
     * Adds the two extra menu entries, with ids "2" and "3", only when AppsResources.am_menuunlock
     * contains "on". Otherwise group 2 has no children.
     */
    private void generateMenuOther() {
        if (AppsResources.getInstance().am_menuunlock.contains("on")) {
            HashMap<String, String> map = new HashMap<>();
            String str = "เกี่ยวกับ";
            map.put("name", str);
            map.put("id", "2");
            HashMap<String, String> map2 = new HashMap<>();
            String str1 = "Privacy Policy";

            map2.put("name", str1);
            map2.put("id", "3");

            arrMapMenuOther.add(map);
            arrMapMenuOther.add(map2);
        }
    }

    /**
     * Sets up the navigation if not started previously.
     */
    private void setupDrawerNavigation(Bundle savedInstanceState) {
        // Runs only on a fresh start, when the bundle is null. The title comes from the "menuName"
        // extra, and an empty value counts as missing. The "menuTypr" extra picks the first
        // screen: "1" the lotto list, "2" the video list, "3" the hot-lotto fragment, "4" the
        // lucky-number fragment. A missing or empty value falls back to the lotto list. For
        // example, menuTypr "2" opens FragmentLottoListVid.
        if (savedInstanceState == null) {

            // Extract extras
            String name = getIntent().getStringExtra("menuName");
            String details = getIntent().getStringExtra("menuTypr");

            if (name != null && !name.equals("") && name.length() != 0) {
                toolbar.setTitle(name);
            } else {
                toolbar.setTitle("ตรวจลอตเตอรี่");
            }

            Fragment fm = null;

            if (details != null && !details.equals("") && details.length() != 0) {
                if (details.equals("1")) {
                    fm = Lotto1Fragment.newInstance(1);
                } else if (details.equals("2")) {
                    fm = FragmentLottoListVid.newInstance("", "");
                } else if (details.equals("3")) {
                    fm = Lotto4FragmentLottoHot.newInstance("", "");
                } else if (details.equals("4")) {
                    fm = RadomLuckyNumberFragment.newInstance();
                }
            } else {
                fm = Lotto1Fragment.newInstance(1);
            }


            // The starting fragment is committed without a back-stack entry, so back from it leads
            // to the exit dialog.
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.container, fm).commit();


        }
    }

    /**
     * On confirmation it retries. If the device is online, it calls setupDrawerNavigation with
     * null to force the fresh-start branch; otherwise it finishes the activity.
     */
    private void dialogOffLine() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("ขออภัย คุณจำเป็นต้องเชื่อมต่อ Internet!");


        builder.setPositiveButton("รับทราบ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (AppsResources.getInstance().isOnline(getApplicationContext())) {
                    setupDrawerNavigation(null);
                } else {
                    finish();
                }

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

    private void goToGooglwPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * If there are back-stack entries, it clears the title and pops one. With none, it asks for
     * confirmation: the positive button finishes the activity, and the negative button has a null
     * listener, so it only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

        Log.e("countFragment", "count Fragment : " + getSupportFragmentManager().getBackStackEntryCount());

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            actionBar.setTitle("");
            getSupportFragmentManager().popBackStack();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("คุณต้องการกลับสู่เมนูหลักหรือไม่?");


            builder.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton("ไม่ใช่", null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }


    }

    /**
     * Syncing after onRestoreInstanceState makes the drawer indicator match whether the drawer was
     * restored open or closed.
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
        // Pass any configuration change to the drawer toggles
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The toggle gets the first chance, so a home-button tap opens or closes the drawer and
     * returns early. Rate opens the store. Refresh replaces the container with a new
     * Lotto1Fragment without a back-stack entry, then still falls through to super's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Activate the navigation drawer toggle
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        int itemId = item.getItemId();
        if (itemId == R.id.action_rate) {
            goToGooglwPlayStore();
            return true;
        }
        if (itemId == R.id.refreshActionBar) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.container, Lotto1Fragment.newInstance(1)).commit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each item's text is its own column count, so parseInt(items[which]) equals which + 1, giving
     * 1 to 6. The value is stored under "column", and then the radio fragment held by
     * RadioResources is asked to requery.
     */
    private void dialogSettingGrid() {
        final String[] items = {"1", "2", "3", "4", "5", "6"};
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("เลือกจำนวนแถวที่แสดง");
        mBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharePerf.getInstance().setIntValue("column", Integer.parseInt(items[which]));
                RadioResources.getInstance().radioFragment.queryAndAdapter();
            }
        });
        AlertDialog dialog = mBuilder.create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls AppsResources.freeMemory when the activity is destroyed.
        AppsResources.getInstance().freeMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateValue();
    }


    /**
     * Stores the chosen drama map in AppsResources.selectDrama before building the episode
     * fragment. The fragment is pushed onto the back stack with enter, exit, pop-enter and
     * pop-exit animations, so back returns to the previous list.
     */
    @Override
    public void OnFragmentDramaSelect(HashMap<String, String> dramaSelect) {
        AppsResources.getInstance().countShowAds();

        actionBar.setTitle(dramaSelect.get("name"));
        AppsResources.getInstance().selectDrama = dramaSelect;
        Fragment fragment = DramaListEpisodeAndVideoFragment.newInstance();
        getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out).
                replace(R.id.container, fragment).commit();
    }

    @Override
    public void OnFragmentDramaVideoClickListener(String urlVideo) {
        AppsResources.getInstance().countShowAds();
        Log.e("selectVideo", "url : " + urlVideo);
        Intent intent = new Intent(this, DramaPlayFullScreen.class);
        intent.putExtra("url", urlVideo);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    @Override
    public void OnFragmentPlaylistCategorySelect(String PLAY_CATEGORY_ID, String PLAY_CATEGORY_NAME) {
        AppsResources.getInstance().countShowAds();
        Fragment fragment = YTPlaylistItems.newInstance(PLAY_CATEGORY_ID, PLAY_CATEGORY_NAME);
        getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out).
                replace(R.id.container, fragment).commit();
    }

    @Override
    public void OnFragmentPlaylistItemsSelect(String PLAY_ID, String PLAY_TITLE, String PLAY_THUMBNAILS, String PLAY_DESCRIPTION, String CATEGORY_NAME) {
        AppsResources.getInstance().countShowAds();
        Fragment fragment = YTListFragment.newInstance(PLAY_ID, PLAY_TITLE, PLAY_THUMBNAILS, PLAY_DESCRIPTION, CATEGORY_NAME);
        AppsResources.getInstance().actionBar.setTitle("");
        getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out).
                replace(R.id.container, fragment).commit();
    }

    @Override
    public void OnFragmentDramaChooseChannel(String idChannel) {
        AppsResources.getInstance().countShowAds();
        actionBar.setTitle("");
        // escape quotes so the id cannot break out of the SQL literal
        final String safeIdChannel = String.valueOf(idChannel).replace("'", "''");
        final String sql = "select drama.id,drama.name,drama.image,drama.url_details,drama_channel.name,drama_channel.icon,drama.more3 as fav from drama,drama_channel where drama.channel_id = drama_channel.id and  drama.channel_id = '" + safeIdChannel + "' order by drama.more2 ";
        Fragment fragment = DramaMainFragment.newInstance(sql, "");
        getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out).
                replace(R.id.frameContent, fragment).commit();
    }


    @Override
    public void onListFragmentInteraction(DummyContent.DummyItem item) {
        Log.e("clickItem", "item : " + item.content + " | " + item.details + " | " + item.id);
    }

    @Override
    public void OnFragmentClickNews(String href, String title, String description, String content) {
        Intent intent = new Intent(this, ActivityNewsDetail.class);
        intent.putExtra("href", href);
        intent.putExtra("title", title);
        intent.putExtra("desc", description);
        intent.putExtra("contents", content);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onFragmentInteraction(FragmentLottoListVid.YTModel item) {
        actionBar.setTitle(item.getName());
        if (AppsResources.getInstance().am_menuunlock.contains("on")) {
            AppsResources.getInstance().ytFeedID = item.getChannel();
            Fragment fragment = YTListFragment.newInstance(AppsResources.getInstance().ytFeedID, "channel", "", "", "");
            getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out).
                    add(R.id.container, fragment).commit();
        }

    }

}

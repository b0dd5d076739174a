/*
 * Runs the lottery section: a navigation drawer whose expandable list switches fragments in the
 * container, and a set of fragment callbacks that push further fragments or start detail and
 * player activities. onCreate sets up the toolbar, the drawer toggle and the first fragment,
 * chosen from intent extras, then starts a network request whose response builds the drawer menu
 * later. Drawer selections clear the back stack before they replace the content, while fragment
 * callbacks add back-stack entries, so Back pops those entries first and asks to leave only when
 * none remain. The action bar and this activity are shared through the AppsResources singleton,
 * which also counts ad displays on many navigation steps.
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
import app.zenrevia.dev0002.library.ActivityApp.adapter.ExpandableListAdapterLotto2;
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
 * Registered as the listener for eight fragment callback interfaces; most callbacks either push a
 * fragment with slide animations or start another activity.
 */
public class ActivityLotto2 extends AppCompatActivity implements DramaMainFragment.OnFragmentDramaSelect, DramaListDetailVideoFragment.OnFragmentDramaVideoClickListener, YTPlaylistMenu.OnFragmentPlaylistCategorySelect, YTPlaylistItems.OnFragmentPlaylistItemsSelect, DramaChooseChannelFragment.OnFragmentDramaChooseChannel, Lotto1Fragment.OnListFragmentInteractionListener, FragmentNews.OnFragmentClickNews, FragmentLottoListVid.OnFragmentInteractionListener {
    /**
     * Holds the two drawer group titles; their order defines group positions 0 and 1 in the child
     * click handler.
     */
    List<String> listDataHeader;
    /**
     * Maps each group title to its child labels, so the two titles must differ or one list
     * overwrites the other.
     */
    HashMap<String, List<String>> listDataChild;
    private HashMap<String, ArrayList<HashMap<String, String>>> listDataChild2;
    FrameLayout container;
    /**
     * Created in onCreate on the main thread, so its delayed runnables run on the UI thread.
     */
    Handler handler;
    private DrawerLayout mDrawer;
    private Toolbar toolbar;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Fragment written to and read back from the saved state under the key mContent.
     */
    private Fragment mContent;
    private ParallaxExpandableListView expandableListView;
    private DrawerLayout drawerLayout;
    private ActionBar actionBar;
    /**
     * Filled by generateMenuOther with name and id maps; shared with the adapter and used as the
     * second group's child labels.
     */
    final ArrayList<HashMap<String, String>> arrMapMenuOther = new ArrayList<>();
    String param1, param2;
    NavigationView nvView;

    /**
     * Adds the rate and refresh items that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_lotto, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Stores mContent through the fragment manager so onCreate can look it up with the same key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        getSupportFragmentManager().putFragment(outState, "mContent", mContent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity_home_expand);
        if (null != savedInstanceState) {
            // Restores the saved fragment reference only on recreation; on a first launch it stays
            // unset.
            mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        expandableListView = (ParallaxExpandableListView) findViewById(R.id.expandableListView);

        handler = new Handler();
        // Sets up the preferences singleton with this activity; dialogSettingGrid later writes the
        // column count through it.
        SharePerf.getInstance().setup(this);

        ThemeManager.init(this, 1, 0, null);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Publishes the action bar so the drawer click handler and other code can set its
            // title through the singleton.
            AppsResources.getInstance().actionBar = actionBar;
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(true);
        }
        container = (FrameLayout) findViewById(R.id.container);
        container.setVisibility(View.VISIBLE);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle receives drawer open and close events; onPostCreate syncs its icon and
        // onOptionsItemSelected gives it the home tap first.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        nvView = (NavigationView) findViewById(R.id.nvView);
        // setupDrawerNavigation shows the first fragment at once, while prepareListData fills the
        // drawer only when its network response arrives, so the menu can be empty for a while.
        updateValue();
        setupDrawerNavigation(savedInstanceState);
        prepareListData();
        addAds();
        // Keeps a reference to this activity in the singleton; onDestroy calls freeMemory on that
        // singleton.
        AppsResources.getInstance().activityHome = this;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlerIntent(intent);
    }

    /**
     * Reacts only to ACTION_SEARCH intents and just logs the query; other actions are ignored.
     */
    private void handlerIntent(Intent intent) {
        final String action = intent.getAction();
        if (Intent.ACTION_SEARCH.equals(action)) {
            final String query = intent.getStringExtra(SearchManager.QUERY);
            Log.e("search", "Search Query: " + query);
        }

    }

    /**
     * Ads are set up only when isOnline reports a connection; otherwise the ad layout is left as
     * inflated.
     */
    private void addAds() {
        if (AppsResources.getInstance().isOnline(this)) {
            final LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
            AdsManager.Companion.getInstance().setupAds(this, adsLayout);
        }

    }

    private void setupActionBar() {

    }

    private void updateValue() {

    }

    /**
     * Prepares the category request with callServiceTechnomaiNews and then enqueues it; Retrofit
     * on Android delivers the callback on the main thread, where fetchDataToListCategory builds
     * the drawer.
     */
    private void prepareListData() {
        try {
            ServiceAppsNews.getInstance().callServiceTechnomaiNews(null, 1);
            ServiceAppsNews.getInstance().responseNewsCategory.enqueue(new Callback<ModelNewsCategory>() {
                @Override
                public void onResponse(Call<ModelNewsCategory> call, Response<ModelNewsCategory> response) {
                    // A non-successful response or a failure only logs, and the drawer list then
                    // stays unbuilt.
                    if (response.isSuccessful()) {
                        fetchDataToListCategory(response.body());

                    }
                }

                @Override
                public void onFailure(Call<ModelNewsCategory> call, Throwable t) {
                    Log.e("dataFetch", "onFailure : " + t);
                }
            });

        } catch (Exception e) {
            Log.e("errorMain", "er1211 : " + e);
        }

    }

    /**
     * Builds the drawer adapter from three sources: remote items tagged lotto, the local lotto
     * category rows and the fixed other menu. If any step throws, the empty catch leaves the
     * drawer without an adapter or click listener.
     */
    private void fetchDataToListCategory(ModelNewsCategory body) {
        try {
            ArrayList<HashMap<String, String>> arrListForAdapter = new ArrayList<>();
            final List<String> name = new ArrayList<>();

            ArrayList<String> strings = new ArrayList<>();
            // A null body skips the remote items, so the adapter gets an empty id and name list
            // while the local groups are still built.
            if (body != null) {
                if (body.getItems().length > 0) {
                    for (Items items : body.getItems()) {
                        // Only items whose more2 equals lotto become id and name maps for the
                        // adapter.
                        if (items.getMore2().equals("lotto")) {
                            name.add(items.getName());
                            HashMap<String, String> mapData = new HashMap<>();
                            mapData.put("id", items.getId());
                            mapData.put("name", items.getName());
                            arrListForAdapter.add(mapData);
                        }

                    }
                }

            }
            // Must run before the loop below, which copies the other menu names into the second
            // group's child list.
            generateMenuOther();
            for (int i = 0; i < arrMapMenuOther.size(); i++) {
                strings.add(arrMapMenuOther.get(i).get("name"));
            }
            final ArrayList<String> arrCategoryLotto = new ArrayList<>();
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();
            listDataChild2 = new HashMap<>();
            // The order of these local rows sets the child positions in group 0; for example, six
            // rows give positions 0 to 5, which the click switch maps to fixed fragments.
            final ArrayList<HashMap<String, String>> arrCategory = QueryCategory.getInstance().getCategoryLotto(this);

            for (int i = 0; i < arrCategory.size(); i++) {
                arrCategoryLotto.add(arrCategory.get(i).get("name"));
                Log.e("printdata", "add Radio : " + arrCategory.get(i).get("name") + " | " + i);
            }
            // Group 0 holds the lotto categories and group 1 the other menu; the click handler
            // relies on this order.
            listDataHeader.add("สลากกินแบ่งรัฐบาล");
            listDataHeader.add("เมนูอื่น ๆ");


            // Header, Child data
            listDataChild.put(listDataHeader.get(0), arrCategoryLotto);
            listDataChild.put(listDataHeader.get(1), strings);

            final ExpandableListAdapterLotto2 listAdapter = new ExpandableListAdapterLotto2(this,
                    listDataHeader, listDataChild, arrCategory, arrListForAdapter, arrMapMenuOther);
            // The parallax header shows the app name with the custom typeface at size 22, and its
            // two buttons are hidden; it is added before the adapter is set.
            View view = getLayoutInflater().inflate(R.layout.header_view, null);
            Button btAll, btFav;
            btAll = (Button) view.findViewById(R.id.btAll);
            btFav = (Button) view.findViewById(R.id.btFav);
            btAll.setVisibility(View.GONE);
            btFav.setVisibility(View.GONE);
            expandableListView.addParallaxedHeaderView(view);
            TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);

            AppsResources.getInstance().setTypeFaceTextView(this, txtTitle, 22);

            txtTitle.setText(getResources().getString(R.string.app_name));
            expandableListView.setAdapter(listAdapter);

            // The anonymous listener keeps fm as a field so the delayed runnable can assign it and
            // read it back.
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                Fragment fm;
                String param1, param2;
                FragmentManager fragmentManager = getSupportFragmentManager();

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                    // Every child click counts toward the ad display counter before any
                    // navigation.
                    AppsResources.getInstance().countShowAds();
                    fm = null;
                    // Swap the content fragment after a short delay, then close the drawer
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Group 0 child positions map by index: 0 results list, 1 reward
                            // details, 2 lucky number picker, 3 hot numbers, 4 video list, 5 radio
                            // stations.
                            switch (groupPosition) {
                                case 0:
                                    // Uses the category name at the same index as the title; case
                                    // 4 then sets its own title.
                                    AppsResources.getInstance().actionBar.setTitle(arrCategoryLotto.get(childPosition));
                                    switch (childPosition) {
                                        case 0:
                                            fm = Lotto1Fragment.newInstance(1);
                                            break;

                                        case 1:
                                            fm = FragmentShowRewardDetails.newInstance("", "");
                                            break;
                                        case 2:
                                            fm = RadomLuckyNumberFragment.newInstance();
                                            break;
                                        case 3:
                                            // When offline, a dialog is shown and fm stays null,
                                            // so the content is not swapped.
                                            if (AppsResources.getInstance().isOnline(ActivityLotto2.this)) {
                                                fm = Lotto4FragmentLottoHot.newInstance("", "");
                                            } else {
                                                AppsResources.getInstance().showDialog(ActivityLotto2.this, "กรุณาเชื่อมต่อ Internet");
                                            }
                                            break;
                                        case 4:
                                            try {
                                                AppsResources.getInstance().actionBar.setTitle("วีดีโอเลขเด็ด");
                                            } catch (Exception e) {
                                            }

                                            if (AppsResources.getInstance().isOnline(ActivityLotto2.this)) {
                                                fm = FragmentLottoListVid.newInstance("", "");
                                            } else {
                                                AppsResources.getInstance().showDialog(ActivityLotto2.this, "กรุณาเชื่อมต่อ Internet");
                                            }
                                            break;
                                        case 5:
                                            // Passes a query for radio rows with isPlay equal to 1
                                            // whose name matches the LIKE pattern, sorted by name.
                                            fm = RadioStationNewFragment.newInstance("select * from myradio  where isPlay = '1' and name like '%หวย%' order by name ");
                                            break;
                                    }
                                    break;

                                case 1:
                                    // Group 1 follows generateMenuOther's order: position 0 shows
                                    // the about fragment and position 1 opens the policy page in
                                    // another app.
                                    switch (childPosition) {
                                        case 0:
                                            fm = FragmentAbout.newInstance();

                                            break;
                                        case 1:
                                            // Opening the external page counts a second ad display
                                            // on top of the one counted at the start of the click.
                                            AppsResources.getInstance().countShowAds();
                                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
                                            startActivity(i);
                                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                            break;
                                    }
                                    break;
                            }
                            // The delayed run can fire after the activity starts finishing, so the
                            // swap is skipped then, and also when no fragment was chosen.
                            if (null != fm && !isFinishing()) {
                                final FragmentManager supportFragmentManager = getSupportFragmentManager();
                                // Pops every back-stack entry synchronously so the new fragment
                                // becomes the root; after that, Back goes straight to the exit
                                // dialog.
                                while (supportFragmentManager.getBackStackEntryCount() > 0) {
                                    supportFragmentManager.popBackStackImmediate();
                                }

                                getSupportFragmentManager().beginTransaction().replace(R.id.container, fm)
                                        .commit();
                            }
                        }
                    }, 40);

                    // Closes the drawer after the content swap has been posted, so the swap at 40
                    // ms comes before the close at 200 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            drawerLayout.closeDrawers();
                        }
                    }, 200);
                    // Returning true marks the click as handled.
                    return true;
                }
            });
            // Opens the lotto group by default so its categories show without a tap.
            expandableListView.expandGroup(0);
        } catch (Exception e) {
        }
    }

    /**
     * Adds two entries with ids 2 and 3; their order matches group 1 child positions 0 and 1.
     */
    private void generateMenuOther() {

        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("name", "เกี่ยวกับ");
        hashMap.put("id", "2");
        final HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("name", "Privacy Policy");
        hashMap2.put("id", "3");
        arrMapMenuOther.add(hashMap);
        arrMapMenuOther.add(hashMap2);
    }

    /**
     * Runs only on a fresh start, or when called with null from dialogOffLine; on recreation the
     * fragment manager restores the content instead.
     */
    private void setupDrawerNavigation(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // The menuName extra sets the toolbar title, and a fixed title is used when it is
            // missing or empty.
            String name = getIntent().getStringExtra("menuName");
            String menuType = getIntent().getStringExtra("menuTypr");

            if (name != null && !name.equals("") && name.length() != 0) {
                toolbar.setTitle(name);
            } else {
                toolbar.setTitle("ตรวจลอตเตอรี่");
            }
            Fragment fm = null;

            // menuTypr values map to fragments: missing, empty or 1 gives the results list, 2 the
            // video list, 3 hot numbers and 4 the lucky number picker.
            if (menuType != null && !menuType.equals("") && menuType.length() != 0 && !menuType.equals("1")) {

                if (menuType.equals("2")) {
                    fm = FragmentLottoListVid.newInstance("", "");
                } else if (menuType.equals("3")) {
                    fm = Lotto4FragmentLottoHot.newInstance("", "");
                } else if (menuType.equals("4")) {
                    fm = RadomLuckyNumberFragment.newInstance();
                }

            } else {
                fm = Lotto1Fragment.newInstance(1);

            }
            final FragmentManager fragmentManager = getSupportFragmentManager();
            // Replaces the content without a back-stack entry, so this fragment is the base that
            // Back cannot pop.
            fragmentManager.beginTransaction().replace(R.id.container, fm).commit();

        }


    }

    /**
     * The acknowledge button checks the connection again: if online, the first fragment is
     * reloaded by passing null, otherwise the activity finishes.
     */
    private void dialogOffLine() {

        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("ขออภัย คุณจำเป็นต้องเชื่อมต่อ Internet!");
        dialog.setPositiveButton("รับทราบ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (AppsResources.getInstance().isOnline(getApplicationContext())) {
                    setupDrawerNavigation(null);
                } else {
                    ActivityLotto2.this.finish();
                }

            }
        });
        dialog.create().show();
    }

    private void goToGooglwPlayStore() {
        // Builds a market URI with this app's package name; when no app can handle it, a toast is
        // shown instead of a crash.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        Log.e("countFragment", "count Fragment : " + getSupportFragmentManager().getBackStackEntryCount());
        // Pops one pushed fragment and clears the title; popBackStack is asynchronous, so the pop
        // happens after this method returns.
        if ((getSupportFragmentManager().getBackStackEntryCount() > 0)) {
            actionBar.setTitle("");
            getSupportFragmentManager().popBackStack();
        } else {

            // With an empty back stack a confirmation dialog appears; yes counts an ad display and
            // finishes with the reverse slide, and no just dismisses.
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("คุณต้องการกลับสู่เมนูหลักหรือไม่?");
            dialog.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppsResources.getInstance().countShowAds();
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);

                }
            });
            dialog.setNegativeButton("ไม่ใช่", null);
            dialog.create().show();

        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle after restore so the drawer indicator matches whether the drawer is
        // open.
        actionBarDrawerToggle.syncState();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the toggle can update its icon.
        actionBarDrawerToggle.onConfigurationChanged(newConfig);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home button first, which opens or closes the drawer.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();
        switch (id) {
            case R.id.action_rate:
                goToGooglwPlayStore();
                return true;
            // Refresh replaces the content with a new results list without touching the back
            // stack, then falls through to the superclass result.
            case R.id.refreshActionBar:
                Lotto1Fragment fm = Lotto1Fragment.newInstance(1);

                final FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.container, fm).commit();

                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers column counts 1 to 6, stores the choice under column and asks the radio fragment held
     * by RadioResources to query and rebuild; that fragment reference must already be set.
     */
    private void dialogSettingGrid() {
        final String[] items = {"1", "2", "3", "4", "5", "6",};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("เลือกจำนวนแถวที่แสดง");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharePerf.getInstance().setIntValue("column", Integer.parseInt(items[which]));
                RadioResources.getInstance().radioFragment.queryAndAdapter();
            }
        });

        builder.create().show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what the singleton holds, which includes this activity and its action bar.
        AppsResources.getInstance().freeMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateValue();
    }

    /**
     * The selection is passed to the next fragment only through AppsResources.selectDrama, since
     * newInstance takes no arguments, so it must be set first.
     */
    @Override
    public void OnFragmentDramaSelect(HashMap<String, String> selectDrama) {
        AppsResources.getInstance().countShowAds();
        actionBar.setTitle(selectDrama.get("name"));
        AppsResources.getInstance().selectDrama = selectDrama;
        Fragment fm = DramaListEpisodeAndVideoFragment.newInstance();
        // The four animations cover enter, exit, pop enter and pop exit, so Back slides the other
        // way.
        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                .replace(R.id.container, fm).commit();
    }

    /**
     * Opens the full-screen player with the url as its only extra.
     */
    @Override
    public void OnFragmentDramaVideoClickListener(String url) {
        AppsResources.getInstance().countShowAds();
        Log.e("selectVideo", "url : " + url);
        Intent i = new Intent(this, DramaPlayFullScreen.class);
        i.putExtra("url", url);
        startActivity(i);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Pushes the items of the chosen playlist, starting from the given video id.
     */
    @Override
    public void OnFragmentPlaylistCategorySelect(String playlistId, String videoId) {
        AppsResources.getInstance().countShowAds();
        Fragment fm = YTPlaylistItems.newInstance(playlistId, videoId);
        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                .replace(R.id.container, fm).commit();
    }

    /**
     * Clears the title and pushes the video list with all five values passed through unchanged.
     */
    @Override
    public void OnFragmentPlaylistItemsSelect(final String playListID, final String token, final String videoId, final String name, String report) {
        AppsResources.getInstance().countShowAds();
        final Fragment fm = YTListFragment.newInstance(playListID, token, videoId, name, report);
        AppsResources.getInstance().actionBar.setTitle("");
        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                .replace(R.id.container, fm).commit();
    }

    /**
     * Doubles single quotes in the channel id before placing it in the SQL, so an id like a'b
     * becomes a''b; rows are sorted by drama.more2. The fragment goes into frameContent, not the
     * main container.
     */
    @Override
    public void OnFragmentDramaChooseChannel(String channelID) {
        AppsResources.getInstance().countShowAds();
        actionBar.setTitle("");
        Fragment fm = DramaMainFragment.newInstance("select drama.id,drama.name,drama.image,drama.url_details,drama_channel.name,drama_channel.icon,drama.more3 as fav from drama,drama_channel where drama.channel_id = drama_channel.id and  drama.channel_id = '" + String.valueOf(channelID).replace("'", "''") + "' order by drama.more2 ", "");
        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                .replace(R.id.frameContent, fm).commit();
    }

    /**
     * Only logs the tapped item; nothing is navigated.
     */
    @Override
    public void onListFragmentInteraction(DummyContent.DummyItem item) {
        Log.e("clickItem", "item : " + item.content + " | " + item.details + " | " + item.id);
    }

    /**
     * Passes link, title, description and contents as extras to the news detail screen.
     */
    @Override
    public void OnFragmentClickNews(String href, String name, String dataDetail, String contents) {
        Intent i = new Intent(this, ActivityNewsDetail.class);
        i.putExtra("href", href);
        i.putExtra("title", name);
        i.putExtra("desc", dataDetail);
        i.putExtra("contents", contents);
        startActivity(i);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    /**
     * Always sets the title, but pushes the channel video list only when am_menuunlock contains
     * on. The channel is stored in ytFeedID first, and add keeps the previous fragment underneath
     * instead of replacing it.
     */
    @Override
    public void onFragmentInteraction(FragmentLottoListVid.YTModel item) {
        actionBar.setTitle(item.getName());
        if (AppsResources.getInstance().am_menuunlock.contains("on")) {
            AppsResources.getInstance().ytFeedID = item.getChannel();
            final Fragment fm = YTListFragment.newInstance(AppsResources.getInstance().ytFeedID, "channel", "", "", "");
            getSupportFragmentManager().beginTransaction().addToBackStack(null)
                    .setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                    .add(R.id.container, fm).commit();
        }
    }


}

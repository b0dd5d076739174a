/*
 * Runs a navigation-drawer screen. The drawer is an expandable list with a parallax header, and
 * the chosen content fragment is swapped into a container. onCreate wires the toolbar, the drawer
 * toggle and the ads, then calls prepareListData. That method loads category rows, builds one
 * drawer group from the rows queried with id 3, and on a fresh start shows the first of them. A
 * child click posts two delayed tasks on the shared Handler: at 40 ms the back stack is cleared
 * and the chosen feed replaces the container, and at 200 ms the drawer closes. The fragment
 * callbacks push screens onto the back stack, which onBackPressed pops before it offers to leave.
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
import app.zenrevia.dev0002.library.ActivityApp.adapter.ExpandableListAdapterSC;
import app.zenrevia.dev0002.library.DramaApp.Fragment.DramaChooseChannelFragment;
import app.zenrevia.dev0002.library.DramaApp.Fragment.DramaListDetailVideoFragment;
import app.zenrevia.dev0002.library.DramaApp.Fragment.DramaListEpisodeAndVideoFragment;
import app.zenrevia.dev0002.library.DramaApp.Fragment.DramaMainFragment;
import app.zenrevia.dev0002.library.DramaApp.activity.DramaPlayFullScreen;
import app.zenrevia.dev0002.library.LottoApp.Fragment.Lotto1Fragment;
import app.zenrevia.dev0002.library.LottoApp.dummy.DummyContent;
import app.zenrevia.dev0002.library.Yt.YTListFragment;
import app.zenrevia.dev0002.library.Yt.playlist.YTPlaylistItems;
import app.zenrevia.dev0002.library.Yt.playlist.YTPlaylistMenu;
import app.zenrevia.dev0002.library.objectApp.QueryCategory;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.zenrevia.dev0002.library.radio.RadioResources;
import app.zenrevia.dev0002.library.social.FacebookVideoFragmentV2;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import com.nirhart.parallaxscroll.views.ParallaxExpandableListView;
import com.rey.material.app.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements six fragment-callback interfaces so hosted fragments can ask this activity to
 * navigate. Every callback except onListFragmentInteraction first calls countShowAds on
 * AppsResources; that one only logs.
 */
public class ActivitySC extends AppCompatActivity implements DramaMainFragment.OnFragmentDramaSelect, DramaListDetailVideoFragment.OnFragmentDramaVideoClickListener
        , YTPlaylistMenu.OnFragmentPlaylistCategorySelect, YTPlaylistItems.OnFragmentPlaylistItemsSelect, DramaChooseChannelFragment.OnFragmentDramaChooseChannel, Lotto1Fragment.OnListFragmentInteractionListener {

    String param1, param2;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private DrawerLayout mDrawer, drawerLayout;
    NavigationView nvView;
    /**
     * Drawer group titles, and for each title its list of child labels. prepareListData rebuilds
     * both and hands them to the adapter.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    Handler handler;
    private ParallaxExpandableListView expandableListView;
    private HashMap<String, ArrayList<HashMap<String, String>>> listDataChild2;
    /**
     * Read back from the saved-state bundle in onCreate and written in onSaveInstanceState under
     * the key "mContent". It stays null when no state was saved.
     */
    private Fragment mContent;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    FrameLayout container;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_quote, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The key must match the one onCreate reads, or the fragment is not found on restore.
        if(mContent != null)getSupportFragmentManager().putFragment(outState, "mContent", mContent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity_home_expand);


        // A non-null bundle means the activity is being recreated. prepareListData uses the same
        // test to skip adding the default feed in that case.
        if (savedInstanceState != null) {
            // Restore the fragment's instance
            mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        expandableListView = (ParallaxExpandableListView) findViewById(R.id.expandableListView);
        handler = new Handler();


        // SharePerf is set up with this context before any later call writes through it, such as
        // the column choice in dialogSettingGrid.
        SharePerf.getInstance().setup(this);

        ThemeManager.init(this, 1, 0, null);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shares the action bar through AppsResources; OnFragmentPlaylistItemsSelect retitles
            // it through that shared reference.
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

        // Setup toggle to display hamburger icon with nice animation
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as the drawer listener makes the hamburger icon follow the
        // drawer. onPostCreate syncs its state, and it also receives configuration changes and
        // menu clicks below.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        nvView = (NavigationView) findViewById(R.id.nvView);


        updateValue();
        // The bundle is passed on so the default feed fragment is added only when there is no
        // saved state.
        prepareListData(savedInstanceState);

        addAds();

        // AppsResources gets this activity only after the views, the drawer list and the ads are
        // set up.
        AppsResources.getInstance().activityHome = this;
    }


    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        handlerIntent(intent) ;
    }

    /**
     * Handles only ACTION_SEARCH, and only by logging the SearchManager.QUERY extra; other actions
     * are ignored. It runs from onNewIntent, so it sees intents sent to an existing instance, not
     * the one that launched it.
     */
    private void handlerIntent(Intent intent)
    {
        if (Intent.ACTION_SEARCH.equals(intent.getAction()))
        {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Log.e("search","Search Query: " + query) ;
        }
    }
    /**
     * Ads are set up only when AppsResources reports the device online. Offline, the adsBottom
     * layout is left as inflated.
     */
    private void addAds(){
        if (AppsResources.getInstance().isOnline(this)){
            LinearLayout layout = (LinearLayout)findViewById(R.id.adsBottom);
            AdsManager.Companion.getInstance().setupAds(this,layout);
        }
    }
    /**
     * Every step runs inside one try block. Any exception is logged under "errorMain", and the
     * steps after the failing one are skipped.
     */
    private void prepareListData(Bundle savedInstanceState) {

        try {
            listDataHeader = new ArrayList<>();
            listDataChild = new HashMap<>();
            listDataChild2 = new HashMap<>();

            // Adding child data
            ArrayList<HashMap<String, String>> arrLotto = QueryCategory.getInstance().getCategoryLotto(this);
            ArrayList<HashMap<String, String>> arrDrama = QueryCategory.getInstance().getCategoryDrama(this);
            ArrayList<HashMap<String, String>> arrYT = QueryCategory.getInstance().getCategoryByDB(1,this.getApplicationContext());
            ArrayList<HashMap<String, String>> arrFB = QueryCategory.getInstance().getCategoryByDB(3,this.getApplicationContext());
            ArrayList<HashMap<String, String>> arrInStagram = QueryCategory.getInstance().getCategoryByDB(4,this.getApplicationContext());
            QueryCategory.getInstance().getCategoryTV(this);


            List<String> videolist = new ArrayList<>();
            List<String> facebooklist = new ArrayList<>();
            List<String> instragramlist = new ArrayList<>();
            List<String> dramalist = new ArrayList<>();
            List<String> lottolist = new ArrayList<>();
            List<String> toplist = new ArrayList<>();

            // Each row adds one label: "name" for lotto and drama, "category" for the rows read by
            // database id. A row without the key adds null, because HashMap.get returns null.
            for (int i = 0; i < arrLotto.size(); i++) lottolist.add(arrLotto.get(i).get("name"));

            for (int i = 0; i < arrDrama.size(); i++) dramalist.add(arrDrama.get(i).get("name"));

            for (int i = 0; i < arrYT.size(); i++) videolist.add(arrYT.get(i).get("category"));

            for (int i = 0; i < arrFB.size(); i++) facebooklist.add(arrFB.get(i).get("category"));

            for (int i = 0; i < arrInStagram.size(); i++) instragramlist.add(arrInStagram.get(i).get("category"));


            // list data group video position 0
            listDataHeader.add("วีดีโอโซเชียล");
            // Only group 0 exists, and its children are the arrFB labels in order. So child
            // position n is arrFB row n, which the click handler relies on.
            listDataChild.put(listDataHeader.get(0), facebooklist);


            // The adapter gets the header and child maps plus all five raw row lists.
            final ExpandableListAdapterSC expandablesListAdapter = new ExpandableListAdapterSC(this, listDataHeader, listDataChild, arrYT, arrFB, arrInStagram, arrDrama, arrLotto);

            // detail header
            View headerView = getLayoutInflater().inflate(R.layout.header_view, null);

            Button btAll = (Button) headerView.findViewById(R.id.btAll);
            Button btFav = (Button) headerView.findViewById(R.id.btFav);
            // Both header buttons are hidden, so only the title text shows in the parallax header.
            btAll.setVisibility(View.GONE);
            btFav.setVisibility(View.GONE);

            expandableListView.addParallaxedHeaderView(headerView);

            TextView txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
            // Sets the typeface on the header title at size 22 before the app name is filled in.
            AppsResources.getInstance().setTypeFaceTextView(this, txtTitle, 22);
            txtTitle.setText(getResources().getString(R.string.app_name));

            expandableListView.setAdapter(expandablesListAdapter);


            // Only a fresh start shows arrFB row 0; on recreation the fragment manager brings back
            // what was showing. If arrFB is empty, get(0) throws and the catch logs it. The
            // adapter is already set by then, but the click listener and group expansion are
            // skipped.
            if (savedInstanceState == null) {
                Fragment mfragment = FacebookVideoFragmentV2.newInstanse(arrFB.get(0).get("category"), arrFB.get(0).get("id"));
                // Stores the feed id in AppsResources before the fragment is committed, matching
                // what the click handler does.
                AppsResources.getInstance().facebookFeedID = arrFB.get(0).get("id");
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, mfragment)
                        .commit();
            }


            // The listener keeps its own fm slot. It is cleared on each click and set only for
            // group 0, so a click in any other group replaces nothing.
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fm;
                String param1, param2;

                @Override
                public boolean onChildClick(ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {

                    // Called once per child click, before any delayed work.
                    AppsResources.getInstance().countShowAds();

                    fm = null;
                    // The fragment swap runs 40 ms after the click and the drawer close at 200 ms.
                    // So the new content is committed before the drawer starts closing.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (groupPosition == 0) {
                                AppsResources.getInstance().nextPageSC = "";

                                // childPosition indexes arrFB directly. Child 2 titles the bar
                                // with the fixed prefix plus arrFB row 2's "category", and uses
                                // that row's "id" as the feed id.
                                actionBar.setTitle("คลิป"+arrFB.get(childPosition).get("category"));

                                AppsResources.getInstance().facebookFeedID = arrFB.get(childPosition).get("id");
                                Fragment mfragment = FacebookVideoFragmentV2.newInstanse(arrFB.get(childPosition).get("category"), AppsResources.getInstance().facebookFeedID);
                                fm = mfragment;
                                Log.e("defaultSC",arrFB.get(childPosition).get("category")+" | "+AppsResources.getInstance().facebookFeedID);


                            }


                            // Skips the swap when no fragment was chosen, or when the activity is
                            // finishing by the time the delayed task runs.
                            if (fm != null && !isFinishing()) {
                                // clear the back stack before showing the selected feed
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                // popBackStackImmediate pops one entry synchronously, so the count
                                // drops on each pass. A plain popBackStack is asynchronous and
                                // would leave the count unchanged before the next check.
                                while (fragmentManager.getBackStackEntryCount() > 0) {
                                    fragmentManager.popBackStackImmediate();
                                }


                                // The feed is committed without addToBackStack, so it becomes the
                                // base screen that onBackPressed does not pop.
                                getSupportFragmentManager().beginTransaction()
                                        .replace(android.support.design.R.id.container, fm)
                                        .commit();
                            }
                        }
                    }, 40);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            drawerLayout.closeDrawers();

                        }
                    }, 200);

                    // Returning true marks the click as handled by this listener.
                    return true;
                }
            });


            // Expands the only group, so its children show as soon as the drawer opens.
            expandableListView.expandGroup(0);
        }catch (Exception e){
            Log.e("errorMain","er1211 : "+e);
        }
    }

    /**
     * Opens this package's store page through the market: scheme. If no activity handles that URI,
     * a long toast is shown instead.
     */
    private void goToGooglwPlayStore(){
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
        Log.e("countFragment","count Fragment : "+getSupportFragmentManager().getBackStackEntryCount());
        // With entries on the back stack, back clears the title and pops one entry; popBackStack
        // is asynchronous. With an empty stack, a dialog asks before calling backToHomeActivity on
        // AppsResources. The negative button has no listener, so it only dismisses.
        // super.onBackPressed is never called, so back never finishes the activity directly.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            actionBar.setTitle("");
            getSupportFragmentManager().popBackStack();
            return;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("คุณต้องการกลับสู่เมนูหลักหรือไม่?");
            builder.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    AppsResources.getInstance().backToHomeActivity(ActivitySC.this);
                }
            });
            builder.setNegativeButton("ไม่ใช่", null);
            builder.create().show();

        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the framework has restored state makes the toggle icon match whether the
        // drawer is open.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle is checked first, so a home tap opens or closes the drawer before any menu id
        // is tested.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else if (item.getItemId() == R.id.action_rate){
            goToGooglwPlayStore();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Offers the choices 1 to 6. Picking index 2 parses "3", stores it under "column", then tells
     * radioFragment on RadioResources to query again. That fragment must be non-null when an item
     * is picked.
     */
    private void dialogSettingGrid() {
        final String[] items = {"1", "2", "3", "4", "5", "6"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        builder.setTitle("เลือกจำนวนแถวที่แสดง");


        builder.setItems(items, new DialogInterface.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharePerf.getInstance().setIntValue("column", Integer.parseInt(items[which]));
                RadioResources.getInstance().radioFragment.queryAndAdapter();


            }
        });


        AlertDialog dialog = builder.create();

        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs freeMemory on AppsResources after the framework's own teardown.
        AppsResources.getInstance().freeMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateValue();
    }

    @Override
    public void OnFragmentDramaSelect(HashMap<String, String> selectDrama) {
        AppsResources.getInstance().countShowAds();


        // The selected row is stored on AppsResources before the fragment is created; newInstance
        // takes no arguments. The title comes from the row's "name" value.
        actionBar.setTitle(selectDrama.get("name"));
        AppsResources.getInstance().selectDrama = selectDrama;

        DramaListEpisodeAndVideoFragment fragment = DramaListEpisodeAndVideoFragment.newInstance();

        // Added to the back stack, so back returns to the previous screen. The four animations are
        // enter, exit, pop-enter and pop-exit, in that order.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                .replace(android.support.design.R.id.container, fragment)
                .commit();
    }


    @Override
    public void OnFragmentDramaVideoClickListener(String url) {

        AppsResources.getInstance().countShowAds();

        Log.e("selectVideo","url : "+url);
        // Plays the video in a separate full-screen activity, passing the URL under the "url"
        // extra, then slides it in from the right.
        Intent i = new Intent(this, DramaPlayFullScreen.class);
        i.putExtra("url", url);
        startActivity(i);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void OnFragmentPlaylistCategorySelect(String categoryId, String title) {
        AppsResources.getInstance().countShowAds();

        // The chosen category id and title go straight into the playlist items fragment, which is
        // pushed with the same animations.
        YTPlaylistItems fragment = YTPlaylistItems.newInstance(categoryId, title);

        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                .replace(android.support.design.R.id.container, fragment)
                .commit();

    }

    @Override
    public void OnFragmentPlaylistItemsSelect(String playlistId,String channelId, String title, String description, String imageUrl) {
        AppsResources.getInstance().countShowAds();

        Fragment fragment = YTListFragment.newInstance(
                playlistId,channelId,title,description,imageUrl

        );
        // Uses the action bar reference stored on AppsResources in onCreate, not the local field.
        AppsResources.getInstance().actionBar.setTitle("");


        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                .replace(android.support.design.R.id.container, fragment)
                .commit();

    }



    @Override
    public void OnFragmentDramaChooseChannel(String channelId) {
        AppsResources.getInstance().countShowAds();

        actionBar.setTitle("");
        // query drama id and channel

        // escape quotes so the id cannot break out of the SQL literal
        String safeChannelId = channelId == null ? null : channelId.replace("'", "''");
        // Joins drama to drama_channel for one channel, sorted by more2, with more3 returned as
        // fav. A channelId of O'K becomes 'O''K' in the literal. A null channelId is concatenated
        // as the text null, so the query compares against 'null'.
        String query = "select drama.id,drama.name,drama.image,drama.url_details,drama_channel.name,drama_channel.icon,drama.more3 as fav from drama,drama_channel where drama.channel_id = drama_channel.id and  drama.channel_id = '" + safeChannelId
                + "' order by drama.more2 ";

        // The SQL string is passed to the fragment as its first argument, with an empty second
        // argument.
        DramaMainFragment fragment = DramaMainFragment.newInstance(query, "");

        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                .replace(R.id.frameContent, fragment)
                .commit();

    }

    @Override
    public void onListFragmentInteraction(DummyContent.DummyItem item) {
        // Only logs the item's content, details and id; no navigation happens.
        Log.e("clickItem", "item : " + item.content+" | "+item.details+" | "+item.id);


    }

    private void setupActionBar() {
    }

    private void updateValue() {
    }
}

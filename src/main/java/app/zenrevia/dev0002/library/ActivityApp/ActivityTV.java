/*
 * Shows TV channels from a local database as a list, with a navigation drawer that groups channels
 * into expandable sections. onCreate calls setupActionBar, which finds the views and builds the
 * drawer from QueryCategory rows, and then calls queryChannel(4, "") to fill the list. The drawer
 * buttons, the search box and drawer child clicks each run queryChannel again with another type.
 * Each run replaces arrMap and the RecyclerView adapter and sets the action bar title. A child
 * click either opens another screen or plays its channel through playVideo. Whether am_menuunlock
 * contains "menu=on" decides the row limits and whether a child click plays anything.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.adapter.ExpandableListNewAdapter;
import app.zenrevia.dev0002.library.ActivityApp.adapter.adapterChannelItems;
import app.zenrevia.dev0002.library.DramaApp.RecyclerItemClickListener;
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerActivity;
import app.zenrevia.dev0002.library.MenuApp.ActivityMenu;
import app.zenrevia.dev0002.library.Yt.YT_AppcompatActivity;
import app.zenrevia.dev0002.library.objectApp.QueryCategory;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.nirhart.parallaxscroll.views.ParallaxExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements adapterChannelItems.onClickPlay, so the list adapter built in queryChannel is handed
 * this activity and reports taps through onClickPlay.
 */
public class ActivityTV extends AppCompatActivity implements adapterChannelItems.onClickPlay {


    DrawerLayout drawerLayout;
    Toolbar toolbar;
    ActionBarDrawerToggle actionBarDrawerToggle;
    ActionBar actionBar;

    /**
     * Not set in onCreate, because addAds uses its own local lookup; onConfigurationChanged fills
     * it on first use.
     */
    LinearLayout linearAdmob;
    ParallaxExpandableListView expandableListView;
    NavigationView nvView;
    ArrayList<String> arrBookmark;
    RecyclerView recView;
    TextView txtNotFound;
    SimpleExoPlayerView player_view;


    /**
     * Rows from the latest queryChannel call, each a map with the keys nameItem, url, dupdate,
     * image and more. Every call replaces it with a new list.
     */
    ArrayList<HashMap<String, String>> arrMap;

    LinearLayout linearTextTitle;

    /**
     * Group names in the same order as the rows of arrMapNewTv. The child click handler depends on
     * this order, because it reads arrMapNewTv by groupPosition.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    private ProgressDialog dialog;
    /**
     * Maps each drawer group name to its child rows, whose name, image and channelID keys the
     * child click handler reads. If two groups share a name, the later put overwrites the earlier,
     * so both names lead to the later group's children.
     */
    private HashMap<String, ArrayList<HashMap<String, String>>> listDataChild2;
    private boolean isClickLandScape;
    private String title;
    Button btFullScreen;

    /**
     * Created during field setup, so it is bound to the looper of the thread that builds the
     * activity, and posted Runnables run there.
     */
    private Handler mainHandler=new Handler();

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        isClickLandScape = false;

        setContentView(R.layout.player_activity_tv);
        player_view = (SimpleExoPlayerView) findViewById(R.id.player_view);
        player_view.setVisibility(View.GONE);
        linearTextTitle = (LinearLayout) findViewById(R.id.linearTextTitle);
        linearTextTitle.setVisibility(View.GONE);


        // Only logs the launch intent; the search query it may carry is not used to filter the
        // list.
        handleIntent(getIntent());

        // Must run before queryChannel. queryChannel uses actionBar, recView, toolbar and
        // txtNotFound, and all of them are assigned here.
        setupActionBar();

        findViewById(R.id.root);

        title = getIntent().getStringExtra("title");

        dialog = new ProgressDialog(this);
        dialog.setTitle("กำลังโหลดข้อมูล");
        dialog.setMessage("กรุณารอสักครู่...การแสดงผลขึ้นอยู่กับความเร็วของ Internet");

        // Type 4 fills the list with active channels: every one when the menu is unlocked, at most
        // seven when it is locked.
        queryChannel(4, "");


        addAds(this);


        Log.e("log", "menu : " + AppsResources.getInstance().am_menuunlock);
    }

    /**
     * Ads are set up only when AppsResources reports the device as online. Nothing in this class
     * retries the setup later if the device comes online.
     */
    private void addAds(FragmentActivity activity) {
        if (AppsResources.getInstance().isOnline(activity)) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearAdmob);
            AdsManager.Companion.getInstance().setupAds(this, linearLayout);
        }
    }

    @Override
    public void onBackPressed() {
        // When fragments are on the back stack, Back clears the title and pops one entry. Only an
        // empty stack leads to the confirmation dialog, whose positive button hands off to
        // AppsResources.backToHomeActivity and whose negative button only dismisses it.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            actionBar.setTitle("");
            getSupportFragmentManager().popBackStack();
        } else {


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("คุณต้องการกลับสู่เมนูหลักหรือไม่?");
            builder.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    AppsResources.getInstance().backToHomeActivity(ActivityTV.this);
                }
            });
            builder.setNegativeButton("ไม่ใช่", null);
            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }

    private void setupActionBar() {

        recView = (RecyclerView) findViewById(R.id.recView);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // The list starts with a single-column linear layout.
        recView.setLayoutManager(linearLayoutManager);
        txtNotFound = (TextView) findViewById(R.id.txtNotFound);
        AppsResources.getInstance().setTypeFaceTextView(this, txtNotFound, 20);

        btFullScreen = (Button) findViewById(R.id.btFullScreen);
        btFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the flag and then asks for sensor landscape. The rotation that follows is
                // handled in onConfigurationChanged.
                isClickLandScape =  true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Stores the action bar in the shared AppsResources instance so code outside this
            // activity can reach it.
            AppsResources.getInstance().actionBar = actionBar;
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(true);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.root);
        // The toggle ties the toolbar's home icon to the drawer. onPostCreate and
        // onConfigurationChanged keep it in sync, and onOptionsItemSelected gives it first claim
        // on taps.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        nvView = (NavigationView) findViewById(R.id.nvView);


        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        listDataChild2 = new HashMap<String, ArrayList<HashMap<String, String>>>();
        arrBookmark = new ArrayList<>();

        final ArrayList<HashMap<String, String>> arrMapNewTv;


        // Lotto and drama categories come from QueryCategory helpers, and the next three lists
        // come from getCategoryByDB with the numbers 1, 3 and 4. Their rows are read with the keys
        // name and category below.
        ArrayList<HashMap<String, String>> arrayList = QueryCategory.getInstance().getCategoryLotto(this);
        ArrayList<HashMap<String, String>> arrayList1 = QueryCategory.getInstance().getCategoryDrama(this);
        ArrayList<HashMap<String, String>> arrayList2 = QueryCategory.getInstance().getCategoryByDB(1, getApplicationContext());
        ArrayList<HashMap<String, String>> arrayList3 = QueryCategory.getInstance().getCategoryByDB(3, getApplicationContext());
        ArrayList<HashMap<String, String>> arrayList4 = QueryCategory.getInstance().getCategoryByDB(4, getApplicationContext());
        arrMapNewTv = QueryCategory.getInstance().getCategoryTV(this);
        arrBookmark = QueryCategory.getInstance().getBookmarkList(this);

        List<String> listBookmark = new ArrayList<>();
        List<String> listMenu = new ArrayList<>();
        List<String> listQueue = new ArrayList<>();
        List<String> listId = new ArrayList<>();
        List<String> listLotto = new ArrayList<>();
        ArrayList<String> listTv = new ArrayList<>();

        for (int index=0; index<arrayList.size();index++){
            listLotto.add(arrayList.get(index).get("name"));
        }

        for (int index=0; index<arrayList1.size();index++){
            listMenu.add(arrayList1.get(index).get("name"));
        }

        for (int index=0; index<arrayList2.size();index++){
            listQueue.add(arrayList2.get(index).get("category"));
        }
        for (int index=0; index<arrayList3.size();index++){
            listBookmark.add(arrayList3.get(index).get("category"));
        }

        for (int index=0; index<arrayList4.size();index++){
            listId.add(arrayList4.get(index).get("category"));
        }

        // Builds the drawer groups: each TV category row gives one header (its name) and one child
        // list fetched by its id. The header list and listDataChild2 are filled in the same pass
        // so that their orders match.
        for (int index=0; index< arrMapNewTv.size();index++){
            String nameGrp = arrMapNewTv.get(index).get("name");
            String chID = arrMapNewTv.get(index).get("id");


            listTv.add(nameGrp);

            listDataHeader.add(nameGrp);
            ArrayList<HashMap<String, String>> child2= QueryCategory.getInstance().getChildTvList(chID,this);
            listDataChild2.put(nameGrp,child2);
        }


        expandableListView = (ParallaxExpandableListView) findViewById(R.id.expandableListView);

        ExpandableListNewAdapter expandableListNewAdapter = new ExpandableListNewAdapter(this, listDataHeader, arrBookmark, listDataChild2,listTv);

        LayoutInflater inflater = getLayoutInflater();
        // The drawer's header view holds the All and Favourites buttons and the title. Each button
        // re-queries the main list and then closes the drawer.
        View view2 = inflater.inflate(R.layout.header_view, null);
        Button btAll = (Button) view2.findViewById(R.id.btAll);
        btAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 4 restores the full active list, for example after a search or after
                // showing favourites.
                queryChannel(4, "");
                drawerLayout.closeDrawers();
                Toast.makeText(getApplicationContext(), "แสดงรายการทั้งหมด", Toast.LENGTH_SHORT).show();
            }
        });

       Button btFav = (Button) view2.findViewById(R.id.btFav);
        btFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "แสดงรายการโปรด", Toast.LENGTH_SHORT).show();
                // Type 3 joins mytv with bookmark, so only bookmarked channels are shown. The
                // locked menu limits this to four rows.
                queryChannel(3, "");
                drawerLayout.closeDrawers();

            }
        });


        // The header is added before setAdapter, which ListView headers need on older platform
        // versions.
        expandableListView.addParallaxedHeaderView(view2);
        TextView txtTitle = (TextView) view2.findViewById(R.id.txtTitle);
        AppsResources.getInstance().setTypeFaceTextView(this,txtTitle,22);
        // The title shows the app name from resources, in the typeface that AppsResources applies
        // at size 22.
        txtTitle.setText(getResources().getString(R.string.app_name));



        expandableListView.setAdapter(expandableListNewAdapter);

        recView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }
                })
        );

        QueryCategory.getInstance().updateImageToCategory(this);

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, final int childPosition, long id) {

                // Group data comes from arrMapNewTv by groupPosition, and the child row from
                // listDataChild2 by group name and childPosition.
                final String nameTitle = arrMapNewTv.get(groupPosition).get("name");
                final String s3 = arrMapNewTv.get(groupPosition).get("id");
                final String title = listDataChild2.get(nameTitle).get(childPosition).get("name");
                final String image = listDataChild2.get(nameTitle).get(childPosition).get("image");
                final String channelID = listDataChild2.get(nameTitle).get(childPosition).get("channelID");

                // Runs on every child click, before the delayed action is scheduled.
                AppsResources.getInstance().countShowAds();

                // The action runs 300 ms later on mainHandler. The closeDrawers call below runs at
                // once, so the drawer is already closing when the action starts.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // IDs 1001-1008 open other app sections instead of playing a channel
                        if(channelID.equals("1001")||channelID.equals("1002")||channelID.equals("1003")||channelID.equals("1004")||channelID.equals("1005")||channelID.equals("1006")||channelID.equals("1007")||channelID.equals("1008")){
                            // Every reserved ID except 1006 starts its screen with the
                            // right-in/left-out slide and then finishes this activity. 1006 opens
                            // the Play Store page and keeps this activity open.
                            if(channelID.equals("1001")){

                                Intent intent = new Intent(getApplicationContext(), app.zenrevia.dev0002.library.radio.MainRadioActivity.class);
                                startActivity(intent );
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                finish();

                            }else if(channelID.equals("1002")){
                                Intent intent = new Intent(getApplicationContext(), YT_AppcompatActivity.class);
                                startActivity(intent );
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                finish();
                            }else if(channelID.equals("1003")){

                                Intent intent = new Intent(getApplicationContext(), ActivityYT_V2.class);
                                startActivity(intent );
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                finish();

                            }else if(channelID.equals("1004")){

                                Intent intent = new Intent(getApplicationContext(), ActivityDrama.class);
                                startActivity(intent );
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                finish();

                            }else if(channelID.equals("1005")){

                                Intent intent = new Intent(getApplicationContext(), ActivityLotto.class);
                                startActivity(intent );
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                finish();

                            }else if(channelID.equals("1006")){

                                goToGooglwPlayStore();

                            }else if(channelID.equals("1007")){

                                Intent intent = new Intent(getApplicationContext(), ActivitySC.class);
                                startActivity(intent );
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                finish();

                            } else if(channelID.equals("1008")){

                                Intent intent = new Intent(getApplicationContext(), ActivityMenu.class);
                                startActivity(intent );
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                finish();

                            }

                        }else{



                            // The unlock check is made again when the delayed action runs. While
                            // the menu is locked, a normal channel only shows a toast with its
                            // group name and nothing plays.
                            if(AppsResources.getInstance().am_menuunlock.contains("menu=on")){
                                Log.e("click","nameTitle ; " + nameTitle + " | chID = " + channelID );

                                // A type 1 query refreshes the main list with the rows for this
                                // channel ID, sets the title and sets curPlay from the first row.
                                // playVideo then gets the first row's url and more value with the
                                // child's name as the title, or two empty strings when no row
                                // matches.
                                String[] str = queryChannel(1, channelID);
                                if(str != null && str.length == 2){
                                    String localUrl = str[0];
                                    String moreStr = str[1];

                                    playVideo(localUrl,title,moreStr);
                                }
                            }else{
                                Toast.makeText(getApplicationContext(),"เลือกรายการ "+nameTitle,Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                },300);

                drawerLayout.closeDrawers();

                // Returning true marks the click as handled by this listener.
                return true;
            }
        });

    }

    /**
     * Compares the default display's width and height, so square counts as its own case. For
     * example 1080x1920 gives portrait, 1920x1080 gives landscape, and equal sides give
     * ORIENTATION_SQUARE.
     */
    public int getScreenOrientation()
    {
        Display getOrient = getWindowManager().getDefaultDisplay();
        int orientation = Configuration.ORIENTATION_UNDEFINED;
        if(getOrient.getWidth()==getOrient.getHeight()){
            orientation = Configuration.ORIENTATION_SQUARE;
        } else{
            if(getOrient.getWidth() < getOrient.getHeight()){
                orientation = Configuration.ORIENTATION_PORTRAIT;
            }else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the drawer toggle's icon with whether the drawer is open once the activity's
        // state has been restored.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionBarDrawerToggle.onConfigurationChanged(newConfig);

        // The field is looked up on the first call and kept for later calls.
        if (linearAdmob == null) {
            linearAdmob = (LinearLayout) findViewById(R.id.linearAdmob);
        }

        // Landscape hides the action bar and the ad container, leaving more room for the content.
        // Any other orientation shows both again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            actionBar.hide();
            linearAdmob.setVisibility(View.GONE);
        } else {
            linearAdmob.setVisibility(View.VISIBLE);
            actionBar.show();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle checks the tap first, so the home icon opens or closes the drawer
        // before the rate item is checked.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else if (item.getItemId() == R.id.action_rate) {
            goToGooglwPlayStore();
            return true;
        }

        return super.onOptionsItemSelected(item);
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


    @Override
    public void onResume() {
        super.onResume();

        // SharePerf is set up again on every resume, not only on the first launch.
        updateValue();
    }

    private void updateValue() {
        SharePerf.getInstance().setup(this);
    }

    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Connects the toolbar's search action to the searchable config for this activity through
        // SearchManager.
        SearchView searchView = (SearchView) menu.findItem(R.id.searchActionBar).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Returning false lets SearchView carry out its default submit behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Each non-empty change re-runs a type 2 name search. Clearing the box sends empty
                // text, which is skipped, so the last results stay until the All button is used.
                if (text != null && text.length() > 0) {
                    queryChannel(2, text);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * Builds one of four queries on the mytv table and shows the rows in recView. Type 1 matches a
     * channel id, 2 matches a name with like, 3 lists bookmarked channels and 4 lists every active
     * channel. Any other type leaves the query empty. The method always returns a two-element
     * array of the first row's url and "more" value, both empty when nothing
     * matches.
     */
    private String[] queryChannel(int intType, String text) {
        // The SQL stays empty for any type outside 1 to 4, and that empty string is still sent to
        // selectRawQuery.
        String sql = "";
        // The unlocked queries have no row limit. In the locked branch, types 1, 2 and 3 are
        // limited to four rows and type 4 to seven.
        if(AppsResources.getInstance().am_menuunlock.contains("menu=on")) {

            if (intType == 1) {
                sql = "select mytv.name,mytv.image,mytv.url,mytv.dupdate,mytv.more from mytv where status = '1' and ch_id = '" + text + "' order by mytv.name desc";
            } else if (intType == 3) {
                sql = "select mytv.name,mytv.image,mytv.url,mytv.dupdate,mytv.more from mytv,bookmark where mytv.status = '1' and mytv.ch_id = bookmark.chanel_id order by mytv.name desc";
            } else if (intType == 2) {

                // Single quotes are doubled before the text goes inside the LIKE pattern. For
                // example, Ch'3 becomes name like '%Ch''3%', so the quote stays part of the search
                // text.
                sql = "select mytv.name,mytv.image,mytv.url,mytv.dupdate,mytv.more from mytv where status = '1' and name like '%"+text.replace("'", "''")+"%' order by mytv.name desc";

            }else if (intType == 4) {

                sql = "select mytv.name,mytv.image,mytv.url,mytv.dupdate,mytv.more from mytv where status = '1' order by mytv.name desc";

                Log.e("lock", AppsResources.getInstance().am_menuunlock+ " | case4 1 : " +sql  );

            }
        }else {
            // locked menu: results are limited
            if (intType == 1) {
                sql = "select mytv.name,mytv.image,mytv.url,mytv.dupdate,mytv.more from mytv where status = '1' and ch_id = '" + text + "' order by mytv.name desc limit 4";
            } else if (intType == 3) {
                sql = "select mytv.name,mytv.image,mytv.url,mytv.dupdate,mytv.more from mytv,bookmark where mytv.status = '1' and mytv.ch_id = bookmark.chanel_id order by mytv.name desc limit 4";
            } else if (intType == 2) {
                sql = "select mytv.name,mytv.image,mytv.url,mytv.dupdate,mytv.more from mytv where status = '1' and name like '%"+text.replace("'", "''")+"%' order by mytv.name desc limit 4";

            }else if (intType == 4) {

                sql = "select mytv.name,mytv.image,mytv.url,mytv.dupdate,mytv.more from mytv where status = '1' order by mytv.name desc limit 7";

                Log.e("lock", AppsResources.getInstance().am_menuunlock+ " | case4 2 : " +sql  );

            }
        }
        AppsResources appsResources = AppsResources.getInstance();
        // Asks for five columns, in the order the select lists them: name, image, url, dupdate and
        // more. The indexes 0 to 4 below follow that order.
        String[][] str = appsResources.getTVDatabase(this).selectRawQuery(sql, 5,"");

        String url = "";
        String moreStr = "";

        arrMap = new ArrayList<>();
        if (str != null) {
            // Results are ordered by name descending, so row 0, which sets the title and the
            // returned url, is the name that sorts last.
            for (int i = 0; i < str.length; i++) {
                String name = str[i][0];
                String image = str[i][1];
                String url2 = str[i][2];
                String dupdate2 = str[i][3];
                // Each row keeps its own "more" value; the returned one comes from row 0, like url.
                String more2 = str[i][4];

                // Only the first row sets the action bar title, the url and the "more" value. For a
                // channel-id query it also sets curPlay.
                if (i == 0) {
                    moreStr = more2;
                    actionBar.setTitle(name);
                    if (intType==1){

                        AppsResources.getInstance().curPlay = name;
                    }
                    url = url2;
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("nameItem", name);
                map.put("url", url2);
                map.put("dupdate", dupdate2);
                map.put("image", image);
                map.put("more", more2);


                arrMap.add(map);
            }
        }

        // txtNotFound is shown whenever the new result set is empty, for example when a search
        // matches nothing.
        if (arrMap.size() == 0) {
            txtNotFound.setVisibility(View.VISIBLE);
        } else {
            txtNotFound.setVisibility(View.GONE);
        }
        // A new adapter replaces the old one on every call, so the list always shows the rows of
        // this query alone.
        adapterChannelItems adapter = new adapterChannelItems(this, arrMap, toolbar);
        recView.setAdapter(adapter);

        return new String[]{url,moreStr};
    }

    /**
     * The "more" value chooses the path. With "download", the url is opened by any app that
     * handles ACTION_VIEW, and a toast is shown if none does. Any other value opens PlayerActivity
     * with the url as intent data and as the "url" extra, type "tv" and the given title.
     */
    private void playVideo(String localUrl, String menu,String more) {
        Log.e("playVideo","localUR : " + localUrl + " | menu : " + menu);


        if(more.equals("download")){

            Uri webpage = Uri.parse(localUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "You don't have Google Play installed",
                        Toast.LENGTH_LONG).show();
            }
        }else{
            Intent intent = new Intent(this, PlayerActivity.class);
            intent.setData((Uri.parse(localUrl)));
            intent.putExtra("url", localUrl);
            intent.putExtra("type", "tv");
            intent.putExtra("title",menu);
            startActivity(intent);

        }


        // Applies to both paths, so the slide transition also plays when an outside app is opened.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    private void handleIntent(Intent intent) {

        // A search intent's query is only logged here; filtering is done by the SearchView
        // listener in onCreateOptionsMenu.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            Log.e("search", "search : " + intent.getStringExtra(SearchManager.QUERY));
        }

        Log.e("search", "handleIntent : " + intent.getData());
    }

    /**
     * Called by adapterChannelItems when a list row is tapped. It sets the action bar title to the
     * row's name before playing, and the title stays set after the player opens.
     */
    @Override
    public void onClickPlay(String localUrl, String menu, String more) {
        actionBar.setTitle(menu);

        playVideo(localUrl,menu,more);
    }
}

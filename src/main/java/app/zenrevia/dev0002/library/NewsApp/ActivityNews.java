/*
 * Hosts the news screen: a drawer holding an expandable, parallax category list, and a container
 * where a FragmentNews for the chosen category is swapped in. onCreate shows a default fragment at
 * once, while the category list is filled later from a Retrofit reply that sorts categories into
 * three fixed groups by their more2 value. A child click closes the drawer and posts the swap with
 * a 250 ms delay. The fragment is replaced only when the group/child pair differs from
 * AppsResources curGrup and curChild, which this activity resets on first creation. Article taps
 * come back from the fragment through OnFragmentClickNews and open ActivityNewsDetail.
 */
package app.zenrevia.dev0002.library.NewsApp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.NewsApp.ModelNewsCategory.Items;
import app.zenrevia.dev0002.library.NewsApp.ModelNewsCategory.ModelNewsCategory;
import app.zenrevia.dev0002.library.Service.ServiceAppsNews;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import com.nirhart.parallaxscroll.views.ParallaxExpandableListView;
import com.rey.material.app.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;

/**
 * Implements FragmentNews.OnFragmentClickNews so that article selections in the hosted fragment
 * arrive here and are turned into a detail-screen launch.
 */
public class ActivityNews extends AppCompatActivity implements FragmentNews.OnFragmentClickNews{

    FrameLayout container;
    private DrawerLayout mDrawer;
    private Toolbar toolbar;
    private ActionBarDrawerToggle actionBarDrawerToggle ;
    NavigationView nvView;
    private ActionBar actionBar;

    private DrawerLayout drawerLayout;
    private ParallaxExpandableListView expandableListView;
    Handler handler;
    /**
     * Maps each category name to its Items, so a click on a name can look up the category id. If
     * two items share a name, the later one replaces the earlier.
     */
    HashMap<String, Items> arrCategory = new HashMap<>();
    List<String> listDataHeader;
    /**
     * Maps each header string to its list of child names. It is rebuilt together with
     * listDataHeader on each category request and then handed to ExpandableListAdapter.
     */
    HashMap<String, List<String>> listDataChild;
    private ArrayList<String> child4;
    String param1 , param2 ;
    private Subscription subscribe;
    private String[] mItems = {"today", "tomorrow", "yesterday", "next month"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_activity_main_activity_home_expand);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        expandableListView = (ParallaxExpandableListView)findViewById(R.id.expandableListView);
        handler = new Handler();
        // Only starts the asynchronous category request here. The reply comes back through
        // enqueue, so the list is filled after onCreate has set up actionBar and drawerLayout,
        // which the click listener uses.
        prepareListData();

        SharePerf.getInstance().setup(this);
        ThemeManager.init(this, 1, 0 , null);
        actionBar = getSupportActionBar();
        if (actionBar != null) {

            // Shares this action bar through the AppsResources singleton.
            AppsResources.getInstance().actionBar = actionBar;
            // The title is the app name rendered through HTML as bold white text.
            actionBar.setTitle(Html.fromHtml("<b><font color=\"#FFFFFF\">"+getResources().getString(R.string.app_name)+"</font></b>"));
            // Color.parseColor throws IllegalArgumentException if the color_slide_home string is
            // not a colour such as "#RRGGBB".
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getString(R.string.color_slide_home))));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(true);
        }


        container = (FrameLayout)findViewById(R.id.container);
        container.setVisibility(View.VISIBLE);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as the drawer listener keeps the hamburger icon in step with the
        // drawer opening and closing.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        nvView = (NavigationView)findViewById(R.id.nvView);
        // Called after nvView is found. It adds the default fragment only on first creation.
        setupDrawerNavigation(savedInstanceState);
        addAds();

        // Records this activity as the home activity in the shared AppsResources.
        AppsResources.getInstance().activityHome = ActivityNews.this;


    }


    /*Shows the default news list on first creation*/
    private void setupDrawerNavigation(Bundle savedInstanceState) {
        // On re-creation the FragmentManager restores the fragment it had, and curGrup and
        // curChild keep their earlier values, so nothing is added here.
        if (savedInstanceState == null) {
            Fragment  fm = FragmentNews.newInstance("1",null);
            // 0/0 matches group 0, child 0, the fixed first entry. Tapping that entry right after
            // start therefore leaves the default fragment in place instead of replacing it.
            AppsResources.getInstance().curGrup = 0; AppsResources.getInstance().curChild = 0;
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fm )
                    .commit();
        }
    }
    private void addAds() {
        // The ad view is set up only when AppsResources reports the device online; offline,
        // adViewNas is left empty.
        if(AppsResources.getInstance().isOnline(ActivityNews.this)){
            // This local LinearLayout hides the FrameLayout field named container within this
            // method.
            LinearLayout container = (LinearLayout)findViewById(R.id.adViewNas);
            AdsManager.Companion.getInstance().setupAds(ActivityNews.this,container);
        }
    }

    private void prepareListData() {
        setupNewsLeftMenuCategory();
    }
    private void setupNewsLeftMenuCategory() {
        try {


            // Fresh header and child collections are created before each request, so an earlier
            // reply's entries are not carried over.
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();
            new JSONObject();

            // This call comes before the enqueue because responseNewsCategory, the call being
            // enqueued, is read from ServiceAppsNews right after it.
            ServiceAppsNews.getInstance().callServiceTechnomaiNews(null,1);
            ServiceAppsNews.getInstance().responseNewsCategory.enqueue(new Callback<ModelNewsCategory>() {
                @Override public void onResponse(Call<ModelNewsCategory> call, Response<ModelNewsCategory> response) {
                    // A reply that is not successful is ignored, so the drawer list stays unbuilt,
                    // with no headers or children.
                    if(response.isSuccessful()){
                        ModelNewsCategory dataModel = response.body();
                        fetchDataToListCategory(dataModel);
                    }
                }

                @Override
                public void onFailure(Call<ModelNewsCategory> call, Throwable t) {
                    // A failure is only logged; the drawer list is not built and the default
                    // fragment stays.
                    Log.e("dataFetch", "onFailure : "+ t);
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Sorts the reply into three child lists, then builds the parallax header, the adapter and the
     * click listener. For example, an item named "X" with more2 "lotto" goes into child1 and into
     * arrCategory under "X".
     */
    private void fetchDataToListCategory(ModelNewsCategory dataModel) {

            List<String> child = new ArrayList<String>();
            List<String> child1 = new ArrayList<String>();
            List<String> child2 = new ArrayList<String>();

                // This fixed first entry of group 0 has no arrCategory entry, so clicking it sends
                // the id "0".
                child.add("ข่าวอัพเดต");

            // With a null model the three headers are still built, and only the fixed first entry
            // appears, in group 0.
            if(dataModel!=null) {
                if (dataModel.getItems().length > 0) {
                    for (Items item : dataModel.getItems()) {
                                Log.e("data", "date : " + item.getName());
                                // An item whose more2 is none of "news", "lotto" or "sport" shows
                                // in no group but is still stored in arrCategory.
                                if (item.getMore2().equals("news")) {
                                    child.add(item.getName());
                                }
                                if (item.getMore2().equals("lotto")) {
                                    child1.add(item.getName());
                                }
                                if (item.getMore2().equals("sport")) {
                                    child2.add(item.getName());
                                }
                                arrCategory.put(item.getName(), item);
                            }
                        }
            }

            // The header order fixes the group positions that the switch in the click handler
            // relies on: 0 is news, 1 is lotto, 2 is sport.
            listDataHeader.add("ข่าวสาร");
            listDataHeader.add("ข่าวหวย ลอตเตอรี่");
            listDataHeader.add("ข่าวกีฬา");

            // Children are keyed by the header text, so the three headers must stay distinct
            // strings.
            listDataChild.put(listDataHeader.get(0), child);
            listDataChild.put(listDataHeader.get(1), child1);
            listDataChild.put(listDataHeader.get(2), child2);


        // Setting adapters
        View header = getLayoutInflater().inflate(R.layout.app_header_view, null);
        expandableListView.addParallaxedHeaderView(header);
        TextView txtTitle = (TextView)header.findViewById(R.id.txtTitle);
        AppsResources.getInstance().setTypeFaceTextView(ActivityNews.this,txtTitle,21);

        ExpandableListAdapter listAdpt = new ExpandableListAdapter(ActivityNews.this, listDataHeader, listDataChild);
        expandableListView.setAdapter(listAdpt);


        // Every group starts expanded.
        for(int i=0; i<listDataHeader.size(); i++) {
            expandableListView.expandGroup(i);
        }

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // These fields belong to the listener object and persist between clicks; fm is reset
            // to null at the start of each click.
            Fragment fm;
            String param1 , param2 ;
            FragmentManager fragmentManager = getSupportFragmentManager();
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                Log.e("click at", groupPosition+" | "+childPosition);


                fm = null;

                AppsResources.getInstance().countShowAds();
                // The fragment swap runs 250 ms after the tap, while closeDrawers below has
                // already been called.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        switch (groupPosition){
                            case 0:
                                actionBar.setTitle(child.get(childPosition));
                                // Only group 0 guards the lookup, because its fixed first entry is
                                // not in arrCategory and falls back to id "0". Groups 1 and 2 list
                                // only names that were put in arrCategory.
                                String id = arrCategory.get(child.get(childPosition)) == null?"0":arrCategory.get(child.get(childPosition)).getId();
                                fm = FragmentNews.newInstance( child.get(childPosition), id );
                                break;
                            case 1:
                                actionBar.setTitle(child1.get(childPosition));
                                fm = FragmentNews.newInstance( child1.get(childPosition), arrCategory.get(child1.get(childPosition)).getId() );
                                break;
                            case 2:
                                actionBar.setTitle(child2.get(childPosition));
                                fm = FragmentNews.newInstance( child2.get(childPosition), arrCategory.get(child2.get(childPosition)).getId() );
                                break;
                        }

                        // Example: with 0/0 showing, tapping group 1, child 2 replaces the
                        // fragment and stores 1/2. Tapping the same entry again only sets the
                        // title again.
                        if(groupPosition != AppsResources.getInstance().curGrup || childPosition != AppsResources.getInstance().curChild) {
                            if (fm != null) {
                                fragmentManager
                                        .beginTransaction()
                                        .replace(R.id.container, fm)
                                        .commit();
                            }

                            AppsResources.getInstance().curGrup = groupPosition;
                            AppsResources.getInstance().curChild = childPosition;
                        }
                    }
                }, 250);

                drawerLayout.closeDrawers();
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    /**
     * Opens the app's market page. If no app handles the market URI, a toast is shown instead of
     * letting ActivityNotFoundException escape.
     */
    private void goToGooglwPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Back always asks for confirmation and never calls super. "Yes" hands over to
     * AppsResources.backToHomeActivity; "no" has a null listener and only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityNews.this);
        alertDialogBuilder.setTitle("คุณต้องการกลับสู่เมนูหลักใช่หรือไม่?");
        alertDialogBuilder.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                AppsResources.getInstance().backToHomeActivity(ActivityNews.this);
            }
        }).setNegativeButton("ไม่ใช่", null);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after the activity state is restored, so the drawer indicator matches
        // whether the drawer is open.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle consumes the home button press to open or close the drawer; other items go to
        // the default handling.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        item.getItemId();

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The shared AppsResources releases its memory when this activity is destroyed.
        AppsResources.getInstance().freeMemory();
        if(subscribe!=null) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void OnFragmentClickNews(String href, String title, String desc, String contents) {
        Intent intent = new Intent(ActivityNews.this,ActivityNewsDetail.class);
        intent.putExtra("href",href);
        intent.putExtra("title",title);
        intent.putExtra("desc",desc);
        intent.putExtra("contents",contents);
        startActivity(intent);
        ActivityNews.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onResume(){
        super.onResume();
        try {

            // Each am_* value gets a default only when it is null, so values that are already set
            // are kept.
            if (AppsResources.getInstance().am_status==null)  { AppsResources.getInstance().am_status = "1"; }
            if (AppsResources.getInstance().am_logo_status==null)  { AppsResources.getInstance().am_logo_status = "logo=on"; }
            if (AppsResources.getInstance().am_menuunlock==null)  { AppsResources.getInstance().am_menuunlock = "menu=on"; }
            if (AppsResources.getInstance().am_yt_url==null)  { AppsResources.getInstance().am_yt_url = "https://www.youtube.com/"; }

            String get_banner = AppsResources.getInstance().am_banner;
            String get_full_screen = AppsResources.getInstance().am_fullscreen;

        }catch (Exception e){
        }
    }
}

/*
 * Builds a menu screen from three lists read from a local quote database, plus a set of navigation
 * buttons. onCreate finds the views and styles them through the AppsResources singleton. It then
 * fills a vertical list of quote_social categories with counts, a vertical list of quote
 * categories, and a horizontal list of active quote_word entries. Tapping the favourite control on
 * a quote writes the new flag and calls setupQuoteWordList again, which refills the shared arrMap
 * list in place and refreshes the existing adapter. Back press asks for confirmation, the floating
 * button opens the store listing, and ads load only when the device is online.
 */
package app.zenrevia.dev0002.library.MenuApp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityAbout;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.QuoteApp.Adapter.adapterMenuQuote;
import app.zenrevia.dev0002.library.QuoteApp.Adapter.adapterQuoteList;
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuote;
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuoteCate;
import app.zenrevia.dev0002.library.objectApp.QueryCategory;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity built on the activity_menu_quote layout; all setup runs once in onCreate, and only the
 * quote list is rebuilt later, from the favourite callback.
 */
public class ActivityMenuQuoteSocial extends AppCompatActivity {

    private TextView txtTitleFav, txtTitleEmergency, txtMenuOther, txtTitleSocial;
    private RecyclerView recViewCategory;
    private RecyclerView recViewEmergencyCallFav;
    private RecyclerView recViewCategorySocial;

    /**
     * Stays null until the first setupQuoteWordList call builds it; later calls find it non-null
     * and only notify it, so the adapter, its favourite callback and the random start scroll are
     * set up once.
     */
    private adapterQuoteList adapterCall;
    private LinearLayout linearSocial;
    private Button btOther, btAbout, btPrivacy;
    private Button btNews, btLotto;
    private Button btTV, btRadio, btVideoSocial, btYTCategory, btDrama;
    private Button btYT;

    //your items to array
    final ArrayList<ItemQuote> arrMap = new ArrayList<ItemQuote>();

    //Floating for Rate
    private FloatingActionButton fab;

    //Collapsing toolbar
    private AppBarLayout appbar;
    private CollapsingToolbarLayout toolbarlayout;
    private Toolbar toolbar;

    /**
     * Card around the link to the other menu; setupVisibleButton shows or hides it.
     */
    CardView cardOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first; an id missing from it
        // gives null, and the first method call on that view throws.
        setContentView(R.layout.activity_menu_quote);

        fab = (FloatingActionButton) findViewById(R.id.fab);

        appbar = (AppBarLayout) findViewById(R.id.app_bar);
        toolbarlayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Makes the toolbar the activity's action bar inside the collapsing app bar.
        setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.toolbar));

        txtTitleSocial = (TextView) findViewById(R.id.txtTitleSocial);
        recViewCategorySocial = (RecyclerView) findViewById(R.id.recViewCategorySocial);

        linearSocial = (LinearLayout) findViewById(R.id.linearSocial);
        btTV = (Button) findViewById(R.id.btTV);
        btRadio = (Button) findViewById(R.id.btRadio);
        btVideoSocial = (Button) findViewById(R.id.btVideoSocial);
        btYTCategory = (Button) findViewById(R.id.btYTCategory);
        btDrama = (Button) findViewById(R.id.btDrama);
        btYT = (Button) findViewById(R.id.btYT);
        btNews = (Button) findViewById(R.id.btNews);
        btLotto = (Button) findViewById(R.id.btLotto);
        btAbout = (Button) findViewById(R.id.btAbout);
        btPrivacy = (Button) findViewById(R.id.btPrivacy);
        btOther = (Button) findViewById(R.id.btOther);

        cardOther = (CardView) findViewById(R.id.cardOther);

        // Each menu button gets the same typeface treatment at size 18, while the section titles
        // further down use size 20.
        AppsResources.getInstance().setTypeFaceButton(this, btTV, 18);
        AppsResources.getInstance().setTypeFaceButton(this, btRadio, 18);
        AppsResources.getInstance().setTypeFaceButton(this, btVideoSocial, 18);
        AppsResources.getInstance().setTypeFaceButton(this, btYTCategory, 18);
        AppsResources.getInstance().setTypeFaceButton(this, btDrama, 18);
        AppsResources.getInstance().setTypeFaceButton(this, btYT, 18);
        AppsResources.getInstance().setTypeFaceButton(this, btNews, 18);
        AppsResources.getInstance().setTypeFaceButton(this, btLotto, 18);
        AppsResources.getInstance().setTypeFaceButton(this, btAbout, 18);
        AppsResources.getInstance().setTypeFaceButton(this, btPrivacy, 18);
        AppsResources.getInstance().setTypeFaceButton(this, btOther, 18);


        // The social category list scrolls vertically, one item per row.
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        recViewCategorySocial.setLayoutManager(llManager);

        recViewCategory = (RecyclerView) findViewById(R.id.recViewCategory);
        GridLayoutManager glManager = new GridLayoutManager(this, 2);
        LinearLayoutManager llManager2 = new LinearLayoutManager(this);
        recViewCategory.setLayoutManager(llManager2);


        recViewEmergencyCallFav = (RecyclerView) findViewById(R.id.recViewEmergencyCallFav);
        // Horizontal and not reversed, so the quote cards scroll sideways in a single row starting
        // from the left.
        LinearLayoutManager llManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recViewEmergencyCallFav.setLayoutManager(llManager3);


        txtTitleEmergency = (TextView) findViewById(R.id.txtTitleEmergency);
        txtTitleFav = (TextView) findViewById(R.id.txtTitleFav);
        txtMenuOther = (TextView) findViewById(R.id.txtMenuOther);

        AppsResources.getInstance().setTypeFaceTextView(this, txtTitleFav, 20);
        AppsResources.getInstance().setTypeFaceTextView(this, txtTitleSocial, 20);
        AppsResources.getInstance().setTypeFaceTextView(this, txtTitleEmergency, 20);
        AppsResources.getInstance().setTypeFaceTextView(this, txtMenuOther, 20);

        txtTitleEmergency.setTextColor(Color.BLACK);
        txtTitleFav.setTextColor(Color.BLACK);
        txtMenuOther.setTextColor(Color.BLACK);
        txtTitleSocial.setTextColor(Color.BLACK);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The snackbar appears and the store link opens in the same tap; the snackbar
                // action has no listener.
                Snackbar.make(view, "ให้คะแนน/ตรวจสอบอัพเดต", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

                doRateLink();
            }
        });

        // Each of these methods uses fields assigned above, so they must stay after the
        // findViewById calls.
        setupQuoteSocialCategory();
        setupVisibleButton();
        setupMenuCategory();
        setupQuoteWordList();

        setupOnClickListener();

        addAds();
    }

    private void setupOnClickListener() {


        btOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button here calls countShowAds before it navigates.
                AppsResources.getInstance().countShowAds();

                Intent i = new Intent(ActivityMenuQuoteSocial.this, ActivityMenu.class);
                startActivity(i);
                //Animation
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                // Only this button finishes the current screen, so back from the other menu does
                // not return here; About and the privacy page leave this activity on the stack.
                finish();
            }
        });

        btAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppsResources.getInstance().countShowAds();


                Intent i = new Intent(ActivityMenuQuoteSocial.this, ActivityAbout.class);
                startActivity(i);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        btPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppsResources.getInstance().countShowAds();

                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://privacy-policy.example/"));
                startActivity(i);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

    }

    private void setupVisibleButton() {

        // Uses contains, not equals: any value holding the substring off hides the card, and every
        // other value shows it.
        if (AppsResources.getInstance().am_menuunlock.contains("off")) {
            cardOther.setVisibility(View.GONE);
        } else {
            cardOther.setVisibility(View.VISIBLE);
        }
    }

    private void setupQuoteSocialCategory() {
        // One row per category_id with the number of quote_social rows in it, ordered by id;
        // column 0 is the count and column 1 the id, matching the reads below.
        String query = "SELECT COUNT(*) AS `Rows`, `category_id` FROM `quote_social` GROUP BY `category_id` ORDER BY `category_id` ";
        // The 2 matches the two columns read from each row; when the call returns null nothing is
        // built and the list gets no adapter.
        String result[][] = AppsResources.getInstance().getDBQuote(this).selectRawQuery(query, 2, "");

        if (result != null) {
            ArrayList<HashMap<String, String>> arrMap = new ArrayList<>();

            // A leading summary entry is added first, so position 0 of the adapter is this item
            // and real categories start at position 1.
            HashMap<String, String> map = new HashMap<>();
            map.put("rows", result.length + "");
            map.put("title", "ทั้งหมด");
            arrMap.add(map);

            for (int iCur = 0; iCur < result.length; iCur++) {
                String rows = result[iCur][0];
                String title = result[iCur][1];

                map = new HashMap<>();

                // Rows whose category is null, empty or the literal text null are dropped.
                // Example: result {{5, 2}, {3, null}} yields the summary entry plus one entry with
                // rows 5 and title 2.
                if (title != null && !title.equals("") && !title.equals("null")) {
                    map.put("rows", rows);
                    map.put("title", title);

                    arrMap.add(map);
                }
            }


            adapterMenuQuoteSocial adapter = new adapterMenuQuoteSocial(this, arrMap);
            recViewCategorySocial.setAdapter(adapter);

        }
    }

    private void setupMenuCategory() {

        // Items come from the QueryCategory singleton; this list has no reload path, so it changes
        // only when the activity is created again.
        ArrayList<ItemQuoteCate> arr_catemap = QueryCategory.getInstance().getCategoryQuote(this);

        adapterMenuQuote adapter = new adapterMenuQuote(ActivityMenuQuoteSocial.this, arr_catemap);
        recViewCategory.setAdapter(adapter);


    }

    private void setupQuoteWordList() {

        ArrayList<ItemQuote> arrCall = new ArrayList<>();

        // Only quotes with status 1 are listed; select * follows the table's column order, which
        // the index reads below take as 0 to 11.
        String query = "select * from quote_word where status = '1'";

        //เรียงข้อมูลที่ต้องรับ
        String result[][] = AppsResources.getInstance().getDBQuote(this).selectRawQuery(query, 12, "");

        // The 12 matches the columns read per row; a null result leaves arrCall empty, so the
        // shown list ends up cleared.
        if (result != null) {

            for (int iCur = 0; iCur < result.length; iCur++) {
                ItemQuote itemMenu = new ItemQuote();
                itemMenu.setId(result[iCur][0]);
                itemMenu.setCategoryId(result[iCur][1]);
                itemMenu.setTitle(result[iCur][2]);
                itemMenu.setImage(result[iCur][3]);
                itemMenu.setDetails(result[iCur][4]);
                itemMenu.setAuthor(result[iCur][5]);
                itemMenu.setFav(result[iCur][6]);
                itemMenu.setMore(result[iCur][7]);
                itemMenu.setMore2(result[iCur][8]);
                itemMenu.setMore3(result[iCur][9]);
                itemMenu.setStatus(result[iCur][10]);
                itemMenu.setDupdate(result[iCur][11]);

                arrCall.add(itemMenu);
            }
        }

        //Map
        arrMap.clear();
        // arrMap is final and is the object passed to adapterCall, so it is updated in place and
        // the adapter is then notified, rather than a new list being built.
        arrMap.addAll(arrCall);

        if (adapterCall == null) {
            adapterCall = new adapterQuoteList(this, arrMap, new adapterQuoteList.onClickFavorite() {
                @Override
                public void onClickFavorite(ItemQuote val) {

                    String fav = "1";

                    // A missing, empty or 0 flag counts as not favourite and becomes 1; any other
                    // value, such as 1, becomes 0.
                    if (val.getFav() == null || val.getFav().length() == 0 || val.getFav().equals("0")) {
                        Toast.makeText(ActivityMenuQuoteSocial.this, "เพิ่มรายการโปรดสำเร็จ", Toast.LENGTH_SHORT).show();
                        fav = "1";


                    } else {
                        Toast.makeText(ActivityMenuQuoteSocial.this, "ลบรายการโปรดสำเร็จ", Toast.LENGTH_SHORT).show();
                        fav = "0";
                    }


                    String query = "update quote_word set fav = '" + fav + "' where id = '" + val.getId() + "'";
                    // After the write the callback calls setupQuoteWordList, which reruns the
                    // query and, since adapterCall now exists, only notifies the adapter, so the
                    // toggled flag shows without rebuilding the view.
                    AppsResources.getInstance().getDBQuote(ActivityMenuQuoteSocial.this).insertData(query);

                    //Reload
                    setupQuoteWordList();
                }

            }, false, true);

            recViewEmergencyCallFav.setAdapter(adapterCall);


                    // Math.random() lies in [0, 1), so the index runs from 0 to size minus 1; with
                    // 10 quotes it lands on 0 to 9, and with none it is 0. This scroll happens
                    // only on the first build.
                    int iRandom = (int) (Math.random() * arrCall.size() + 0);
                    recViewEmergencyCallFav.scrollToPosition(iRandom);

        } else {
            // Refresh path taken after a favourite toggle.
            adapterCall.notifyDataSetChanged();
        }

    }


    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity stays open unless the user confirms; the
        // negative button has no listener and only closes the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("คุณต้องการกลับสู่เมนูหลักหรือไม่?");
        alert.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming hands navigation to backToHomeActivity.
                AppsResources.getInstance().backToHomeActivity(ActivityMenuQuoteSocial.this);
            }
        });

        alert.setNegativeButton("ไม่ใช่", null);
        alert.create().show();
    }


    private void doRateLink() {
        // market: URI for this app's own package, built from getPackageName so it follows the
        // installed id.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles the market scheme; the user sees a toast
            // instead of the activity crashing.
            Toast.makeText(this, "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void addAds() {
        // Ads are requested only when isOnline reports a connection; otherwise linearAds stays as
        // the layout defines it.
        if (AppsResources.getInstance().isOnline(this)) {
            LinearLayout linearAds = (LinearLayout) findViewById(R.id.linearAds);

            AdsManager.Companion.getInstance().setupAds(this, linearAds);
        }
    }

}

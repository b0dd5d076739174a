/*
 * Builds a menu screen with a vertical list of quote categories and a sideways strip of active
 * quotes, both read from local data, plus navigation buttons, a rate button and an optional ad
 * banner. onCreate binds the views and sets their fonts, then calls setupVisibleButton,
 * setupMenuCategory, setupQuoteWordList, setupOnClickListener and addAds in that order, and each
 * helper uses view fields that onCreate has already filled. The quote strip and its adapter share
 * arrMap: setupQuoteWordList refills that list in place, so toggling a favourite writes the row
 * and then reloads the whole strip. Pressing back asks for confirmation before the screen
 * finishes.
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

public class ActivityMenuQuoteOld extends AppCompatActivity {
    /**
     * The adapter is given this one list object, so reloads clear and refill it rather than
     * assigning a new list, which the final modifier also enforces.
     */
    final ArrayList<ItemQuote> arrMap = new ArrayList<>();
    CardView cardOther;
    private CollapsingToolbarLayout toolbarlayout;
    private AppBarLayout appbar;
    private Toolbar toolbar;
    private FloatingActionButton fab;
    private Button btTV, btRadio, btVideoSocial, btYTCategory, btDrama,
            btYT, btNews, btLotto, btAbout,
            btPrivacy, btOther;
    private TextView txtTitleEmergency, txtTitleFav, txtMenuOther;
    private RecyclerView recViewCategory, recViewEmergencyCallFav;
    /**
     * Stays null until the first setupQuoteWordList call. Once it is set, the strip is already
     * bound, and later reloads only notify it.
     */
    private adapterQuoteList adapterCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_quote);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        appbar = (AppBarLayout) findViewById(R.id.app_bar);
        toolbarlayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Makes this toolbar the activity's action bar.
        setSupportActionBar(toolbar);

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

        // Each of the eleven menu buttons goes through the same shared font helper with size
        // argument 18.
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


        recViewCategory = (RecyclerView) findViewById(R.id.recViewCategory);
        LinearLayoutManager layoutManagerCategory = new LinearLayoutManager(this);
        GridLayoutManager gridLayoutManagerCategory = new GridLayoutManager(this, 2);
        // Only the vertical LinearLayoutManager is attached, so categories scroll as a single
        // column.
        recViewCategory.setLayoutManager(layoutManagerCategory);


        recViewEmergencyCallFav = (RecyclerView) findViewById(R.id.recViewEmergencyCallFav);
        // Horizontal and not reversed, so the quote strip scrolls sideways from the first item.
        LinearLayoutManager layoutManagerEmergencyCall = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recViewEmergencyCallFav.setLayoutManager(layoutManagerEmergencyCall);

        txtTitleEmergency = (TextView) findViewById(R.id.txtTitleEmergency);
        txtTitleFav = (TextView) findViewById(R.id.txtTitleFav);
        txtMenuOther = (TextView) findViewById(R.id.txtMenuOther);


        AppsResources.getInstance().setTypeFaceTextView(this, txtTitleFav, 20);
        AppsResources.getInstance().setTypeFaceTextView(this, txtTitleEmergency, 20);
        AppsResources.getInstance().setTypeFaceTextView(this, txtMenuOther, 20);


        txtTitleEmergency.setTextColor(Color.BLACK);
        txtTitleFav.setTextColor(Color.BLACK);
        txtMenuOther.setTextColor(Color.BLACK);


        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // A tap shows the snackbar and opens the store page at once; doRateLink does not wait for
        // the snackbar.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Snackbar.make(view, "ให้คะแนน/ตรวจสอบอัพเดต", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

                doRateLink();
            }
        });

        // This runs after cardOther is bound above, which it needs. setupOnClickListener likewise
        // runs after all buttons are found.
        setupVisibleButton();

        //load list category
        setupMenuCategory();

        setupQuoteWordList();

        setupOnClickListener();

        addAds();

    }

    private void setupMenuCategory() {

        // Loads the categories synchronously on the calling thread and binds a new adapter. It is
        // called once, from onCreate.
        ArrayList<ItemQuoteCate> arrCategory = QueryCategory.getInstance().getCategoryQuote(ActivityMenuQuoteOld.this);


        adapterMenuQuote adapterQuote = new adapterMenuQuote(this, arrCategory);
        recViewCategory.setAdapter(adapterQuote);

    }

    private void setupQuoteWordList() {

        ArrayList<ItemQuote> arrCallFav = new ArrayList<>();
        // Only rows with status '1' are loaded. The loop below reads indices 0 through 11, so
        // every returned row must have at least twelve columns in that order.
        String qryCall = "select * from quote_word where status = '1'";
        String[][] arrayCall = AppsResources.getInstance().getDBQuote(this).selectRawQuery(qryCall, 12, "");
        // A null result leaves arrCallFav empty, so the strip is cleared rather than left with
        // stale rows.
        if (arrayCall != null) {
            for (int i = 0; i < arrayCall.length; i++) {
                ItemQuote map = new ItemQuote();
                map.setId(arrayCall[i][0]);
                map.setCategoryId(arrayCall[i][1]);
                map.setTitle(arrayCall[i][2]);
                map.setImage(arrayCall[i][3]);
                map.setDetails(arrayCall[i][4]);
                map.setAuthor(arrayCall[i][5]);
                map.setFav(arrayCall[i][6]);
                map.setMore(arrayCall[i][7]);
                map.setMore2(arrayCall[i][8]);
                map.setMore3(arrayCall[i][9]);
                map.setStatus(arrayCall[i][10]);
                map.setDupdate(arrayCall[i][11]);
                arrCallFav.add(map);
            }
        }

        //load data adapter
        arrMap.clear();
        // Clearing and then refilling the same list keeps the adapter's data in step, which
        // notifyDataSetChanged relies on below.
        arrMap.addAll(arrCallFav);
        if (adapterCall == null) {
            adapterCall = new adapterQuoteList(ActivityMenuQuoteOld.this,
                    arrMap,
                    new adapterQuoteList.onClickFavorite() {
                        @Override
                        public void onClickFavorite(ItemQuote item) {
                            String status;
                            // Any non-empty value other than "0" counts as a favourite. For
                            // example, "1" flips to "0", while null, "" or "0" flip to "1".
                            if (item.getFav() != null &&
                                    item.getFav().length() != 0 &&
                                    !item.getFav().equals("0")) {
                                status = "0";
                                Toast.makeText(
                                        ActivityMenuQuoteOld.this,
                                        "ลบรายการโปรดสำเร็จ",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                status = "1";
                                Toast.makeText(
                                        ActivityMenuQuoteOld.this,
                                        "เพิ่มรายการโปรดสำเร็จ",
                                        Toast.LENGTH_SHORT).show();
                            }

                            // Writes the new fav value for this item's id, using the database
                            // helper's insertData to run the update statement.
                            String qryOneNews = "update quote_word set " +
                                    "fav = '" + status + "' " +
                                    "where id = '" + item.getId() + "'";
                            AppsResources.getInstance().getDBQuote(ActivityMenuQuoteOld.this)
                                    .insertData(qryOneNews);

                            // Re-reads every status '1' row so the strip shows the new favourite
                            // state. Because adapterCall is already set, this takes the notify
                            // branch, and the strip is not scrolled to a new random quote.
                            setupQuoteWordList();
                        }
                    }, false, true);
            recViewEmergencyCallFav.setAdapter(adapterCall);

            // start the list at a random quote
            int no = 0 + (int) (Math.random() * arrCallFav.size());
            recViewEmergencyCallFav.scrollToPosition(no);

        } else {
            adapterCall.notifyDataSetChanged();
        }
    }


    /**
     * Replaces the default back behaviour. The screen finishes only when the positive button is
     * pressed, and the negative button just closes the dialog.
     */
    public void onBackPressed() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("คุณต้องการออกจากโปรแกรมใช่หรือไม่?");
        dialog.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        dialog.setNegativeButton("ไม่ใช่", null);
        AlertDialog alert = dialog.create();
        alert.show();

    }

    private void doRateLink() {
        // Builds a market-scheme link to this app's own package. If no installed app handles it,
        // startActivity throws ActivityNotFoundException, and the catch shows a toast instead of
        // crashing.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(rateApp);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void addAds() {

        // The banner is added only when the device is online and am_status is exactly "1". It is
        // placed inside the adView layout.
        if (AppsResources.getInstance().isOnline(this) &&
                AppsResources.getInstance().am_status.equals("1")) {
            LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.adView);
            AdsManager.Companion.getInstance().setupAds(this, mLinearLayout);
        }
    }

    private void setupVisibleButton() {

        // Any value containing "off" hides the other-menu card. For example, "off" hides it and
        // "on" shows it.
        if (AppsResources.getInstance().am_menuunlock.contains("off")) {
            cardOther.setVisibility(View.GONE);

        } else {
            cardOther.setVisibility(View.VISIBLE);

        }
    }

    private void setupOnClickListener() {

        btOther.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Every button handler updates the shared ad counter before it leaves this screen.
                AppsResources.getInstance().countShowAds();

                Intent intentDetail = new Intent(ActivityMenuQuoteOld.this, ActivityMenu.class);
                startActivity(intentDetail);
                // Called right after startActivity so the new screen slides in with the right_in
                // and left_out animations.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

            }
        });

        btAbout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AppsResources.getInstance().countShowAds();

                Intent intentDetail = new Intent(ActivityMenuQuoteOld.this, ActivityAbout.class);
                startActivity(intentDetail);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

            }
        });

        btPrivacy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AppsResources.getInstance().countShowAds();

                // Opens the privacy page in whatever app handles ACTION_VIEW for web links, with
                // the same transition as the in-app screens.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://privacy-policy.example/"));
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

}

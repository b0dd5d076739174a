/*
 * Builds the emergency menu screen. onCreate inflates the layout, binds each view into a field and
 * applies the shared typeface and colours. It then runs four setup steps, which read those fields,
 * so they must come after the bindings. Two lists are filled from the emergency database: a
 * two-column grid of categories and a horizontal strip of active emergency entries ordered by the
 * more column. The AppsResources singleton supplies fonts, the menu-unlock and ad flags, the
 * database and navigation home. Its am_menuunlock and am_status strings are dereferenced without
 * checks, so they must be non-null when this activity starts.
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
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityAbout;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.EmergencyCall.Model.ItemsEmergency;
import app.zenrevia.dev0002.library.objectApp.QueryCategory;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityMenuEmergency extends AppCompatActivity {

    // Start Event
    private AppBarLayout appbar;
    private CollapsingToolbarLayout toolbarlayout;
    private Toolbar toolbar;
    private FloatingActionButton fab;

    private Button btTV;
    private Button btRadio;
    private Button btVideoSocial;
    private Button btYTCategory;
    private Button btDrama;
    private Button btYT;
    private Button btNews;
    private Button btLotto;
    private Button btAbout;
    private Button btPrivacy;
    private CardView cardOther;
    private TextView txtOther;

    /**
     * Grid of emergency categories, two per row; its adapter is set in setupMenuEmergency.
     */
    private MultiSnapRecyclerView recViewEmergency;
    /**
     * Horizontal strip of individual emergency entries, built from the raw query in
     * setupMenuEmergency.
     */
    private MultiSnapRecyclerView recViewEmergencyCallFav;
    private TextView txtTitleEmergency;
    private TextView txtTitleFav;
    private TextView txtMenuOther;
    // Stop Event


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Start Event
        fab = (FloatingActionButton) findViewById(R.id.fab);
        appbar = (AppBarLayout)findViewById(R.id.app_bar);
        toolbarlayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Registering the toolbar as the support action bar lets the AppCompat action bar calls
        // act on this toolbar.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        btTV = (Button)findViewById(R.id.btTV);
        btRadio = (Button)findViewById(R.id.btRadio);
        btVideoSocial = (Button)findViewById(R.id.btVideoSocial);
        btYTCategory = (Button)findViewById(R.id.btYTCategory);
        btDrama = (Button)findViewById(R.id.btDrama);
        btYT = (Button)findViewById(R.id.btYT);
        btNews = (Button)findViewById(R.id.btNews);
        btLotto = (Button)findViewById(R.id.btLotto);
        btAbout = (Button)findViewById(R.id.btAbout);
        btPrivacy = (Button)findViewById(R.id.btPrivacy);
        cardOther = (CardView) findViewById(R.id.cardOther);
        txtOther = (TextView)findViewById(R.id.txtOther);

        // Every menu button gets the shared typeface at size 18; the txtOther label below uses 20.
        AppsResources.getInstance().setTypeFaceButton(this,btTV,18);
        AppsResources.getInstance().setTypeFaceButton(this,btRadio,18);
        AppsResources.getInstance().setTypeFaceButton(this,btVideoSocial,18);
        AppsResources.getInstance().setTypeFaceButton(this,btYTCategory,18);
        AppsResources.getInstance().setTypeFaceButton(this,btDrama,18);
        AppsResources.getInstance().setTypeFaceButton(this,btYT,18);
        AppsResources.getInstance().setTypeFaceButton(this,btNews,18);
        AppsResources.getInstance().setTypeFaceButton(this,btLotto,18);
        AppsResources.getInstance().setTypeFaceButton(this,btAbout,18);
        AppsResources.getInstance().setTypeFaceButton(this,btPrivacy,18);
        AppsResources.getInstance().setTypeFaceTextView(this,txtOther,20);

        int colorBlue = Color.parseColor("#303f9f");
        txtOther.setTextColor(colorBlue);


        recViewEmergency = (MultiSnapRecyclerView)findViewById(R.id.recViewEmergency);
        // Two columns per row: for example, a category list of 5 fills three rows, and the last
        // row holds one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        recViewEmergency.setLayoutManager(layoutManager);

        recViewEmergencyCallFav = (MultiSnapRecyclerView)findViewById(R.id.recViewEmergencyCallFav);
        // Horizontal, with reverseLayout false, so items run left to right and the strip scrolls
        // sideways.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
        recViewEmergencyCallFav.setLayoutManager(layoutManager2);

        txtTitleEmergency = (TextView)findViewById(R.id.txtTitleEmergency);
        txtTitleFav = (TextView) findViewById(R.id.txtTitleFav);
        txtMenuOther = (TextView)findViewById(R.id.txtMenuOther);

        AppsResources.getInstance().setTypeFaceTextView(this,txtTitleFav,20);
        AppsResources.getInstance().setTypeFaceTextView(this,txtTitleEmergency,20);
        AppsResources.getInstance().setTypeFaceTextView(this,txtMenuOther,20);
        int colorBack = Color.parseColor("#000000");
        txtTitleEmergency.setTextColor(colorBack);
        txtTitleFav.setTextColor(colorBack);
        txtMenuOther.setTextColor(colorBack);


        // The listener goes on the view found here, which is the same fab view bound at the top of
        // onCreate.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Snackbar is shown first, then doRateLink leaves for the store; the action
                // has a null listener, so tapping it only dismisses the bar.
                Snackbar.make(view, "ให้คะแนน/ตรวจสอบอัพเดต", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                doRateLink();
            }
        });

        // These run after every findViewById above because each reads fields bound there;
        // setupMenuEmergency also needs both lists to have their layout managers set.
        setupVisibleButton();
        setupMenuEmergency();
        setupOnClickListener();
        addAds();
        // Stop Event
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; the user confirms in a dialog first.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("คุณต้องการกลับสู่เมนูหลักหรือไม่?");
        builder.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Navigation home is delegated to AppsResources, with this activity passed as the
                // context.
                AppsResources.getInstance().backToHomeActivity(ActivityMenuEmergency.this);
            }
        });
        // A null listener on the negative button only dismisses the dialog and leaves this
        // activity in place.
        builder.setNegativeButton("ไม่ใช่", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void doRateLink(){
        final String GOOGLEAPP = "market://details?id=";
        Uri marketUri = Uri.parse( GOOGLEAPP + this.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
        try{
            startActivity(marketIntent);
        }catch(ActivityNotFoundException e){
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    private void addAds() {
        // Ads load only when the device is online and am_status is exactly "1"; otherwise
        // linearAdmob is left untouched.
        if (AppsResources.getInstance().isOnline(this) && AppsResources.getInstance().am_status.equals("1")) {
            LinearLayout linearAdmob = (LinearLayout) findViewById(R.id.linearAdmob);
            AdsManager.Companion.getInstance().setupAds(this,linearAdmob);
        }
    }

    private void setupVisibleButton(){
        // Substring test: any am_menuunlock value containing "off" hides the card; every other
        // value leaves it visible.
        if(AppsResources.getInstance().am_menuunlock.contains("off")) {
            cardOther.setVisibility(View.GONE);
        }else{
            cardOther.setVisibility(View.VISIBLE);
        }
    }

    private void setupOnClickListener(){
        btAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // countShowAds runs before each navigation started from this screen's buttons and
                // card.
                AppsResources.getInstance().countShowAds();
                Intent intent = new Intent(ActivityMenuEmergency.this, ActivityAbout.class);
                // overridePendingTransition is called straight after startActivity so the slide
                // animation applies to this transition.
                startActivity(intent);
                // switch activity animation
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        btPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppsResources.getInstance().countShowAds();
                final String SITELINK = "https://privacy-policy.example/";
                // The privacy URL opens in whichever app handles ACTION_VIEW for an https link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SITELINK));
                startActivity(intent);
                // switch activity animation
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        // The card's click listener is attached only when am_menuunlock contains "on"; its
        // visibility is decided separately in setupVisibleButton.
        if(AppsResources.getInstance().am_menuunlock.contains("on")) {
            cardOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(ActivityMenuEmergency.this, ActivityMenu.class);
                    startActivity(intent);
                    // switch activity animation
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    // finish removes this menu from the back stack, so Back from ActivityMenu does
                    // not return here.
                    finish();
                }
            });
        }
    }

    private void setupMenuEmergency(){
        // Category rows come back as maps and go straight into the grid adapter.
        ArrayList<HashMap<String, String>> categoryEmergency = QueryCategory.getInstance().getCategoryEmergency(this);
        adapterMenuEmergency adEmergency = new adapterMenuEmergency(this,categoryEmergency);
        recViewEmergency.setAdapter(adEmergency);

        ArrayList<ItemsEmergency> dataEmergencyCallFav = new ArrayList<>();
        String[][] dataEmergency;
        StringBuilder sqlQuery = new StringBuilder();
        // Only entries with status '1' are selected, each joined to its category, so
        // category.title follows all the emergency columns in every row.
        sqlQuery.append("select emergency.*,category.title from emergency,category where emergency.status = '1' ");
        sqlQuery.append("and category.id = emergency.category_id ");
        sqlQuery.append("order by emergency.more desc");
        // Each row is read by position 0 through 9, so emergency.* must yield its columns in the
        // order the setters below assume, with category.title at index 9. A null result skips the
        // loop and leaves the list empty.
        dataEmergency = AppsResources.getInstance().getDBEmergency(this).selectRawQuery(sqlQuery.toString(), 10, "");
        if (dataEmergency != null) {
            for (int i = 0; i < dataEmergency.length; i++) {

                ItemsEmergency tmp = new ItemsEmergency();
                tmp.setId(dataEmergency[i][0]);
                tmp.setCategory_id(dataEmergency[i][1]);
                // Keeps only the text before the first "โทร. " marker: "Police โทร. 191" becomes
                // "Police ", and a title without the marker is kept whole.
                tmp.setTitle(dataEmergency[i][2].split("โทร. ")[0]);
                tmp.setDetails(dataEmergency[i][3]);
                tmp.setImage(dataEmergency[i][4]);
                tmp.setMore(dataEmergency[i][5]);
                tmp.setMore2(dataEmergency[i][6]);
                tmp.setStatus(dataEmergency[i][7]);
                tmp.setDupdate(dataEmergency[i][8]);
                tmp.setCategory_name(dataEmergency[i][9]);

                dataEmergencyCallFav.add(tmp);
            }
        }
        // The adapter is set even when the list is empty, which gives an empty strip.
        adapterMenuEmergencyCall adEmergencyCallFav = new adapterMenuEmergencyCall(this,dataEmergencyCallFav);
        recViewEmergencyCallFav.setAdapter(adEmergencyCallFav);

    }
}

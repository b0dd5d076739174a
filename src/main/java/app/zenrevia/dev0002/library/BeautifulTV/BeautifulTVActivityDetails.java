/*
 * Shows a detail screen for one TV channel: it binds the views, shows the channel name passed in
 * the "title" extra with the category blank and the icon hidden, and wires the buttons. The report
 * button opens a two-choice dialog, either reporting the channel through PopupReportChannel or
 * opening ActivityRadioSetting. The back frame, the toolbar up arrow and the system back key all
 * go through onBackPressed, so every exit finishes with the same reverse slide. Ads load into the
 * page only when the device is online.
 */
package app.zenrevia.dev0002.library.BeautifulTV;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityRadioSetting;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTVChannelAll;
import app.zenrevia.dev0002.library.objectApp.PopupReportChannel;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;

public class BeautifulTVActivityDetails extends AppCompatActivity {

    CircularImageView imgIcon;
    private ArrayList<ModelTVChannelAll> arrStation = new ArrayList<ModelTVChannelAll>();
    private Toolbar toolbar;
    private CoordinatorLayout maincontent;
    private Button btShare,btFav,btReport, btShuffle, btNext, btBack;
    private TextView txtCateName,txtTitle;
    private FrameLayout adsSpace;
    private AppBarLayout appbar;
    private FrameLayout frameBackBt;
    private int curPosition;
    /**
     * Read from the "title" extra in onCreate, then shown in txtTitle and passed as the channel
     * name when a report is filed.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beautiful_radio);
        maincontent = findViewById(R.id.main_content);

        btShuffle = findViewById(R.id.btShuffle);
        btNext = findViewById(R.id.btNext);
        btBack = findViewById(R.id.btBack);
        btShare = findViewById(R.id.btShare);
        txtCateName = findViewById(R.id.txtCateName);
        txtTitle = findViewById(R.id.txtTitle);
        imgIcon = findViewById(R.id.imgIcon);
        adsSpace = findViewById(R.id.adsSpace);
        btFav  = findViewById(R.id.btFav);
        toolbar = findViewById(R.id.toolbar);
        btReport = findViewById(R.id.btReport);
        frameBackBt = findViewById(R.id.frameBackBt);


        AppsResources.getInstance().setTypeFaceTextView(this,txtTitle,18,true);
        AppsResources.getInstance().setTypeFaceTextView(this,txtCateName,16,true);
        // The toolbar must become the support action bar first, because getSupportActionBar()
        // returns null until then and the next two calls would throw.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Must be read before setupBindData, which writes it into txtTitle.
        title = getIntent().getStringExtra("title");

        // Views are bound first, then listeners are attached, and ads are added last, after every
        // view lookup has finished.
        setupBindData();
        setupListByCategory();
        onHandlerClickListener();
        addAds(this);
    }

    private void onHandlerClickListener(){

        btFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        frameBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegating here gives the back frame the same finish-and-animate exit as the
                // system back key.
                onBackPressed();
            }
        });


        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btShuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(),"เล่นแบบสุ่ม",Toast.LENGTH_SHORT).show();
            }
        });
        btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("print","share click");
                shareApps();
            }
        });



        btReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialogReportOrSettingStopTime();
            }
        });


    }

    private void dialogReportOrSettingStopTime(){

        // The dialog is built on the activity rather than the application context, because an
        // AlertDialog needs an activity window to attach to.
        AlertDialog.Builder builder = new AlertDialog.Builder(BeautifulTVActivityDetails.this);
        builder.setTitle("เลือกรายการ");

        builder.setPositiveButton("รายงานสถานีนี้", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                try {

                    // Passes btFav, the channel title and a fixed source tag to the report popup.
                    // Any exception it throws is caught and dropped, so a failed popup leaves the
                    // screen running.
                    PopupReportChannel.getInstance().showPopup(BeautifulTVActivityDetails.this,btFav,title,"mytvBeautiful");

                }catch (Exception e){

                }
            }
        });

        builder.setNegativeButton("ตั้งเวลาปิดวิทยุ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(BeautifulTVActivityDetails.this, ActivityRadioSetting.class);
                // Records this navigation with the shared ad counter in AppsResources before the
                // settings screen starts.
                AppsResources.getInstance().countShowAds();

                startActivity(i);
                // Called right after startActivity so that the slide pair applies to this
                // transition and not to a later one.
                overridePendingTransition(R.anim.right_in,R.anim.left_out);
            }
        });
        builder.create();
        // show() builds and shows the dialog itself. The isFinishing check keeps it from being
        // attached to an activity that is already closing, which would fail with a window error.
        if(!isFinishing())
           builder.show();
    }

    private void updatePlayer(ModelTVChannelAll station){

    }
    /**
     * Fills the header only from the title extra; the category label is cleared and the channel
     * icon is hidden rather than loaded.
     */
    private void setupBindData(){
        txtCateName.setText("");
        txtTitle.setText(title);
        imgIcon.setVisibility(View.GONE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_beautiful_radio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // No item id is matched here, so every selection falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support library the up navigation has been handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish() immediately so that the left-in and right-out pair replaces the
        // default closing animation.
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }


    private void shareApps() {
    }


    private void updateFavStatus(){

    }


    /**
     * The context argument is used only for the online check. The ad container is looked up in
     * this activity's layout, and nothing is added when offline.
     */
    private void addAds(FragmentActivity context) {
        if(AppsResources.getInstance().isOnline(context)){
            LinearLayout adContainer = findViewById(R.id.adMobView);
            AdsManager.Companion.getInstance().setupAds(this,adContainer);
        }
    }



    public void updateCurrentWidgetStatus(){
    }


    private void setupListByCategory() {

    }

}

/*
 * Runs a three-level playlist browser inside one container: a category menu fragment, then a
 * playlist-items fragment, then a video list fragment. Each level is swapped into the
 * activity_yt__v2 layout when the fragment before it reports a selection through one of the two
 * listener interfaces. Every forward step is first counted toward ads through AppsResources, then
 * pushed on the back stack with slide animations. Back, from the key or the toolbar home arrow,
 * pops one level, and at the root it asks for confirmation before going home. The action bar is
 * also stored in AppsResources so other code can retitle it.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.Yt.YTListFragment;
import app.zenrevia.dev0002.library.Yt.playlist.YTPlaylistItems;
import app.zenrevia.dev0002.library.Yt.playlist.YTPlaylistMenu;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

public class ActivityYT_V2 extends AppCompatActivity implements YTPlaylistMenu.OnFragmentPlaylistCategorySelect ,YTPlaylistItems.OnFragmentPlaylistItemsSelect{
    private RelativeLayout activity_yt__v2;
    private Toolbar toolbar;
    private ActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yt__v2);
        activity_yt__v2 = (RelativeLayout) findViewById(R.id.activity_yt__v2);
        setupActionBar();
        // Only on a fresh start: after recreation the fragment manager restores its own fragments,
        // and replacing here would throw the user back to the menu.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_yt__v2,YTPlaylistMenu.newInstance("","")).commit();
        addAds();
    }
    /**
     * The banner is set up only if a network is reachable when the activity is created; an offline
     * start gets no banner for this instance.
     */
    private void addAds(){
        if( AppsResources.getInstance().isOnline(this)) {
            LinearLayout viewID = (LinearLayout) findViewById(R.id.layoutAds);
            AdsManager.Companion.getInstance().setupAds(this,viewID);
        }
    }
    private void setupActionBar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // Shared through the singleton so OnFragmentPlaylistItemsSelect and other holders of
        // AppsResources can change the title; it must be set before those callbacks run.
        AppsResources.getInstance().actionBar = actionBar;
        if (actionBar != null) {
            // The color is read from a string resource, so that string must be in a form
            // Color.parseColor accepts or this throws.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getString(R.string.color_slide_radio))));
            actionBar.setTitle(Html.fromHtml("<b><font color=\"#FFFFFF\">" + getResources().getString(R.string.app_name)+ "</font></b>"));
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    @Override
    public void OnFragmentPlaylistCategorySelect(String _id, String _name) {
        AppsResources.getInstance().countShowAds();
        YTPlaylistItems fragment = YTPlaylistItems.newInstance(_id,_name);
        // addToBackStack lets onBackPressed return to the category menu; the four animations are
        // enter, exit, pop-enter and pop-exit.
        getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.right_in, R.anim.left_out,R.anim.left_in, R.anim.right_out).replace(R.id.activity_yt__v2,fragment).commit();
    }

    @Override
    public void OnFragmentPlaylistItemsSelect(String chanelID, String chanelName, String missionName,String playlistId,String foursquareId) {
        AppsResources.getInstance().countShowAds();
        YTListFragment fragment = (YTListFragment) YTListFragment.newInstance(chanelID,chanelName,missionName,playlistId,foursquareId);
        // The video list level shows an empty title; the null check covers a missing toolbar,
        // since setupActionBar stores whatever getSupportActionBar returned.
        if(AppsResources.getInstance().actionBar!=null)
            AppsResources.getInstance().actionBar.setTitle("");
        getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.right_in, R.anim.left_out,R.anim.left_in, R.anim.right_out).replace(R.id.activity_yt__v2,fragment).commit();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow acts like Back; the event still falls through to super afterwards.
        if(id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Each press removes one level and blanks the title first; only with an empty back stack
        // does the confirmation dialog appear.
        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
            actionBar.setTitle("");
            getSupportFragmentManager().popBackStack();
        }
        else {
            // Instantiate an AlertDialog.Builder with its constructor
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("คุณต้องการกลับสู่เมนูหลักหรือไม่?");
            builder.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Confirming finishes this activity and starts the home screen chosen by
                    // goDefaultIntent; the negative button has no listener and only closes the
                    // dialog.
                    AppsResources.getInstance().backToHomeActivity(ActivityYT_V2.this);
                }
            });
            builder.setNegativeButton("ไม่ใช่", null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}

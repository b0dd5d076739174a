/*
 * Implements each drama fragment's listener, so every step down replaces the content of one
 * container, with paired animations for push and pop. The action bar is shared: it is stored on
 * AppsResources, blanked on a channel pick and on every back, and set to the drama's name when a
 * drama is picked. The picked drama reaches the next fragment through AppsResources rather than
 * fragment arguments. Back pops one level at a time and asks for confirmation at the root.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.DramaApp.Fragment.DramaChooseChannelFragment;
import app.zenrevia.dev0002.library.DramaApp.Fragment.DramaListDetailVideoFragment;
import app.zenrevia.dev0002.library.DramaApp.Fragment.DramaListEpisodeAndVideoFragment;
import app.zenrevia.dev0002.library.DramaApp.Fragment.DramaMainFragment;
import app.zenrevia.dev0002.library.DramaApp.activity.DramaPlayFullScreen;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

import java.util.HashMap;

/**
 * Drama section: the channel grid, then a channel's dramas, then a drama's episodes, each pushed
 * onto the back stack in one container.
 */
public class ActivityDrama extends AppCompatActivity implements DramaChooseChannelFragment.OnFragmentDramaChooseChannel,
        DramaMainFragment.OnFragmentDramaSelect, DramaListDetailVideoFragment.OnFragmentDramaVideoClickListener {

    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // Stored on the AppsResources singleton, where code outside this activity can reach it; it
        // comes from the toolbar set just above, so it is not null here.
        AppsResources.getInstance().actionBar = actionBar;
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, DramaChooseChannelFragment.newInstance("", ""))
                    .commit();
        }
        addAds();
    }

    private void addAds() {
        // While offline, the ad layout is left empty.
        if (AppsResources.getInstance().isOnline(this)) {
            LinearLayout layoutAds = (LinearLayout) findViewById(R.id.layoutAds);
            AdsManager.Companion.getInstance().setupAds(this, layoutAds);
        }
    }

    @Override
    public void OnFragmentDramaChooseChannel(String channelId) {
        AppsResources.getInstance().countShowAds();
        actionBar.setTitle("");
        // Doubles each single quote so the id cannot close the quoted literal early; a null id
        // becomes the text null.
        String safeChannelId = String.valueOf(channelId).replace("'", "''");
        // Rows are ordered by the more2 column and return more3 under the name fav; the fragment
        // receives the whole SQL text as its first argument.
        String query = "select drama.id,drama.name,drama.image,drama.url_details,drama_channel.name,drama_channel.icon,drama.more3 as fav from drama,drama_channel where drama.channel_id = drama_channel.id and  drama.channel_id = '" + safeChannelId
                + "' order by drama.more2 ";
        // The four animations cover enter, exit, pop-enter and pop-exit, so going back slides the
        // other way.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                .replace(R.id.container, DramaMainFragment.newInstance(query, ""))
                .commit();
    }

    @Override
    public void OnFragmentDramaSelect(HashMap<String, String> selectDrama) {
        AppsResources.getInstance().countShowAds();
        actionBar.setTitle(selectDrama.get("name"));
        // The drama's map is shared through AppsResources because
        // DramaListEpisodeAndVideoFragment.newInstance takes no arguments.
        AppsResources.getInstance().selectDrama = selectDrama;
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
                .replace(R.id.container, DramaListEpisodeAndVideoFragment.newInstance())
                .commit();
    }

    @Override
    public void OnFragmentDramaVideoClickListener(String url) {
        AppsResources.getInstance().countShowAds();
        // Only the video URL goes to the full-screen player; each tap also advances the ad
        // counter.
        Intent intent = new Intent(this, DramaPlayFullScreen.class);
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With nested levels on the back stack, back clears the title and pops a single level.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            actionBar.setTitle("");
            getSupportFragmentManager().popBackStack();
        } else {
            // At the root, a dialog decides: yes returns to the home activity through
            // AppsResources, and no dismisses the dialog and stays here.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("คุณต้องการกลับสู่เมนูหลักหรือไม่?");
            builder.setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AppsResources.getInstance().backToHomeActivity(ActivityDrama.this);
                }
            });
            builder.setNegativeButton("ไม่ใช่", null);
            builder.create().show();
        }
    }
}

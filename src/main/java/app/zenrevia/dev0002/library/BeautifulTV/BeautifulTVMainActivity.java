/*
 * Main TV screen. It swaps three fragments into R.id.content from a bottom navigation bar and
 * receives clicks from the category and home fragments. A category click builds a SQL query string
 * from the category id and the unlock flag in AppsResources.am_menuunlock, then stacks a
 * ListStationFragment showing that query. A channel click either opens the channel's URL with
 * ACTION_VIEW when it is marked "download", or starts PlayerActivityTV when unlocked and
 * BeautifulTVActivityDetails otherwise. Back first pops stacked list fragments and asks to confirm
 * exit only at the root.
 */
package app.zenrevia.dev0002.library.BeautifulTV;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulTV.Fragment.CategoryFragment;
import app.zenrevia.dev0002.library.BeautifulTV.Fragment.HomeFragment;
import app.zenrevia.dev0002.library.BeautifulTV.Fragment.ListStationFragment;
import app.zenrevia.dev0002.library.BeautifulTV.Fragment.MiscFragment;
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTV;
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTVChannelAll;
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTvCategory;
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerActivityTV;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import app.zenrevia.dev0002.library.radio.RadioResources;
import app.norralio.expense_manager.New.AdsManager.AdsManager;

public class BeautifulTVMainActivity extends AppCompatActivity implements CategoryFragment.OnFragmentCategoryListener,
        HomeFragment.OnFragmentPlayStationListener{


    private FrameLayout frameContent;
    /**
     * Bottom bar that opens the details screen, but only once RadioResources holds a non-empty
     * station name.
     */
    LinearLayout linearClickPlayDetails;

    /**
     * Maps the three navigation ids to positions 1 to 3 for changeFragment. Returning true marks
     * the tapped item as selected, and returning false for any other id leaves the selection
     * unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    changeFragment(1);
                    return true;
                case R.id.navigation_dashboard:
                    changeFragment(2);
                    return true;
                case R.id.navigation_notifications:
                    changeFragment(3);
                    return true;
            }
            return false;
        }


    };

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Stacked list fragments from onButtonCategoryPressed are popped one per back press, so
        // the exit prompt appears only when the stack is empty.
        if(fm.getBackStackEntryCount() > 0){
            getSupportFragmentManager().popBackStack();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(BeautifulTVMainActivity.this);
            builder.setTitle("คุณต้องการออกจากโปรแกรมหรือไม่?");
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BeautifulTVMainActivity.this.finish();
                }
            });
            // A null listener makes "no" simply dismiss the dialog.
            builder.setNegativeButton(android.R.string.no, null);
            if (!isFinishing())
                builder.create().show();
        }
    }

    /**
     * Clears the back stack, then replaces the content with the fragment for the given position.
     * popBackStack is asynchronous, so the entry count does not shrink inside the loop: with 3
     * stacked lists, three pops are queued and all run before the replace. Any exception is caught
     * and dropped.
     */
    private void changeFragment(int position){
        try{
            FragmentManager fm = getSupportFragmentManager();

            for(int i = 0; i < fm.getBackStackEntryCount(); i++){
                fm.popBackStack();
            }
            // Stays null for any position other than 1 to 3, and then nothing is committed.
            Fragment fragment = null;
            switch (position) {
                case 1:
                    fragment = HomeFragment.newInstance("","");
                    break;

                case 2:
                    fragment = CategoryFragment.newInstance("","");
                    break;
                case 3:
                    fragment = MiscFragment.newInstance("","");
                    break;
            }

            if(fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
            }

        }catch(Exception e){

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beautiful_tv_main);
        LinearLayout container = findViewById(R.id.container);
        FrameLayout frameLayout = findViewById(R.id.content);
        linearClickPlayDetails = findViewById(R.id.linearClickPlayDetails);
        setTextMove();

        frameContent = findViewById(R.id.content);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The SharePerf singleton is set up with this activity before the first fragment is added.
        SharePerf.getInstance().setup(this);

        // Only on a fresh start. After recreation the FragmentManager restores the existing
        // fragment, and adding HomeFragment again would stack a second copy.
        if(savedInstanceState == null) {
            String a = "";
            String b = "";
            Fragment fragmentContainer = HomeFragment.newInstance(a,b);


            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragmentContainer).commit();
        }

        linearClickPlayDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both the null check and the empty check are needed, and the null check comes
                // first so that equals is never called on null.
                if(RadioResources.getInstance().stationName != null && !RadioResources.getInstance().stationName.equals("")){
                    Intent i = new Intent(BeautifulTVMainActivity.this.getApplicationContext(), BeautifulTVActivityDetails.class);
                    BeautifulTVMainActivity.this.startActivity(i);
                    //go details station
                    BeautifulTVMainActivity.this.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
                }else {
                    Toast.makeText(BeautifulTVMainActivity.this.getApplicationContext(), "กรุณาเลือกสถานี", Toast.LENGTH_SHORT).show();
                }
            }
        });

        addAds(BeautifulTVMainActivity.this);

    }

    //event update category
    @Override
    public void onButtonCategoryPressed(ModelTvCategory item) {
        Log.e("click cate","cate id : "+item.getId()+" | name : "+item.getName());
        String query = "";
        // "999" is the favourites category. Only when the unlock flag contains "on" is a query
        // built; otherwise query stays "" and is passed on as is.
        if(item.getId().equals("999")){
            //fav
            if(AppsResources.getInstance().am_menuunlock.contains("on")){
                query = "select mytv.* from mytv,mytv_channel where \n" +
                        "mytv.status = '1' and\n" +
                        "mytv.ch_id = mytv_channel.id and \n" +
                        "mytv.favourite = '1' group by ch_id order by name ";
            }
        }else if(item.getId().equals("0")){

            // "0" lists every active channel once per ch_id. Unlocked lists are unlimited; locked
            // lists are cut to the first 15 by name.
            if (AppsResources.getInstance().am_menuunlock.contains("on")) {
                query = "select mytv.* from mytv,mytv_channel where \n" +
                        "mytv.status = '1' and\n" +
                        "mytv.ch_id = mytv_channel.id group by ch_id\n" +
                        "order by name ";
            }else {
                query = "select mytv.* from mytv,mytv_channel where \n" +
                        "mytv.status = '1' and\n" +
                        "mytv.ch_id = mytv_channel.id group by ch_id\n" +
                        "order by name limit 15";
            }
        }else{

            // quotes in the id are doubled so they stay inside the SQL literal
            if(AppsResources.getInstance().am_menuunlock.contains("on")) {
                query = "select mytv.* from mytv,mytv_channel,mytv_category where \n" +
                        "mytv.status = '1' and \n" +
                        "mytv.ch_id = mytv_channel.id and \n" +
                        "(',' || mytv_channel.image || ',') like '%,"+item.getId().replace("'", "''")+",%' group by mytv_channel.name";
            }else {
                query = "select mytv.* from mytv,mytv_channel,mytv_category where \n" +
                        "mytv.status = '1' and \n" +
                        "mytv.ch_id = mytv_channel.id and \n" +
                        "(',' || mytv_channel.image || ',') like '%," + item.getId().replace("'", "''") + ",%' group by mytv_channel.name limit 5";
            }
        }

        // Hands the finished query and the category name to the list fragment.
        Fragment fragmentContainer = ListStationFragment.newInstance(query,item.getName(),"1");
        // add with addToBackStack, not replace, keeps the category fragment underneath, so one
        // back press pops the list and shows the categories again.
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.content,fragmentContainer).commit();

    }

    @Override
    public void onButtonCategoryPlayStation(ModelTV item) {
        // Both listener callbacks route to the updateTVPlayer overload for their model type, then
        // record the play with the shared ad counter.
        updateTVPlayer(item);
        AppsResources.getInstance().countShowAds();
    }

    @Override
    public void OnFragmentPlayTVListener(ModelTVChannelAll item) {
        updateTVPlayer(item);
        AppsResources.getInstance().countShowAds();
    }

    /**
     * A "download" channel opens its URL with ACTION_VIEW, and a toast is shown when no app can
     * handle it. Any other channel opens a player screen, chosen by the unlock flag. getMore()
     * must not return null, because equals is called on it.
     */
    private void updateTVPlayer(ModelTVChannelAll item){
        String  more = item.getMore();
        String url = item.getUrl();
        String tvTitle = item.getName();

        if(more.equals("download")) {
            Uri uri = Uri.parse(url);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }

        }else {

            if (AppsResources.getInstance().am_menuunlock.contains("on")) {
                Intent i = new Intent(BeautifulTVMainActivity.this, PlayerActivityTV.class);
                i.setData(Uri.parse(url));
                i.putExtra("url", url);
                i.putExtra("type", "tv");
                i.putExtra("title", tvTitle);
                // This overload sends getChannel_id() as ch_id to the player but getCh_id() to the
                // details screen.
                i.putExtra("ch_id", item.getChannel_id());
                startActivity(i);
            } else {

                Intent i = new Intent(BeautifulTVMainActivity.this, BeautifulTVActivityDetails.class);
                i.setData(Uri.parse(url));
                i.putExtra("url", url);
                i.putExtra("type", "tv");
                i.putExtra("title", tvTitle);
                i.putExtra("ch_id", item.getCh_id());
                startActivity(i);
            }

            // Applied to whichever activity was just started in either branch.
            BeautifulTVMainActivity.this.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
        }

    }


    /**
     * Same flow as the ModelTVChannelAll overload, except that both branches pass getCh_id() as
     * ch_id.
     */
    private void updateTVPlayer(ModelTV item){
        String  more = item.getMore();
        String url = item.getUrl();
        String tvTitle = item.getName();

        if(more.equals("download")) {

            Uri uri = Uri.parse(url);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }

        }else {

            if (AppsResources.getInstance().am_menuunlock.contains("on")) {
                Intent i = new Intent(BeautifulTVMainActivity.this, PlayerActivityTV.class);
                i.setData(Uri.parse(url));
                i.putExtra("url", url);
                i.putExtra("type", "tv");
                i.putExtra("title", tvTitle);
                i.putExtra("ch_id", item.getCh_id());
                startActivity(i);
            } else {

                Intent i = new Intent(BeautifulTVMainActivity.this, BeautifulTVActivityDetails.class);
                i.setData(Uri.parse(url));
                i.putExtra("url", url);
                i.putExtra("type", "tv");
                i.putExtra("title", tvTitle);
                i.putExtra("ch_id", item.getCh_id());
                startActivity(i);
            }
            BeautifulTVMainActivity.this.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
        }

    }

    public void updateCurrentWidgetStatus(){
    }

    @Override
    protected void onResume() {
        super.onResume();

        try{
            if(RadioResources.getInstance().stationName != null){
                RadioResources.getInstance().stationName.length();
            }
        }catch (Exception e){


        }


    }

    private void setTextMove(){

    }

    /**
     * Ads are set up only when AppsResources reports the device as online, placed in the adMobView
     * container of this layout.
     */
    private void addAds(FragmentActivity context) {

        if(AppsResources.getInstance().isOnline(context)){
            LinearLayout adContainer = findViewById(R.id.adMobView);
            AdsManager.Companion.getInstance().setupAds(this,adContainer);
        }

    }
}

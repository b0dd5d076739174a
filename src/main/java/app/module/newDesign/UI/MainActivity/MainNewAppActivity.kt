/*
 * Routes taps from the two fragments to their destinations through the listener interfaces this
 * activity implements. A category tap either opens a fixed destination (menu, about, privacy page
 * or store rating) or asks the view model to reload stations and closes the drawer. The view
 * model's selected category then drives the toolbar title. A station tap builds the intent for the
 * TV player. The drawer toggle must be synced after creation and told of configuration changes so
 * its home icon matches the drawer's state.
 */
package app.module.newDesign.UI.MainActivity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.Toast

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.ActivityApp.ActivityAbout
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTV
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTvCategory
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerActivityTV
import app.zenrevia.dev0002.library.MenuApp.ActivityMenu
import app.module.newDesign.InjectorUtils
import app.module.newDesign.MENU_ABOUT
import app.module.newDesign.MENU_OTHER
import app.module.newDesign.MENU_PRIVACY
import app.module.newDesign.MENU_RATE
import app.module.newDesign.UI.MainActivity.ListCategoryTV.ListCategoryTVFragment
import app.module.newDesign.UI.MainActivity.ListStation.ListNewStationFragment
import app.norralio.expense_manager.New.AdsManager.AdsManager

/**
 * New-design TV home: the category list in the drawer, the stations of the selected category in
 * the main pane; both fragments share this activity's MainNewAppViewModel.
 */
class MainNewAppActivity : AppCompatActivity(), ListCategoryTVFragment.OnFragmentListCategory,
    ListNewStationFragment.OnFragmentStationListener {

    private lateinit var viewModel: MainNewAppViewModel
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerToggle: ActionBarDrawerToggle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_new_app)

        // The provider is scoped to this activity, so the instance survives rotation and the
        // factory with its repository runs only when none exists yet.
        viewModel = ViewModelProviders.of(this, MainNewAppViewModelFactory(InjectorUtils().provideTVRepository(this)))
            .get(MainNewAppViewModel::class.java)

        drawerLayout = findViewById(R.id.mainNewAppDrawer)
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        // As a drawer listener the toggle animates its home icon while the drawer slides.
        drawerLayout.addDrawerListener(drawerToggle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // On recreation the fragment manager has already restored both fragments, and replacing
        // them again would swap them for fresh instances.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mainNewAppCategory, ListCategoryTVFragment.newInstance("", ""))
                .replace(R.id.mainNewAppStation, ListNewStationFragment.newInstance("", ""))
                .commit()
        }

        // The title follows the selected category, and a null value clears it.
        viewModel.selectedCategory.observe(this, Observer { title = it?.name })
        AdsManager.instance.setupAds(this, findViewById<LinearLayout>(R.id.mainNewAppLinearAds))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Syncing after state restore puts the toggle icon in step with a drawer that came back
        // open.
        drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle consumes the home-button tap to open or close the drawer, and all other items
        // fall through to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onClickCategory(model: ModelTvCategory) {
        // Entries whose id equals one of the menu constants act as shortcuts, and every other id
        // is treated as a real category.
        when (model.id) {
            MENU_OTHER -> {
                startActivity(Intent(this, ActivityMenu::class.java))
                overridePendingTransition(R.anim.right_in, R.anim.left_out)
                // Finishing removes this screen, so back from the menu does not return here.
                finish()
            }
            MENU_ABOUT -> {
                startActivity(Intent(this, ActivityAbout::class.java))
                overridePendingTransition(R.anim.right_in, R.anim.left_out)
            }
            MENU_PRIVACY -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url))))
            }
            MENU_RATE -> {
                // When no app handles market links, startActivity throws and a short toast is
                // shown instead.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                } catch (e: Exception) {
                    Toast.makeText(this, "ไม่พบ Google Play", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Only real categories reload stations and close the drawer; the shortcut branches
                // above leave the drawer as it was.
                viewModel.updateListStationByCategory(model)
                drawerLayout.closeDrawer(GravityCompat.START)
            }
        }
    }

    override fun onClickStation(model: ModelTV) {
        val intent = Intent(this, PlayerActivityTV::class.java)
        // The URL travels both as intent data and as the url extra, next to a fixed type of tv,
        // the channel name as title and the channel id.
        intent.data = Uri.parse(model.url)
        intent.putExtra("url", model.url)
        intent.putExtra("type", "tv")
        intent.putExtra("title", model.channelName)
        intent.putExtra("ch_id", model.ch_id)
        startActivity(intent)
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }
}

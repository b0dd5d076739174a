/*
 * Starts on the category fragment, and when it reports a pick, replaces it with the list of that
 * category's numbers, built from the category id and title. Every pick, of a category or of a
 * number, advances the ad counter in AppsResources.
 */
package app.zenrevia.dev0002.DM.newDesignDevDev2.UI.Home

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.LinearLayout

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.DM.newDesignDevDev2.UI.ListEmergency.ListEmergency
import app.zenrevia.dev0002.global.Database.Emergency.ModelEmerCategory
import app.zenrevia.dev0002.global.Database.Emergency.ModelEmerEmergency
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.norralio.expense_manager.New.AdsManager.AdsManager

/**
 * Emergency-number home: the category grid, then the numbers of the category picked.
 */
class MainDevDev2HomeActivity : AppCompatActivity(), MainDevDevHomeFragment.onFragmentEmerCategory,
    ListEmergency.onFragmentListEmerListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_dev_dev2_home)

        // Skipped on recreation, where the fragment manager has already restored the fragment that
        // was showing.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mainDevDev2Container, MainDevDevHomeFragment.newInstance("", ""))
                .commit()
        }
        AdsManager.instance.setupAds(this, findViewById<LinearLayout>(R.id.mainDevDev2LinearAds))
    }

    override fun onSelectedCategory(selected: ModelEmerCategory, pos: Int) {
        AppsResources.getInstance().countShowAds()
        // On the back stack, so back returns to the category grid; the two animations apply only
        // on the way in, not when popping.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.right_in, R.anim.left_out)
            .replace(R.id.mainDevDev2Container, ListEmergency.newInstance(selected.id, selected.title))
            .addToBackStack(null)
            .commit()
    }

    /**
     * A tapped number only advances the ad counter here.
     */
    override fun onListEmergencySelected(selected: ModelEmerEmergency, pos: Int) {
        AppsResources.getInstance().countShowAds()
    }
}

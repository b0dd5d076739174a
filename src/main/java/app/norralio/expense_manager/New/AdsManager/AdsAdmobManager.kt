/*
 * Loads a banner and an interstitial from one AdMob request when the device is online. The
 * interstitial is kept in an object field so a later showFullScreen call can display it. startAds
 * must run first, because it is the only place that assigns that field.
 */
package app.norralio.expense_manager.New.AdsManager

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

// set up admob
object AdsAdmobManager {
    /**
     * Assigned on every startAds call, online or not; reading it before any startAds call throws
     * because it is lateinit.
     */
    lateinit var mInterstitial: InterstitialAd

    fun startAds(context: Context?, linearAdmob: LinearLayout) {
        val adView = AdView(context)

        // Created before the online check, so showFullScreen still finds an instance offline and,
        // with nothing loaded, does nothing.
        mInterstitial = InterstitialAd(context)
        if (AppsResources.getInstance().isOnline(context)) {
            adView.adUnitId = AppsResources.getInstance().am_banner
            adView.adSize = AdSize.SMART_BANNER
            mInterstitial.adUnitId = AppsResources.getInstance().am_fullscreen
            val builder = AdRequest.Builder()
            val adRequest = builder.addTestDevice(context!!.getString(R.string.admob_test_device)).build()
            mInterstitial.loadAd(adRequest)
            adView.loadAd(adRequest)
            // Hidden first and revealed by onAdLoaded below, so a banner that never fills leaves
            // no empty gap.
            linearAdmob.setVisibility(View.GONE)
            linearAdmob.addView(adView)
            adView.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    linearAdmob.setVisibility(View.VISIBLE)
                }
            })
            Log.e("addAds", "addAds success2")
        } else {
            adView.setVisibility(View.GONE)
            Log.e("addAds", "addAds fail1")
        }
    }

    /**
     * Shows only an interstitial that has already loaded; it never starts a load itself.
     */
    fun showFullScreen() {
        if (mInterstitial.isLoaded) {
            mInterstitial.show()
        }
    }


}

/*
 * Starts the StartApp SDK with a fixed app id, records a consent value, turns off its splash ad
 * and places a banner in the given layout. showFullScreen later shows an ad with the context that
 * startAds stored. If showFullScreen runs before startAds, it passes a null context.
 */
package app.norralio.expense_manager.New.AdsManager

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.LinearLayout
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.module.newDesign.START_APP_ID
import com.startapp.android.publish.ads.banner.Banner
import com.startapp.android.publish.ads.banner.BannerListener
import com.startapp.android.publish.adsCommon.StartAppAd
import com.startapp.android.publish.adsCommon.StartAppSDK
import android.view.View

// status 5 = startapp
object AdsStartAppManager {

    /**
     * Written by startAds and read by showFullScreen.
     */
    private var activity: Context? = null

    fun showFullScreen(){
        StartAppAd.showAd(activity)
        Log.e("adsFull","startapp show full")
    }

    fun startAds(activity: Context?, view: LinearLayout){
        // This line throws for null and the next throws for a non-Activity context. Both sit
        // outside the try below, so these errors reach the caller, where AdsManager.setupAds
        // catches them.
        this.activity = activity!!
        Log.e("startAppBanner", "setupAds")
        StartAppSDK.init(activity as Activity, START_APP_ID, false)
        // Consent is recorded as false under the "pas" type, stamped with the current time.
        StartAppSDK.setUserConsent(activity,
            "pas",
            System.currentTimeMillis(),
            false)

        StartAppAd.disableSplash()

        try {
            val banner = Banner(activity)

            banner.setBannerListener(object : BannerListener {
                override fun onReceiveAd(view : View) {
                    Log.e("startAppBanner", "onReceiveAd")
                }
                override fun onFailedToReceiveAd(view : View) {
                    Log.e("startAppBanner", "onFailedToReceiveAd")
                }
                override fun onClick(view : View) {
                }
            })

            // Clearing first keeps repeated calls from stacking banners in the same layout.
            view.removeAllViews()
            view.addView(banner)

            // A contains test, so any flag value containing "true" shows the banner slot before
            // any ad arrives.
            if (AppsResources.getInstance().am_showBanner.contains("true")) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }

        } catch (e: java.lang.Exception) {
            Log.e("startAppBanner", "err = $e")
        }
    }

}

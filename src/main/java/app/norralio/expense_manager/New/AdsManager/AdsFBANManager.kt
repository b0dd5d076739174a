/*
 * Shows banner and interstitial ads from the Facebook ads SDK, and only when the configured status
 * is "3". The activity and the current interstitial are kept in object fields shared between
 * calls. startAds stores the activity, registers a test device and starts an interstitial load,
 * then attaches a banner to the given layout and requests it. showFullScreenAds displays the
 * interstitial if it has loaded; otherwise it starts a new load through the stored activity, so it
 * depends on startAds having run. Every load builds a fresh interstitial object that replaces the
 * previous one.
 */
package app.norralio.expense_manager.New.AdsManager

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.InterstitialAdListener

// status 3 = fban
object AdsFBANManager {
    /**
     * Held so showFullScreenAds can start a load later without being passed a context; it is cast
     * to Activity where used.
     */
    private var activity: Context? = null
    private var interstitialFBAd: com.facebook.ads.InterstitialAd? = null
    /**
     * Set to true when an interstitial reports it has loaded; nothing in this object sets it back
     * to false.
     */
    internal var isFullScreenFB = false

    /**
     * All exceptions are caught and logged, so a call made before startAds ends in the catch block
     * instead of crashing the caller.
     */
    fun showFullScreenAds() {
        try {
            Log.e("fullScreen", "showFullScreenAdsFB success : " + interstitialFBAd!!.isAdLoaded)
            if (interstitialFBAd != null && interstitialFBAd!!.isAdLoaded) {

                if (!interstitialFBAd!!.isAdLoaded) {
                    loadFBInterstitialAd(activity as Activity)
                } else {
                    interstitialFBAd!!.show()
                    interstitialFBAd!!.show()
                }
            } else {
                // With no loaded ad, this call shows nothing and only starts a load, so a later
                // call has something to show.
                loadFBInterstitialAd(activity as Activity)
            }
        } catch (e: Exception) {
            Log.e("fullScreen", "showFullScreenAdsFB err = $e")

        }

    }

    fun startAds(activity: Context?, view: LinearLayout) {
        try {
            // The cast throws for a context that is not an Activity; the catch below turns that
            // into one log line, and no ads are set up.
            AdsFBANManager.activity = activity as Activity

            // Only status "3" sets anything up; any other value leaves the layout untouched.
            if (AppsResources.getInstance().am_status == "3") {
                val deviceHash = activity.resources.getString(R.string.device_test_fban_hash)
                AdSettings.addTestDevice(deviceHash)

                // Load the interstitial ad to memory so it's ready to be displayed immediately.
                loadFBInterstitialAd(activity as Activity)

                val adView = com.facebook.ads.AdView(activity, AppsResources.getInstance().am_fban_banner, AdSize.BANNER_HEIGHT_50)

                // Set the AdListener.
                adView.setAdListener(object : AdListener {
                    override fun onError(ad: Ad, adError: AdError) {
                        Log.e("startFacebookAds", "start startFacebookAds onError : " + adError.errorMessage + " | code = " + adError.getErrorCode() + " | " + ad.isAdInvalidated)

                    }

                    override fun onAdLoaded(ad: Ad) {
                        Log.e("startFacebookAds", "start startFacebookAds onAdLoaded")
                    }

                    override fun onAdClicked(ad: Ad) {
                        Log.e("startFacebookAds", "start startFacebookAds onAdClicked")
                    }

                    override fun onLoggingImpression(ad: Ad) {
                        Log.e("startFacebookAds", "start startFacebookAds onLoggingImpression")
                    }
                })

                // Clearing first keeps repeated calls from stacking several banners in the same
                // layout.
                view.removeAllViews()
                view.addView(adView)

                //set default visibility even ads is empty
                if (AppsResources.getInstance().am_showBanner == "true") {
                    // The flag must equal "true" exactly, whereas the start-app manager accepts
                    // any value that contains "true".
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }

                // Request an ad
                adView.loadAd()
                Log.e("startAds", "start facebook Ads")
            }
        } catch (e: Exception) {
            Log.e("error","error facebook banner ads")
        }

    }


    /**
     * Builds a new interstitial for the configured placement id, attaches listeners and starts
     * loading, replacing whatever the field held before.
     */
    private fun loadFBInterstitialAd(ac: Activity) {
        Log.e("am_fban_full", "full id = " + AppsResources.getInstance().am_fban_fullScreen)
        interstitialFBAd = com.facebook.ads.InterstitialAd(ac, AppsResources.getInstance().am_fban_fullScreen)

        // Set listeners for the Interstitial Ad
        interstitialFBAd!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                Log.e("startFacebookAds", "FullScreen onInterstitialDisplayed")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("startFacebookAds", "FullScreen onInterstitialDismissed")

            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.e("startFacebookAds", "FullScreen onError : " + adError.errorMessage + " | " + adError.getErrorCode())

            }

            override fun onAdLoaded(ad: Ad) {
                Log.e("startFacebookAds", "FullScreen onAdLoaded")
                isFullScreenFB = true
            }

            override fun onAdClicked(ad: Ad) {
                Log.e("startFacebookAds", "FullScreen onAdClicked")

            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        })
        // Loading is asynchronous: isAdLoaded turns true only after onAdLoaded fires, which is why
        // showFullScreenAds checks it before showing.
        interstitialFBAd!!.loadAd()
    }

}

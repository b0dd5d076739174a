/*
 * Routes ad setup and interstitial display to one of three provider objects, chosen by the
 * am_status string: "1", "3" or "5". The shared instance also counts calls to countShowAds and
 * shows an interstitial on selected counts. setupAds should run before any show call, because each
 * provider keeps the state its show method needs.
 */
package app.norralio.expense_manager.New.AdsManager

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.LinearLayout
import app.zenrevia.dev0002.library.ActivityApp.AppsResources

class AdsManager {

    companion object {
        /**
         * A single shared instance keeps the call counter alive across screens.
         */
        val instance = AdsManager()
    }

    lateinit var activity: Activity


    /**
     * Goes up by one on each countShowAds call and is never reset during the process.
     */
    private var countShowAds = 0


    fun setupAds(activity: Context?, linearAdmob : LinearLayout){

        try {
            this.activity = (activity!!) as Activity
            // Cleared before the online check, so an offline device ends up with an empty layout.
            linearAdmob.removeAllViews()

            if (AppsResources.getInstance().isOnline(activity)) {
                val am_status = AppsResources.getInstance().am_status
                if (am_status == "1") {
                    //admob
                    AdsAdmobManager.startAds(activity, linearAdmob)
                } else if (am_status == "3") {
                    //fban
                    AdsFBANManager.startAds(activity, linearAdmob)
                } else if (am_status == "5") {
                    //startapp
                    AdsStartAppManager.startAds(activity, linearAdmob)
                }
            }
        }catch (e: Exception){

        }


    }

    fun countShowAds(){
        try {
            countShowAds += 1

            // Fallback interval, used when am_modAds is missing or not a number.
            var countShowAds_ = 17
            try {
                val am_modAds : String = AppsResources.getInstance().am_modAds
                countShowAds_ = Integer.parseInt(am_modAds)
            }catch (e : Exception){
            }

            // With an interval of 17, ads show on calls 5, 17, 34, 51 and so on. Call 5 always
            // shows. An interval of 0 makes the modulo throw, which the outer catch swallows, so
            // nothing shows.
            if ((countShowAds % (countShowAds_) == 0) && countShowAds > 0 || countShowAds == 5) {
                showFullScreen()
            }
            Log.e("countShowAds","countShowAds = "+countShowAds)

        }catch (e : Exception){

        }

    }

    /**
     * Uses the same status codes as setupAds; any other value does nothing.
     */
    fun showFullScreen(){
        try {
            Log.e("ads","showFullScreen type = "+AppsResources.getInstance().am_status)

            if (AppsResources.getInstance().am_status == "1") {
                //admob
                AdsAdmobManager.showFullScreen()
            } else if (AppsResources.getInstance().am_status == "3") {
                //fban
                AdsFBANManager.showFullScreenAds()
            } else if (AppsResources.getInstance().am_status == "5") {
                //startapp
                AdsStartAppManager.showFullScreen()
            }

        }catch (e : Exception){
            Log.e("ads","showFullScreen error type = "+AppsResources.getInstance().am_status)
        }
    }


}

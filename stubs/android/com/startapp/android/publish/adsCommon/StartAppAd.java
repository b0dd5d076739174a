// Stand-in for the StartApp SDK com.startapp.android.publish.adsCommon.StartAppAd: no ad is ever loaded, so
// showAd shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    private static boolean splashEnabled = true;

    public static void disableSplash() {
        // Only logged; StartApp's call turns the splash ad off.
        splashEnabled = false;
    }

    public static boolean showAd(Context context) {
        Log.i("StartApp", "showAd: no ad loaded (splash " + splashEnabled + ")");
        return false;
    }
}

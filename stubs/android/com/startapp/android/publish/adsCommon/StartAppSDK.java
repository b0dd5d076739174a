// Stand-in for the StartApp SDK com.startapp.android.publish.adsCommon.StartAppSDK.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    /**
     * Only logs; returnAdsEnabled is ignored, unlike StartApp's init.
     */
    public static void init(Activity activity, String appId, boolean returnAdsEnabled) {
        Log.i("StartApp", "init " + appId);
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        Log.i("StartApp", "consent " + consentType + "=" + enabled + " at " + timestamp);
    }
}

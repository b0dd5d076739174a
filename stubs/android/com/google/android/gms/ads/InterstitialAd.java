// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.InterstitialAd: never loads, so never shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only logs; Google's class loads an ad and tells its AdListener.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "Interstitial " + adUnitId + ": no fill");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w("Ads", "The interstitial has not loaded.");
    }
}

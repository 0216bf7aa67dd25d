// Stand-in for the Google Mobile Ads SDK: no ad service exists here, so an interstitial never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here, unlike the SDK after a load.
        return false;
    }

    public void show() {
    }
}

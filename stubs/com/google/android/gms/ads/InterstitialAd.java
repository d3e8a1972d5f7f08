// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the
// activities call. No ad is ever requested or served.
package com.google.android.gms.ads;

import android.content.Context;

/** Never loads, so isLoaded stays false and a screen's back press finishes it at once. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Nothing to show while nothing is loaded. */
    public void show() {
    }
}

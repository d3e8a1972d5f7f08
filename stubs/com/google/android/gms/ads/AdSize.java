// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the
// activities call. No ad is ever requested or served.
package com.google.android.gms.ads;

import android.content.Context;

/** Width in dp; the height of an anchored banner is not needed by a slot that stays empty. */
public class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}

// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the
// activities call. No ad is ever requested or served.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner slot that stays empty. */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** The slot stays empty, so it takes no room from the screen's content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** Serves nothing: the slot stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}

// Stand-in for ConsentSDK, an ad consent helper that no registry here serves: only the member the
// activities call. It asks no one for consent and hands back a plain ad request.
package com.ayoubfletcher.consentsdk;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest();
    }
}

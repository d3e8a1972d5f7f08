// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the
// activities call. No ad is ever requested or served.
package com.google.android.gms.ads;

public class AdRequest {
}

/*
 * Lists the entries returned by getPackageInfoArrayList in a RecyclerView. When one is tapped, it
 * reads the permissions that package requests from PackageManager and opens
 * CFORCAT_ApplicationPermissions with them. onCreate sets up a full-screen, keep-awake window,
 * starts loading an interstitial and an anchored adaptive banner, then builds the list through
 * init. The interstitial loaded at start is the one onBackPressed later shows, so leaving the
 * screen either waits for that ad to close or finishes at once if the ad never loaded.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters.ApplicationAdapter;

public class CFORCAT_PermissionManagerActivity extends CFORCAT_BaseActivity implements ApplicationAdapter.OnApplicationInfoClickListener {

    Context context;
    RecyclerView applicationRecycler;
    Dialog progressDialog;
    InterstitialAd interstitialAd;

    private FrameLayout adContainerView;
    private AdView adView1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags and requestWindowFeature run before setContentView, because Android
        // does not allow a window feature to be requested once content has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cforcat_activity_permission_manager);
        this.context = this;
        loadInterstitial();
        // The static CFORCAT_Help width and height are filled from the current display metrics
        // before the setSize calls at the end of onCreate.
        CFORCAT_Help.width = getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height = getResources().getDisplayMetrics().heightPixels;

        loadAdaptiveBanner();

        applicationRecycler = findViewById(R.id.applicationInfo);
        init();
        CFORCAT_Help.setSize(findViewById(R.id.topbar), 1080, 281, true);
        CFORCAT_Help.setSize(findViewById(R.id.ivback), 90, 90, true);
    }

    private void init() {
        setHeader("Permission Manager");
        ApplicationAdapter applicationAdapter = new ApplicationAdapter(getPackageInfoArrayList(), getPackageManager(), this);
        applicationRecycler.setLayoutManager(new LinearLayoutManager(this.context));
        applicationRecycler.setAdapter(applicationAdapter);
    }

    /**
     * ApplicationAdapter calls this with the tapped item. The permissions screen opens even when
     * the lookup fails, just with an empty list.
     */
    public void onApplicationClick(ApplicationInfo item, int position, PackageManager packageManager, String appName) {
        ArrayList<String> permissions = new ArrayList<>();
        try {
            String[] requestedPermissions = packageManager.getPackageInfo(item.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null for a package that declares none, so the list stays
            // empty instead of Arrays.asList failing on null.
            if (requestedPermissions != null) {
                permissions.addAll(Arrays.asList(requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this.context, CFORCAT_ApplicationPermissions.class);
        intent.putExtra("permissions", permissions);
        // The title is the app name plus a suffix, for example "Camera" becomes "Camera
        // permissions".
        intent.putExtra("appName", appName + " permissions");
        startActivity(intent);
    }

    private void loadInterstitial() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.repair_permission_intertial));
        this.interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }


    /**
     * finish takes the place of the default back handling. The listener is attached right before
     * show, so closing the ad, not the back press itself, ends the activity.
     */
    public void onBackPressed() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    CFORCAT_PermissionManagerActivity.this.finish();
                }
            });
            this.interstitialAd.show();
        } else {
            finish();
        }
    }

    private void loadAdaptiveBanner() {
        this.adContainerView = findViewById(R.id.ad_view_container);
        this.adContainerView.setVisibility(View.VISIBLE);
        // The unit id and ad size are both set before loadAd, because an AdView needs them before
        // it can request an ad.
        this.adView1 = new AdView(this);
        this.adView1.setAdUnitId(getString(R.string.repair_permission_banner));
        this.adContainerView.addView(this.adView1);
        AdSize adSize = getAdSize();
        this.adView1.setAdSize(adSize);
        this.adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Converts the pixel width to dp for the adaptive size: 1080 px at density 2.75 gives
        // 392.7, which the int cast truncates to 392.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
    }
}

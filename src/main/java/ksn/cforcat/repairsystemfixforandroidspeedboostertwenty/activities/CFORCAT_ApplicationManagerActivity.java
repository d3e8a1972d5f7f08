/*
 * Lists the installed non-system apps in a RecyclerView and lets the user uninstall them.
 * UnistallApplicationAdapter builds the uninstall Intent and passes it back through
 * onUninstallClick. The activity starts that intent for result with request code 101, and when the
 * request returns it rebuilds the whole list from the package manager. An adaptive banner loads at
 * start. The interstitial loaded in onCreate is shown, if ready, before the screen closes on back.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters.UnistallApplicationAdapter;

public class CFORCAT_ApplicationManagerActivity extends CFORCAT_BaseActivity implements UnistallApplicationAdapter.OnUninstallClickListener {

    RecyclerView applicationRecyclerView;
    UnistallApplicationAdapter unistallApplicationAdapter;

    Context context;
    Dialog progressDialog;

    InterstitialAd interstitialAd;

    /**
     * Position of the last uninstall click, set in onUninstallClick before the intent starts.
     */
    int removedItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cforcat_activity_application_manager);
        context = CFORCAT_ApplicationManagerActivity.this;
        loadInterstitial();

        loadAdaptiveBanner();

        // Screen size goes into CFORCAT_Help before the setSize calls below.
        CFORCAT_Help.width=getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height=getResources().getDisplayMetrics().heightPixels;

        applicationRecyclerView = findViewById(R.id.applicationManagerRecycler);
        init();

        CFORCAT_Help.setSize(findViewById(R.id.topbar),1080,281,true);
        CFORCAT_Help.setSize(findViewById(R.id.ivback),90,90,true);


    }

    /**
     * Each call creates a new adapter over a fresh getPackageInfoArrayList, so calling it again
     * after an uninstall drops removed apps. It needs applicationRecyclerView to be looked up
     * already.
     */
    private void init() {
        setHeader("App Manager");
        unistallApplicationAdapter = new UnistallApplicationAdapter(getPackageInfoArrayList(), getPackageManager(), this);
        applicationRecyclerView.setAdapter(unistallApplicationAdapter);
        applicationRecyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    @Override
    public void onUninstallClick(Intent intent, int position) {
        removedItem = position;
        // Request code 101 is what onActivityResult matches on, so the two have to change
        // together.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled uninstall also reloads the list, which
        // then shows the same apps.
        if (requestCode == 101) {
            init();
        }
    }



    @Override
    public void onBackPressed() {
        // Same flow as the other screens: finish only after the loaded ad closes, or at once when
        // no ad is ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            interstitialAd.show();
        } else {
            finish();
        }
    }

    private FrameLayout adContainerView;
    private AdView adView1;

    private void loadAdaptiveBanner() {
        // Create an AdView and set the ad unit ID on it.
        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.setVisibility(View.VISIBLE);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.repair_appmanager_banner));
        adContainerView.addView(adView1);
        AdSize adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Screen width in dp: for example, 1440 pixels at density 3.5 gives 411, truncated from
        // 411.43.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }


    /**
     * Called once in onCreate. onBackPressed dereferences interstitialAd, so this has to run
     * before any back press.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.repair_appmanager_intertial));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }
}

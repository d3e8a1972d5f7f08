/*
 * Shows a full-screen text summary of the device's cameras, built by Camera2Utility, and places an
 * interstitial ad before leaving the screen. The ad starts loading as soon as the layout is set.
 * onBackPressed later either shows the ad and finishes the activity once it is closed, or finishes
 * at once if the ad has not loaded.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.utils.Camera2Utility;

public class CFORCAT_CameraDetailsActivity extends CFORCAT_BaseActivity {
    TextView cameraDetailsText;
    Context context;
    /**
     * Created and set loading in onCreate, so it is not null by the time onBackPressed reads it.
     */
    InterstitialAd interstitialAd;
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cforcat_activity_camera_details);
        context = this;
        loadInterstitial();
        CFORCAT_Help.width = getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height = getResources().getDisplayMetrics().heightPixels;
        cameraDetailsText = findViewById(R.id.cameraDetailsText);
        // init writes into cameraDetailsText, so the lookup on the line above must come first or
        // setText would hit a null view.
        init();
        RelativeLayout topbar = findViewById(R.id.topbar);
        CFORCAT_Help.setSize(topbar, 1080, 281, true);
        ImageView imageView = findViewById(R.id.ivback);
        CFORCAT_Help.setSize(imageView, 90, 90, true);
        LinearLayout layout = findViewById(R.id.layout);
        CFORCAT_Help.setSize(layout, 1038, 1578, true);
    }

    private void init() {
        setHeader("Camera Details");
        Camera2Utility camera2Utility = new Camera2Utility(this, false);
        camera2Utility.init();
        cameraDetailsText.setText(camera2Utility.getDeviceCameraSummary());
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.repair_camera_intertial));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            // The listener is attached just before show so that closing the ad ends the activity;
            // without it the user would land back on this screen after the ad.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    CFORCAT_CameraDetailsActivity.this.finish();
                }
            });
            interstitialAd.show();
        } else {
            // If the ad is still loading or failed to load, Back leaves immediately and no ad is
            // shown on this visit.
            finish();
        }
    }


}

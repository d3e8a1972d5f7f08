/*
 * Reads /proc/cpuinfo once at creation and shows each name and value pair in a RecyclerView
 * through CpuInfoAdapter. onCreate sets up a full-screen, keep-awake window and loads an anchored
 * adaptive banner and an interstitial. It then calls init, which parses the file on the main
 * thread. The cpuName and cpuInfo fields are parallel lists filled in step, so the same index in
 * each refers to one parsed line. On back navigation the interstitial is shown if it has loaded
 * and the activity finishes when the ad closes; otherwise the activity finishes directly.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters.CpuInfoAdapter;

public class CFORCAT_ProcessorInfo extends CFORCAT_BaseActivity {

    InterstitialAd interstitialAd;
    ArrayList<String> cpuInfo = new ArrayList<>();
    ArrayList<String> cpuName = new ArrayList<>();

    Context context;
    RecyclerView cpuInfoRecycler;
    Dialog progressDialog;

    private FrameLayout adContainerView;
    private AdView adView1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cforcat_activity_processor_info);

        context = this;

        loadAdaptiveBanner();
        loadInterstitial();
        CFORCAT_Help.width = getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height = getResources().getDisplayMetrics().heightPixels;
        cpuInfoRecycler = findViewById(R.id.cpuInfoRecycler);
        init();
        CFORCAT_Help.setSize(findViewById(R.id.topbar), 1080, 281, true);
        CFORCAT_Help.setSize(findViewById(R.id.ivback), 90, 90, true);
    }

    private void init() {
        setHeader("Processor Info");
        getCpuInfoMap();
    }

    /**
     * Despite its name this builds two lists rather than a map. A name that appears several times,
     * as per-processor keys do, is kept each time in file order.
     */
    private void getCpuInfoMap() {
        try (Scanner scanner = new Scanner(new File("/proc/cpuinfo"))) {
            while (scanner.hasNextLine()) {
                String nextLine = scanner.nextLine();

                // Each line is "name : value"; the value keeps its leading colon
                nextLine = nextLine.replace("\t", "");
                // Lines without a colon, such as the blank lines between processor blocks, are
                // skipped.
                if (!nextLine.contains(":")) {
                    continue;
                }
                // The split is at the first colon: "processor\t: 0" becomes "processor: 0", giving
                // the name "processor" and the value ": 0". Any later colon stays inside the
                // value.
                String name = nextLine.substring(0, nextLine.indexOf(":"));
                String value = nextLine.substring(nextLine.indexOf(":"), nextLine.length());
                cpuInfo.add(value);
                cpuName.add(name);
            }
        } catch (Exception e) {
            Log.e("getCpuInfoMap", Log.getStackTraceString(e));
        }
        CpuInfoAdapter cpuInfoAdapter = new CpuInfoAdapter(cpuName, cpuInfo);
        cpuInfoRecycler.setAdapter(cpuInfoAdapter);
        cpuInfoRecycler.setLayoutManager(new LinearLayoutManager(context));
    }


    private void loadAdaptiveBanner() {
        this.adContainerView = findViewById(R.id.ad_view_container);
        this.adContainerView.setVisibility(View.VISIBLE);
        this.adView1 = new AdView(this);
        this.adView1.setAdUnitId(getString(R.string.repair_process_banner));
        this.adContainerView.addView(this.adView1);
        AdSize adSize = getAdSize();
        this.adView1.setAdSize(adSize);
        this.adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // widthPixels divided by density is the screen width in dp; for example 720 px at density
        // 2.0 gives 360, which becomes the width passed for the adaptive banner.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    public void onBackPressed() {
        // With no loaded ad there is nothing to wait for, so the activity finishes at once.
        if (!this.interstitialAd.isLoaded()) {
            finish();
            return;
        }
        // The listener is set just before show, so the activity closes only after the user
        // dismisses the ad.
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                CFORCAT_ProcessorInfo.this.finish();
            }
        });
        this.interstitialAd.show();
    }


    private void loadInterstitial() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.repair_process_intertial));
        this.interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

}

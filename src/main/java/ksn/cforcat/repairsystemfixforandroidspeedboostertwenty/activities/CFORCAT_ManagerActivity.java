/*
 * Shows storage, RAM and battery figures, with shortcuts to the junk cleaner and the battery
 * optimizer. onCreate finds the text views and then calls init. init registers a receiver for the
 * battery-changed broadcast and fills the storage and RAM texts once through setAllInfo. The
 * receiver rewrites level and temperature each time the broadcast arrives and is unregistered in
 * onDestroy. cleanRam passes the package list to clearAllBackgroundProcess and then rereads the
 * figures. On back press, an interstitial loaded at creation is shown first if it is ready.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;

public class CFORCAT_ManagerActivity extends CFORCAT_BaseActivity {

    TextView batteryLevelText,freeStorage,freeRam;
    TextView totalStorage;

    TextView usedStorage,usedRam;
    TextView totalRam;

    TextView batteryTemp;
    Context context;
    InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cforcat_activity_manager);
        // The ad starts loading at creation so that it may be ready by back press.
        loadInterstitial();
        context = this;
        CFORCAT_Help.width=getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height = getResources().getDisplayMetrics().heightPixels;
        setHeader("Manager");
        totalStorage = findViewById(R.id.totalStorage);
        usedStorage = findViewById(R.id.usedStorage);
        totalRam = findViewById(R.id.totalRam);
        usedRam = findViewById(R.id.usedRam);
        batteryLevelText = findViewById(R.id.batteryLevelText);
        batteryTemp = findViewById(R.id.batteryTemprature);
        freeStorage=findViewById(R.id.freeStorage);
        freeRam = findViewById(R.id.freeRam);


        // This must follow the findViewById calls, because setAllInfo writes to the storage and
        // RAM views at once and the receiver writes to the battery views.
        init();




        CFORCAT_Help.setSize(findViewById(R.id.topbar),1080,281,true);
        CFORCAT_Help.setSize(findViewById(R.id.ivback),90,90,true);

        LinearLayout  storageLinear=findViewById(R.id.storageLinear),ramLinear=findViewById(R.id.ramLinear),batteryLinear=findViewById(R.id.batteryLinear);
        ImageView cleanStorageButton=findViewById(R.id.cleanStorage),cleanRamButton=findViewById(R.id.cleanRam),optimizeButton=findViewById(R.id.optimize);
        CFORCAT_Help.setSize(storageLinear,802,483,true);
        CFORCAT_Help.setSize(ramLinear,802,483,true);
        CFORCAT_Help.setSize(batteryLinear,802,483,true);

        CFORCAT_Help.setSize(cleanRamButton,506,104,true);
        CFORCAT_Help.setSize(cleanStorageButton,506,104,true);
        CFORCAT_Help.setSize(optimizeButton,506,104,true);

    }

    private void init() {
        // Listen for battery level and temperature changes
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mBatInfoReceiver, filter);
       setAllInfo();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in init. Since init runs in every onCreate, each instance
        // unregisters exactly once.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }

    /**
     * Each call rereads all six storage and RAM strings through the helper getters and overwrites
     * the views.
     */
    private void setAllInfo() {
        totalStorage.setText(getTotalInternalMemorySizeInString());
        usedStorage.setText(getUsedInternalMemoryInString());
        freeStorage.setText(getAvailableInternalMemorySize());

        totalRam.setText(getTotalRamInString());
        usedRam.setText(getUsedRamInString());
        freeRam.setText(getAvailableRamInString());
    }

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The raw level extra is shown without dividing by the scale extra, and a missing
            // extra shows 0.
            int level = intent.getIntExtra("level", 0);
            // Temperature arrives in tenths of a degree Celsius, and integer division truncates,
            // so 315 becomes 31.
            int temp = intent.getIntExtra("temperature", 0) / 10;
            batteryLevelText.setText(String.valueOf(level));
            batteryTemp.setText(temp + " C");
        }
    };

    public void cleanRam(View view) {
        clearAllBackgroundProcess(getPackageInfoArrayList());
        Toast.makeText(context, "Cleared ram", Toast.LENGTH_SHORT).show();
        // The figures are refreshed after the clearing call, so the RAM texts show values read
        // afterwards.
        setAllInfo();
    }



    public void cleanStorage(View view) {
        startActivity(new Intent(context, CFORCAT_JunkCleanerActivity.class));
    }

    public void optimizeBattery(View view) {
        startActivity(new Intent(context, CFORCAT_BatteryOptimizeActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Does not call super. With an ad loaded, finish waits for onAdClosed; otherwise the
        // screen finishes at once.
        if (interstitialAd.isLoaded()){
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            interstitialAd.show();
        }
        else {
            finish();
        }

    }
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        // Uses this screen's own interstitial ad unit string.
        interstitialAd.setAdUnitId(getString(R.string.repair_manager_intertial));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }
}

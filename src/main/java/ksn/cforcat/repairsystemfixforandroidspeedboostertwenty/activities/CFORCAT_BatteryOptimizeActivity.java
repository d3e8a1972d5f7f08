/*
 * Builds a full-screen battery screen with three sized panels and three buttons. The buttons
 * either clear background processes through the base class or hand off to the platform's display
 * and battery-saver settings screens. onCreate sets up the window, inflates the layout, records
 * the screen size in CFORCAT_Help's static fields and then sizes the views, so the static width
 * and height are always written before any setSize call here.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;

public class CFORCAT_BatteryOptimizeActivity extends CFORCAT_BaseActivity {

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, because the platform rejects
        // feature requests once content has been added.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cforcat_activity_battery_optimize);
        context = this;
        CFORCAT_Help.width = getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height = getResources().getDisplayMetrics().heightPixels;
        init();
        RelativeLayout topbar = findViewById(R.id.topbar);
        CFORCAT_Help.setSize(topbar, 1080, 281, true);
        ImageView imageView = findViewById(R.id.ivback);
        CFORCAT_Help.setSize(imageView, 90, 90, true);

        LinearLayout layout1,layout2,layout3;
        ImageView closeBackgroundApps,openDisplaySetting,openBatterySettings;
        layout1 =findViewById(R.id.layout1);
        layout2 =findViewById(R.id.layout2);
        layout3 =findViewById(R.id.layout3);
        closeBackgroundApps=findViewById(R.id.closeBackgroundApps);
        openDisplaySetting=findViewById(R.id.openDisplaySetting);
        openBatterySettings=findViewById(R.id.openBatterySettings);
        CFORCAT_Help.setSize(layout1,1038,312,true);
        CFORCAT_Help.setSize(layout2,1038,312,true);
        CFORCAT_Help.setSize(layout3,1038,312,true);
        CFORCAT_Help.setSize(openDisplaySetting,506,104,true);
        CFORCAT_Help.setSize(closeBackgroundApps,506,104,true);
        CFORCAT_Help.setSize(openBatterySettings,506,104,true);
    }

    private void init() {
        setHeader("Battery Optimization");
    }

    /**
     * The public void signature with a single View parameter is the form a layout android:onClick
     * handler takes. The toast does not look at any result, so it appears whatever the clearing
     * did.
     */
    public void closeBackgroundApps(View view) {
        clearAllBackgroundProcess(getPackageInfoArrayList());
        Toast.makeText(this, "Background apps are cleared", Toast.LENGTH_SHORT).show();
    }


    /**
     * This only launches the system screen and does not finish this activity, so Back from the
     * settings screen returns here.
     */
    public void openDisplaySettings(View view) {
        Intent intent_view = new Intent(
                Settings.ACTION_DISPLAY_SETTINGS);
        startActivity(intent_view);
    }

    public void openBatterySettings(View view) {
        Intent intent_view = new Intent(
                Settings.ACTION_BATTERY_SAVER_SETTINGS);
        startActivity(intent_view);
    }
}

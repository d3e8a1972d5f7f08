/*
 * Sets up a full-screen, title-less device test screen that keeps the display on, records the
 * display size in shared static fields and scales its top bar and back button. Tapping a colour
 * button then starts the colour test screen, passing the button's tag along.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;

/**
 * Offers the display colour tests: each button opens CFORCAT_RgbColorActivity in its colour.
 */
public class CFORCAT_DeviceTestingActivity extends CFORCAT_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView below, or Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cforcat_activity_device_testing);
        // Stores the display's pixel size in the shared static fields before the setSize calls
        // below.
        CFORCAT_Help.width = getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height = getResources().getDisplayMetrics().heightPixels;
        setHeader("Device Test");
        CFORCAT_Help.setSize(findViewById(R.id.topbar), 1080, 281, true);
        CFORCAT_Help.setSize(findViewById(R.id.ivback), 90, 90, true);
    }

    /**
     * Each colour button's tag is the colour name ("red", "green", "blue" or "black") that
     * CFORCAT_RgbColorActivity switches on.
     */
    public void openColorTest(View view) {
        Intent intent = new Intent(this, CFORCAT_RgbColorActivity.class);
        // Any view wired to this method needs a tag, since getTag() is dereferenced; its text
        // becomes the "colorName" extra.
        intent.putExtra("colorName", view.getTag().toString());
        startActivity(intent);
    }
}

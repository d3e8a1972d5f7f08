/*
 * Decides once, in onCreate, whether the device looks rooted and writes the verdict to the
 * screen's status text. isDeviceRooted returns true on the first sign it finds: a build tag
 * containing "test-keys", then any of the fixed su paths that exists. With neither, it returns
 * false.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;

/**
 * Tells whether the device is rooted: a build signed with test keys, or an su binary in one of
 * the usual system folders.
 */
public class CFORCAT_RootCheckerActivity extends CFORCAT_BaseActivity {

    /**
     * Ten fixed locations, checked in this order; the first one that exists ends the check.
     */
    static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cforcat_activity_root_checker);
        CFORCAT_Help.width = getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height = getResources().getDisplayMetrics().heightPixels;
        setHeader("Root Checker");
        TextView rootStatusText = findViewById(R.id.rootStatusText);
        rootStatusText.setText(isDeviceRooted() ? "This device is rooted" : "This device is not rooted");
        CFORCAT_Help.setSize(findViewById(R.id.topbar), 1080, 281, true);
        CFORCAT_Help.setSize(findViewById(R.id.ivback), 90, 90, true);
    }

    boolean isDeviceRooted() {
        // Build.TAGS can be null, so it is checked before contains. A tag string such as
        // "release-keys" does not match.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            // exists() is false both for a missing file and for one the app cannot see, so an su
            // in a folder the app cannot reach is not found.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}

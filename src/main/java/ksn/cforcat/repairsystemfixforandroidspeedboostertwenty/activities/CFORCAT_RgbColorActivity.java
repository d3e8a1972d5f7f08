/*
 * Fills a view with one of four color resources chosen by the "colorName" intent extra and titles
 * the screen after that color.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.os.Bundle;
import android.view.View;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;

public class CFORCAT_RgbColorActivity extends CFORCAT_BaseActivity {

    View rgbColorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cforcat_activity_rgb_color);
        rgbColorView = findViewById(R.id.rgbColorView);
        String colorName = getIntent().getStringExtra("colorName");
        // The null check is needed because switching on a null String throws NullPointerException;
        // a missing extra falls back to red.
        if (colorName == null) {
            colorName = "red";
        }
        // The header uses the name exactly as given, so "green" yields "green Test".
        setHeader(colorName + " Test");
        // Any other name leaves the background as the layout defines it.
        switch (colorName) {
            // The cases match exactly, so "Red" with a capital letter matches none of them.
            case "red":
                rgbColorView.setBackgroundResource(R.color.red);
                break;
            case "green":
                rgbColorView.setBackgroundResource(R.color.green);
                break;
            case "blue":
                rgbColorView.setBackgroundResource(R.color.blue);
                break;
            case "black":
                rgbColorView.setBackgroundResource(R.color.black);
                break;
        }
        CFORCAT_Help.setSize(findViewById(R.id.topbar), 1080, 281, true);
        CFORCAT_Help.setSize(findViewById(R.id.ivback), 90, 90, true);
    }
}

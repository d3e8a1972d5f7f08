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
        // A missing extra falls back to "red", which also makes the header "red Test".
        String stringExtra = getIntent().getStringExtra("colorName");
        if (stringExtra == null) {
            stringExtra = "red";
        }
        setHeader(stringExtra + " Test");
        // 65535 means no match, so any other name leaves the background as the layout defines it.
        char c = 65535;
        // Case labels are each name's String.hashCode. The equals check rejects other strings with
        // the same hash.
        switch (stringExtra.hashCode()) {
            case 112785:
                if (stringExtra.equals("red")) {
                    c = 0;
                    break;
                }
                break;
            case 3027034:
                if (stringExtra.equals("blue")) {
                    c = 2;
                    break;
                }
                break;
            case 93818879:
                if (stringExtra.equals("black")) {
                    c = 3;
                    break;
                }
                break;
            case 98619139:
                if (stringExtra.equals("green")) {
                    c = 1;
                    break;
                }
                break;
        }
        if (c == 0) {
            rgbColorView.setBackgroundResource(R.color.red);
        } else if (c == 1) {
            rgbColorView.setBackgroundResource(R.color.green);
        } else if (c == 2) {
            rgbColorView.setBackgroundResource(R.color.blue);
        } else if (c == 3) {
            rgbColorView.setBackgroundResource(R.color.black);
        }
        CFORCAT_Help.setSize(findViewById(R.id.topbar), 1080, 281, true);
        CFORCAT_Help.setSize(findViewById(R.id.ivback), 90, 90, true);
    }
}

/*
 * Shows a full-screen device summary of model, storage, RAM, screen diagonal, platform version
 * name and manufacturer, with an adaptive banner and an interstitial shown on Back. onCreate
 * starts both ads right after the layout is set and finds the six TextViews. init then fills each
 * of them once from Build fields, display metrics and base-class helpers. Back shows the
 * interstitial if it is ready and finishes when it is closed, otherwise it finishes at once.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;

public class CFORCAT_DeviceInfoActivity extends CFORCAT_BaseActivity {
    TextView deviceModelName, totalStorage, totalRam, screenSize, androidVersion, brandName;
    Context context;
    InterstitialAd interstitialAd;
    private AdView adView1;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cforcat_activity_device_info);
        loadInterstitial();
        // The banner looks up ad_view_container, so this call must follow setContentView; any
        // earlier and the lookup would return null.
        loadAdaptiveBanner();
        context = this;
        CFORCAT_Help.width = getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height = getResources().getDisplayMetrics().heightPixels;
        deviceModelName = findViewById(R.id.deviceName);
        totalStorage = findViewById(R.id.totalStorage);
        totalRam = findViewById(R.id.totalRam);
        screenSize = findViewById(R.id.screenSize);
        androidVersion = findViewById(R.id.androidVersionName);
        brandName = findViewById(R.id.brandName);
        // Every TextView is found above before init writes to it.
        init();
        RelativeLayout topbar = findViewById(R.id.topbar);
        CFORCAT_Help.setSize(topbar, 1080, 281, true);
        ImageView imageView = findViewById(R.id.ivback);
        CFORCAT_Help.setSize(imageView, 90, 90, true);

        LinearLayout i1, i2, i3, i4, i5, i6;
        i1 = findViewById(R.id.info1);
        i2 = findViewById(R.id.info2);
        i3 = findViewById(R.id.info3);
        i4 = findViewById(R.id.info4);
        i5 = findViewById(R.id.info5);
        i6 = findViewById(R.id.info6);
        CFORCAT_Help.setSize(i1, 1036, 142, true);
        CFORCAT_Help.setSize(i2, 1036, 142, true);
        CFORCAT_Help.setSize(i3, 1036, 142, true);
        CFORCAT_Help.setSize(i4, 1036, 142, true);
        CFORCAT_Help.setSize(i5, 1036, 142, true);
        CFORCAT_Help.setSize(i6, 1036, 142, true);

    }

    private void init() {
        hideOptionButton();
        setHeader("Device info");
        deviceModelName.setText(getDeviceName());
        totalStorage.setText(getTotalInternalMemorySizeInString());
        totalRam.setText(getTotalRamInString());
        screenSize.setText(getScreenSize());
        androidVersion.setText(getAndroidVersionName());
        brandName.setText(Build.MANUFACTURER);
    }


    /**
     * Avoids repeating the maker when the model already starts with it, compared without case.
     * Manufacturer "acme" with model "Acme X1" gives "Acme X1" by capitalizing the model alone.
     * Manufacturer "acme" with model "X1" also gives "Acme X1", by joining the capitalized maker,
     * a space and the model.
     */
    String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character changes, so "acme phone" becomes "Acme phone"; null or empty input
     * gives "", and a string that already starts in uppercase is returned unchanged.
     */
    private String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    String getScreenSize() {
        // Width and height in inches are computed separately from each axis's own dpi. For
        // example, 1080 px at 480 xdpi is 2.25 in and 1920 px at 480 ydpi is 4.0 in, so the
        // diagonal is sqrt(5.0625 + 16), about 4.59 in.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen diagonal in inches
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenDiagonal = Math.sqrt(x + y);
        String size = String.valueOf(screenDiagonal);
        // Keeps two decimals and reads the second as a digit. Above 5 it rounds up: 5.4678 gives
        // "5.46" and digit 6, so 5.46 + 0.1 - 0.06 = 5.5. A digit from 0 to 5 rounds down to one
        // decimal: 5.4578 gives "5.4". A size with one decimal, such as "5.0", stays as it is.
        int dot = size.indexOf(".");
        // If xdpi or ydpi is 0 the division gives Infinity or NaN, whose string has no dot, so the
        // else branch returns "".
        if (size.contains(".")) {
            // The length check makes sure the second decimal at charAt(dot + 2) exists before it
            // is read.
            if (size.length() > dot + 2) {
                String substring = size.substring(0, dot + 3);
                int adjust = Integer.parseInt(String.valueOf(size.charAt(dot + 2)));
                Log.i("TAG", "getScreenSize: lastDigit " + adjust);
                if (adjust > 5) {
                    String lastDig = "0.0" + adjust;
                    float aFloat1 = Float.parseFloat(lastDig);
                    float aFloat2 = Float.parseFloat(substring);
                    return String.valueOf((float) (aFloat2 + 0.1 - aFloat1));
                } else {
                    return size.substring(0, dot + 2);
                }
            } else {
                return size;
            }
        } else {
            return "";
        }
    }

    String getAndroidVersionName() {
        StringBuilder strBuild = new StringBuilder();
        strBuild.append("android : ").append(Build.VERSION.RELEASE);

        // Reflects over the public constants of Build.VERSION_CODES and returns the name of the
        // first one whose value equals the running SDK_INT, in whatever order getFields yields
        // them. If no constant matches, "" is returned.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            // Starting at -1 means a field whose read fails never matches, since SDK_INT is always
            // positive.
            int fieldValue = -1;

            try {
                // The fields are static, so the object passed to getInt is ignored.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (fieldValue == Build.VERSION.SDK_INT) {
                strBuild.append(" : ").append(fieldName).append(" : ").append("sdk=").append(fieldValue);
                return fieldName;
            }
        }

        return "";
    }


    @Override
    public void onBackPressed() {
        // The listener set before show makes closing the ad finish the activity; when nothing is
        // loaded, Back finishes directly with no ad.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    CFORCAT_DeviceInfoActivity.this.finish();
                }
            });
            interstitialAd.show();
        } else {
            finish();
        }
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.repair_deviceinfo_intertial));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Builds the banner in code. The AdView is added to the now-visible container and gets its
     * unit id and adaptive size before loadAd, since loading needs both to be set.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.setVisibility(View.VISIBLE);

        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.repair_deviceinfo_banner));
        adContainerView.addView(adView1);
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView1.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView1.loadAd(adRequest);
    }

    // Determine the adaptive ad size.
    private AdSize getAdSize() {
        // Determine the screen width (dp) to use for ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        // Converts the screen width from pixels to dp and truncates the result: 1080 px at density
        // 2.75 is 392.7, so the banner is requested at 392 dp for the current orientation.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}

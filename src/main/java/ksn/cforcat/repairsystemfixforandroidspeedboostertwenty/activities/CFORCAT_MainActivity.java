/*
 * The home screen routes to the app's tool screens, shows an adaptive banner ad and toggles the
 * camera torch. Most navigation handlers first call Helper.check_permission. When it returns true,
 * they call Helper.request_permission with code 101 (100 for camera details) instead of starting
 * the screen. The root checker, empty folder cleaner, processor info and system device-info
 * handlers skip that check. The torch uses the legacy Camera API: the camera is opened on first
 * use, released in onPause, and reopened in onResume if isFlashOn was still true.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.utils.Helper;

public class CFORCAT_MainActivity extends AppCompatActivity {

    Context context;
    private AdView adView1;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window changes must precede setContentView, or requestWindowFeature throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);





        setContentView(R.layout.cforcat_activity_main);


       // Has to run after setContentView, because it looks up ad_view_container in the inflated
       // layout.
       loadAdaptiveBanner();
        CFORCAT_Help.width=getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height = getResources().getDisplayMetrics().heightPixels;
        context = this;

        // Assigned before any toggleFlash call, because turnOnFlash and turnOffFlash write their
        // state text on this view. It is the same btn12 view that is found again below.
        flashButton = findViewById(R.id.btn12);
        // The same check runs on launch, so a permission request can appear before any button is
        // tapped.
        if (Helper.check_permission(context)) {
            Helper.request_permission(context,101);
        } else {
            init();
        }

        CFORCAT_Help.setSize(findViewById(R.id.topbar),1080,281,true);
        ImageView back=findViewById(R.id.back);
        CFORCAT_Help.setSize(back,90,90,true);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // These locals are used only for sizing, and all fourteen get 833x119.
        Button btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn10,btn11,btn12,btn13,btn14;


        btn1=findViewById(R.id.btn1);
        btn2=findViewById(R.id.btn2);
        btn3=findViewById(R.id.btn3);
        btn4=findViewById(R.id.btn4);
        btn5=findViewById(R.id.btn5);
        btn6=findViewById(R.id.btn6);
        btn7=findViewById(R.id.btn7);
        btn8=findViewById(R.id.btn8);
        btn9=findViewById(R.id.btn9);
        btn10=findViewById(R.id.btn10);
        btn11=findViewById(R.id.btn11);
        btn12=findViewById(R.id.btn12);
        btn13=findViewById(R.id.btn13);
        btn14=findViewById(R.id.btn14);

        CFORCAT_Help.setSize(btn1,833,119,true);
        CFORCAT_Help.setSize(btn2,833,119,true);
        CFORCAT_Help.setSize(btn3,833,119,true);
        CFORCAT_Help.setSize(btn4,833,119,true);
        CFORCAT_Help.setSize(btn5,833,119,true);
        CFORCAT_Help.setSize(btn6,833,119,true);
        CFORCAT_Help.setSize(btn7,833,119,true);
        CFORCAT_Help.setSize(btn8,833,119,true);
        CFORCAT_Help.setSize(btn9,833,119,true);
        CFORCAT_Help.setSize(btn10,833,119,true);
        CFORCAT_Help.setSize(btn11,833,119,true);
        CFORCAT_Help.setSize(btn12,833,119,true);
        CFORCAT_Help.setSize(btn13,833,119,true);
        CFORCAT_Help.setSize(btn14,833,119,true);



    }

    /**
     * Empty body; it is called whenever a permission check returns false.
     */
    private void init() {

    }


    /**
     * When the check returns true, the request replaces the navigation. onRequestPermissionsResult
     * only calls init, so the user has to tap again after granting.
     */
    public void openDeviceInfoActivity(View view) {
        if (Helper.check_permission(context)) {
            Helper.request_permission(context,101);
        } else {
            startActivity(new Intent(context, CFORCAT_DeviceInfoActivity.class));
        }

    }

    public void openDeviceTestActivity(View view) {
        if (Helper.check_permission(context)) {
            Helper.request_permission(context,101);
        } else {
            startActivity(new Intent(context, CFORCAT_DeviceTestingActivity.class));
        }
    }

    public void openManagerActivity(View view) {
        if (Helper.check_permission(context)) {
            Helper.request_permission(context,101);
        } else {
            startActivity(new Intent(context, CFORCAT_ManagerActivity.class));
        }
    }

    public void showPermissionManager(View view) {
        if (Helper.check_permission(context)) {
            Helper.request_permission(context,101);
        } else {
            startActivity(new Intent(context, CFORCAT_PermissionManagerActivity.class));
        }
    }

    public void openApplicationManager(View view) {
        if (Helper.check_permission(context)) {
            Helper.request_permission(context,101);
        } else {
            startActivity(new Intent(context, CFORCAT_ApplicationManagerActivity.class));
        }
    }

    public void openApkExtractor(View view) {
        if (Helper.check_permission(context)) {
            Helper.request_permission(context,101);
        } else {
            startActivity(new Intent(context, CFORCAT_ApkExtractorActivity.class));
        }
    }

    public void startJunkCleaner(View view) {
        if (Helper.check_permission(context)) {
            Helper.request_permission(context,101);
        } else {
            startActivity(new Intent(context, CFORCAT_JunkCleanerActivity.class));
        }
    }

    public void openSystemRepair(View view) {
        if (Helper.check_permission(context)) {
            Helper.request_permission(context,101);
        } else {
            startActivity(new Intent(context, CFORCAT_SystemRepairActivity.class));
        }
    }

    /**
     * Unlike the handlers above, this one and the two after it start their screens with no
     * permission check.
     */
    public void checkRootAcceess(View view) {
        startActivity(new Intent(context, CFORCAT_RootCheckerActivity.class));
    }

    public void clearEmptyFolders(View view) {
        startActivity(new Intent(context, CFORCAT_EmptyFolderCleanerActivity.class));

    }



    public void opnProcessorInfo(View view) {
        startActivity(new Intent(context, CFORCAT_ProcessorInfo.class));

    }

    /**
     * Torch state. cam is opened on first use and reused until the screen is left, when onPause
     * releases it.
     */
    boolean isFlashOn = false;
    Camera cam;
    Button flashButton;
    /**
     * isFlashOn alone decides the branch. turnOffFlash is reached only after turnOnFlash has set
     * cam.
     */
    public void toggleFlash(View view) {
        if (isFlashOn) {
            turnOffFlash();
        } else {
            turnOnFlash();
        }
    }

    /**
     * Torch mode is set on each open. Later calls on the same camera just restart the preview,
     * which lights the torch again.
     */
    void turnOnFlash() {
        // The camera is opened and put in torch mode only when none is held, whether on first use
        // or after onPause released it.
        if (cam == null) {

            // Camera.open() with no argument opens the first back-facing camera.
            cam = Camera.open();
            Camera.Parameters p = cam.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            cam.setParameters(p);
        }

        isFlashOn = true;
        cam.startPreview();
        flashButton.setText("Flash On");

    }

    /**
     * Only the preview is stopped. The camera stays held with torch mode set until onPause
     * releases it.
     */
    void turnOffFlash() {
        isFlashOn = false;
        cam.stopPreview();
        flashButton.setText("Flash Off");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera for other apps. isFlashOn is left as it was, so onResume
        // can restore the torch.
        if (cam != null) {
            cam.release();
            cam = null;
        }
    }

    /** A torch that was on when the screen was left is lit again. */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFlashOn) {
            turnOnFlash();
        }
    }

    /**
     * Repeats the check for any requestCode. If it still returns true, permission is requested
     * again with code 101.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Helper.check_permission(context)) {
            Helper.request_permission(context,101);
        } else {
            init();
        }
    }

    public void openDeviceInfo(View view) {
        // Opens the system's device-info settings through an intent action, not a screen of this
        // app.
        startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
    }

    public void openCameraDetails(View view) {
        if (Helper.check_permission(context)) {
            // Uses request code 100, though the result callback does not tell the codes apart.
            Helper.request_permission(context,100);
        } else {
            startActivity(new Intent(context, CFORCAT_CameraDetailsActivity.class));
        }
    }


    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.setVisibility(View.VISIBLE);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.repair_option_banner));
        adContainerView.addView(adView1);
        // The ad size must be set before loadAd. The request sent comes from ConsentSDK.
        AdSize adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The banner width is in dp, and the cast truncates, so 1080 px at density 2.75 gives 392.
        int adWidth = (int) (outMetrics.widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}

/*
 * Robolectric tests check the figures shown by the device info, manager, battery optimize,
 * processor info and camera details screens. The qualifiers give a 1080 x 1920 px screen at 480
 * dpi. setUp fakes 4 GB of RAM with 1.5 GB available and an 8 GB data partition with 2 GB
 * available, so every expected size below is derived from those numbers. The text helper and GB
 * are shared with the other test classes.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DeviceScreensTest {

    /**
     * 1024 * 1024 * 1024 = 1073741824 bytes, built as a long so that 4 * GB does not overflow an
     * int.
     */
    static final long GB = 1024L * 1024 * 1024;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4 * GB;
        memoryInfo.availMem = 3 * GB / 2;
        // Every screen that queries the ActivityManager for memory gets these figures.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // 4096-byte blocks: 8 GB in all, 2 GB of them available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2097152, 524288, 524288);
    }

    static String text(android.app.Activity activity, int id) {
        // The id must name a TextView; any other view fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceInfoShowsTheDevice() {
        // The device name joins the manufacturer, capitalised, with the model to give Acme X1,
        // while the brand line keeps acme as given.
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("X1");
        CFORCAT_DeviceInfoActivity activity = Robolectric.setupActivity(CFORCAT_DeviceInfoActivity.class);
        // Idling lets the layout pass run, so the visibility check sees real bounds.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.deviceName).getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals("Acme X1", text(activity, R.id.deviceName));
        assertEquals("8.00 GB", text(activity, R.id.totalStorage));
        assertEquals("4.00 GB", text(activity, R.id.totalRam));
        // 1080 x 1920 px at 480 dpi: 4.589 inches, rounded up.
        assertEquals("4.6", text(activity, R.id.screenSize));
        // The version line shows the codename of the SDK level the test runs on.
        assertEquals("VANILLA_ICE_CREAM", text(activity, R.id.androidVersionName));
        assertEquals("acme", text(activity, R.id.brandName));
    }

    @Test
    public void screenSizeRoundsDownWhenTheNextDigitIsFiveOrLess() {
        // 1080 x 1920 px at 440 dpi: 5.007 inches.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setXdpi(440f);
        // Both axes are set because the size is computed from separate x and y densities.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setYdpi(440f);
        CFORCAT_DeviceInfoActivity activity = Robolectric.setupActivity(CFORCAT_DeviceInfoActivity.class);
        assertEquals("5.0", text(activity, R.id.screenSize));

        // At 360 x 480 dpi: exactly 5.0 inches; at 108 x 192 dpi: a 14.14-inch tablet.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setXdpi(360f);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setYdpi(480f);
        // A new activity is set up for each density, since the size is read while the screen is
        // created.
        assertEquals("5.0", text(Robolectric.setupActivity(CFORCAT_DeviceInfoActivity.class), R.id.screenSize));
        shadowOf(ShadowDisplay.getDefaultDisplay()).setXdpi(108f);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setYdpi(192f);
        assertEquals("14.1", text(Robolectric.setupActivity(CFORCAT_DeviceInfoActivity.class), R.id.screenSize));
    }

    @Test
    public void managerShowsStorageRamAndBattery() {
        CFORCAT_ManagerActivity activity = Robolectric.setupActivity(CFORCAT_ManagerActivity.class);
        assertEquals("8.00 GB", text(activity, R.id.totalStorage));
        // Used storage is total minus available, 8 - 2 = 6 GB; used RAM likewise is 4 - 1.5 = 2.5
        // GB.
        assertEquals("6.00 GB", text(activity, R.id.usedStorage));
        assertEquals("2.00 GB", text(activity, R.id.freeStorage));
        assertEquals("4.00 GB", text(activity, R.id.totalRam));
        assertEquals("2.50 GB", text(activity, R.id.usedRam));
        assertEquals("1.50 GB", text(activity, R.id.freeRam));

        // Battery temperature arrives in tenths of a degree: 325 is 32.5, and the screen drops the
        // fraction to show 32 C. Idling the looper delivers the broadcast to the screen's
        // receiver.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_TEMPERATURE, 325));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("80", text(activity, R.id.batteryLevelText));
        assertEquals("32 C", text(activity, R.id.batteryTemprature));

        activity.findViewById(R.id.cleanRam).performClick();
        assertEquals("Cleared ram", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.cleanStorage).performClick();
        // Started intents come off the queue in order, so each check reads the intent of the click
        // just before it.
        assertEquals(CFORCAT_JunkCleanerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.optimize).performClick();
        assertEquals(CFORCAT_BatteryOptimizeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void batteryOptimizeClosesAppsAndOpensSettings() {
        CFORCAT_BatteryOptimizeActivity activity = Robolectric.setupActivity(CFORCAT_BatteryOptimizeActivity.class);
        activity.findViewById(R.id.closeBackgroundApps).performClick();
        assertEquals("Background apps are cleared", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.openDisplaySetting).performClick();
        // The two settings buttons start the system screens by action, not by class.
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.openBatterySettings).performClick();
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void processorInfoHasARowForEachCpuInfoLine() throws Exception {
        // Reads the same file on the machine running the test and counts its key: value lines, so
        // the expected row count follows that machine's CPU.
        long lines = Files.readAllLines(Paths.get("/proc/cpuinfo")).stream().filter(l -> l.contains(":")).count();
        CFORCAT_ProcessorInfo activity = Robolectric.setupActivity(CFORCAT_ProcessorInfo.class);
        RecyclerView recycler = activity.findViewById(R.id.cpuInfoRecycler);
        assertEquals(lines, recycler.getAdapter().getItemCount());
        // Idling lays out the list, so at least one row view exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(recycler.getChildCount() > 0);
        // Each line is split at the colon: the name keeps the text before it, padded and so
        // trimmed here, while the value keeps the colon, as in ': 0'.
        assertEquals("processor", activity.cpuName.get(0).trim());
        assertEquals(": 0", activity.cpuInfo.get(0));
    }

    @Test
    public void cameraDetailsSummariseEachCamera() {
        // With no camera registered, the screen shows a fixed message instead of details.
        CFORCAT_CameraDetailsActivity none = Robolectric.setupActivity(CFORCAT_CameraDetailsActivity.class);
        assertEquals("No camera found on this device", text(none, R.id.cameraDetailsText));

        // One front camera with no flash and a 270 degree sensor, registered under id 1, must come
        // back as four lines.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        CameraManager cameraManager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("1", characteristics);
        CFORCAT_CameraDetailsActivity activity = Robolectric.setupActivity(CFORCAT_CameraDetailsActivity.class);
        assertEquals("Camera 1\nFacing: Front\nFlash: No\nSensor orientation: 270 degrees", text(activity, R.id.cameraDetailsText));
    }
}

/*
 * Robolectric tests cover the main screen. On start it requests the three permissions with code
 * 101 and keeps asking until all are granted. Once they are granted, each button opens its screen;
 * if one is later revoked, a button asks again. The tests also check the torch button's on and off
 * states and that the camera is released on pause and lit again on resume, and they open every
 * screen to check that its back button finishes it.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The order matters: answer pairs these names with its results by index.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** The user's answer to the permission request, as the system hands it back. */
    static void answer(CFORCAT_MainActivity activity, int... results) {
        // Results follow the platform's codes, 0 granted and -1 denied. The intent is dispatched
        // as the result of the activity's permission request with code 101, so the screen's
        // permission callback sees the names and answers.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 101, Activity.RESULT_OK, data);
    }

    @Test
    public void asksForPermissionsUntilAllAreGranted() {
        CFORCAT_MainActivity activity = Robolectric.setupActivity(CFORCAT_MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        // Storage granted, camera still denied: the answer brings the request back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[1]);
        answer(activity, 0, 0, -1);
        // The left argument is evaluated before request is reassigned, so this checks that the
        // answer caused a new request and keeps it for the next check.
        assertNotSame(request, request = shadowOf(activity).getLastRequestedPermission());

        grantAll();
        answer(activity, 0, 0, 0);
        // With every permission granted, the answer records no further request.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        // Camera taken back in the settings: a button asks again instead of opening its screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // The queue of started intents was emptied just before, so anything found next comes from
        // this click.
        activity.findViewById(R.id.btn1).performClick();
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        // The intent started by the click names no component, so none of the app's screens was
        // opened.
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        // Everything is granted before setup, so the clicks open screens rather than asking for
        // permissions.
        grantAll();
        CFORCAT_MainActivity activity = Robolectric.setupActivity(CFORCAT_MainActivity.class);
        // Idling lays out the screen, so the first button has visible bounds.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn1).getGlobalVisibleRect(new Rect()));
        Class<?>[] screens = {CFORCAT_DeviceInfoActivity.class, CFORCAT_DeviceTestingActivity.class,
                CFORCAT_ManagerActivity.class, CFORCAT_PermissionManagerActivity.class,
                CFORCAT_ApplicationManagerActivity.class, CFORCAT_ApkExtractorActivity.class,
                CFORCAT_JunkCleanerActivity.class, CFORCAT_SystemRepairActivity.class,
                CFORCAT_RootCheckerActivity.class, CFORCAT_EmptyFolderCleanerActivity.class,
                CFORCAT_ProcessorInfo.class};
        // Buttons pair with screens by index; btn12 (the torch), btn13 and btn14 are checked on
        // their own.
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7,
                R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.btn14).performClick();
        assertEquals(CFORCAT_CameraDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn13).performClick();
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void torchButtonSwitchesOnAndOff() {
        grantAll();
        // The controller is kept so that the test can pause and resume the same activity.
        ActivityController<CFORCAT_MainActivity> controller = Robolectric.buildActivity(CFORCAT_MainActivity.class).setup();
        CFORCAT_MainActivity activity = controller.get();
        Button torch = activity.findViewById(R.id.btn12);
        // Each click flips the torch, and the label names the state it is now in.
        torch.performClick();
        assertEquals("Flash On", torch.getText().toString());
        torch.performClick();
        assertEquals("Flash Off", torch.getText().toString());
        torch.performClick();
        assertEquals("Flash On", torch.getText().toString());

        // Leaving the screen frees the camera for other apps; coming back lights the torch again.
        Camera camera = activity.cam;
        // The camera is read before pausing, and release is checked on that object.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        // After resume, the check reads the field again and expects the camera it now holds to be
        // previewing, which is how the torch is lit.
        assertTrue(shadowOf(activity.cam).isPreviewing());
    }

    @Test
    public void everyScreenLeavesByItsBackButton() {
        grantAll();
        for (Class<? extends android.app.Activity> screen : new Class[]{CFORCAT_DeviceInfoActivity.class,
                CFORCAT_ManagerActivity.class, CFORCAT_BatteryOptimizeActivity.class,
                CFORCAT_PermissionManagerActivity.class, CFORCAT_ApplicationManagerActivity.class,
                CFORCAT_ApkExtractorActivity.class, CFORCAT_JunkCleanerActivity.class,
                CFORCAT_ProcessorInfo.class, CFORCAT_CameraDetailsActivity.class,
                CFORCAT_DeviceTestingActivity.class, CFORCAT_RootCheckerActivity.class,
                CFORCAT_EmptyFolderCleanerActivity.class, CFORCAT_SystemRepairActivity.class,
                CFORCAT_RgbColorActivity.class}) {
            // Every screen gets the same intent with an empty permissions list, so a screen that
            // reads that extra finds it.
            android.app.Activity activity = Robolectric.buildActivity(screen,
                    new Intent().putExtra("permissions", new java.util.ArrayList<String>())).setup().get();
            activity.findViewById(R.id.ivback).performClick();
            // Passing the screen's name as the message makes a failure name the screen whose back
            // button did not finish it.
            assertEquals(screen.getName(), true, activity.isFinishing());
        }
    }
}

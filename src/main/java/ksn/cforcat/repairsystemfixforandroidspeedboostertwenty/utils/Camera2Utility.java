package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * Reads the device's cameras from the camera2 CameraManager and sums each one up as text: its id,
 * which way it faces, whether it has a flash and its sensor orientation.
 */
public class Camera2Utility {

    private static final String TAG = "Camera2Utility";

    private final Context context;
    private final boolean logSummary;
    private final ArrayList<String> cameraSummaries = new ArrayList<>();

    /**
     * With logSummary, getDeviceCameraSummary also writes the summary to the log.
     */
    public Camera2Utility(Context context, boolean logSummary) {
        this.context = context;
        this.logSummary = logSummary;
    }

    /**
     * Reads every camera once. Call it before getDeviceCameraSummary; a camera that cannot be
     * read is logged and left out.
     */
    public void init() {
        cameraSummaries.clear();
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                cameraSummaries.add("Camera " + cameraId
                        + "\nFacing: " + facing(characteristics.get(CameraCharacteristics.LENS_FACING))
                        + "\nFlash: " + (Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)) ? "Yes" : "No")
                        + "\nSensor orientation: " + characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) + " degrees");
            }
        } catch (CameraAccessException e) {
            Log.e(TAG, "init: ", e);
        }
    }

    public String getDeviceCameraSummary() {
        String summary = cameraSummaries.isEmpty() ? "No camera found on this device" : TextUtils.join("\n\n", cameraSummaries);
        if (logSummary) {
            Log.d(TAG, summary);
        }
        return summary;
    }

    private static String facing(Integer lensFacing) {
        if (lensFacing == null) {
            return "Unknown";
        }
        switch (lensFacing) {
            case CameraCharacteristics.LENS_FACING_FRONT:
                return "Front";
            case CameraCharacteristics.LENS_FACING_BACK:
                return "Back";
            default:
                return "External";
        }
    }
}

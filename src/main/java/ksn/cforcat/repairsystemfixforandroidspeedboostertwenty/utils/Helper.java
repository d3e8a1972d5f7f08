/*
 * Collects static helpers: storage and camera permission checks, scaling of design-size pixel
 * values to the screen, asset loading, a timestamp string and recursive file deletion. The scaling
 * methods share the static width and height, which stay zero until getheightandwidth, or getwidth
 * and getHeight, has been called with a context.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Helper {


    public static int width, height;
    public static String TAG = "HELPER";


    /**
     * Returns true when at least one of the three permissions is denied, so true means a request
     * is still needed.
     */
    public static boolean check_permission(Context context) {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        return result == PackageManager.PERMISSION_DENIED ||
                result1 == PackageManager.PERMISSION_DENIED ||
                result2 == PackageManager.PERMISSION_DENIED;

    }

    /**
     * The context has to be an Activity for the cast to work. The outcome arrives in that
     * activity's permission callback with the given code, and the returned true says nothing about
     * it.
     */
    public static boolean request_permission(Context context, int permission_request_code) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, permission_request_code);
        return true;
    }


    public static void getheightandwidth(Context context) {
        getHeight(context);
        getwidth(context);
    }


    public static int getwidth(Context context) {
        return width = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return height = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Scales a value from a 1920-pixel-tall design: with height 2400, 100 becomes 2400*100/1920 =
     * 125. Multiplying before dividing keeps integer division from losing the ratio.
     */
    public static int setHeight(int heightxml) {
        return height * heightxml / 1920;
    }

    /**
     * Scales against a 1080-pixel-wide design: with width 720, 100 becomes 72000/1080 = 66, and
     * the fraction is dropped.
     */
    public static int setWidth(int widthxml) {
        if (width > 1080) {
            return width * widthxml / 1080;
        } else {
            return width * widthxml / 1080;
        }
    }

    /**
     * The view must already have layout params.
     */
    public static void setSize(View view, int designWidth, int designHeight) {
        view.getLayoutParams().height = setHeight(designHeight);
        view.getLayoutParams().width = setWidth(designWidth);
    }

    /**
     * With sqr true both sides scale by screen width, so a square design stays square; otherwise
     * both sides scale by screen height.
     */
    public static void setSize(View view, int designWidth, int designHeight, boolean sqr) {
        if (sqr) {
            view.getLayoutParams().height = setWidth(designHeight);
            view.getLayoutParams().width = setWidth(designWidth);
        } else {
            view.getLayoutParams().height = setHeight(designHeight);
            view.getLayoutParams().width = setHeight(designWidth);

        }
    }

    /**
     * All four margins scale by width. The layout params must be MarginLayoutParams, or the cast
     * throws.
     */
    public static void setMargin(View view, int left, int top, int right, int bottom) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(setWidth(left), setWidth(top), setWidth(right), setWidth(bottom));
    }

    /**
     * Returns the asset entries directly under path, or an empty array when listing throws.
     */
    public static String[] listAssetFolders(String path, Context context) {
        String[] list = new String[0];
        try {
            list = context.getAssets().list(path);
            if (list.length > 0) {
                // This is a folder
                for (String file : list) {
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "listAssetFolders: ", e);
        }
        return list;
    }


    /**
     * Yields null when the asset can't be opened or decoded; try-with-resources closes the stream
     * either way.
     */
    public static Bitmap generateAssetBitmap(Context context, String file) {

        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;

        try (InputStream bitmapStream = assetManager.open(file)) {
            bitmap = BitmapFactory.decodeStream(bitmapStream);
        } catch (IOException e) {
            Log.e(TAG, "getBitmapFromAsset: error getting bitmap ", e);


        }
        return bitmap;
    }

    public static void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public static String getCurrentDate() {
        // Gives day, short month name, year, hour, minute and second joined by dashes, and strips
        // any spaces the locale's month text contains.
        String date = new SimpleDateFormat("dd-MMM-yyyy-HH-mm-ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
        date = date.replace(" ", "");
        return date;
    }

    /**
     * Deletes children before the folder itself, because a non-empty directory can't be removed;
     * failed deletes are not reported.
     */
    public static void deleteRecursive(File fileOrDir) {
        if (fileOrDir.exists()) {
            File[] files = fileOrDir.listFiles();
            if (files != null && fileOrDir.isDirectory()) {
                for (File child : files)
                    deleteRecursive(child);
            }
            fileOrDir.delete();
        }
    }
}

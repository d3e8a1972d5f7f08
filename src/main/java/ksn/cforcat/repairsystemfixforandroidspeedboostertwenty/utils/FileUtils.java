/*
 * Builds a folder path named after the app_name string at the external storage root, plus an
 * ExtractedApks subfolder, keeps both paths in static fields and creates the folders.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;

public class FileUtils {


    private static String defaultPath;
    public static String extractedApks;

    /**
     * Must run before the static paths or getDefaultPath are used, because this constructor is the
     * only place the paths are set.
     */
    public FileUtils(Context context) {
        String appName=context.getString(R.string.app_name);
        defaultPath= Environment.getExternalStorageDirectory()+ File.separator +appName;
        extractedApks=defaultPath+"/ExtractedApks";
        createFoldersIfNotExist();
    }


    private static void createFoldersIfNotExist() {
        //create folders
        File defaultFolder=new File(defaultPath);
        File extractAppsFolder=new File(extractedApks);

        if(!defaultFolder.exists()){
            defaultFolder.mkdirs();
        }
        if(!extractAppsFolder.exists()){
            extractAppsFolder.mkdirs();
        }

    }








    public static String getDefaultPath() {
        return defaultPath+File.separator;
    }


}

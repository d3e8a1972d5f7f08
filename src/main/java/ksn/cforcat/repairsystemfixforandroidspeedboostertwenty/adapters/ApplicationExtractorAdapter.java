package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * The backup page's list of apps: the same rows and tap as ApplicationAdapter, with the APK
 * extractor's listener.
 */
public class ApplicationExtractorAdapter extends ApplicationAdapter {

    public interface OnAppExtractionClickListener extends OnApplicationInfoClickListener {
    }

    public ApplicationExtractorAdapter(ArrayList<PackageInfo> packageInfoArrayList, PackageManager packageManager, OnAppExtractionClickListener onAppExtractionClickListener) {
        super(packageInfoArrayList, packageManager, onAppExtractionClickListener);
    }
}

/*
 * Base class for the app's screens, holding helpers they share. onCreate constructs FileUtils with
 * this activity, so that has happened by the time a subclass continues past super.onCreate. The
 * header and option-button helpers look up views by id, so they work only after the subclass has
 * set a layout containing those views. The other helpers read storage from StatFs on the data
 * directory and RAM from ActivityManager, and formatSize turns byte counts into text. Further
 * helpers list non-system packages, stop their background processes, copy files and list a folder.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.utils.FileUtils;

public class CFORCAT_BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        new FileUtils(this);
    }

    /**
     * Throws NullPointerException if the current layout has no my_header_text view.
     */
    void setHeader(String text){
        ((TextView)findViewById(R.id.my_header_text)).setText(text);
    }

    void hideOptionButton(){
        findViewById(R.id.ivoption).setVisibility(View.INVISIBLE);
    }

    void changeOptionButton(int id){
        ((ImageView)findViewById(R.id.ivoption)).setImageResource(id);
    }

    /**
     * Goes through onBackPressed, so a subclass override such as the ad-then-finish one applies.
     */
    public void back(View view) {
        onBackPressed();
    }

    String getTotalInternalMemorySizeInString() {
        return formatSize(getTotalInternalMemorySizeInLong());
    }

    String getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Free bytes are available blocks times block size, both held as long.
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return formatSize(availableBlocks * blockSize);
    }

    long getAvailableInternalMemorySizeInLong() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * Example: 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, which formatSize prints as
     * "3.81 GB".
     */
    long getTotalInternalMemorySizeInLong() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }

    /**
     * Total and available come from two separate StatFs reads, so the difference can be off by
     * whatever was written between them.
     */
    long getUsedInternalMemoryInLong() {
        return getTotalInternalMemorySizeInLong() - getAvailableInternalMemorySizeInLong();
    }

    String getUsedInternalMemoryInString() {
        return formatSize(getUsedInternalMemoryInLong());
    }

    /**
     * Picks the largest unit whose value is strictly above 1 and prints it with two decimals. 1536
     * gives 1.5 KB, printed as "1.50 KB". Exactly 1024 is not above 1 KB, so it prints "1024.00
     * Bytes". 0 and negative sizes fall through to Bytes.
     */
    String formatSize(long size) {
        double sizeInKb = size / 1024.0;
        double sizeInMb = sizeInKb / 1024.0;
        double sizeInGb = sizeInMb / 1024.0;
        double sizeInTb = sizeInGb / 1024.0;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String sizeString;
        if (sizeInTb > 1) {
            sizeString = decimalFormat.format(sizeInTb).concat(" TB");
        } else if (sizeInGb > 1) {
            sizeString = decimalFormat.format(sizeInGb).concat(" GB");
        } else if (sizeInMb > 1) {
            sizeString = decimalFormat.format(sizeInMb).concat(" MB");
        } else if (sizeInKb > 1) {
            sizeString = decimalFormat.format(sizeInKb).concat(" KB");
        } else {
            double sizeInByte = size;
            sizeString = decimalFormat.format(sizeInByte).concat(" Bytes");
        }

        return sizeString;
    }

    String getTotalRamInString() {
        return formatSize(getTotalRamInLong());
    }

    long getTotalRamInLong() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // If the service is missing, memoryInfo keeps its zero fields and the total is 0, which
        // formats as "0.00 Bytes".
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        return memoryInfo.totalMem;
    }

    long getUsedRamInLong() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(mi);
        }
        // Used RAM is total minus available, both taken from one getMemoryInfo call.
        return mi.totalMem - mi.availMem;
    }

    String getUsedRamInString() {
        return formatSize(getUsedRamInLong());
    }

    String getAvailableRamInString() {
        // Total and used come from separate queries; when they agree, this equals the available
        // memory.
        return formatSize(getTotalRamInLong() - getUsedRamInLong());
    }

    ArrayList<PackageInfo> getPackageInfoArrayList() {
        // Flag 0 asks for no extra package details. Only packages without FLAG_SYSTEM are kept, in
        // the order the package manager returns them.
        List<PackageInfo> packageInfoList = getPackageManager().getInstalledPackages(0);
        ArrayList<PackageInfo> packageInfoArrayList = new ArrayList<>();
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo packageInfo = packageInfoList.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageInfoArrayList.add(packageInfo);
            }
        }
        return packageInfoArrayList;
    }

    void clearAllBackgroundProcess(ArrayList<PackageInfo> packageInfos) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (PackageInfo packageInfo : packageInfos) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Skip system apps and this app itself
            if (((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) || applicationInfo.packageName.equals(getPackageName())) {
                continue;
            }
            if (activityManager != null) {
                // killBackgroundProcesses requires the KILL_BACKGROUND_PROCESSES permission, or it
                // throws SecurityException.
                activityManager.killBackgroundProcesses(applicationInfo.packageName);
            }
        }
    }

    /**
     * srcDir is the full path of the source file, not a folder. Errors are logged under "tag" and
     * give false, so the caller can tell whether the copy worked.
     */
    boolean copyFile(String srcDir, String fileName, String destDir) {
        try {
            File dir = new File(destDir);
            // If mkdirs fails, opening the output below throws FileNotFoundException, which is
            // logged and returns false.
            if (!dir.exists()) {
                dir.mkdirs();
            }


            // Resources open in order, input first, so a missing source fails before the output is
            // created. Both streams are closed, output first, whether or not the loop completes.
            // An existing file with the same name is truncated and overwritten.
            try (InputStream inputStream = new FileInputStream(srcDir);
                 OutputStream outputStream = new FileOutputStream(destDir + "/" + fileName)) {
                int length;
                byte[] buffer = new byte[1024];
                // read returns -1 at end of file, otherwise the number of bytes filled, which may
                // be fewer than 1024, so only that many bytes are written.
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
            }
            return true;
        } catch (FileNotFoundException e) {
            Log.e("tag", e.getMessage());
        } catch (Exception e) {
            // The copy broke off after the output was opened: the truncated file goes.
            new File(destDir + "/" + fileName).delete();
            Log.e("tag", e.getMessage());
        }
        return false;
    }

    ArrayList<File> getFilePathsFromAFolder(String parentPath) {
        ArrayList<File> files = new ArrayList<>();
        File parentDirectory = new File(parentPath);
        // listFiles returns null when the path is not a directory or can't be read, and the list
        // then stays empty. Subfolders are included, and the order is not defined.
        File[] filesArray = parentDirectory.listFiles();
        if (filesArray != null) {
            files.addAll(Arrays.asList(filesArray));
        }
        return files;
    }
}

/*
 * Lets the user back up installed non-system apps as APK files and install saved ones, using a
 * two-page ViewPager. Page 0 lists packages and page 1 lists the files in FileUtils.extractedApks.
 * Both fragments report clicks back to this activity through the two adapter listener interfaces.
 * A backup click resolves the app's launcher activity, then CopyFileTask copies its source APK off
 * the main thread and offers the copy to an ACTION_SEND handler. A restore click opens a saved APK
 * with ACTION_VIEW. Back presses show the interstitial, if it is loaded, before finishing, and an
 * adaptive banner fills the ad container.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters.ApplicationExtractorAdapter;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters.ApplicationRestoreAdapter;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters.ViewPagerAdapter;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.fragments.BackupAppFragment;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.fragments.RestoreAppFragment;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.utils.FileUtils;

public class CFORCAT_ApkExtractorActivity extends CFORCAT_BaseActivity implements ApplicationExtractorAdapter.OnAppExtractionClickListener, ApplicationRestoreAdapter.OnSavedApkClickListener {

    ViewPager backupAndRestoreViewPager;
    /**
     * Set to this activity in onCreate. CopyFileTask uses it for its dialog and toasts, so it has
     * to be set before any task runs.
     */
    Context context;
    Dialog progressDialog;

    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, because the framework throws
        // once content has been added. The fullscreen and keep-screen-on flags have no such
        // ordering rule.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cforcat_activity_apk_extractor);
        context = CFORCAT_ApkExtractorActivity.this;
        loadInterstitial();
        // The static screen size on CFORCAT_Help is filled here, before the setSize calls below.
        CFORCAT_Help.width = getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height = getResources().getDisplayMetrics().heightPixels;


        // Looked up before init(), because init sets the adapter on this pager.
        backupAndRestoreViewPager = findViewById(R.id.backupAndRestoreViewPager);
        loadAdaptiveBanner();
        init();


        CFORCAT_Help.setSize(findViewById(R.id.topbar),1080,281,true);
        CFORCAT_Help.setSize(findViewById(R.id.ivback),90,90,true);

        LinearLayout menuLayout = findViewById(R.id.layout);
        final ImageView backup = findViewById(R.id.backupApkButton);
        final ImageView restore = findViewById(R.id.restoreApkButton);

        CFORCAT_Help.setSize(menuLayout,1038,176,true);
        CFORCAT_Help.setSize(backup,329,102,true);
        CFORCAT_Help.setSize(restore,329,102,true);
        // Page 0 is the backup fragment and page 1 the restore fragment, in the order init() adds
        // them. Each button selects its page and swaps both images, so only the selected side
        // shows its pressed drawable.
        backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                backupAndRestoreViewPager.setCurrentItem(0);
                backup.setImageResource(R.drawable.backup_press);
                restore.setImageResource(R.drawable.restore_unpress);

            }
        });

        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backupAndRestoreViewPager.setCurrentItem(1);
                backup.setImageResource(R.drawable.backup_unpress);
                restore.setImageResource(R.drawable.restore_press);
            }
        });

        // Keeps the button images in step with swipes, so the tabs look the same whether a page
        // was reached by button or by gesture. Positions other than 0 and 1 change nothing.
        backupAndRestoreViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:

                        backupAndRestoreViewPager.setCurrentItem(0);
                        backup.setImageResource(R.drawable.backup_press);
                        restore.setImageResource(R.drawable.restore_unpress);
                        break;
                    case 1:
                        backupAndRestoreViewPager.setCurrentItem(1);
                        backup.setImageResource(R.drawable.backup_unpress);
                        restore.setImageResource(R.drawable.restore_press);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



    }

    /**
     * Builds both pages. Backup gets the non-system packages from getPackageInfoArrayList, and
     * restore gets the files in FileUtils.extractedApks at this moment. In this class that folder
     * is read only here, once per onCreate.
     */
    private void init() {
        setHeader("Backup and Restore");

        BackupAppFragment backupAppFragment = new BackupAppFragment();
        backupAppFragment.setListAndClickListener(getPackageInfoArrayList(), this);

        RestoreAppFragment restoreAppFragment = new RestoreAppFragment();
        restoreAppFragment.setListAndClickListener(getFilePathsFromAFolder(FileUtils.extractedApks), this);

        // The order of adding fixes the page indices: backup is 0 and restore is 1, matching the
        // buttons and onPageSelected.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(backupAppFragment, "Backup Apps");
        viewPagerAdapter.addFragment(restoreAppFragment, "Restore Apps");
        backupAndRestoreViewPager.setAdapter(viewPagerAdapter);


    }


    /**
     * Backup click: finds the app's launcher activity by package plus CATEGORY_LAUNCHER. An app
     * with no launcher activity resolves to null and gets the error toast instead of a copy.
     */
    @Override
    public void onApplicationClick(final ApplicationInfo applicationInfo, int position, final PackageManager packageManager, final String name) {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent appIntent = new Intent();
        appIntent.setPackage(applicationInfo.packageName);
        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo resolveInfo = packageManager.resolveActivity(appIntent, 0);
        if (resolveInfo != null) {
            // publicSourceDir is the path of the installed APK. It is saved as name + ".apk", so
            // two apps with the same name write to the same file and the later copy replaces the
            // earlier one.
            File sourceFile = new File(resolveInfo.activityInfo.applicationInfo.publicSourceDir);
            new CopyFileTask(sourceFile, name).execute();
        } else {
            Toast.makeText(context, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restore click: hands the saved APK to an ACTION_VIEW handler as a content URI. The authority
     * packageName + ".provider" must match a FileProvider declared for this app, or getUriForFile
     * throws. The read-grant flag lets the receiving app open the URI.
     */
    @Override
    public void onApplicationClick(File file, int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * The view's tag must be an integer string that is a page index, such as "0" or "1". A missing
     * tag throws NullPointerException and a non-numeric one throws NumberFormatException.
     */
    public void changeViewPagerPage(View view) {
        int i = Integer.parseInt(view.getTag().toString());
        backupAndRestoreViewPager.setCurrentItem(i);
    }

    /**
     * Runs one copy: the loading dialog is shown on the main thread first, the copy runs on a
     * background thread, and the result is handled back on the main thread. As an inner class it
     * reaches copyFile, context and startActivity of the enclosing activity.
     */
    class CopyFileTask extends AsyncTask<Void, Void, File> {

        File toCopyFile;
        String outputName;
        Dialog dialog;

        public CopyFileTask(File toCopyFile, String outputName) {
            this.toCopyFile = toCopyFile;
            this.outputName = outputName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new Dialog(context, R.style.MaterialDialogSheet);
            dialog.setContentView(R.layout.cforcat_loading_dialog);

            LinearLayout layout = dialog.findViewById(R.id.layout);
            // Size is scaled from a 1080 x 1920 reference, multiplying before the integer divide.
            // On a 720 x 1280 screen this gives 897*720/1080 = 598 by 328*1280/1920 = 218 pixels.
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(897*getResources().getDisplayMetrics().widthPixels / 1080, 328 * getResources().getDisplayMetrics().heightPixels / 1920);
            frameLayoutParams.gravity = Gravity.CENTER;
            layout.setLayoutParams(frameLayoutParams);

            // Not cancelable, so the user can't dismiss it while the copy runs; only onPostExecute
            // closes it.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected File doInBackground(Void... voids) {

            // A failed copy gives null, so nothing is shared.
            if (!copyFile(toCopyFile.getAbsolutePath(), outputName + ".apk", FileUtils.extractedApks)) {
                return null;
            }
            // Same path that copyFile writes: destDir + "/" + fileName, where fileName is
            // outputName + ".apk".
            return new File(FileUtils.extractedApks + "/" + outputName + ".apk");
        }

        @Override
        protected void onPostExecute(File apkFile) {
            super.onPostExecute(apkFile);
            // Any exception from dismiss is ignored, so the result below is still handled.
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
            if (apkFile == null) {
                Toast.makeText(context, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(CFORCAT_ApkExtractorActivity.this.getApplicationContext(), getPackageName() + ".provider", apkFile);

            share.setType("application/vnd.android.package-archive");

            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Checked first because startActivity throws ActivityNotFoundException when no app
            // handles ACTION_SEND for this type. With no handler, nothing happens and no message
            // is shown.
            if (share.resolveActivity(CFORCAT_ApkExtractorActivity.this.getApplicationContext().getPackageManager()) != null) {
                startActivity(share);
            }

        }
    }

    /**
     * Shows the interstitial when it is loaded and finishes only once the ad is closed; otherwise
     * finishes at once. interstitialAd is assigned in onCreate, so it is non-null here.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            interstitialAd.show();
        } else {
            finish();
        }
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.repair_apextrack_intertial));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    private FrameLayout adContainerView;
    private AdView adView1;

    /**
     * Must run after setContentView, since it looks up ad_view_container in the layout. The ad
     * size is set before loadAd.
     */
    private void loadAdaptiveBanner() {
        // Create an AdView and set the ad unit ID on it.
        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.setVisibility(View.VISIBLE);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.repair_appextreactor_banner));
        adContainerView.addView(adView1);
        AdSize adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }
   private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Ad width in dp: for example, 1080 pixels at density 2.625 gives 411, truncated from
        // 411.43.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }
}

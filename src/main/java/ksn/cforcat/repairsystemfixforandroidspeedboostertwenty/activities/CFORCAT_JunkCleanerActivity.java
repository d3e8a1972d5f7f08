/*
 * Scans external storage for files ending in .apk, .log, .tmp or .temp and deletes them on
 * request. onCreate builds the screen and starts ListAllJunkFilesTask. That task walks the
 * directory tree on a background thread, stores the matches in the shared junkFiles field and then
 * shows their total size and a list of them, re-enabling the clean button. cleanJunkFiles runs
 * ClearJunkFilesTask, which deletes each still-existing file in that same field behind a loading
 * dialog that cannot be cancelled. On back press, an interstitial loaded at creation is shown
 * first if it is ready, and the screen finishes after it closes.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters.PermissionAdapter;

public class CFORCAT_JunkCleanerActivity extends CFORCAT_BaseActivity {
    Context context;
    RecyclerView junkFilesRecycler;
    TextView scanningText;
    LottieAnimationView junkProgress;
    TextView currentFileText;
    ImageView cleanJunkButton,donelogo;
    /**
     * Shared by both tasks: the scan replaces it, and both the adapter and the delete task read
     * it. It stays empty until a scan has finished.
     */
    ArrayList<File> junkFiles = new ArrayList<>();

    Dialog progressDialog;
    InterstitialAd interstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and requestWindowFeature have to come before setContentView, which throws
        // if a feature is requested after content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cforcat_activity_junk_cleaner);
        context = this;
        // Loading starts at creation so that the ad may be ready by the time the user presses
        // back.
        loadInterstitial();
        // The screen size goes into CFORCAT_Help's static fields before any of the setSize calls
        // below.
        CFORCAT_Help.width=getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height = getResources().getDisplayMetrics().heightPixels;
        junkFilesRecycler = findViewById(R.id.junkFilesRecycler);
        scanningText = findViewById(R.id.scanningText);
        currentFileText = findViewById(R.id.currentFileSize);
        junkProgress = findViewById(R.id.animation_view);
        cleanJunkButton = findViewById(R.id.cleanJunkButton);
        donelogo = findViewById(R.id.done_icon);
        setHeader("Junk Cleaner");
        // This must follow the findViewById calls. execute() runs onPreExecute at once on this
        // thread, and onPreExecute uses junkProgress, donelogo and cleanJunkButton.
        init();


        CFORCAT_Help.setSize(findViewById(R.id.topbar),1080,281,true);
        CFORCAT_Help.setSize(findViewById(R.id.ivback),90,90,true);


        CFORCAT_Help.setSize(scanningText,1036,142,true);
        CFORCAT_Help.setSize(cleanJunkButton,455,102,true);
        CFORCAT_Help.setSize(donelogo,384,384,true);

    }

    private void init() {
        new ListAllJunkFilesTask().execute();
    }

    public void cleanJunkFiles(View view) {
        new ClearJunkFilesTask().execute();
    }

    /**
     * Adds up File.length() over the list and hands the byte total to formatSize. For example,
     * files of 1500 and 500 bytes give 2000, and an empty list gives 0.
     */
    private String calculateJunkFilesSize(ArrayList<File> junkFiles) {
        long totalSize = 0;
        for (File file : junkFiles) {
            totalSize+= file.length();
        }
        return formatSize(totalSize);
    }


    /**
     * Takes no input, reports single File values as progress, and returns the collected list.
     */
    class ListAllJunkFilesTask extends AsyncTask<Void, File, ArrayList<File>> {
        String junkFilesSize;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
           junkProgress.setVisibility(View.VISIBLE);
           donelogo.setVisibility(View.GONE);
            // The button stays off during the scan, so a delete cannot run on a list that is still
            // being built.
            cleanJunkButton.setEnabled(false);

        }

        @Override
        protected ArrayList<File> doInBackground(Void... voids) {
            // Starts at the external storage root with a fresh list, which the recursion fills in
            // and returns.
            ArrayList<File> junkFiles = listAllJunkFiles(Environment.getExternalStorageDirectory().getAbsolutePath(), new ArrayList<>());
            junkFilesSize = calculateJunkFilesSize(junkFiles);
            // The field is replaced on the background thread. onPostExecute and ClearJunkFilesTask
            // read this field, not the returned value.
            CFORCAT_JunkCleanerActivity.this.junkFiles = junkFiles;
            return junkFiles;
        }

        @Override
        protected void onProgressUpdate(final File... values) {
            super.onProgressUpdate(values);

            // onProgressUpdate is called directly from the scanning thread, so the text change is
            // posted to the UI thread here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    currentFileText.setText(values[0].getName());
                }
            });

        }

        @Override
        protected void onPostExecute(ArrayList<File> junkFiles) {
            super.onPostExecute(junkFiles);
            // junkFilesSize was set in doInBackground before it returned, so it holds the total
            // here.
            scanningText.setText(junkFilesSize + " junk found");
            currentFileText.setText("");
            // The adapter gets the same list that ClearJunkFilesTask will later delete from.
            junkFilesRecycler.setAdapter(new PermissionAdapter(CFORCAT_JunkCleanerActivity.this.junkFiles, true));
            junkFilesRecycler.setLayoutManager(new LinearLayoutManager(context));
            junkProgress.setVisibility(View.GONE);
            donelogo.setVisibility(View.GONE);
            cleanJunkButton.setEnabled(true);
        }

        /**
         * Walks depth-first and appends matches to the given list in the order listFiles returns
         * them, then returns that same list. A null from listFiles, such as for an unreadable
         * directory, skips that directory. A root holding a.log and sub/b.tmp yields both files.
         */
        public ArrayList<File> listAllJunkFiles(String directoryName, ArrayList<File> files) {
            File directory = new File(directoryName);
            // get all the files from a directory
            File[] fList = directory.listFiles();
            if (fList != null)
                for (File file : fList) {
                    if (file.isFile()) {
                        // Matching is on the file's own extension, so neither "a.logo" nor a file
                        // inside a folder whose name contains ".log", ".tmp" and so on is collected.
                        if (file.getName().endsWith(".apk") || file.getName().endsWith(".log") || file.getName().endsWith(".tmp") || file.getName().endsWith(".temp")) {
                            onProgressUpdate(file);
                            files.add(file);
                        }
                    } else if (file.isDirectory()) {
                        // Logs each directory as it is entered.
                        Log.i("TAG", "listAllJunkFiles: " + file.getAbsolutePath());
                        listAllJunkFiles(file.getAbsolutePath(), files);
                    }
                }

            return files;
        }

    }

    /**
     * Deletes every file in junkFiles off the UI thread and shows a loading dialog while it does.
     */
    class ClearJunkFilesTask extends AsyncTask<Void, Void, Void> {
        Dialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(context, R.style.MaterialDialogSheet);
            dialog.setContentView(R.layout.cforcat_loading_dialog);
            LinearLayout layout = dialog.findViewById(R.id.layout);

            // The dialog is sized from a 1080x1920 design. On a 720x1280 screen this gives
            // 897*720/1080 = 598 by 328*1280/1920 = 218, since integer division truncates.
            // Multiplying first keeps that precision.
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams((897* getResources().getDisplayMetrics().widthPixels)/1080,(328* getResources().getDisplayMetrics().heightPixels)/1920);
            params.gravity = Gravity.CENTER;
            layout.setLayoutParams(params);
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (junkFiles.size() > 0) {
                for (File file : junkFiles) {
                    // Files removed since the scan are skipped. The boolean from delete() is not
                    // read, so the messages below appear either way.
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            donelogo.setVisibility(View.VISIBLE);
            scanningText.setText("Junk files cleared");
            // The list is hidden rather than emptied, and junkFiles still holds the same File
            // objects.
            junkFilesRecycler.setVisibility(View.INVISIBLE);
            Toast.makeText(context, "Junk cleared ", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Does not call super. With an ad loaded, finish waits for onAdClosed; otherwise the screen
     * finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()){
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            interstitialAd.show();
        }
        else {
            finish();
        }

    }

    /**
     * The ad unit id comes from a string resource, and the request is built by ConsentSDK.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.repair_junk_intertial));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }
}

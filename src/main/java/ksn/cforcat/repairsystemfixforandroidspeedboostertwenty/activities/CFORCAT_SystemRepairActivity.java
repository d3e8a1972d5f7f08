/*
 * Runs one repair pass as soon as the screen opens and reports it in the junk cleaner's layout,
 * with that layout's list and clean button hidden. RepairSystemTask first shows the progress
 * animation. Off the UI thread, it passes the package list from getPackageInfoArrayList to
 * clearAllBackgroundProcess and calls Helper.freeMemory. Back on the UI thread, it shows the done
 * icon, the status and the free RAM from getAvailableRamInString.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.utils.Helper;

/**
 * Repairs on opening: closes the user apps' background processes and frees memory, then shows the
 * free RAM. It shares the junk cleaner's layout, without its list and clean button.
 */
public class CFORCAT_SystemRepairActivity extends CFORCAT_BaseActivity {
    /**
     * statusText and freeRamText are the layout's scanning and file-size texts, used here for the
     * repair status and the free RAM.
     */
    TextView statusText, freeRamText;
    LottieAnimationView repairProgress;
    ImageView donelogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cforcat_activity_junk_cleaner);
        CFORCAT_Help.width = getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height = getResources().getDisplayMetrics().heightPixels;
        statusText = findViewById(R.id.scanningText);
        freeRamText = findViewById(R.id.currentFileSize);
        repairProgress = findViewById(R.id.animation_view);
        donelogo = findViewById(R.id.done_icon);
        // GONE rather than INVISIBLE, so the hidden list and button take no room in the layout.
        findViewById(R.id.junkFilesRecycler).setVisibility(View.GONE);
        findViewById(R.id.cleanJunkButton).setVisibility(View.GONE);
        setHeader("System Repair");
        // onPreExecute runs inside execute on this thread, so the views it uses are looked up
        // above.
        new RepairSystemTask().execute();

        CFORCAT_Help.setSize(findViewById(R.id.topbar), 1080, 281, true);
        CFORCAT_Help.setSize(findViewById(R.id.ivback), 90, 90, true);
        CFORCAT_Help.setSize(statusText, 1036, 142, true);
        CFORCAT_Help.setSize(donelogo, 384, 384, true);
    }

    class RepairSystemTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            repairProgress.setVisibility(View.VISIBLE);
            donelogo.setVisibility(View.GONE);
            statusText.setText("Repairing system…");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            clearAllBackgroundProcess(getPackageInfoArrayList());
            Helper.freeMemory();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            repairProgress.setVisibility(View.GONE);
            donelogo.setVisibility(View.VISIBLE);
            statusText.setText("System repaired");
            // Read only after the background work has finished, so the figure is taken after
            // freeMemory has run.
            freeRamText.setText("Free RAM: " + getAvailableRamInString());
        }
    }
}

/*
 * Scans external storage for folders with nothing in them, lists their names, and deletes them
 * when the clean button is pressed. onCreate starts ListEmptyFoldersTask, which walks the folders
 * off the UI thread; its result replaces emptyFolders and fills the recycler, and the clean button
 * stays disabled until then. ClearEmptyFoldersTask then deletes each folder in emptyFolders and
 * reports the list's size. Both tasks share the list, the recycler, the progress animation and the
 * done icon, so a scan must finish before a clean uses its list.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.util.ArrayList;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters.PermissionAdapter;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.utils.Helper;

/**
 * Finds the empty folders under external storage and deletes them. It shares the junk cleaner's
 * layout.
 */
public class CFORCAT_EmptyFolderCleanerActivity extends CFORCAT_BaseActivity {
    Context context;
    RecyclerView emptyFoldersRecycler;
    TextView scanningText;
    LottieAnimationView scanProgress;
    TextView currentFileText;
    ImageView cleanButton, donelogo;
    /**
     * Each finished scan replaces this list, and ClearEmptyFoldersTask reads it.
     */
    ArrayList<File> emptyFolders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This is the junk cleaner's layout, so its ids are reused with this screen's meaning:
        // currentFileText and cleanButton are that screen's size text and clean button.
        setContentView(R.layout.cforcat_activity_junk_cleaner);
        context = this;
        CFORCAT_Help.width = getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height = getResources().getDisplayMetrics().heightPixels;
        emptyFoldersRecycler = findViewById(R.id.junkFilesRecycler);
        scanningText = findViewById(R.id.scanningText);
        currentFileText = findViewById(R.id.currentFileSize);
        scanProgress = findViewById(R.id.animation_view);
        cleanButton = findViewById(R.id.cleanJunkButton);
        donelogo = findViewById(R.id.done_icon);
        setHeader("Empty Folder Cleaner");
        // execute runs onPreExecute at once on this thread, so every view that method touches has
        // to be looked up above this line.
        new ListEmptyFoldersTask().execute();

        CFORCAT_Help.setSize(findViewById(R.id.topbar), 1080, 281, true);
        CFORCAT_Help.setSize(findViewById(R.id.ivback), 90, 90, true);
        CFORCAT_Help.setSize(scanningText, 1036, 142, true);
        CFORCAT_Help.setSize(cleanButton, 455, 102, true);
        CFORCAT_Help.setSize(donelogo, 384, 384, true);
    }

    /**
     * The shared layout's clean button calls this.
     */
    public void cleanJunkFiles(View view) {
        new ClearEmptyFoldersTask().execute();
    }

    /**
     * Scans external storage off the UI thread, keeping the clean button disabled until the result
     * is shown.
     */
    class ListEmptyFoldersTask extends AsyncTask<Void, Void, ArrayList<File>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            scanProgress.setVisibility(View.VISIBLE);
            donelogo.setVisibility(View.GONE);
            cleanButton.setEnabled(false);
        }

        @Override
        protected ArrayList<File> doInBackground(Void... voids) {
            // The walk starts with a fresh list at the storage root, so only folders below the
            // root can be collected, never the root itself.
            return listEmptyFolders(Environment.getExternalStorageDirectory(), new ArrayList<File>());
        }

        @Override
        protected void onPostExecute(ArrayList<File> folders) {
            super.onPostExecute(folders);
            // Kept so that ClearEmptyFoldersTask deletes the folders this result listed.
            emptyFolders = folders;
            scanningText.setText(folders.size() + " empty folders found");
            // A new adapter is made for each scan and shows each folder's name without its path,
            // so two empty folders with the same name show as two identical rows.
            emptyFoldersRecycler.setAdapter(new PermissionAdapter(folders, true));
            emptyFoldersRecycler.setLayoutManager(new LinearLayoutManager(context));
            scanProgress.setVisibility(View.GONE);
            cleanButton.setEnabled(true);
        }

        /**
         * Collects every folder below directory that holds nothing at all. An unreadable folder
         * gives a null listing and is skipped.
         */
        ArrayList<File> listEmptyFolders(File directory, ArrayList<File> folders) {
            File[] fList = directory.listFiles();
            if (fList != null) {
                for (File file : fList) {
                    if (file.isDirectory()) {
                        File[] children = file.listFiles();
                        // A folder is collected only when its listing succeeds with no entries. A
                        // folder with children, or whose listing is null, is walked instead, and
                        // the null case stops at the check above. Example: root/A is empty and
                        // root/B holds only an empty C, which gives [A, C]; B is not collected
                        // because it holds C.
                        if (children != null && children.length == 0) {
                            folders.add(file);
                        } else {
                            listEmptyFolders(file, folders);
                        }
                    }
                }
            }
            return folders;
        }
    }

    /**
     * Deletes the folders found by the last scan.
     */
    class ClearEmptyFoldersTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            for (File folder : emptyFolders) {
                Helper.deleteRecursive(folder);
            }
            // The count shown is the size of the list the scan produced.
            return emptyFolders.size();
        }

        @Override
        protected void onPostExecute(Integer count) {
            super.onPostExecute(count);
            donelogo.setVisibility(View.VISIBLE);
            scanningText.setText(count + " empty folders cleared");
            // The recycler is hidden, leaving the done icon and the count text on screen.
            emptyFoldersRecycler.setVisibility(View.INVISIBLE);
            Toast.makeText(context, "Empty folders cleared", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Robolectric tests drive the junk cleaner, empty folder cleaner and system repair screens against
 * real files written under the emulated external storage directory. setUp routes AsyncTask work to
 * a paused executor, so each scan or clean stays queued until finishBackgroundWork runs it and
 * then drains the main looper. That split lets a test check a screen while its work is still
 * pending and again once it is done. Each test makes its files with file, launches the activity,
 * finishes the background work, then reads texts through DeviceScreensTest.text and list sizes
 * through rows.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;

@RunWith(RobolectricTestRunner.class)
public class CleaningScreensTest {

    /**
     * Holds every submitted task without running it until runAll is called; JUnit builds a fresh
     * test instance per test, so no queued task leaks between tests.
     */
    PausedExecutorService background = new PausedExecutorService();
    File storage;

    @Before
    public void setUp() {
        // Routing AsyncTask onto the paused executor is what keeps a screen's scan from running on
        // its own, so a test can check the screen while the scan is still pending.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Root under which every test file and folder is created, so the screens' scans see them.
        storage = Environment.getExternalStorageDirectory();
    }

    /**
     * The order matters: runAll performs the queued background work, and only the looper idle then
     * delivers the results posted back to the main thread; without the idle the screen's texts
     * would not change.
     */
    void finishBackgroundWork() {
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes size zero bytes to a path under storage, creating parent folders first; the mkdirs
     * result is ignored because the folder may already exist from an earlier call.
     */
    File file(String path, int size) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /**
     * Both cleaner screens list their findings in a RecyclerView with this same id, so one helper
     * serves both.
     */
    static int rows(android.app.Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.junkFilesRecycler)).getAdapter().getItemCount();
    }

    @Test
    public void junkCleanerFindsJunkByFileNameAndDeletesIt() throws Exception {
        // Only log and tmp are junk: 1024 + 2048 = 3072 bytes, shown as 3.00 KB over 2 rows.
        // photo.jpg sits in a folder named trip.tmp, so a match on the folder path would wrongly
        // count it; notes.txt and company.logo have non-junk names.
        File log = file("logs/app.log", 1024);
        File tmp = file("Download/part.tmp", 2048);
        File photo = file("trip.tmp/photo.jpg", 4096);
        File note = file("notes.txt", 10);
        File logo = file("company.logo", 10);
        CFORCAT_JunkCleanerActivity activity = Robolectric.setupActivity(CFORCAT_JunkCleanerActivity.class);
        assertEquals("Junk Cleaner", DeviceScreensTest.text(activity, R.id.my_header_text));
        // The scan is still queued on the paused executor here, so the clean button must be
        // disabled.
        assertFalse(activity.findViewById(R.id.cleanJunkButton).isEnabled());
        finishBackgroundWork();
        assertEquals("3.00 KB junk found", DeviceScreensTest.text(activity, R.id.scanningText));
        assertEquals(2, rows(activity));
        // Once the scan has finished, the loading animation is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.animation_view).getVisibility());

        // Cleaning is queued in the background too, so a second finishBackgroundWork is needed
        // before its result shows.
        activity.findViewById(R.id.cleanJunkButton).performClick();
        finishBackgroundWork();
        assertEquals("Junk files cleared", DeviceScreensTest.text(activity, R.id.scanningText));
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertTrue(photo.exists());
        assertTrue(note.exists());
        assertTrue(logo.exists());
    }

    @Test
    public void junkCleanerScanThatFindsNothing() throws Exception {
        // A single non-junk file gives a zero total, formatted with the Bytes unit, and an empty
        // list.
        file("notes.txt", 10);
        CFORCAT_JunkCleanerActivity activity = Robolectric.setupActivity(CFORCAT_JunkCleanerActivity.class);
        finishBackgroundWork();
        assertEquals("0.00 Bytes junk found", DeviceScreensTest.text(activity, R.id.scanningText));
        assertEquals(0, rows(activity));
    }

    @Test
    public void emptyFolderCleanerListsAndDeletesEmptyFolders() throws Exception {
        // outer holds only nested, so outer is not itself empty; together with empty and the app's
        // own folder that makes three.
        File empty = new File(storage, "empty");
        File nested = new File(storage, "outer/nested");
        assertTrue(empty.mkdirs() && nested.mkdirs());
        File kept = file("full/kept.txt", 10);
        CFORCAT_EmptyFolderCleanerActivity activity = Robolectric.setupActivity(CFORCAT_EmptyFolderCleanerActivity.class);
        finishBackgroundWork();
        // The app's own empty ExtractedApks folder counts too.
        assertEquals("3 empty folders found", DeviceScreensTest.text(activity, R.id.scanningText));
        assertEquals(3, rows(activity));

        activity.findViewById(R.id.cleanJunkButton).performClick();
        finishBackgroundWork();
        assertEquals("3 empty folders cleared", DeviceScreensTest.text(activity, R.id.scanningText));
        assertFalse(empty.exists());
        assertFalse(nested.exists());
        // outer survives although deleting nested leaves it empty, so cleaning removes only the
        // folders listed by the scan.
        assertTrue(nested.getParentFile().exists());
        assertTrue(kept.exists());
    }

    @Test
    public void emptyFolderCleanerScanThatFindsNothing() throws Exception {
        // Putting a file in the app's ExtractedApks folder makes it non-empty, and its parents
        // hold it, so no empty folder remains anywhere.
        file("Repair Tools/ExtractedApks/Saved.apk", 10);
        CFORCAT_EmptyFolderCleanerActivity activity = Robolectric.setupActivity(CFORCAT_EmptyFolderCleanerActivity.class);
        finishBackgroundWork();
        assertEquals("0 empty folders found", DeviceScreensTest.text(activity, R.id.scanningText));
    }

    @Test
    public void systemRepairShowsTheFreeRamOnceDone() {
        // 1.5 GB available out of 4 GB is the figure the screen must report as free RAM.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4 * DeviceScreensTest.GB;
        memoryInfo.availMem = 3 * DeviceScreensTest.GB / 2;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        CFORCAT_SystemRepairActivity activity = Robolectric.setupActivity(CFORCAT_SystemRepairActivity.class);
        // Before the queued work runs, the animation is still visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animation_view).getVisibility());
        finishBackgroundWork();
        assertEquals("System repaired", DeviceScreensTest.text(activity, R.id.scanningText));
        assertEquals("Free RAM: 1.50 GB", DeviceScreensTest.text(activity, R.id.currentFileSize));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.done_icon).getVisibility());
    }
}

/*
 * Robolectric tests for the app-list screens: the permission manager, the app manager's uninstall,
 * and the APK extractor's backup and restore pages. setUp empties FileProvider's static cache,
 * routes AsyncTask work to a paused executor, and installs two fake packages: Notes with two
 * permissions and Plain with none. Tests drive the screens by tapping laid-out rows with tapRow,
 * then read the started intents, toasts, files and drawables through Robolectric shadows.
 * Background copies run only when finishBackgroundWork is called.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.fragments.RestoreAppFragment;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.utils.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    PackageManager packageManager;
    /**
     * Tasks queued here run only when runAll is called, so each test chooses when background work
     * happens.
     */
    PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static cache, but each test has a storage folder of its own.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is opened by reflection before it is read.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Every AsyncTask started from here on queues on background instead of running by itself.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Notes requests two permissions and Plain none, which gives the 2 and 0 rows the
        // permission test expects.
        install("com.example.notes", "Notes", android.Manifest.permission.CAMERA, android.Manifest.permission.INTERNET);
        install("com.example.plain", "Plain");
    }

    ApplicationInfo install(String packageName, String label, String... permissions) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        // No permissions becomes null, as for a package that declares none, rather than an empty
        // array.
        packageInfo.requestedPermissions = permissions.length == 0 ? null : permissions;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is what the rows show and what tapRow matches.
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(packageManager).installPackage(packageInfo);
        return packageInfo.applicationInfo;
    }

    /** Taps the view with this id in the row that shows the label, as the screen lays the list out. */
    static void tapRow(RecyclerView recycler, String label, int viewId) {
        // Idling the main looper lets pending layout run, so the rows exist as children before
        // they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            // Rows are matched by their appName text. A viewId of 0 then taps the whole row; any
            // other id taps that view inside the row.
            if (label.equals(((TextView) row.findViewById(R.id.appName)).getText().toString())) {
                (viewId == 0 ? row : row.findViewById(viewId)).performClick();
                return;
            }
        }
        // Only rows laid out on screen are searched, so a row scrolled out of view is reported as
        // missing.
        throw new AssertionError("no row " + label);
    }

    void finishBackgroundWork() {
        // Background work runs first, then the main looper is idled so that the onPostExecute
        // calls it posted run too.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionManagerShowsAnAppsPermissions() {
        CFORCAT_PermissionManagerActivity activity = Robolectric.setupActivity(CFORCAT_PermissionManagerActivity.class);
        RecyclerView apps = activity.findViewById(R.id.applicationInfo);
        tapRow(apps, "Notes", 0);
        // The tap only starts the permissions screen; the test builds that activity itself from
        // the started intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CFORCAT_ApplicationPermissions.class.getName(), intent.getComponent().getClassName());
        CFORCAT_ApplicationPermissions permissions = Robolectric.buildActivity(CFORCAT_ApplicationPermissions.class, intent).setup().get();
        assertEquals("Notes permissions", DeviceScreensTest.text(permissions, R.id.my_header_text));
        // Two rows, from CAMERA and INTERNET.
        assertEquals(2, ((RecyclerView) permissions.findViewById(R.id.permissionRecycler)).getAdapter().getItemCount());

        // An app that requests no permission opens an empty list.
        tapRow(apps, "Plain", 0);
        permissions = Robolectric.buildActivity(CFORCAT_ApplicationPermissions.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Plain permissions", DeviceScreensTest.text(permissions, R.id.my_header_text));
        assertEquals(0, ((RecyclerView) permissions.findViewById(R.id.permissionRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void appManagerUninstallsAndReadsTheListAgain() {
        CFORCAT_ApplicationManagerActivity activity = Robolectric.setupActivity(CFORCAT_ApplicationManagerActivity.class);
        RecyclerView apps = activity.findViewById(R.id.applicationManagerRecycler);
        int before = apps.getAdapter().getItemCount();
        tapRow(apps, "Notes", R.id.uninstallButton);
        // Uninstall is started for a result, so the list can be read again when the result comes
        // back.
        Intent uninstall = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), uninstall.getData());

        // The package is removed before the result is delivered, so re-reading the list finds one
        // app fewer.
        shadowOf(packageManager).deletePackage("com.example.notes");
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertEquals(before - 1, apps.getAdapter().getItemCount());
    }

    static RecyclerView page(FragmentActivity activity, Class<?> fragment) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                // Each page's root view is its RecyclerView; any other root would fail this cast.
                return (RecyclerView) f.getView();
            }
        }
        throw new AssertionError("no page " + fragment);
    }

    @Test
    public void apkExtractorBacksUpAnAppAndSharesIt() throws Exception {
        File apk = File.createTempFile("base", ".apk");
        // Three known bytes let the copy be compared byte for byte.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        ApplicationInfo notes = packageManager.getApplicationInfo("com.example.notes", 0);
        // The extractor copies from publicSourceDir, so it is pointed at the temporary file.
        notes.publicSourceDir = apk.getPath();
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.applicationInfo = notes;
        // A launcher entry exists only for Notes. Plain has none, which the failure case below
        // depends on.
        shadowOf(packageManager).addResolveInfoForIntent(new Intent().setPackage("com.example.notes").addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.share";
        sharer.activityInfo.name = "Share";
        // A share target, so the ACTION_SEND intent for an APK resolves to an activity.
        shadowOf(packageManager).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("application/vnd.android.package-archive"), sharer);

        CFORCAT_ApkExtractorActivity activity = Robolectric.setupActivity(CFORCAT_ApkExtractorActivity.class);
        tapRow(page(activity, ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.fragments.BackupAppFragment.class), "Notes", 0);
        // The copy runs as background work, so it has to be run before the saved file is read.
        finishBackgroundWork();

        // The copy is named after the app's label plus .apk.
        File saved = new File(FileUtils.extractedApks, "Notes.apk");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/vnd.android.package-archive", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider's authority, its external_files root, then the path under
        // storage, with the space in Repair Tools written as %20.
        assertEquals("content://ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.provider/external_files/Repair%20Tools/ExtractedApks/Notes.apk", uri.toString());

        // An app without a launcher activity cannot be found to copy.
        tapRow(page(activity, ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.fragments.BackupAppFragment.class), "Plain", 0);
        // The toast appears without any background work being run, and no file is written.
        assertEquals("Something went wrong please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(FileUtils.extractedApks, "Plain.apk").exists());
    }

    @Test
    public void apkExtractorRestoresASavedApk() throws Exception {
        // The constructor is run for its effect before FileUtils.extractedApks is used to place
        // the file.
        new FileUtils(RuntimeEnvironment.getApplication());
        File saved = new File(FileUtils.extractedApks, "Saved.apk");
        // createNewFile returns true only if the file did not exist yet, so the restore page lists
        // a freshly made Saved.apk.
        assertTrue(saved.createNewFile());
        CFORCAT_ApkExtractorActivity activity = Robolectric.setupActivity(CFORCAT_ApkExtractorActivity.class);
        ViewPager pager = activity.findViewById(R.id.backupAndRestoreViewPager);
        ImageView backup = activity.findViewById(R.id.backupApkButton);
        ImageView restore = activity.findViewById(R.id.restoreApkButton);

        restore.performClick();
        // Idled so that anything the click posted has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // getCreatedFromResId tells which drawable resource each image was made from.
        assertEquals(R.drawable.backup_unpress, shadowOf(backup.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.restore_press, shadowOf(restore.getDrawable()).getCreatedFromResId());

        tapRow(page(activity, RestoreAppFragment.class), "Saved.apk", 0);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.provider/external_files/Repair%20Tools/ExtractedApks/Saved.apk", install.getData().toString());
        // Masking the flags checks that read permission on the content URI is granted, whatever
        // other flags are set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Swiping back to the first page switches the images back.
        pager.setCurrentItem(0);
        assertEquals(R.drawable.backup_press, shadowOf(backup.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.restore_unpress, shadowOf(restore.getDrawable()).getCreatedFromResId());
        // Changing pages starts nothing; the only started activity was the install, already taken
        // above.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

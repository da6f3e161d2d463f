/*
 * Starts the app as a launcher would and checks its first screen. The test asserts the application
 * is an App, resolves this package's MAIN/LAUNCHER activity and expects
 * ResourceDownloadingActivity. It then builds the resolved class with the launcher intent, so the
 * manifest's real entry point runs. On a fresh install, that activity must show the data download
 * warning.
 */
package cz.alvidor.fit.filipon1.touchmybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as a launcher would: the manifest's launcher activity, under App.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheDownloadWarningOnAFreshInstall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof App);

        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(ResourceDownloadingActivity.class.getName(), info.activityInfo.name);

        Class<? extends Activity> activityClass =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume and makes it visible, so a
        // dialog shown at any of these steps is already up.
        Robolectric.buildActivity(activityClass, launcher).setup();

        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(context.getString(R.string.dialog_warning_data_download),
                shadowOf(warning).getMessage().toString());
    }
}

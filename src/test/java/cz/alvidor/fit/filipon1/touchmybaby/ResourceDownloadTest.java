/*
 * Checks the first-run data download against a local HTTP server, and the unpacking task on its
 * own. The server listens on a free loopback port and serves sBody for any path, or answers 404
 * while sBody is null. Its address goes into a system property before any activity runs. The first
 * test fails a download, supplies the real archive, retries, and checks the progress messages, the
 * unpacked file and that this start and the next one both open MainActivity. The second test gives
 * DecompressAsyncTask archives built by hand.
 */
package cz.alvidor.fit.filipon1.touchmybaby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import cz.alvidor.fit.filipon1.touchmybaby.manager.ExternalResourcesManager;
import cz.alvidor.fit.filipon1.touchmybaby.resourcesDownload.DecompressAsyncTask;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.zip.*;

@RunWith(RobolectricTestRunner.class)
public class ResourceDownloadTest {
    private static HttpServer sServer;
    /**
     * volatile because the server thread reads it while the test thread swaps it between attempts.
     */
    private static volatile byte[] sBody;
    @Rule public TemporaryFolder mTmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, read back from getAddress below.
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sServer.createContext("/", exchange -> {
            if (sBody == null) {
                // Length -1 sends a 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, sBody.length);
                exchange.getResponseBody().write(sBody);
            }
            exchange.close();
        });
        sServer.start();
        // Const reads it when it loads, at the first download.
        System.setProperty("touchmybaby.resources.url",
                "http://127.0.0.1:" + sServer.getAddress().getPort() + "/gameapp_data.zip");
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop(0);
    }

    @Test
    public void failedDownloadThenTryAgainUnpacksAndOpensMenu() throws Exception {
        sBody = null;
        Activity activity = Robolectric.buildActivity(ResourceDownloadingActivity.class).setup().get();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // The warning cannot be dismissed; only its positive button goes on.
        assertFalse(shadowOf(warning).isCancelable());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted tasks so the progress dialog from the click is showing before it is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        View failed = activity.findViewById(R.id.ll_downloading_failed_container);
        // With sBody null the download fails, and the failure container appears.
        runUntil(() -> failed.getVisibility() == View.VISIBLE, () -> { });

        sBody = Files.readAllBytes(Paths.get("stubs/resource-server/www/gameapp_data.zip"));
        List<String> messages = new ArrayList<>();
        activity.findViewById(R.id.btn_try_again).performClick();
        // Try again hides the failure container at once, before any download work.
        assertEquals(View.GONE, failed.getVisibility());
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null,
                () -> messages.add(String.valueOf(shadowOf(progress).getMessage())));
        assertTrue(messages.contains("100%"));
        assertTrue(messages.contains(activity.getString(R.string.dialog_progress_download_assets_finishing)));
        assertFalse(progress.isShowing());
        // The files folder as the app's manager took it.
        assertTrue(new File(ExternalResourcesManager.getUnzippedFile(), "data/USA/animals/bear.usa.mp3").exists());
        assertOpensMenu(activity);
        // The next start goes straight to the menu.
        assertOpensMenu(Robolectric.buildActivity(ResourceDownloadingActivity.class).setup().get());
    }

    @Test
    public void unpackCreatesMissingFoldersAndRefusesEntryOutsideDestination() throws Exception {
        // A file listed without an entry for its folder.
        File nested = mTmp.newFile("nested.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(nested))) {
            out.putNextEntry(new ZipEntry("data/USA/animals/bear.usa.mp3"));
            out.write(1);
        }
        File unpacked = mTmp.newFolder("unpacked");
        // get blocks until the background task ends and returns its Boolean result.
        assertTrue(new DecompressAsyncTask(null).execute(nested, unpacked).get());
        assertTrue(new File(unpacked, "data/USA/animals/bear.usa.mp3").exists());

        File zip = mTmp.newFile("evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write(1);
        }
        // A "../" entry would land beside dest, so the task must return false and write nothing
        // into the parent folder.
        assertFalse(new DecompressAsyncTask(null).execute(zip, mTmp.newFolder("dest")).get());
        assertFalse(new File(mTmp.getRoot(), "evil.txt").exists());
    }

    private static void assertOpensMenu(Activity activity) {
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs main-looper tasks one by one while AsyncTasks work in the background. */
    private static void runUntil(BooleanSupplier done, Runnable afterEachTask) throws InterruptedException {
        var looper = shadowOf(Looper.getMainLooper());
        // Ten seconds of wall-clock time; the final assertion fails if the condition never turns
        // true.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // An idle looper means the background work has posted nothing yet, so the loop sleeps
            // 10 ms rather than spinning.
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
                afterEachTask.run();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}

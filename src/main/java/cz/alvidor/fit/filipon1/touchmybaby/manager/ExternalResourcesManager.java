/*
 * Downloads a resource archive and unpacks it into the app's private files directory, reporting
 * progress and outcome through one listener. resourceDownload starts the download, and its done
 * callback chains into resourcesDecompress. Only a successful decompression records the downloaded
 * flag in SharedPreferencesManager, which isResourcesDownloaded reads back. A listener therefore
 * sees progress updates, then onDecompressingStarted, then either onSuccess or onFail. A failed
 * download skips decompression and goes straight to onFail.
 */
package cz.alvidor.fit.filipon1.touchmybaby.manager;

import android.util.Log;

import cz.alvidor.fit.filipon1.touchmybaby.App;
import cz.alvidor.fit.filipon1.touchmybaby.Const;
import cz.alvidor.fit.filipon1.touchmybaby.resourcesDownload.DecompressAsyncTask;
import cz.alvidor.fit.filipon1.touchmybaby.resourcesDownload.DownloadFileAsyncTask;

import java.io.File;

public class ExternalResourcesManager {

    public interface OnResourceDownloadListener {
        void onDownloadProgressUpdated(float progress);
        void onDecompressingStarted();
        void onSuccess();
        void onFail();
    }

    private static ExternalResourcesManager sInstance;
    /**
     * Both files are resolved when the class is first loaded, so App.getContext() must already
     * return a context by then. The archive is data.zip inside the files directory, and that same
     * directory is the unpack target.
     */
    private static final File sZipFile = new File(App.getContext().getFilesDir().getAbsoluteFile() + "/data.zip");
    private static final File sUnzippedFile = App.getContext().getFilesDir();

    public static ExternalResourcesManager getInstance() {
        if (sInstance == null) {
            sInstance = new ExternalResourcesManager();
        }
        return sInstance;
    }

    public boolean isResourcesDownloaded() {
        return SharedPreferencesManager.getResourcesDownloaded();
    }

    public static File getUnzippedFile() {
        return sUnzippedFile;
    }

    public void resourceDownload(final OnResourceDownloadListener listener) {
        new DownloadFileAsyncTask(sZipFile, new DownloadFileAsyncTask.DownloadingListener() {
            @Override
            public void onDownloadDone(File file) {
                resourcesDecompress(listener);
            }

            @Override
            public void onDownloadFailed() {
                listener.onFail();
            }

            @Override
            public void onProgressUpdated(float progress) {
                listener.onDownloadProgressUpdated(progress);
            }
        }).execute(Const.RESOURCES_ZIP_URL);
    }

    private void resourcesDecompress(final OnResourceDownloadListener listener) {
        listener.onDecompressingStarted();
        new DecompressAsyncTask(new DecompressAsyncTask.DecompressListener() {
            @Override
            public void onSuccess() {
                // The flag is saved before the listener hears of success, so code that reacts in
                // onSuccess already sees isResourcesDownloaded return true.
                SharedPreferencesManager.setResourcesDownloaded(true);
                Log.d("XXXX", "Decompress success");
                listener.onSuccess();
            }

            @Override
            public void onFail() {
                Log.d("XXXX", "Decompress failed");
                listener.onFail();
            }
        }).execute(sZipFile, sUnzippedFile);
    }
}

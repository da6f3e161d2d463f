/*
 * Downloads the URL given as the first argument into a fixed file on a background thread,
 * publishing percent progress and calling the listener on the main thread. The result is an error
 * flag, true on any exception, which onPostExecute turns into onDownloadFailed or onDownloadDone
 * with the file.
 */
package cz.alvidor.fit.filipon1.touchmybaby.resourcesDownload;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileAsyncTask extends AsyncTask<String, Float, Boolean> {
    private DownloadingListener mCallback;
    private File mDestinationFile;

    public DownloadFileAsyncTask(File file, DownloadingListener callback) {
        mCallback = callback;
        mDestinationFile = file;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // Starts as true and is cleared only after the whole body has been written and flushed.
        boolean error = true;
        try {
            // Only strings[0] is used; a call with no arguments throws here, is caught, and
            // reports failure.
            URL url = new URL(strings[0]);

            // This connection is used only for the content length; the data comes from a second
            // connection opened by openStream.
            URLConnection getFileSize = url.openConnection();
            getFileSize.connect();
            int fileSize = getFileSize.getContentLength();

            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(mDestinationFile)) {

                byte[] data = new byte[1024];
                long total = 0;
                int count = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent of the reported length; 512 of 2048 bytes gives 25.0. Without a
                    // length (-1) no percent is reported.
                    if (fileSize > 0) publishProgress((float) total / fileSize * 100);
                    output.write(data, 0, count);
                }

                output.flush();
            }

            error = false;
        } catch (Exception e) {
            // A failure after the output was opened leaves the partial file in place.
            e.printStackTrace();
        }
        return error;
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        super.onProgressUpdate(values);
        if (mCallback != null) {
            mCallback.onProgressUpdated(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean error) {
        if (mCallback != null) {
            if (error) {
                mCallback.onDownloadFailed();
            } else {
                mCallback.onDownloadDone(mDestinationFile);
            }
        }
    }

    public interface DownloadingListener{
        void onDownloadDone(File file);
        void onProgressUpdated(float percent);
        void onDownloadFailed();
    }
}

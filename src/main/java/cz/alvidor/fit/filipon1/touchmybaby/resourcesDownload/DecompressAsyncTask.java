/*
 * Unpacks a zip archive into a destination folder on a background thread and reports the outcome
 * to a listener on the main thread. doInBackground takes the archive and the folder, unzip walks
 * the entries, resolveEntryFile maps each entry name to a path inside the folder, and
 * checkAndCreateDirectory makes the folders a path needs. Any exception inside unzip ends the run
 * with false, and entries written before it stay on disk.
 */
package cz.alvidor.fit.filipon1.touchmybaby.resourcesDownload;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DecompressAsyncTask extends AsyncTask<File, Void, Boolean> {

    /**
     * Set in doInBackground from its arguments and read by unzip and resolveEntryFile, so those
     * can run only after it.
     */
    private File mZipFile, mDestinationFile;
    private DecompressListener mListener;

    public DecompressAsyncTask(DecompressListener listener) {
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(File... files) {

        // Order matters: files[0] is read as the archive and files[1] as the destination folder.
        if (files.length != 2) {
            throw new IllegalArgumentException("Wrong number of arguments - required two file: zip file and destination file");
        }

        mZipFile = files[0];
        mDestinationFile = files[1];

        return unzip();
    }

    private boolean unzip() {
        // getNextEntry positions the stream at the data of one entry, so the inner read loop
        // reaches -1 at the end of that entry, not of the archive.
        try (ZipInputStream zipIs = new ZipInputStream(new FileInputStream(mZipFile))) {
            ZipEntry zEntry = null;
            while ((zEntry = zipIs.getNextEntry()) != null) {
                if (zEntry.isDirectory()) {
                    checkAndCreateDirectory(resolveEntryFile(zEntry).getPath());
                } else {
                    File entryFile = resolveEntryFile(zEntry);
                    // An archive may list a file without an entry for its folder.
                    checkAndCreateDirectory(entryFile.getParent());
                    // FileOutputStream truncates a file already at that path, so a second run
                    // overwrites earlier output.
                    try (FileOutputStream fout = new FileOutputStream(entryFile)) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();

                        byte[] buffer = new byte[1024];
                        int read = 0;
                        while ((read = zipIs.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            fout.write(out.toByteArray());
                            out.reset();
                        }
                    }
                    zipIs.closeEntry();
                }

            }

        } catch(Exception e) {
            Log.d("XXXXX", "aaaaaa");
            e.printStackTrace();
            return false;
        }
        Log.d("XXXXX", "decompress");
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (mListener != null) {
            if (success) {
                mListener.onSuccess();
            } else {
                mListener.onFail();
            }
        }
    }

    private File resolveEntryFile(ZipEntry entry) throws IOException {
        File base = mDestinationFile.getCanonicalFile();
        // Canonical paths resolve ".." and links: with base /data/res, the entry "../x" gives
        // /data/x, which fails the check below, and the IOException makes unzip return false.
        File target = new File(base, entry.getName()).getCanonicalFile();
        String basePath = base.getPath();
        // Adding the separator keeps a sibling such as /data/res2/a from passing as inside
        // /data/res.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!target.equals(base) && !target.getPath().startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the destination folder: " + entry.getName());
        }
        return target;
    }

    private boolean checkAndCreateDirectory(String dirName) {
        File f = new File(dirName);
        if (dirName.length() >= 0) {
            // unzip ignores this result; a folder that could not be made makes the next file write
            // into it throw.
            if(!f.isDirectory()) {
                return f.mkdirs();
            }
        }
        return false;
    }

    public interface DecompressListener {
        void onSuccess();
        void onFail();
    }
}

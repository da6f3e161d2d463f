// Stand-in for libGDX's Android backend (see AndroidApplication): Gdx.files. Internal files are
// the app's assets, read through the Android AssetManager as on a device, so a missing asset fails
// the same way. The other file types hand on to the served headless HeadlessFiles.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class StandInFiles implements Files {

    private final AssetManager mAssets;
    /**
     * Local and external files resolve as in libGDX's headless backend, against the working
     * directory and the user's home, not the app's own storage as in libGDX's Android backend.
     */
    private final HeadlessFiles mOthers = new HeadlessFiles();

    StandInFiles(AssetManager assets) {
        mAssets = assets;
    }

    @Override
    public FileHandle getFileHandle(String path, FileType type) {
        return type == FileType.Internal ? internal(path) : mOthers.getFileHandle(path, type);
    }

    @Override
    public FileHandle classpath(String path) {
        return mOthers.classpath(path);
    }

    @Override
    public FileHandle internal(String path) {
        return new AssetFileHandle(mAssets, path);
    }

    @Override
    public FileHandle external(String path) {
        return mOthers.external(path);
    }

    @Override
    public FileHandle absolute(String path) {
        return mOthers.absolute(path);
    }

    @Override
    public FileHandle local(String path) {
        return mOthers.local(path);
    }

    @Override
    public String getExternalStoragePath() {
        return mOthers.getExternalStoragePath();
    }

    @Override
    public boolean isExternalStorageAvailable() {
        return mOthers.isExternalStorageAvailable();
    }

    @Override
    public String getLocalStoragePath() {
        return mOthers.getLocalStoragePath();
    }

    @Override
    public boolean isLocalStorageAvailable() {
        return mOthers.isLocalStorageAvailable();
    }

    /** An asset of the app, as libGDX's Android backend hands out for Gdx.files.internal. */
    static final class AssetFileHandle extends FileHandle {

        /**
         * list() and isDirectory() are not overridden, so they look at the JVM file system,
         * whereas libGDX's Android handle asks the AssetManager.
         */
        private final AssetManager mAssets;

        AssetFileHandle(AssetManager assets, String path) {
            super(path.replace('\\', '/'), FileType.Internal);
            mAssets = assets;
        }

        @Override
        public InputStream read() {
            try {
                return mAssets.open(path());
            } catch (IOException e) {
                throw new GdxRuntimeException("Error reading file: " + this + " (Internal)", e);
            }
        }

        @Override
        public boolean exists() {
            try (InputStream ignored = mAssets.open(path())) {
                return true;
            } catch (IOException e) {
                try {
                    String[] children = mAssets.list(path());
                    return children != null && children.length > 0;
                } catch (IOException notADirectory) {
                    return false;
                }
            }
        }

        @Override
        public long length() {
            // Unknown without reading; readBytes() then grows its buffer as it reads.
            return 0;
        }

        @Override
        public FileHandle child(String name) {
            return new AssetFileHandle(mAssets, path().isEmpty() ? name : path() + "/" + name);
        }

        @Override
        public FileHandle sibling(String name) {
            if (path().isEmpty()) throw new GdxRuntimeException("Cannot get the sibling of the root.");
            return parent().child(name);
        }

        @Override
        public FileHandle parent() {
            File parent = file().getParentFile();
            return new AssetFileHandle(mAssets, parent == null ? "" : parent.getPath());
        }
    }
}

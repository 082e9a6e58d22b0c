package com.ElreVan.Api.Utilities;

import com.ElreVan.Api.publicApi.ElreVan_Api_FileManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Where the autosaved copy of each drawing lives: "autosave" under the SDK's base directory, named
 * by the drawing's full path (URL-encoded, so the copies of a folder's drawings share its prefix).
 * A copy is removed once its drawing is saved, closed without saving, or deleted.
 */
public class AutosaveManager {
    private static AutosaveManager sInstance;

    public static synchronized AutosaveManager getInstance() {
        if (sInstance == null) {
            sInstance = new AutosaveManager();
        }
        return sInstance;
    }

    private File folder() {
        return new File(ElreVan_Api_FileManager.getBaseDirectory(), "autosave");
    }

    private static String encode(String path) {
        try {
            return URLEncoder.encode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The copy's path (it may not exist); null without a drawing. */
    public String getAutosaveFilePath(String path) {
        if (path == null) return null;
        return new File(folder(), encode(path)).getAbsolutePath();
    }

    public void deleteAutosaveFile(String path) {
        if (path != null) new File(getAutosaveFilePath(path)).delete();
    }

    public void markSaved(String path) {
        deleteAutosaveFile(path);
    }

    public void clear(String path) {
        deleteAutosaveFile(path);
    }

    public void deleteAutosaveForFile(String path) {
        deleteAutosaveFile(path);
    }

    /** Removes the copies of every drawing in the folder and its subfolders. */
    public void deleteAutosaveInDirectory(String directory) {
        String prefix = encode(directory.endsWith("/") ? directory : directory + "/");
        File[] copies = folder().listFiles();
        for (File copy : copies == null ? new File[0] : copies) {
            if (copy.getName().startsWith(prefix)) copy.delete();
        }
    }
}

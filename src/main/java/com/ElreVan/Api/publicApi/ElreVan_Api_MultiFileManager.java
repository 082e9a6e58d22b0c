/*
 * Keeps one process-wide list of open drawings, the entry for the current one, and a pending path
 * with metadata type to open next. setCurrentFile adds or reuses an entry, and replaceCurrentFile
 * renames it. switchToNextFile drops the current entry and fills the pending path, which the
 * viewer reads with hasFileToOpen and getFileToOpen and resets with clearFileToOpen. Only
 * shareInstance is synchronized.
 */
package com.ElreVan.Api.publicApi;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawings open in the viewer's file switcher, in opening order, each with its metadata type
 * and a snapshot, plus the file picked to open next.
 */
public class ElreVan_Api_MultiFileManager {
    public static class OpenFile {
        public String path;
        public int metaDataType;
        public Bitmap snapshot;

        OpenFile(String path, int metaDataType) {
            this.path = path;
            this.metaDataType = metaDataType;
        }
    }

    private static ElreVan_Api_MultiFileManager sInstance;
    private final List<OpenFile> files = new ArrayList<OpenFile>();
    private OpenFile current;
    private String fileToOpen;
    private int metaDataTypeToOpen;

    public static synchronized ElreVan_Api_MultiFileManager shareInstance() {
        if (sInstance == null) {
            sInstance = new ElreVan_Api_MultiFileManager();
        }
        return sInstance;
    }

    /**
     * Hands out the live list itself, so a caller's changes alter the manager's state.
     */
    public List<OpenFile> getFiles() {
        return files;
    }

    private OpenFile find(String path) {
        for (OpenFile f : files) {
            // Paths match ignoring case, so "A.dwg" and "a.dwg" share one entry.
            if (f.path.equalsIgnoreCase(path)) return f;
        }
        return null;
    }

    public void setCurrentFile(String path, int metaDataType) {
        // A known file keeps its place in the list; only a new one is appended.
        current = find(path);
        if (current == null) {
            current = new OpenFile(path, metaDataType);
            files.add(current);
        }
        current.metaDataType = metaDataType;
    }

    /** The current file was saved under another path. */
    public void replaceCurrentFile(String path, int metaDataType) {
        if (current == null) {
            setCurrentFile(path, metaDataType);
            return;
        }
        // Renames the entry in place, keeping its position and snapshot.
        current.path = path;
        current.metaDataType = metaDataType;
    }

    public void setSnapshotForFile(String path, Bitmap bitmap) {
        OpenFile f = find(path);
        if (f != null && bitmap != null) {
            // Keeps an immutable copy; a bitmap without a config is copied as ARGB_8888. Unknown
            // paths or a null bitmap change nothing.
            f.snapshot = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
    }

    public int fileCount() {
        return files.size();
    }

    public void setFileToOpen(String path, int metaDataType) {
        fileToOpen = path;
        metaDataTypeToOpen = metaDataType;
    }

    public boolean hasFileToOpen() {
        return fileToOpen != null;
    }

    public String getFileToOpen() {
        return fileToOpen;
    }

    public int getMetaDataTypeToOpen() {
        return metaDataTypeToOpen;
    }

    public void clearFileToOpen() {
        fileToOpen = null;
        metaDataTypeToOpen = 0;
    }

    /** True once no open file is left. */
    public boolean isCloseAllFile() {
        return files.isEmpty();
    }

    /** The current file is closed: it leaves the list, and the next one (if any) is picked to open. */
    public void switchToNextFile() {
        // Example: [A,B,C] with B current removes B and picks index 1, now C; closing C in [A,B,C]
        // picks min(2,1)=1, B. A null current gives index -1, removes nothing and picks the first
        // file.
        int index = files.indexOf(current);
        files.remove(current);
        current = null;
        if (!files.isEmpty()) {
            OpenFile next = files.get(Math.max(0, Math.min(index, files.size() - 1)));
            setFileToOpen(next.path, next.metaDataType);
        }
    }

    public void removeAll() {
        files.clear();
        current = null;
        clearFileToOpen();
    }
}

/*
 * Classifies a path by its last extension, ignoring case, into FileType. canOpenFile and mimeType
 * are both built on that one result.
 */
package com.ElreVan.Api.publicApi;

import java.util.Locale;

/**
 * File kinds by extension, whether the viewer opens a file, and the MIME type used when sharing.
 */
public class ElreVan_Api_FileTypeManager {
    public enum FileType {
        DWG, DWF, DWT, PDF, IMAGE, ZIP, OTHER
    }

    public static FileType fileType(String path) {
        if (path == null) {
            return FileType.OTHER;
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, e.g. "/a.b/file" gives "" and so OTHER;
        // Locale.ROOT makes "X.DWG" match "dwg".
        String ext = dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "dwg": return FileType.DWG;
            case "dwf": return FileType.DWF;
            case "dwt": return FileType.DWT;
            case "pdf": return FileType.PDF;
            case "zip": return FileType.ZIP;
            case "jpg": case "jpeg": case "png": case "bmp": case "gif": case "webp": return FileType.IMAGE;
            default: return FileType.OTHER;
        }
    }

    /** The viewer opens drawings: DWG and DWF. */
    public static boolean canOpenFile(String path) {
        FileType type = fileType(path);
        // DWT, PDF and every other kind give false.
        return type == FileType.DWG || type == FileType.DWF;
    }

    public static String mimeType(String path) {
        switch (fileType(path)) {
            case DWG: case DWT: return "application/acad";
            case DWF: return "model/vnd.dwf";
            case PDF: return "application/pdf";
            case ZIP: return "application/zip";
            // Any image other than a .png path is reported as JPEG, e.g. "a.gif" gives
            // "image/jpeg".
            case IMAGE: return path.toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg";
            default: return "*/*";
        }
    }
}

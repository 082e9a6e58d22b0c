/* Replacement for the ando FileOperator library's FileUtils: the name and extension helpers called here. */
package ando.file.core;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

public class FileUtils {

    /** The text after the last dot of the last path segment, or "" when there is none. */
    public static String getExtension(String pathOrName) {
        if (pathOrName == null) return "";
        String name = pathOrName.substring(pathOrName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The display name the provider gives for a content Uri, else the last path segment. */
    public static String getFileNameFromUri(Uri uri) {
        if (uri == null) return null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor c = FileOperator.getContext().getContentResolver()
                    .query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst() && !c.isNull(0)) return c.getString(0);
            } catch (RuntimeException ignored) {
                // no provider answer: fall back to the path
            }
        }
        return uri.getLastPathSegment();
    }
}

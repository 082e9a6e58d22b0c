// Stands for ando.file.selector.IFileType of the ando FileOperator selector (not served here): a
// file type the selector filters picked files by. Java, so Kotlin callers may take the Uri as
// nullable or not.
package ando.file.selector;

import android.net.Uri;

public interface IFileType {
    /** This type when the file behind uri is one, else FileType.UNKNOWN. */
    IFileType fromUri(Uri uri);

    /** type when the file name behind uri ends in "." + extension (any case), else FileType.UNKNOWN. */
    default IFileType resolveFileMatch(Uri uri, String extension, IFileType type) {
        return FileSelectorKt.hasExtension(uri, extension) ? type : FileType.UNKNOWN;
    }
}

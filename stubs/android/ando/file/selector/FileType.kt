// Stands for ando.file.selector.FileType of the ando FileOperator selector (not served here); only
// UNKNOWN, the answer for a file that matches no type, is used.
package ando.file.selector

import android.net.Uri

enum class FileType : IFileType {
    UNKNOWN;

    override fun fromUri(uri: Uri?): IFileType = UNKNOWN
}

// Stands for ando.file.selector.FileSelectResult of the ando FileOperator selector (not served
// here): one picked file.
package ando.file.selector

import android.net.Uri

data class FileSelectResult(var uri: Uri? = null)

// Stands for ando.file.selector.FileSelector of the ando FileOperator selector (not served here):
// choose() starts the system document picker for the fragment's result; obtainResult() keeps the
// picked files whose type matches one of the options and hands them to the callback, or reports an
// error when none matches. A cancelled pick reports nothing.
package ando.file.selector

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import ando.file.core.FileUtils

class FileSelector private constructor(private val fragment: Fragment) {
    private var requestCode = 0
    private var options: List<FileSelectOptions> = emptyList()
    private var callBack: FileSelectCallBack? = null

    fun setRequestCode(requestCode: Int) = apply { this.requestCode = requestCode }

    fun applyOptions(vararg options: FileSelectOptions) = apply { this.options = options.toList() }

    fun callback(callBack: FileSelectCallBack) = apply { this.callBack = callBack }

    fun choose() = apply {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, requestCode)
    }

    fun obtainResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK) return
        val clip = data?.clipData
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
        val picked = uris.filter { uri ->
            options.all { it.fileType == null } || options.any { it.fileType?.fromUri(uri).let { t -> t != null && t != FileType.UNKNOWN } }
        }
        if (picked.isEmpty()) callBack?.onError(Throwable("所选文件类型不支持"))
        else callBack?.onSuccess(picked.map { FileSelectResult(it) }.toMutableList())
    }

    companion object {
        @JvmStatic
        fun with(fragment: Fragment) = FileSelector(fragment)
    }
}

/** Whether the file name behind uri ends in "." + extension, ignoring case. */
fun hasExtension(uri: Uri?, extension: String): Boolean =
    uri != null && FileUtils.getFileNameFromUri(uri).orEmpty().endsWith(".$extension", ignoreCase = true)

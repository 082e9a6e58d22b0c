/*
 * Opens the system chooser to send one content Uri, with a MIME type for either a drawing or a PDF
 * file.
 */
package com.dalnotor.cadphone.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Shares a file (a FileProvider Uri) through the system chooser.
 */
object ShareUtils {

	fun shareDwgFile(context: Context, uri: Uri) = share(context, uri, "application/acad", "分享图纸")

	fun sharePdfFile(context: Context, uri: Uri) = share(context, uri, "application/pdf", "分享PDF")

	private fun share(context: Context, uri: Uri, type: String, title: String) {
		val intent = Intent(Intent.ACTION_SEND).setType(type)
			.putExtra(Intent.EXTRA_STREAM, uri)
			.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
		context.startActivity(Intent.createChooser(intent, title))
	}
}

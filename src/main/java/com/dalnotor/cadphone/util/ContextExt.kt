/*
 * Context helpers: screen size in pixels from the current display metrics, toasts from text or a
 * string resource, and a package lookup that returns false on any exception.
 */
package com.dalnotor.cadphone.util

import android.content.Context
import android.widget.Toast

val Context.screenWidth: Int get() = resources.displayMetrics.widthPixels

val Context.screenHeight: Int get() = resources.displayMetrics.heightPixels

fun Context.showToast(text: String, duration: Int = Toast.LENGTH_SHORT) {
	Toast.makeText(this, text, duration).show()
}

fun Context.showToast(resId: Int, duration: Int = Toast.LENGTH_SHORT) {
	Toast.makeText(this, resId, duration).show()
}

/**
 * 指定包名是否存在
 */
fun Context.isPackageInstalled(pkgName: String): Boolean {
	return try {
		packageManager.getPackageInfo(pkgName, 0)
		true
	} catch (e: Exception) {
		false
	}
}

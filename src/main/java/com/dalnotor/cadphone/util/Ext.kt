/*
 * Shared extensions: dp-to-pixel conversion with the system display metrics, date formatting and
 * parsing in the default locale, two-decimal number text, file-to-Uri conversion, and build flavor
 * checks; the free trial counts only on the huawei flavor while ConfigManager.freeTrialNum is
 * above zero.
 */
package com.dalnotor.cadphone.util

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.util.TypedValue

import androidx.core.content.FileProvider

import com.dalnotor.cadphone.BuildConfig
import com.dalnotor.cadphone.manager.ConfigManager

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Float类型的扩展函数 - dp转px像素
 */
val Float.dp: Float
	get() = TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP,
		this, Resources.getSystem().displayMetrics
	)

/**
 * long类型的扩展函数 - 日期格式化
 */
fun Long.formatTime(format: String = "yyyyMMdd"): String {
	// SimpleDateFormat treats the Long as epoch milliseconds.
	return SimpleDateFormat(format, Locale.getDefault()).format(this)
}

/**
 * double类型的扩展函数 - 保留两位小数
 */
fun Double.keep(pattern: String = "#.00"): String {
	// With "#.00", 12.5 becomes "12.50" and 3.14159 becomes "3.14".
	return DecimalFormat(pattern).format(this)
}

/**
 * Date类型的扩展函数 - 日期格式化
 */
fun Date.formatTime(format: String = "yyyyMMdd"): String {
	return SimpleDateFormat(format, Locale.getDefault()).format(this)
}

/**
 * String类型的扩展函数 - 日期解析
 */
fun String.parseTime(format: String = "yyyyMMdd"): Date {
	// Throws ParseException when the text does not fit the pattern.
	return SimpleDateFormat(format, Locale.getDefault()).parse(this)
}

/**
 * 文件转换为文件的uri
 */
fun File.toFileUri(context: Context): Uri {
	return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
		// The authority must match a FileProvider declared by the app.
		FileProvider.getUriForFile(context, "com.dalnotor.cadphone.fileprovider", this)
	} else {
		Uri.fromFile(this)
	}
}

/**
 * 是否是vivo渠道
 */
fun isVivoChannel() = BuildConfig.FLAVOR == "vivo"

/**
 * 是否是华为渠道
 */
fun isHuaweiChannel() = BuildConfig.FLAVOR == "huawei"

/**
 * 是否是小米渠道
 */
fun isMiChannel() = BuildConfig.FLAVOR == "xiaomi"

/**
 * 是否是试用状态
 */
fun isFreeTrial() = isHuaweiChannel() && (ConfigManager.freeTrialNum > 0)

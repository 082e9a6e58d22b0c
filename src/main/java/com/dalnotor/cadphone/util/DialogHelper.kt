/*
 * Shows a confirm dialog inflated from dialog_common with rounded corners: the title and
 * description go into its text views, a null one leaving the view empty, and each button runs its
 * optional callback before closing the dialog.
 */
package com.dalnotor.cadphone.util

import android.content.Context
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.dalnotor.cadphone.R

/**
 * 弹窗统一管理
 */
object DialogHelper {

	fun showDialog(context: Context, title: String? = null, desc: String? = null, cancelListener: (() -> Unit)? = null, confirmListener: (() -> Unit)? = null) {
		MaterialDialog(context).apply {
			cornerRadius(literalDp = 10f)
			customView(viewRes = R.layout.dialog_common)
			// Binds the dialog to the context's lifecycle when the context provides one.
			lifecycleOwner()
			//初始化数据
			getCustomView().apply {
				findViewById<TextView>(R.id.title).text = title ?: ""
				findViewById<TextView>(R.id.desc).text = desc ?: ""
				findViewById<TextView>(R.id.cancel_button).setOnClickListener {
					cancelListener?.invoke()
					dismiss()
				}
				findViewById<TextView>(R.id.confirm_button).setOnClickListener {
					confirmListener?.invoke()
					dismiss()
				}
			}
			show()
		}
	}
}

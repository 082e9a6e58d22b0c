package com.dalnotor.cadphone.util

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.dalnotor.cadphone.R

/**
 * One dialog is shared by every activity and fragment, so only one loading dialog exists at a
 * time.
 */
private var loadingDialog: MaterialDialog? = null

fun AppCompatActivity.showLoading() {
	if (isFinishing) {
		return
	}
	if (loadingDialog == null) {
		loadingDialog = MaterialDialog(this)
			.cancelable(true)
			.cancelOnTouchOutside(false)
			.customView(R.layout.layout_loading, dialogWrapContent = true)
			.maxWidth(R.dimen.dp_100)
			.onDismiss {
				// Dismissing by back press or at lifecycle end also clears the shared reference,
				// so the next call builds a fresh dialog. A dismiss that arrives after a newer
				// dialog took its place leaves the newer one alone.
				if (loadingDialog === it) hideLoading()
			}
			.lifecycleOwner(this)
	}
	loadingDialog?.show()
}

fun Fragment.showLoading() {
	if (isDetached) {
		return
	}
	if (loadingDialog == null) {
		loadingDialog = MaterialDialog(requireContext())
			.cancelable(true)
			.cancelOnTouchOutside(false)
			.customView(R.layout.layout_loading, dialogWrapContent = true)
			.maxWidth(R.dimen.dp_100)
			.onDismiss {
				if (loadingDialog === it) hideLoading()
			}
			.lifecycleOwner(this)
	}
	loadingDialog?.show()
}

fun Activity.hideLoading() {
	loadingDialog?.dismiss()
	loadingDialog = null
}

fun Fragment.hideLoading() {
	loadingDialog?.dismiss()
	loadingDialog = null
}

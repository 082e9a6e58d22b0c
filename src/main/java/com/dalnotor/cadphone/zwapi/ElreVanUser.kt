/*
 * Simulates a user account for the ElreVan API with two in-memory flags, logged in and premium,
 * which start false. A premium feature request shows the login dialog if the user is not logged
 * in, otherwise the upgrade dialog. Each choice that grants premium hands the feature name and
 * runnable to postRunnable.
 */
package com.dalnotor.cadphone.zwapi

import android.app.Activity
import android.app.AlertDialog
import com.ElreVan.Api.publicApi.ElreVan_Api_User

class ElreVanUser : ElreVan_Api_User() {
    // 登录状态和升级状态
    private var mIsLogined: Boolean = false
    private var mIsPremiumUser: Boolean = false

    override fun isLogined(): Boolean {
        return mIsLogined
    }

    // 当前用户是否为升级用户
    override fun canUsePremiumFeature(): Boolean {
        return mIsPremiumUser
    }

    // 未登录时弹出登录窗口, 已登录时弹出升级窗口
    override fun showPremiumVersionDetailFromActivity(activity: Activity, featureName: String, runnable: Runnable) {
        if (!mIsLogined) {
            showLoginDialog(activity, featureName, runnable)
        } else {
            showUpgradeDialog(activity, featureName, runnable)
        }
    }

    private fun showLoginDialog(activity: Activity, featureName: String, runnable: Runnable) {
        val dlg = AlertDialog.Builder(activity)
        dlg.setTitle("Login")
        // A normal login still lacks premium, so it chains straight into the upgrade dialog with
        // the same runnable.
        dlg.setPositiveButton("Login normal user") { _, _ ->
            mIsLogined = true
            showUpgradeDialog(activity, featureName, runnable)
        }
        // A pro login sets both flags at once and skips the upgrade dialog.
        dlg.setNeutralButton("Login pro user") { dialog, which ->
            mIsLogined = true
            mIsPremiumUser = true
            postRunnable(activity, featureName, runnable)
        }
        // Cancel only dismisses the dialog, so the runnable is not passed on and both flags stay
        // unchanged.
        dlg.setNegativeButton("Cancel", null)
        val newDlg = dlg.create()
        // Together with the next line, this blocks the back key and outside touches, so only the
        // buttons close the dialog.
        newDlg.setCancelable(false)
        newDlg.setCanceledOnTouchOutside(false)
        newDlg.show()
    }

    private fun showUpgradeDialog(activity: Activity, featureName: String, runnable: Runnable) {
        val dlg = AlertDialog.Builder(activity)
        dlg.setTitle("Upgrade user")
        dlg.setPositiveButton("Upgrade") { dialog, which ->
            mIsPremiumUser = true
            postRunnable(activity, featureName, runnable)
        }
        // Cancelling leaves mIsPremiumUser false, so the next request from a logged-in user shows
        // this dialog again.
        dlg.setNegativeButton("Cancel", null)
        val newDlg = dlg.create()
        newDlg.setCancelable(false)
        newDlg.setCanceledOnTouchOutside(false)
        newDlg.show()
    }
}

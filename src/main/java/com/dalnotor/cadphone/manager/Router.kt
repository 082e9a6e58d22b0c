/*
 * Central navigation helpers: each method builds an explicit Intent for one screen and starts it
 * from the given context. The personal and payment screens are gated on UserManager.isLogin() and
 * fall back to the login screen when the user is not signed in. A few launches carry extras, such
 * as the web page title and url, a pdf path, or an image list with a start index, and the target
 * activities must read these back under the same keys. The object holds no state, so its methods
 * can be called in any order. No intent flags are set, so each screen opens on the caller's task.
 */
package com.dalnotor.cadphone.manager

import android.content.Context
import android.content.Intent

import com.dalnotor.cadphone.MainActivity
import com.dalnotor.cadphone.page.AboutUsActivity
import com.dalnotor.cadphone.page.AltitudeMeterActivity
import com.dalnotor.cadphone.page.ContactUsActivity
import com.dalnotor.cadphone.page.HangingPictureActivity
import com.dalnotor.cadphone.page.LoginActivity
import com.dalnotor.cadphone.page.MeasureToolsActivity
import com.dalnotor.cadphone.page.MyFilesActivity
import com.dalnotor.cadphone.page.PaymentActivity
import com.dalnotor.cadphone.page.PersonalActivity
import com.dalnotor.cadphone.page.PreviewImageActivity
import com.dalnotor.cadphone.page.PreviewPdfActivity
import com.dalnotor.cadphone.page.ProjectCameraActivity
import com.dalnotor.cadphone.page.ProtractorActivity
import com.dalnotor.cadphone.page.RulesActivity
import com.dalnotor.cadphone.page.ScannerActivity
import com.dalnotor.cadphone.page.SplashActivity
import com.dalnotor.cadphone.page.WebPageActivity

object Router {

    fun launchSplashPage(context: Context){
        context.startActivity(Intent(context, SplashActivity::class.java))
    }

    fun launchMainPage(context: Context){
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    fun launchLoginPage(context: Context){
        context.startActivity(Intent(context, LoginActivity::class.java))
    }

    /**
     * Login state is read at call time. A signed-out user is sent to the login screen, and this
     * method does not reopen the personal screen after login.
     */
    fun launchPersonalPage(context: Context){
        val intent = Intent()
        intent.setClass(context, if (UserManager.isLogin()) PersonalActivity::class.java else LoginActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Same gate as the personal page: without a login, the user lands on the login screen instead
     * of payment.
     */
    fun launchPaymentPage(context: Context){
        val intent = Intent()
        intent.setClass(context, if (UserManager.isLogin()) PaymentActivity::class.java else LoginActivity::class.java)
        context.startActivity(intent)
    }

    fun launchAboutUsPage(context: Context){
        context.startActivity(Intent(context, AboutUsActivity::class.java))
    }

    fun launchContactUsPage(context: Context){
        context.startActivity(Intent(context, ContactUsActivity::class.java))
    }

    /**
     * WebPageActivity has to read the literal keys "title" and "url", spelled exactly as written
     * here, since no shared constants are used.
     */
    fun launchWebpage(context: Context, title: String, url: String){
        val intent = Intent(context, WebPageActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        context.startActivity(intent)
    }

    fun launchMyFilesPage(context: Context){
        context.startActivity(Intent(context, MyFilesActivity::class.java))
    }

    fun launchMeasureToolsPage(context: Context){
        context.startActivity(Intent(context, MeasureToolsActivity::class.java))
    }

    fun launchScannerPage(context: Context){
        context.startActivity(Intent(context, ScannerActivity::class.java))
    }

    fun launchProjectCameraPage(context: Context){
        context.startActivity(Intent(context, ProjectCameraActivity::class.java))
    }

    fun launchAltitudeMeterPage(context: Context){
        context.startActivity(Intent(context, AltitudeMeterActivity::class.java))
    }

    // No separate spirit-level screen exists: the level lives on the hanging-picture screen.
    fun launchSpiritPage(context: Context){
        launchHangingPicturePage(context)
    }

    fun launchHangingPicturePage(context: Context){
        context.startActivity(Intent(context, HangingPictureActivity::class.java))
    }

    fun launchProtractorPage(context: Context){
        context.startActivity(Intent(context, ProtractorActivity::class.java))
    }

    fun launchRulesPage(context: Context){
        context.startActivity(Intent(context, RulesActivity::class.java))
    }

    /**
     * The key comes from PreviewPdfActivity itself, so sender and receiver cannot drift apart on
     * its spelling.
     */
    fun launchPreviewPDFPage(context: Context, path: String){
        val intent = Intent(context, PreviewPdfActivity::class.java)
        intent.putExtra(PreviewPdfActivity.KEY_PDF_PATH, path)
        context.startActivity(intent)
    }

    fun launchPreviewImagePage(context: Context, list: ArrayList<String>, path: String){
        // The pager opens on the tapped image; a path missing from the list gives -1.
        val intent = Intent(context, PreviewImageActivity::class.java)
        // The whole list is sent so the preview can page through sibling images. For example, list
        // [a, b, c] with path b gives INDEX 1.
        intent.putStringArrayListExtra(PreviewImageActivity.KEY_IMAGE_LIST, list)
        intent.putExtra(PreviewImageActivity.INDEX, list.indexOf(path))
        context.startActivity(intent)
    }
}

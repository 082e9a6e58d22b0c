package com.dalnotor.cadphone.manager

import android.content.Context
import android.content.Intent

import com.dalnotor.cadphone.MainActivity
import com.dalnotor.cadphone.page.AboutUsActivity
import com.dalnotor.cadphone.page.ContactUsActivity
import com.dalnotor.cadphone.page.LoginActivity
import com.dalnotor.cadphone.page.PaymentActivity
import com.dalnotor.cadphone.page.PersonalActivity
import com.dalnotor.cadphone.page.SplashActivity
import com.dalnotor.cadphone.page.WebPageActivity

/**
 * Each method starts one page from the given context.
 */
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

    fun launchPersonalPage(context: Context){
        val intent = Intent()
        // Login is checked at call time; logged-out users get the login page instead.
        intent.setClass(context, if (UserManager.isLogin()) PersonalActivity::class.java else LoginActivity::class.java)
        context.startActivity(intent)
    }

    fun launchPaymentPage(context: Context){
        val intent = Intent()
        // Same login gate as the personal page.
        intent.setClass(context, if (UserManager.isLogin()) PaymentActivity::class.java else LoginActivity::class.java)
        context.startActivity(intent)
    }

    fun launchAboutUsPage(context: Context){
        context.startActivity(Intent(context, AboutUsActivity::class.java))
    }

    fun launchContactUsPage(context: Context){
        context.startActivity(Intent(context, ContactUsActivity::class.java))
    }

    fun launchWebpage(context: Context, title: String, url: String){
        // Extras go under the keys "title" and "url"; the receiving page must read the same keys.
        val intent = Intent(context, WebPageActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        context.startActivity(intent)
    }
}

/*
 * Loads the URL from the intent extras into a web view under the given title. The web view's
 * chrome client reports progress, which drives a progress bar. Back presses move through the page
 * history before leaving the activity. The resume, stop and destroy events are passed on to the
 * web view.
 */
package com.dalnotor.cadphone.page

import android.view.View
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.databinding.ActivityWebPageBinding
import com.ycbjie.webviewlib.inter.InterWebListener
import timber.log.Timber

class WebPageActivity : BaseActivity<ActivityWebPageBinding>() {

    companion object {
        const val TITLE = "title"
        const val URL = "url"
    }

    override fun initView() {
        val title = intent.getStringExtra(TITLE)
        // A missing URL extra becomes an empty string, which is still passed to loadUrl.
        val url = intent.getStringExtra(URL) ?: ""
        Timber.d("title:$title , url:$url")
        dataBinding.title.setTitle(title ?: "")
        dataBinding.progress.show()
        dataBinding.progress.setColor("#03B5C1")
        dataBinding.webView.loadUrl(url)
    }

    override fun initEvent() {
        // The error and title callbacks are left empty, so the toolbar keeps the title from the
        // intent and no error view is shown.
        dataBinding.webView.x5WebChromeClient.setWebListener(object : InterWebListener {
            override fun showErrorView(type: Int) {

            }

            override fun showTitle(title: String?) {

            }

            override fun startProgress(newProgress: Int) {
                dataBinding.progress.setProgress(newProgress)
            }

            // Once the chrome client signals the end of loading, the bar is hidden for good;
            // nothing in this activity shows it again.
            override fun hindProgressBar() {
                dataBinding.progress.visibility = View.GONE
            }
        })
    }

    override fun getLayoutId() = R.layout.activity_web_page

    override fun onBackPressed() {
        val webView = dataBinding.webView
        // Back first steps through the web view's history and only closes the activity when there
        // is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        dataBinding.webView.onResume()
    }

    override fun onStop() {
        super.onStop()
        dataBinding.webView.onStop()
    }

    override fun onDestroy() {
        // The web view is destroyed before the base class's onDestroy runs.
        dataBinding.webView.destroy()
        super.onDestroy()
    }
}

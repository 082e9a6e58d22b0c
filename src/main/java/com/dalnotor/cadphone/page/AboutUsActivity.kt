/*
 * Shows the app icon, the app name and a version label, and finishes when the title's back button
 * is pressed.
 */
package com.dalnotor.cadphone.page

import com.dalnotor.cadphone.BuildConfig
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.databinding.ActivityAboutUsBinding

/**
 * 关于我们
 */
class AboutUsActivity : BaseActivity<ActivityAboutUsBinding>() {

    override fun initView() {
        dataBinding.icon.setImageResource(R.mipmap.ic_app)
        dataBinding.name.setText(R.string.app_name)
        // The label is built at runtime from BuildConfig.VERSION_NAME, so it follows the build's
        // version name.
        dataBinding.version.text = "版本 ${BuildConfig.VERSION_NAME}"
    }

    override fun initEvent() {
        dataBinding.title.setOnBackClickListener { finish() }
    }

    override fun getLayoutId() = R.layout.activity_about_us
}

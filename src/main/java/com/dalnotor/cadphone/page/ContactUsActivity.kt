/*
 * Shows the text of the contact_us_text string resource and finishes when the title's back button
 * is pressed.
 */
package com.dalnotor.cadphone.page

import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.databinding.ActivityContactUsBinding

/**
 * 联系我们
 */
class ContactUsActivity : BaseActivity<ActivityContactUsBinding>() {

    override fun initView() {
        dataBinding.text.setText(R.string.contact_us_text)
    }

    override fun initEvent() {
        dataBinding.title.setOnBackClickListener { finish() }
    }

    override fun getLayoutId() = R.layout.activity_contact_us
}

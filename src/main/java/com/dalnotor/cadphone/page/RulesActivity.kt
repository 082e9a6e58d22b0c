/*
 * Shows the rules layout and binds nothing when it is created; its only behavior is that tapping
 * the home view asks Router to open the main page.
 */
package com.dalnotor.cadphone.page

import android.os.Bundle
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.databinding.ActivityRulesBinding
import com.dalnotor.cadphone.manager.Router

class RulesActivity : BaseActivity<ActivityRulesBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_rules

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initEvent() {
        dataBinding.home.setOnClickListener {
            Router.launchMainPage(this)
        }
    }
}

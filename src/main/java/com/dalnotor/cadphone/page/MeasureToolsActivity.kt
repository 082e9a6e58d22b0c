/*
 * Menu page for the measuring tools: each of the five buttons hands this activity to a Router
 * launcher for its tool page.
 */
package com.dalnotor.cadphone.page

import android.os.Bundle
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.databinding.ActivityMeasureToolsBinding
import com.dalnotor.cadphone.manager.Router

class MeasureToolsActivity : BaseActivity<ActivityMeasureToolsBinding>() {


    override fun getLayoutId() = R.layout.activity_measure_tools

    /**
     * Nothing to set up here; all behavior lives in the click listeners added by initEvent.
     */
    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initEvent() {
        dataBinding.altitude.setOnClickListener {
            Router.launchAltitudeMeterPage(this)
        }
        dataBinding.spirit.setOnClickListener {
            Router.launchSpiritPage(this)
        }
        dataBinding.painting.setOnClickListener {
            Router.launchHangingPicturePage(this)
        }
        dataBinding.protractor.setOnClickListener {
            Router.launchProtractorPage(this)
        }
        dataBinding.rules.setOnClickListener {
            Router.launchRulesPage(this)
        }
    }
}

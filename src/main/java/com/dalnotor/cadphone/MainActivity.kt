/*
 * Hosts the bottom-navigation screens once the user has accepted the protocol, and otherwise hands
 * off to the splash page and closes. Any link in the launching intent or in a newly delivered
 * intent is routed to the home destination and passed to HomeViewModel through saveUri. Leaving by
 * back press needs a second press within three seconds.
 */
package com.dalnotor.cadphone

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.gyf.immersionbar.ImmersionBar
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.data.viewmodel.HomeViewModel
import com.dalnotor.cadphone.databinding.ActivityMainBinding
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.util.showToast
import timber.log.Timber

class MainActivity : BaseActivity<ActivityMainBinding>() {

    private val homeViewModel: HomeViewModel by viewModels()

    private var lastBackPressedTime: Long = 0

    override fun initView() {
        // Without acceptance the activity finishes before binding navigation or loading config, so
        // nothing below runs.
        if (!ConfigManager.isAgreeProtocol) {
            Router.launchSplashPage(this)
            finish()
            return
        }
        // A null tint list keeps the menu icons' own colors instead of tinting them.
        dataBinding.bottomNavigationView.itemIconTintList = null
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        NavigationUI.setupWithNavController(
            dataBinding.bottomNavigationView,
            navHostFragment.navController
        )
        homeViewModel.loadLocalConfig()
        Timber.d("onCreate: ${intent?.dataString}")
        handleUri(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.d("onNewIntent: ${intent?.dataString}")
        handleUri(intent)
    }

    private fun handleUri(intent: Intent?) {
        intent ?: return
        intent.data?.let {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val navController = navHostFragment.navController
            // Navigating only when elsewhere avoids pushing another home entry onto the back
            // stack.
            if (navController.currentDestination?.id != R.id.home_fragment) {
                navController.navigate(R.id.home_fragment)
            }
            homeViewModel.saveUri(it)
        }
    }

    override fun onBackPressed() {
        // 双击退出App
        val nowTime = SystemClock.elapsedRealtime()
        // A press at 10000 ms then one at 12500 ms exits, since 2500 ≤ 3000. A second press at
        // 13500 ms would instead restart the window. Because the time starts at zero, the first
        // press never exits.
        if (lastBackPressedTime > 0 && nowTime - lastBackPressedTime <= 3 * 1000) {
            super.onBackPressed()
        } else {
            lastBackPressedTime = nowTime
            showToast("再按一次即退出App")
        }

    }

    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun getLayoutId() = R.layout.activity_main

}

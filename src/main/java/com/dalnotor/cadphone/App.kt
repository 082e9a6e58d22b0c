/*
 * Runs process-wide setup at launch: it stores the application as a global context, registers a
 * lifecycle observer, then initializes logging, MMKV, file operations and uploads. The X5 web
 * kernel starts here only if the protocol was already accepted; otherwise initAfterProtocol starts
 * it later.
 */
package com.dalnotor.cadphone

import ando.file.core.FileOperator
import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.UploadManager
import com.pingplusplus.android.Pingpp
import com.tencent.mmkv.MMKV
import com.ycbjie.webviewlib.utils.X5WebUtils
import timber.log.Timber

class App : Application() {

    companion object {
        /**
         * This is set first thing in onCreate, and reading it earlier, such as from
         * initAfterProtocol, throws because it is lateinit.
         */
        lateinit var appContext: Application

        // 隐私政策明确后才能调用以下初始化
        fun initAfterProtocol() {
            // 初始化腾讯x5内核
            X5WebUtils.init(appContext)
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver())
        Timber.plant(Timber.DebugTree())
        Pingpp.DEBUG = false
        // 初始化MMKV
        val path = MMKV.initialize(this)
        Timber.d("MMKV root: $path")
        // 初始化腾讯x5内核
        if (ConfigManager.isAgreeProtocol) {
            X5WebUtils.init(this)
        }
        // 初始化文件操作类库
        FileOperator.init(this, false)
        // 初始化上传服务
        UploadManager.initUpload(this)
    }
}

// 创建一个统一的ViewModelStore供全局使用
private val sharedViewModelStore: ViewModelStore by lazy { ViewModelStore() }

/**
 * Every Application instance returns the same store, so ViewModels obtained through it live as
 * long as the process.
 */
val Application.viewModelStore: ViewModelStore
    get() = sharedViewModelStore

/*
 * Observes the lifecycle of the whole process and logs when the app enters the foreground or
 * background. The observer is registered from App.onCreate. Each foreground start also calls
 * statistics on the process-wide AppViewModel.
 */
package com.dalnotor.cadphone

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.dalnotor.cadphone.data.viewmodel.AppViewModel
import timber.log.Timber

/* 监听App前后台 */
class ProcessLifecycleObserver : LifecycleObserver {

    /**
     * It is created on the first foreground event from the shared store, so every call reaches the
     * same AppViewModel.
     */
    private val appViewModel: AppViewModel by lazy {
        ViewModelProvider(
            App.appContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(App.appContext)
        ).get(AppViewModel::class.java)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        Timber.d("应用回到前台")
        appViewModel.statistics()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        Timber.d("应用退到后台")
    }
}

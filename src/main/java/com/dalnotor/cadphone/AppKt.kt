@file:JvmName("AppKt")

package com.dalnotor.cadphone

import android.app.Application
import androidx.lifecycle.ViewModelStore

// 创建一个统一的ViewModelStore供全局使用
private val sharedViewModelStore: ViewModelStore by lazy { ViewModelStore() }

/**
 * Every Application reference returns the same lazily created store, so view models kept in it
 * live as long as the process.
 */
val Application.viewModelStore: ViewModelStore
    get() = sharedViewModelStore

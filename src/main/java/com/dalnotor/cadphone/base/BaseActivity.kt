/*
 * Base for activities whose layout is a data-binding layout. onCreate inflates getLayoutId, ties
 * the binding to the activity's lifecycle, then runs the hooks. Subclasses override only the hooks
 * they need; none of the hooks run before dataBinding is set.
 */
package com.dalnotor.cadphone.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Inflates [getLayoutId] as a data-binding layout, then runs setupStatusBar, initView and initEvent
 * in that order.
 */
abstract class BaseActivity<VB : ViewDataBinding> : AppCompatActivity() {

    lateinit var dataBinding: VB

    val context: Context get() = this

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData used in the layout update the views only while the activity is active.
        dataBinding.lifecycleOwner = this
        setupStatusBar()
        initView()
        // Both overloads run, the one without arguments first, so a subclass may use either.
        initView(savedInstanceState)
        initEvent()
    }

    open fun setupStatusBar() {}

    open fun initView() {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initEvent() {}
}

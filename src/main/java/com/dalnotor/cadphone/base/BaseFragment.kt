/*
 * Base for fragments with a data-binding layout. onCreateView inflates the layout and returns its
 * root. onViewCreated then runs initView, initView with the saved state, and initEvent, so the
 * hooks can always use dataBinding.
 */
package com.dalnotor.cadphone.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Inflates [getLayoutId] as a data-binding layout; initView and initEvent run once the view exists.
 */
abstract class BaseFragment<VB : ViewDataBinding> : Fragment() {

    lateinit var dataBinding: VB

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here: the fragment manager adds the returned root to the container.
        dataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // The view's lifecycle, not the fragment's, so layout observers stop when the view is
        // destroyed while the fragment lives on.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initView(savedInstanceState)
        initEvent()
    }

    open fun initView() {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initEvent() {}
}

/*
 * Exposes the single id-bearing view of fragment_home_child, a RecyclerView, as a public final
 * field. The short inflate and bind overloads supply DataBindingUtil's default component and call
 * the deprecated ones, which pass R.layout.fragment_home_child to the ViewDataBinding base and
 * cast the result.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnotor.cadphone.R;

/**
 * Typed views of fragment_home_child: the file grid.
 */
public abstract class FragmentHomeChildBinding extends ViewDataBinding {
    public final RecyclerView rvHome;

    /**
     * FragmentHomeChildBindingImpl passes 0 for _localFieldCount and the RecyclerView from slot 1.
     */
    protected FragmentHomeChildBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvHome) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvHome = rvHome;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the view
     * later.
     */
    public static FragmentHomeChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentHomeChildBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_child, root, attachToRoot, component);
    }

    public static FragmentHomeChildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeChildBinding inflate(LayoutInflater inflater, Object component) {
        return (FragmentHomeChildBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_child, null, false, component);
    }

    /**
     * Wraps an already inflated fragment_home_child view instead of inflating a new one.
     */
    public static FragmentHomeChildBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeChildBinding bind(View view, Object component) {
        return (FragmentHomeChildBinding) bind(component, view, R.layout.fragment_home_child);
    }
}

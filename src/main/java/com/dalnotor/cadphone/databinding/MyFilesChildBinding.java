/*
 * Base type for the my_files_child binding. It exposes the layout's RecyclerView as rvMyFiles, so
 * callers can configure the list directly. The layout declares no variables, so there is no
 * setter, and the subclass only supplies the view from its lookup. The static inflate and bind
 * overloads all reach the versions with an explicit component, using the default component when
 * none is given.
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
 * Typed view holder for my_files_child: one field per view id, named after it (e.g. rv_my_files becomes rvMyFiles).
 */
public abstract class MyFilesChildBinding extends ViewDataBinding {
    public final RecyclerView rvMyFiles;

    protected MyFilesChildBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvMyFiles) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMyFiles = rvMyFiles;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, and the returned view is not
     * added to it.
     */
    public static MyFilesChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyFilesChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (MyFilesChildBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_files_child, root, attachToRoot, component);
    }

    public static MyFilesChildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyFilesChildBinding inflate(LayoutInflater inflater, Object component) {
        return (MyFilesChildBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_files_child, null, false, component);
    }

    /**
     * The cast assumes that view is the root of my_files_child.
     */
    public static MyFilesChildBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyFilesChildBinding bind(View view, Object component) {
        return (MyFilesChildBinding) bind(component, view, R.layout.my_files_child);
    }
}

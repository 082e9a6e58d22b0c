/*
 * Exposes the six TextViews of fragment_home_new as public final fields; the layout has no other
 * view that is looked up by id. The short inflate and bind overloads supply DataBindingUtil's
 * default component and call the deprecated ones, which pass R.layout.fragment_home_new to the
 * ViewDataBinding base and cast its result. FragmentHomeNewBindingImpl sets the fields once
 * through the protected constructor.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;

/**
 * Typed view holder for fragment_home_new: one field per view id, named after it (e.g. my_files becomes myFiles).
 */
public abstract class FragmentHomeNewBinding extends ViewDataBinding {
    public final TextView camera;
    public final TextView measure;
    public final TextView myFiles;
    public final TextView preview;
    public final TextView scanner;
    public final TextView transfer;

    /**
     * Parameters follow field name order, so the subclass reads slots 6, 4, 3, 1, 5, 2 for camera
     * through transfer.
     */
    protected FragmentHomeNewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView camera, TextView measure, TextView myFiles, TextView preview, TextView scanner, TextView transfer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.camera = camera;
        this.measure = measure;
        this.myFiles = myFiles;
        this.preview = preview;
        this.scanner = scanner;
        this.transfer = transfer;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the view.
     */
    public static FragmentHomeNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentHomeNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_new, root, attachToRoot, component);
    }

    public static FragmentHomeNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeNewBinding inflate(LayoutInflater inflater, Object component) {
        return (FragmentHomeNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_new, null, false, component);
    }

    public static FragmentHomeNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component in place of DataBindingUtil's default one.
     */
    @Deprecated
    public static FragmentHomeNewBinding bind(View view, Object component) {
        return (FragmentHomeNewBinding) bind(component, view, R.layout.fragment_home_new);
    }
}

/*
 * Holds the views of activity_my_files and exposes an EditText, a TextView, a TabLayout and a
 * ViewPager2 as public final fields. Instances come from the static inflate and bind factories.
 * The overloads that take no component substitute DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated component-taking ones, which inflate or bind
 * R.layout.activity_my_files and cast the result.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalnotor.cadphone.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Typed view holder for activity_my_files: one field per view id, named after it (e.g. tab_layout becomes tabLayout).
 */
public abstract class ActivityMyFilesBinding extends ViewDataBinding {
    public final EditText input;
    public final TextView search;
    public final TabLayout tabLayout;
    public final ViewPager2 vpFiles;

    /**
     * Subclasses pass the views in field order: input, search, tabLayout, vpFiles. Each is stored
     * once and the fields are final, so they cannot be swapped after construction.
     */
    protected ActivityMyFilesBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText input, TextView search, TabLayout tabLayout, ViewPager2 vpFiles) {
        super(_bindingComponent, _root, _localFieldCount);
        this.input = input;
        this.search = search;
        this.tabLayout = tabLayout;
        this.vpFiles = vpFiles;
    }

    public static ActivityMyFilesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyFilesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityMyFilesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_files, root, attachToRoot, component);
    }

    public static ActivityMyFilesBinding inflate(LayoutInflater inflater) {
        // Same as inflate(inflater, null, false) with the default component, so the root comes
        // back detached from any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyFilesBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityMyFilesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_files, null, false, component);
    }

    public static ActivityMyFilesBinding bind(View view) {
        // Wraps an already inflated view using the default component, then narrows the binding to
        // this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyFilesBinding bind(View view, Object component) {
        return (ActivityMyFilesBinding) bind(component, view, R.layout.activity_my_files);
    }
}

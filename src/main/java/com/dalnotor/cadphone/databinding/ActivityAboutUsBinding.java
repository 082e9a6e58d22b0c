/*
 * Typed view holder for the about-us screen, with one field per named view in
 * R.layout.activity_about_us. Each factory either inflates that layout or binds an existing view
 * tree of it through the data-binding runtime, which builds the concrete subclass and fills the
 * four public view fields. The overloads without a component pass DataBindingUtil's default
 * component and delegate to the deprecated overloads, which do the actual work.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.TitleView;

public abstract class ActivityAboutUsBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView name;
    public final TitleView title;
    public final TextView version;

    /**
     * Protected so that only a subclass can build it; the views arrive already looked up, and
     * _localFieldCount is handed straight to ViewDataBinding.
     */
    protected ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView name, TitleView title, TextView version) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.name = name;
        this.title = title;
        this.version = version;
    }

    public static ActivityAboutUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds because the runtime builds the binding class registered for this layout
        // id.
        return (ActivityAboutUsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_about_us, root, attachToRoot, component);
    }

    public static ActivityAboutUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutUsBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and false, so the returned root view is not attached to any
        // container and the caller must add it.
        return (ActivityAboutUsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_about_us, null, false, component);
    }

    public static ActivityAboutUsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutUsBinding bind(View view, Object component) {
        return (ActivityAboutUsBinding) bind(component, view, R.layout.activity_about_us);
    }
}

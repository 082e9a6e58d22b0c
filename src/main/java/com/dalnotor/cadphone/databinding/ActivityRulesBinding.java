/*
 * Declares the rules screen's binding, which exposes only the home text view of
 * R.layout.activity_rules, plus static factories to inflate that layout or bind an existing view.
 * The overloads without a component pass DataBindingUtil's default component to the deprecated
 * ones, which call ViewDataBinding's inflateInternal or bind and cast the result to this type.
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
 * Typed view holder for activity_rules: one field per view id, named after it (e.g. home becomes home).
 */
public abstract class ActivityRulesBinding extends ViewDataBinding {
    public final TextView home;

    /**
     * The subclass passes slot 1 as home and 0 for the local field count.
     */
    protected ActivityRulesBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView home) {
        super(_bindingComponent, _root, _localFieldCount);
        this.home = home;
    }

    public static ActivityRulesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRulesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityRulesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_rules, root, attachToRoot, component);
    }

    public static ActivityRulesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRulesBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and attachToRoot false leave the inflated tree unattached.
        return (ActivityRulesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_rules, null, false, component);
    }

    public static ActivityRulesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRulesBinding bind(View view, Object component) {
        // Wraps a view already inflated from this layout.
        return (ActivityRulesBinding) bind(component, view, R.layout.activity_rules);
    }
}

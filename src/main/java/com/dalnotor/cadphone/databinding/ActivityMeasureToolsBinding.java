/*
 * Holds the views of activity_measure_tools and gives direct access to five TextViews as public
 * final fields. Callers get an instance from inflate or bind. The overloads without a component
 * fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones. Those inflate
 * or bind R.layout.activity_measure_tools and cast the result to this class.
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
 * Typed view holder for activity_measure_tools: one field per view id, named after it (e.g. altitude becomes altitude).
 */
public abstract class ActivityMeasureToolsBinding extends ViewDataBinding {
    public final TextView altitude;
    public final TextView painting;
    public final TextView protractor;
    public final TextView rules;
    public final TextView spirit;

    /**
     * The five views are taken in alphabetical field order, and subclasses must pass them in that
     * order. The base constructor receives only the component, root and field count.
     */
    protected ActivityMeasureToolsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView altitude, TextView painting, TextView protractor, TextView rules, TextView spirit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.altitude = altitude;
        this.painting = painting;
        this.protractor = protractor;
        this.rules = rules;
        this.spirit = spirit;
    }

    public static ActivityMeasureToolsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMeasureToolsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Forwards root and attachToRoot unchanged and casts the binding created for this layout.
        return (ActivityMeasureToolsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_measure_tools, root, attachToRoot, component);
    }

    public static ActivityMeasureToolsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMeasureToolsBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityMeasureToolsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_measure_tools, null, false, component);
    }

    public static ActivityMeasureToolsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMeasureToolsBinding bind(View view, Object component) {
        // Reuses the base class's bind for this layout id and narrows the result to this type.
        return (ActivityMeasureToolsBinding) bind(component, view, R.layout.activity_measure_tools);
    }
}

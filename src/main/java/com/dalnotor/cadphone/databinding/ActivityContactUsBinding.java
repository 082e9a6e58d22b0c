/*
 * Typed view holder for the contact-us screen, exposing its text and title views from
 * R.layout.activity_contact_us. Callers get an instance by inflating the layout or by binding an
 * existing view of it; the non-deprecated overloads pass the default component to the deprecated
 * ones, which call the data-binding runtime.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.TitleView;

public abstract class ActivityContactUsBinding extends ViewDataBinding {
    public final TextView text;
    public final TitleView title;

    /**
     * Only a subclass calls this; the parent constructor receives the component, root and local
     * field count unchanged.
     */
    protected ActivityContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text, TitleView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
        this.title = title;
    }

    public static ActivityContactUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContactUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot decides whether the inflated view is added to root; the cast relies on the
        // runtime building the class registered for this layout id.
        return (ActivityContactUsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_us, root, attachToRoot, component);
    }

    public static ActivityContactUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContactUsBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent means the returned root is detached and layout params from a parent are
        // not applied.
        return (ActivityContactUsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_us, null, false, component);
    }

    public static ActivityContactUsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContactUsBinding bind(View view, Object component) {
        return (ActivityContactUsBinding) bind(component, view, R.layout.activity_contact_us);
    }
}

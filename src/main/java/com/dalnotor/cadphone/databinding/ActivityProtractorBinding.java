/*
 * Declares the protractor screen's binding: a custom camera view, a content FrameLayout, and home
 * and save text views taken from R.layout.activity_protractor, plus static factories to inflate
 * that layout or bind an existing view. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones, which call ViewDataBinding's inflateInternal or bind
 * and cast the result to this type.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.CustormCameraView;

/**
 * Typed view holder for activity_protractor: one field per view id, named after it (e.g. camera becomes camera).
 */
public abstract class ActivityProtractorBinding extends ViewDataBinding {
    public final CustormCameraView camera;
    public final FrameLayout content;
    public final TextView home;
    public final TextView save;

    /**
     * Parameters follow field order, and the subclass passes slots 1 to 4 in that same order,
     * camera first.
     */
    protected ActivityProtractorBinding(Object _bindingComponent, View _root, int _localFieldCount, CustormCameraView camera, FrameLayout content, TextView home, TextView save) {
        super(_bindingComponent, _root, _localFieldCount);
        this.camera = camera;
        this.content = content;
        this.home = home;
        this.save = save;
    }

    public static ActivityProtractorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityProtractorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return (ActivityProtractorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_protractor, root, attachToRoot, component);
    }

    public static ActivityProtractorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityProtractorBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and attachToRoot false leave the inflated tree unattached.
        return (ActivityProtractorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_protractor, null, false, component);
    }

    public static ActivityProtractorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityProtractorBinding bind(View view, Object component) {
        // Wraps a view already inflated from this layout.
        return (ActivityProtractorBinding) bind(component, view, R.layout.activity_protractor);
    }
}

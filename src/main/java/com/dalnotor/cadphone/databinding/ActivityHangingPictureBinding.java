/*
 * Holds the views of the activity_hanging_picture layout in three public final fields and offers
 * static factories to create it. The inflate overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those inflate
 * R.layout.activity_hanging_picture through ViewDataBinding.inflateInternal. bind wraps an already
 * inflated view in the same way and casts the result to this type.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.CustormCameraView;

/**
 * Typed view holder for activity_hanging_picture: one field per view id, named after it (e.g. camera becomes camera).
 */
public abstract class ActivityHangingPictureBinding extends ViewDataBinding {
    public final TextView angle;
    public final CustormCameraView camera;
    public final View spirit;

    /**
     * Only subclasses call this. The views arrive already found and cast, and are stored once, so
     * the fields never change afterwards.
     */
    protected ActivityHangingPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView angle, CustormCameraView camera, View spirit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.angle = angle;
        this.camera = camera;
        this.spirit = spirit;
    }

    public static ActivityHangingPictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHangingPictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityHangingPictureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_hanging_picture, root, attachToRoot, component);
    }

    public static ActivityHangingPictureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHangingPictureBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and false for attachToRoot, so the caller must add the returned
        // root to a view hierarchy itself.
        return (ActivityHangingPictureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_hanging_picture, null, false, component);
    }

    public static ActivityHangingPictureBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHangingPictureBinding bind(View view, Object component) {
        // Casts whatever binding the base class returns for this view and layout id to this type.
        return (ActivityHangingPictureBinding) bind(component, view, R.layout.activity_hanging_picture);
    }
}

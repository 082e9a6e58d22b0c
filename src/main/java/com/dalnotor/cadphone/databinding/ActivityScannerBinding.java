/*
 * Holds direct references to the six id-bearing views of activity_scanner (a CustormCameraView, a
 * FrameLayout, a RecyclerView and three TextViews) and offers the static ways to get an instance.
 * The short inflate and bind overloads fill in DataBindingUtil's default component and delegate to
 * the deprecated ones. Those pass R.layout.activity_scanner to the ViewDataBinding base and cast
 * its result. ActivityScannerBindingImpl supplies the views through the protected constructor,
 * which sets each final field exactly once.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.CustormCameraView;

/**
 * Typed view holder for activity_scanner: one field per view id, named after it (e.g. rv_my_photo becomes rvMyPhoto).
 */
public abstract class ActivityScannerBinding extends ViewDataBinding {
    public final CustormCameraView camera;
    public final TextView close;
    public final FrameLayout content;
    public final RecyclerView rvMyPhoto;
    public final TextView save;
    public final TextView takePhoto;

    /**
     * The Impl subclass passes 0 for _localFieldCount, as no observable fields are tracked, and
     * hands the views in parameter order rather than slot order.
     */
    protected ActivityScannerBinding(Object _bindingComponent, View _root, int _localFieldCount, CustormCameraView camera, TextView close, FrameLayout content, RecyclerView rvMyPhoto, TextView save, TextView takePhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.camera = camera;
        this.close = close;
        this.content = content;
        this.rvMyPhoto = rvMyPhoto;
        this.save = save;
        this.takePhoto = takePhoto;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the view
     * itself.
     */
    public static ActivityScannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityScannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityScannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_scanner, root, attachToRoot, component);
    }

    public static ActivityScannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityScannerBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityScannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_scanner, null, false, component);
    }

    public static ActivityScannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityScannerBinding bind(View view, Object component) {
        return (ActivityScannerBinding) bind(component, view, R.layout.activity_scanner);
    }
}

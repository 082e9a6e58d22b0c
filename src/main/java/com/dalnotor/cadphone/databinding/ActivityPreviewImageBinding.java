/*
 * Declares the image-preview screen's binding: it holds the back, title and ViewPager2 views and
 * offers static factories that inflate R.layout.activity_preview_image or bind an already inflated
 * view. The overloads without a component fill in DataBindingUtil's default component and forward
 * to the deprecated ones, which call ViewDataBinding's inflateInternal or bind and cast the result
 * to this type.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalnotor.cadphone.R;

/**
 * Typed view holder for activity_preview_image: one field per view id, named after it (e.g. vp_photos becomes vpPhotos).
 */
public abstract class ActivityPreviewImageBinding extends ViewDataBinding {
    public final TextView ivBack;
    public final TextView tvTitle;
    public final ViewPager2 vpPhotos;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because this layout
     * observes no fields.
     */
    protected ActivityPreviewImageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ivBack, TextView tvTitle, ViewPager2 vpPhotos) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.vpPhotos = vpPhotos;
    }

    public static ActivityPreviewImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPreviewImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityPreviewImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview_image, root, attachToRoot, component);
    }

    public static ActivityPreviewImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPreviewImageBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and attachToRoot false leave the inflated tree unattached to any parent.
        return (ActivityPreviewImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview_image, null, false, component);
    }

    public static ActivityPreviewImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPreviewImageBinding bind(View view, Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (ActivityPreviewImageBinding) bind(component, view, R.layout.activity_preview_image);
    }
}

/*
 * Base type for the item_photo binding. It exposes the content frame, the delete TextView and the
 * thumb ImageView as public final fields, so callers reach them without findViewById. The layout
 * declares no variables, so there is nothing to set, and a subclass supplies the three views from
 * its lookup. The static inflate and bind overloads all end in the versions that take an explicit
 * component, using the default component when none is passed.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;

/**
 * Typed view holder for item_photo: one field per view id, named after it (e.g. content becomes content).
 */
public abstract class ItemPhotoBinding extends ViewDataBinding {
    public final FrameLayout content;
    public final TextView delete;
    public final ImageView thumb;

    /**
     * Each field is set once here and never reassigned, so it holds the view found at
     * construction.
     */
    protected ItemPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout content, TextView delete, ImageView thumb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.delete = delete;
        this.thumb = thumb;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, and the returned root view is
     * not added to it.
     */
    public static ItemPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_photo, root, attachToRoot, component);
    }

    public static ItemPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPhotoBinding inflate(LayoutInflater inflater, Object component) {
        return (ItemPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_photo, null, false, component);
    }

    public static ItemPhotoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPhotoBinding bind(View view, Object component) {
        return (ItemPhotoBinding) bind(component, view, R.layout.item_photo);
    }
}

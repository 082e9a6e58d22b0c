/*
 * Gives typed access to the single ImageView of the item_imagereader layout, either by inflating
 * that layout or by wrapping a view already inflated from it. The overloads without a component
 * argument fetch DataBindingUtil's default component and forward it. The deprecated overloads pass
 * the item_imagereader layout id to ViewDataBinding and cast the result to this type.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;

/**
 * Typed view holder for item_imagereader: one field per view id, named after it (e.g. image becomes image).
 */
public abstract class ItemImagereaderBinding extends ViewDataBinding {
    public final ImageView image;

    /**
     * The subclass supplies the ImageView it mapped, and the field stays fixed after this.
     */
    protected ItemImagereaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    /**
     * attachToRoot true adds the tree to root; false uses root only for layout parameters.
     */
    public static ItemImagereaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemImagereaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemImagereaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_imagereader, root, attachToRoot, component);
    }

    public static ItemImagereaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemImagereaderBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and no attachment return the inflated root detached.
        return (ItemImagereaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_imagereader, null, false, component);
    }

    public static ItemImagereaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemImagereaderBinding bind(View view, Object component) {
        // The cast assumes the library returns this binding type for the item_imagereader layout
        // id.
        return (ItemImagereaderBinding) bind(component, view, R.layout.item_imagereader);
    }
}

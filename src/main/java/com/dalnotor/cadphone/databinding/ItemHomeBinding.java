/*
 * Gives typed access to the four views of the item_home layout and holds the FileItem that the
 * layout's expressions read. The binding is built by inflating the layout or by wrapping an
 * existing view. The overloads without a component argument use DataBindingUtil's default
 * component and forward to the deprecated ones, which pass the item_home id to ViewDataBinding.
 * The concrete subclass implements setData so that a new item marks the binding dirty.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.data.FileItem;

/**
 * Typed views of item_home, one file of the home grid; the variable data (FileItem) binds name,
 * date and favourite icon.
 */
public abstract class ItemHomeBinding extends ViewDataBinding {
    public final ImageView ivFavorite;
    public final ImageView ivMore;
    public final TextView tvFileName;
    public final TextView tvLastModified;

    @Bindable
    protected FileItem mData;

    /**
     * The parameters are in alphabetical field order; the subclass maps them from slots 1, 4, 2
     * and 3.
     */
    protected ItemHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivFavorite, ImageView ivMore, TextView tvFileName, TextView tvLastModified) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFavorite = ivFavorite;
        this.ivMore = ivMore;
        this.tvFileName = tvFileName;
        this.tvLastModified = tvLastModified;
    }

    /**
     * The subclass also sets a dirty bit and requests a rebind here, which a direct write to mData
     * would skip.
     */
    public abstract void setData(FileItem data);

    /**
     * Returns the last FileItem given to setData, or null before any call.
     */
    public FileItem getData() {
        return mData;
    }

    /**
     * attachToRoot true adds the tree to root; false uses root only for layout parameters.
     */
    public static ItemHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home, root, attachToRoot, component);
    }

    public static ItemHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and no attachment, so the root comes back detached.
        return (ItemHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home, null, false, component);
    }

    public static ItemHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeBinding bind(View view, Object component) {
        // The cast assumes that the library's bind yields this binding type for item_home.
        return (ItemHomeBinding) bind(component, view, R.layout.item_home);
    }
}

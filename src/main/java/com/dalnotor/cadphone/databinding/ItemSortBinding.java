/*
 * Base type for the item_sort binding. It exposes the tick ImageView as ivCheck, keeps the bound
 * SortItem in mData and provides static factories for item_sort. The subclass implements setData
 * and works out the label text and the tick's visibility from the item. getData returns whatever
 * was last set, or null before that. Every inflate and bind overload delegates to the one taking
 * an explicit component, passing the default component otherwise.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.page.SortItem;

/**
 * Typed views of item_sort, one row of the sort popup; the variable data (SortItem) binds the
 * label and the tick.
 */
public abstract class ItemSortBinding extends ViewDataBinding {
    /**
     * Public so callers can reach the tick directly; the subclass also shows or hides it on each
     * bind.
     */
    public final ImageView ivCheck;

    @Bindable
    protected SortItem mData;

    protected ItemSortBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCheck) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCheck = ivCheck;
    }

    public abstract void setData(SortItem data);

    public SortItem getData() {
        return mData;
    }

    public static ItemSortBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSortBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemSortBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sort, root, attachToRoot, component);
    }

    public static ItemSortBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSortBinding inflate(LayoutInflater inflater, Object component) {
        return (ItemSortBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sort, null, false, component);
    }

    /**
     * Wraps an already inflated view. The cast assumes it is the root of item_sort.
     */
    public static ItemSortBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSortBinding bind(View view, Object component) {
        return (ItemSortBinding) bind(component, view, R.layout.item_sort);
    }
}

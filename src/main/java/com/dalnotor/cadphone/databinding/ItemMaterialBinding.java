/*
 * Base type for the item_material binding. It holds the bound MaterialItem in mData and offers
 * static factories that inflate or bind the layout and return this type. The concrete subclass
 * implements setData, tracks what changed and pushes the item onto the views, while getData only
 * reads the field back. Every factory overload leads to a version that takes an explicit
 * component, and passes the default component when none is given.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.data.MaterialItem;

/**
 * Binding of item_material, one material of the grid; the variable data (MaterialItem) binds the
 * thumbnail (imageUrl) and the name.
 */
public abstract class ItemMaterialBinding extends ViewDataBinding {
    /**
     * Being bindable, this property is what notifyPropertyChanged(BR.data) in the subclass reports
     * to listeners. It stays null until setData is called.
     */
    @Bindable
    protected MaterialItem mData;

    protected ItemMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(MaterialItem data);

    public MaterialItem getData() {
        return mData;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, and the caller must add the
     * returned root view itself.
     */
    public static ItemMaterialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMaterialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemMaterialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_material, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root's layout parameters from XML are not resolved against
     * any container.
     */
    public static ItemMaterialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMaterialBinding inflate(LayoutInflater inflater, Object component) {
        return (ItemMaterialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_material, null, false, component);
    }

    /**
     * Wraps a view already inflated from item_material. The cast assumes the view is that layout's
     * root.
     */
    public static ItemMaterialBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMaterialBinding bind(View view, Object component) {
        return (ItemMaterialBinding) bind(component, view, R.layout.item_material);
    }
}

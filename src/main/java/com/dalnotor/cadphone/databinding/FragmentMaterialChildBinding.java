/*
 * Gives typed access to the RecyclerView of the fragment_material_child layout, either by
 * inflating that layout or by wrapping a view that is already inflated. The overloads without a
 * component fetch DataBindingUtil's default component and forward it. The deprecated overloads
 * pass the layout id to ViewDataBinding and cast the result to this type.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnotor.cadphone.R;

/**
 * Typed views of fragment_material_child: the material grid.
 */
public abstract class FragmentMaterialChildBinding extends ViewDataBinding {
    public final RecyclerView rvMaterial;

    /**
     * The subclass supplies the RecyclerView it mapped, and the field stays fixed after this.
     */
    protected FragmentMaterialChildBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvMaterial) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMaterial = rvMaterial;
    }

    /**
     * attachToRoot decides whether the new tree is added to root or root only lends layout
     * parameters.
     */
    public static FragmentMaterialChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMaterialChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentMaterialChildBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_material_child, root, attachToRoot, component);
    }

    public static FragmentMaterialChildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMaterialChildBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and no attachment, the inflated root comes back detached.
        return (FragmentMaterialChildBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_material_child, null, false, component);
    }

    public static FragmentMaterialChildBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMaterialChildBinding bind(View view, Object component) {
        // The cast relies on the library returning this layout's binding for
        // fragment_material_child.
        return (FragmentMaterialChildBinding) bind(component, view, R.layout.fragment_material_child);
    }
}

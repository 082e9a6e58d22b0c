/*
 * Gives typed access to the tab strip and the ViewPager2 of the fragment_material layout. It gets
 * that access either by inflating the layout or by wrapping a view that is already inflated. Each
 * public factory without a component argument fetches the default component from DataBindingUtil
 * and forwards to the matching deprecated overload. That overload hands the layout id to
 * ViewDataBinding and casts what comes back.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalnotor.cadphone.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Typed views of fragment_material: the type tabs and their pager.
 */
public abstract class FragmentMaterialBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager2 vpMaterial;

    /**
     * The subclass passes the views it mapped, in this parameter order, and the fields never
     * change after this.
     */
    protected FragmentMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, ViewPager2 vpMaterial) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.vpMaterial = vpMaterial;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only supplies
     * layout parameters.
     */
    public static FragmentMaterialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMaterialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentMaterialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_material, root, attachToRoot, component);
    }

    public static FragmentMaterialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMaterialBinding inflate(LayoutInflater inflater, Object component) {
        // There is no parent and no attachment, so the returned root view is detached and has no
        // parent layout parameters.
        return (FragmentMaterialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_material, null, false, component);
    }

    public static FragmentMaterialBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMaterialBinding bind(View view, Object component) {
        // The view is resolved under the fragment_material layout id by ViewDataBinding's static
        // bind, and the cast assumes the result is this layout's binding type.
        return (FragmentMaterialBinding) bind(component, view, R.layout.fragment_material);
    }
}

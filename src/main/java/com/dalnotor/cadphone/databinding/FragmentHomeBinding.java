/*
 * Exposes the six id-bearing views of fragment_home as public final fields, so the fragment can
 * wire them up without findViewById. Among them are a ConstraintLayout top bar, an ImageView, a
 * TabLayout and a ViewPager2. The short inflate and bind overloads add DataBindingUtil's default
 * component and call the deprecated ones, which pass R.layout.fragment_home to the ViewDataBinding
 * base and cast its result.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalnotor.cadphone.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Typed views of fragment_home: top bar with the sort icon, free-trial banner, tabs, pager and the
 * import button.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final ImageView ivSort;
    public final TextView selectFile;
    public final TabLayout tabLayout;
    public final ConstraintLayout topLayout;
    public final TextView tvFreeTrial;
    public final ViewPager2 vpHome;

    /**
     * FragmentHomeBindingImpl passes 0 for _localFieldCount and the views in this parameter order,
     * read from their slots; each field is set once.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSort, TextView selectFile, TabLayout tabLayout, ConstraintLayout topLayout, TextView tvFreeTrial, ViewPager2 vpHome) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSort = ivSort;
        this.selectFile = selectFile;
        this.tabLayout = tabLayout;
        this.topLayout = topLayout;
        this.tvFreeTrial = tvFreeTrial;
        this.vpHome = vpHome;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller or a fragment
     * manager adds the view.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding inflate(LayoutInflater inflater, Object component) {
        return (FragmentHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }

    /**
     * Wraps an already inflated fragment_home view instead of inflating a new one.
     */
    public static FragmentHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding bind(View view, Object component) {
        return (FragmentHomeBinding) bind(component, view, R.layout.fragment_home);
    }
}

/*
 * Base type for the item_vip binding. It exposes parentLayout as a plain View and the
 * original-price TextView, and keeps the bound VipItem in mData. The subclass implements setData
 * and renders the name and price. getData returns the last value set, or null. The static inflate
 * and bind overloads all delegate to the forms with an explicit component, passing the default
 * component when none is given.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.data.VipItem;

/**
 * Typed view holder for item_vip. 
 */
public abstract class ItemVipBinding extends ViewDataBinding {
    /**
     * Typed only as View, so callers that need layout-specific methods must cast it.
     */
    public final View parentLayout;
    public final TextView tvOriginPrice;

    @Bindable
    protected VipItem mData;

    /**
     * The two views come from the subclass lookup and stay fixed for the binding's lifetime.
     */
    protected ItemVipBinding(Object _bindingComponent, View _root, int _localFieldCount, View parentLayout, TextView tvOriginPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.parentLayout = parentLayout;
        this.tvOriginPrice = tvOriginPrice;
    }

    public abstract void setData(@Nullable VipItem data);

    @Nullable
    public VipItem getData() {
        return mData;
    }

    public static ItemVipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemVipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemVipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_vip, root, attachToRoot, component);
    }

    public static ItemVipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemVipBinding inflate(LayoutInflater inflater, Object component) {
        return (ItemVipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_vip, null, false, component);
    }

    /**
     * Wraps an already inflated view. The cast assumes it is the root of item_vip.
     */
    public static ItemVipBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemVipBinding bind(View view, Object component) {
        return (ItemVipBinding) bind(component, view, R.layout.item_vip);
    }
}

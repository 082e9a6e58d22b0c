/*
 * Holds the views of activity_payment in ten public final fields: plain Views, a RadioGroup, a
 * RecyclerView and three TextViews. The constructor only stores what a subclass passes in. The
 * static inflate and bind factories create or attach the binding for R.layout.activity_payment.
 * The overloads without a component supply DataBindingUtil.getDefaultComponent() before delegating
 * to the deprecated overloads.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnotor.cadphone.R;

/**
 * Typed view holder for activity_payment. 
 */
public abstract class ActivityPaymentBinding extends ViewDataBinding {
    /**
     * Fields typed as plain View expose only View methods, so callers that need a specific widget
     * type must cast.
     */
    public final View close;
    public final View pay;
    public final View payLayout;
    public final RadioGroup rgPay;
    public final RecyclerView rvVip;
    public final View titleLayout;
    public final TextView tvExpiredTime;
    public final TextView tvPurchaseNote;
    public final TextView tvRecoverPurchase;
    public final View vipLayout;

    /**
     * Parameter order matches the alphabetical field order, from close to vipLayout. Subclasses
     * must pass views in exactly that order, because several share the type View and a mix-up
     * would still compile.
     */
    protected ActivityPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount, View close, View pay, View payLayout, RadioGroup rgPay, RecyclerView rvVip, View titleLayout, TextView tvExpiredTime, TextView tvPurchaseNote, TextView tvRecoverPurchase, View vipLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.pay = pay;
        this.payLayout = payLayout;
        this.rgPay = rgPay;
        this.rvVip = rvVip;
        this.titleLayout = titleLayout;
        this.tvExpiredTime = tvExpiredTime;
        this.tvPurchaseNote = tvPurchaseNote;
        this.tvRecoverPurchase = tvRecoverPurchase;
        this.vipLayout = vipLayout;
    }

    public static ActivityPaymentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPaymentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityPaymentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_payment, root, attachToRoot, component);
    }

    public static ActivityPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPaymentBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and no attachment, then casts to this type.
        return (ActivityPaymentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_payment, null, false, component);
    }

    public static ActivityPaymentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPaymentBinding bind(View view, Object component) {
        // Narrows the base bind result for this layout to ActivityPaymentBinding.
        return (ActivityPaymentBinding) bind(component, view, R.layout.activity_payment);
    }
}

/*
 * Holds the views of activity_personal in three public final fields and also carries a User
 * variable. The variable lives in the @Bindable field mUser. setUser is left to the concrete
 * subclass, while getUser reads the field back. The static inflate and bind factories build the
 * binding for R.layout.activity_personal, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.data.User;
import com.dalnotor.cadphone.widget.TitleView;

/**
 * Typed view holder for activity_personal. 
 */
public abstract class ActivityPersonalBinding extends ViewDataBinding {
    public final View deleteAccount;
    public final View logout;
    public final TitleView title;

    /**
     * Protected so that the subclass's setUser can store into it. It starts null, so getUser()
     * returns null until something assigns it.
     */
    @Bindable
    protected User mUser;

    protected ActivityPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount, View deleteAccount, View logout, TitleView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteAccount = deleteAccount;
        this.logout = logout;
        this.title = title;
    }

    public abstract void setUser(@Nullable User user);

    @Nullable
    public User getUser() {
        return mUser;
    }

    public static ActivityPersonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityPersonalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal, root, attachToRoot, component);
    }

    public static ActivityPersonalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates detached, with no parent view.
        return (ActivityPersonalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_personal, null, false, component);
    }

    public static ActivityPersonalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalBinding bind(View view, Object component) {
        return (ActivityPersonalBinding) bind(component, view, R.layout.activity_personal);
    }
}

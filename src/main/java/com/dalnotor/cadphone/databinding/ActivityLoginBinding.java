/*
 * Typed view holder for the login screen, exposing the phone and verification-code inputs, their
 * layouts, the countdown view, the login text, the protocol checkbox and the title. Factories
 * inflate R.layout.activity_login or bind an existing view of it through the data-binding runtime,
 * which creates the concrete subclass. The overloads without a component supply the default
 * component and delegate to the deprecated overloads.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.CountDownView;
import com.dalnotor.cadphone.widget.TitleView;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    public final CheckBox cbProtocol;
    public final LinearLayout codeLayout;
    public final CountDownView countdownView;
    public final TextView login;
    public final EditText phone;
    public final LinearLayout phoneLayout;
    public final TitleView title;
    public final EditText verificationCode;

    /**
     * Parameters are matched by position, not by name: code_layout fills codeLayout, phone_layout
     * fills phoneLayout and loginButton fills login, so the subclass must pass the views in
     * exactly this order.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbProtocol, LinearLayout code_layout, CountDownView countdownView, TextView loginButton, EditText phone, LinearLayout phone_layout, TitleView title, EditText verificationCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbProtocol = cbProtocol;
        this.codeLayout = code_layout;
        this.countdownView = countdownView;
        this.login = loginButton;
        this.phone = phone;
        this.phoneLayout = phone_layout;
        this.title = title;
        this.verificationCode = verificationCode;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the view is added to root; either way the result is cast to the
        // binding registered for this layout id.
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates without a parent, so the caller must attach the returned root itself.
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    public static ActivityLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding bind(View view, Object component) {
        // The view passed in should be the root of an activity_login tree, since the layout id
        // given to the runtime is fixed here.
        return (ActivityLoginBinding) bind(component, view, R.layout.activity_login);
    }
}

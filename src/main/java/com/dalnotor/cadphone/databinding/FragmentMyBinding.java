/*
 * Gives typed access to nine views of the fragment_my layout: two TextViews and seven views typed
 * only as View. The binding is built by inflating the layout or by wrapping an existing view. The
 * overloads without a component argument use DataBindingUtil's default component and forward to
 * the deprecated ones. Those pass the fragment_my layout id to ViewDataBinding and cast the
 * result.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalnotor.cadphone.R;

/**
 * Typed view holder for fragment_my. 
 */
public abstract class FragmentMyBinding extends ViewDataBinding {
    /**
     * Seven of the nine fields are typed as plain View, so only View's API is available on them
     * without a cast.
     */
    public final View aboutUs;
    public final View contactUs;
    public final View headerLayout;
    public final View memberLayout;
    public final View privacyPolicy;
    /**
     * Only tvMemberRemain and tvUserName are typed as TextView, so the subclass's casts require
     * those two slots to hold TextViews.
     */
    public final TextView tvMemberRemain;
    public final TextView tvUserName;
    public final View userProtocol;
    public final View vipLayout;

    /**
     * The parameters follow the alphabetical order of the field names, not the mapping order, and
     * the subclass must pass them in exactly this order.
     */
    protected FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount, View aboutUs, View contactUs, View headerLayout, View memberLayout, View privacyPolicy, TextView tvMemberRemain, TextView tvUserName, View userProtocol, View vipLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutUs = aboutUs;
        this.contactUs = contactUs;
        this.headerLayout = headerLayout;
        this.memberLayout = memberLayout;
        this.privacyPolicy = privacyPolicy;
        this.tvMemberRemain = tvMemberRemain;
        this.tvUserName = tvUserName;
        this.userProtocol = userProtocol;
        this.vipLayout = vipLayout;
    }

    /**
     * attachToRoot true adds the tree to root; false uses root only for layout parameters.
     */
    public static FragmentMyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentMyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my, root, attachToRoot, component);
    }

    public static FragmentMyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMyBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and no attachment, so the inflated root is returned detached.
        return (FragmentMyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my, null, false, component);
    }

    public static FragmentMyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMyBinding bind(View view, Object component) {
        // The cast assumes that the library's bind returns the fragment_my binding type for this
        // layout id.
        return (FragmentMyBinding) bind(component, view, R.layout.fragment_my);
    }
}

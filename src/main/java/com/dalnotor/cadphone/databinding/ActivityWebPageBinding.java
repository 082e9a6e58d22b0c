/*
 * Exposes the three id-bearing views of activity_web_page as public final fields: a TitleView,
 * plus a WebProgress bar and an X5WebView from the webviewlib library. The short inflate and bind
 * overloads add DataBindingUtil's default component and call the deprecated ones, which pass
 * R.layout.activity_web_page to the ViewDataBinding base and cast what it returns.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.TitleView;
import com.ycbjie.webviewlib.view.X5WebView;
import com.ycbjie.webviewlib.widget.WebProgress;

/**
 * Typed view holder for activity_web_page. 
 */
public abstract class ActivityWebPageBinding extends ViewDataBinding {
    public final WebProgress progress;
    public final TitleView title;
    public final X5WebView webView;

    /**
     * ActivityWebPageBindingImpl supplies the views in this parameter order, which differs from
     * their slot order; each field is set once.
     */
    protected ActivityWebPageBinding(Object _bindingComponent, View _root, int _localFieldCount, WebProgress progress, TitleView title, X5WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.title = title;
        this.webView = webView;
    }

    public static ActivityWebPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWebPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityWebPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_web_page, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters until it is added to a
     * container.
     */
    public static ActivityWebPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWebPageBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityWebPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_web_page, null, false, component);
    }

    public static ActivityWebPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component in place of DataBindingUtil's default one.
     */
    @Deprecated
    public static ActivityWebPageBinding bind(View view, Object component) {
        return (ActivityWebPageBinding) bind(component, view, R.layout.activity_web_page);
    }
}

/*
 * Exposes the four id-bearing views of activity_template as public final fields: a TitleView, a
 * PDFViewPager from the pdfviewpager library and two TextViews for sharing. The static inflate and
 * bind methods are how callers get an instance. Each short form supplies DataBindingUtil's default
 * component and calls its deprecated twin, which passes R.layout.activity_template to the
 * ViewDataBinding base and casts the result.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.TitleView;
import es.voghdev.pdfviewpager.library.PDFViewPager;

/**
 * Typed views of activity_template: the title bar, the PDF pager and the two share buttons.
 */
public abstract class ActivityTemplateBinding extends ViewDataBinding {
    public final PDFViewPager pdfView;
    public final TextView shareDwg;
    public final TextView sharePdf;
    public final TitleView title;

    /**
     * ActivityTemplateBindingImpl reads each view from its bindings array and passes it in this
     * parameter order; the fields are final, so they cannot change after construction.
     */
    protected ActivityTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount, PDFViewPager pdfView, TextView shareDwg, TextView sharePdf, TitleView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pdfView = pdfView;
        this.shareDwg = shareDwg;
        this.sharePdf = sharePdf;
        this.title = title;
    }

    public static ActivityTemplateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTemplateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityTemplateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_template, root, attachToRoot, component);
    }

    /**
     * No parent is passed, so the root view gets no layout parameters until it is added to a
     * container.
     */
    public static ActivityTemplateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTemplateBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityTemplateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_template, null, false, component);
    }

    public static ActivityTemplateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTemplateBinding bind(View view, Object component) {
        return (ActivityTemplateBinding) bind(component, view, R.layout.activity_template);
    }
}

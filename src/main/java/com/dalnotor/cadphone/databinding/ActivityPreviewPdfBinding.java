/*
 * Declares the PDF-preview screen's binding: a PDFView and a TitleView taken from
 * R.layout.activity_preview_pdf, plus static factories to inflate that layout or bind an existing
 * view. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated ones, which call ViewDataBinding's inflateInternal or bind and cast the result to
 * this type.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.TitleView;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Typed view holder for activity_preview_pdf: one field per view id, named after it (e.g. pdf_view becomes pdfView).
 */
public abstract class ActivityPreviewPdfBinding extends ViewDataBinding {
    public final PDFView pdfView;
    public final TitleView title;

    /**
     * Parameters come in field-name order, so the subclass must pass its slot-2 PDFView before its
     * slot-1 TitleView.
     */
    protected ActivityPreviewPdfBinding(Object _bindingComponent, View _root, int _localFieldCount, PDFView pdfView, TitleView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pdfView = pdfView;
        this.title = title;
    }

    public static ActivityPreviewPdfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPreviewPdfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return (ActivityPreviewPdfBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview_pdf, root, attachToRoot, component);
    }

    public static ActivityPreviewPdfBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPreviewPdfBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityPreviewPdfBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview_pdf, null, false, component);
    }

    public static ActivityPreviewPdfBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPreviewPdfBinding bind(View view, Object component) {
        // Wraps a view already inflated from this layout.
        return (ActivityPreviewPdfBinding) bind(component, view, R.layout.activity_preview_pdf);
    }
}

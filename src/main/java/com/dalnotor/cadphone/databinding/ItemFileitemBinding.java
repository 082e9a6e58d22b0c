/*
 * Gives typed access to the four views of the item_fileitem layout: three TextViews and one
 * ImageView. It builds that access by inflating the layout or by wrapping a view already inflated
 * from it. The overloads without a component argument fetch DataBindingUtil's default component
 * and forward it. The deprecated overloads pass the item_fileitem layout id to ViewDataBinding and
 * cast the binding it returns.
 */
package com.dalnotor.cadphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;

/**
 * Typed view holder for item_fileitem: one field per view id, named after it (e.g. file_name becomes fileName).
 */
public abstract class ItemFileitemBinding extends ViewDataBinding {
    public final TextView date;
    public final TextView fileName;
    public final TextView more;
    public final ImageView thumb;

    /**
     * The parameters are in alphabetical field order (date, fileName, more, thumb), so the
     * subclass must pass thumb last even though it maps thumb in slot 1.
     */
    protected ItemFileitemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView date, TextView fileName, TextView more, ImageView thumb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.fileName = fileName;
        this.more = more;
        this.thumb = thumb;
    }

    /**
     * attachToRoot true adds the inflated tree to root; false only borrows root's layout
     * parameters.
     */
    public static ItemFileitemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFileitemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast assumes the library maps item_fileitem to this binding type.
        return (ItemFileitemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_fileitem, root, attachToRoot, component);
    }

    public static ItemFileitemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFileitemBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and no attachment return a detached root.
        return (ItemFileitemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_fileitem, null, false, component);
    }

    public static ItemFileitemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFileitemBinding bind(View view, Object component) {
        // The view is resolved under the item_fileitem layout id through ViewDataBinding's static
        // bind.
        return (ItemFileitemBinding) bind(component, view, R.layout.item_fileitem);
    }
}

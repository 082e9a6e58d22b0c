/*
 * Concrete binding for item_vip. A five-slot bindings array holds the root at 0, two bound
 * TextViews at 1 and 2, and the id-registered parent_layout and tv_origin_price at 3 and 4.
 * setData and invalidateAll set dirty bits 0x1 and 0x2 under the object's lock and request a
 * rebind. executeBindings reads the flags and sets them to zero; when either bit was set, it
 * writes the item's name and a formatted price into the two unnamed TextViews.
 */
package com.dalnotor.cadphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dalnotor.cadphone.BR;
import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.data.VipItem;

public class ItemVipBindingImpl extends ItemVipBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    private final TextView mboundView1;
    private final TextView mboundView2;

    static {
        // The ids map to slots 3 and 4, after the two tagged views in slots 1 and 2.
        sViewsWithIds.put(R.id.parent_layout, 3);
        sViewsWithIds.put(R.id.tv_origin_price, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.data == variableId) {
            setData((VipItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable VipItem data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public ItemVipBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots hold the root, the two bound TextViews and the two registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[3], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VipItem data = mData;
        String name = null;
        String price = null;
        // Both strings stay null when the item is null, so null is written to the views.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            name = data.getName();
            // The price text is "¥" followed by whatever ExtKt.keep returns for the price with the
            // #.00 pattern.
            price = "¥" + com.dalnotor.cadphone.util.ExtKt.keep(data.getPrice(), "#.00");
        }
        // There is no early return here. When no dirty bit is set, this check alone keeps the
        // views unwritten.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, price);
        }
    }
}

/*
 * Concrete binding for item_sort. It takes the root, the label TextView and the tick ImageView
 * from a three-slot array and renders the current SortItem. setData sets dirty bit 0x1 and
 * invalidateAll sets 0x2, both under the object's lock, and each requests a rebind.
 * executeBindings reads the flags and sets them to zero; when either bit was set, it writes the
 * item's name and shows the tick only for a checked item.
 */
package com.dalnotor.cadphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.BR;
import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.page.SortItem;

public class ItemSortBindingImpl extends ItemSortBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;
    private final TextView mboundView1;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id other than data returns false and leaves the state unchanged.
        if (BR.data == variableId) {
            setData((SortItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable SortItem data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public ItemSortBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots hold the root at 0, the label at 1 and the tick at 2. No ids are registered.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemSortBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is handed to the base class, which keeps it as ivCheck.
        super(bindingComponent, root, 0, (ImageView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.ivCheck.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Returns without touching the views when neither bit is set, for example on a second
        // executeBindings with no change in between.
        if ((dirtyFlags & 0x3L) == 0) return;
        SortItem data = mData;
        mboundView1.setText(data == null ? null : data.getName());
        // A null or unchecked item gives GONE, so the tick takes no space. Only a non-null checked
        // item gives VISIBLE.
        ivCheck.setVisibility(data != null && data.isChecked() ? View.VISIBLE : View.GONE);
    }
}

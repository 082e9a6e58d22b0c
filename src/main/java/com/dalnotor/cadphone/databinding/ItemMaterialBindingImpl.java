/*
 * Concrete binding for item_material. It takes the root layout, the thumbnail ImageView and the
 * name TextView from a three-slot bindings array and renders the current MaterialItem onto them.
 * Changes are recorded as bits in mDirtyFlags under the object's lock: 0x1 from setData and 0x2
 * from invalidateAll. requestRebind schedules executeBindings, which reads and clears the flags
 * and, if either bit is set, writes the image name and file name, or nulls when there is no item.
 */
package com.dalnotor.cadphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.BR;
import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.data.MaterialItem;
import com.dalnotor.cadphone.util.BindingAdapterUtils;

public class ItemMaterialBindingImpl extends ItemMaterialBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    private final ImageView mboundView1;
    private final TextView mboundView2;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the data variable is known; any other id returns false, so the caller learns it was
        // not applied.
        if (BR.data == variableId) {
            setData((MaterialItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable MaterialItem data) {
        this.mData = data;
        synchronized (this) {
            // Bit 0x1 marks the item as changed. The lock keeps this update from racing with
            // executeBindings reading and zeroing the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public ItemMaterialBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots hold the root and the two bound views. No ids are registered, so
        // sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemMaterialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll below replaces them with 0x2, so the first
        // executeBindings passes the mask check and binds.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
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
        // If either bit is set, the views are rendered. For example, flags of 0x1 after setData
        // give 0x1 & 0x3 = 0x1 and binding proceeds, while flags of 0 return early.
        if ((dirtyFlags & 0x3L) == 0) return;
        MaterialItem data = mData;
        // A null item passes null for both the image name and the text.
        BindingAdapterUtils.bindImageUrl(mboundView1, data == null ? null : data.getFullImageName());
        mboundView2.setText(data == null ? null : data.getFileName());
    }
}

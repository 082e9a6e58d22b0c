/*
 * Concrete binding for item_home, which shows one FileItem as a file name, a formatted date and a
 * favourite icon. mapBindings fills five slots: iv_more by id and the other three views by their
 * binding tags. Two dirty bits drive the rebind cycle: setData sets 0x1 and invalidateAll sets
 * 0x2. executeBindings takes and clears both bits, then writes all three views from mData whenever
 * either bit was set.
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
import com.dalnotor.cadphone.data.FileItem;
import com.dalnotor.cadphone.util.ExtKt;

public class ItemHomeBindingImpl extends ItemHomeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots of the views found by id; slot 0 is the root, a view tagged binding_N takes slot N.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 is set by setData and bit 0x2 by invalidateAll; all accesses after the constructor
     * are under synchronized(this).
     */
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        // Only iv_more is found by id; slots 1 to 3 are filled from binding tags.
        sViewsWithIds.put(R.id.iv_more, 4);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, meaning this layout does not use the variable; a value for
        // BR.data that is not a FileItem throws ClassCastException at the cast.
        if (BR.data == variableId) {
            setData((FileItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable FileItem data) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new item.
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for BR.data are told of the change before the rebind is requested.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public ItemHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root, three tagged views, and iv_more in slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order: ivFavorite from slot 1, ivMore from slot 4, tvFileName from slot 2,
        // tvLastModified from slot 3.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags are cleared on the three views that executeBindings writes; iv_more keeps its tag.
        this.ivFavorite.setTag(null);
        this.tvFileName.setTag(null);
        this.tvLastModified.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This assignment replaces a pending 0x1 instead of OR-ing with it, but 0x2 alone
            // still passes the 0x3 test, so all three views are rewritten.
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
            // The flags are read and cleared under one lock, so a setData that comes later sets a
            // fresh bit and leads to another pass.
            this.mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, and setData makes them 0x3; either value
        // passes, and only a pass with 0 flags stops here.
        if ((dirtyFlags & 0x3L) == 0) return;
        FileItem data = mData;
        // A null item clears both texts and shows the normal favourite icon.
        tvFileName.setText(data == null ? null : data.getFileName());
        // ExtKt.formatTime receives the item's last-modified value and the pattern yyyy-MM-dd.
        tvLastModified.setText(data == null ? null : ExtKt.formatTime(data.getLastModified(), "yyyy-MM-dd"));
        ivFavorite.setImageResource(data != null && data.isFavorite() ? R.mipmap.ic_favorite_selected : R.mipmap.ic_favorite_normal);
    }
}

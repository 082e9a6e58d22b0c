/*
 * Provides the concrete binding for activity_payment. mapBindings scans the inflated tree into an
 * 11-slot array: slot 0 is the LinearLayout root and slots 1 to 10 are the ids registered in the
 * static block. The constructor casts those slots into the parent's fields. With no variables,
 * setVariable accepts any id, onFieldChange reports no change, and executeBindings only clears the
 * dirty flags set by invalidateAll.
 */
package com.dalnotor.cadphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnotor.cadphone.R;

public class ActivityPaymentBindingImpl extends ActivityPaymentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the static block's order, not the field order used by the parent
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.pay_layout, 3);
        sViewsWithIds.put(R.id.rv_vip, 4);
        sViewsWithIds.put(R.id.rg_pay, 5);
        sViewsWithIds.put(R.id.pay, 6);
        sViewsWithIds.put(R.id.tv_recover_purchase, 7);
        sViewsWithIds.put(R.id.tv_purchase_note, 8);
        sViewsWithIds.put(R.id.vip_layout, 9);
        sViewsWithIds.put(R.id.tv_expired_time, 10);
    }

    /**
     * This layout declares no variables, so every id is reported as accepted and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public ActivityPaymentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameter order: close is slot 2, pay slot 6,
        // titleLayout slot 1 and tvExpiredTime slot 10. Each cast fails with ClassCastException if
        // the view in that slot has another type.
        super(bindingComponent, root, 0, (View) bindings[2], (View) bindings[6], (View) bindings[3], (RadioGroup) bindings[5], (RecyclerView) bindings[4], (View) bindings[1], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[7], (View) bindings[9]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the constructor's -1 before
            // invalidateAll replaces it with 1.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}

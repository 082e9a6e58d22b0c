/*
 * Builds the project camera binding from an inflated view tree. mapBindings walks the tree once
 * and fills a 26-slot array, where slot 0 is the root FrameLayout and slots 1 to 25 are the views
 * whose ids are registered in the static block. The private constructor passes those slots to the
 * base class and clears the root's tag. The layout has no variables or observed fields, so after
 * construction the dirty flag only moves between 1, set by invalidateAll, and 0, cleared by
 * executeBindings.
 */
package com.dalnotor.cadphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.CustormCameraView;

public class ActivityProjectCameraBindingImpl extends ActivityProjectCameraBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each view id gets a slot in the bindings array, from 1 to 25. Slot 0 holds the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Set to -1 in the constructor and then to 1 by invalidateAll; a nonzero value means a bind is
     * pending.
     */
    private long mDirtyFlags;
    /**
     * Slot 0 of the bindings array; its tag is cleared once the views are mapped.
     */
    private final FrameLayout rootLayout;

    static {
        // Slot numbers decide where mapBindings stores each view, and the constructor's casts must
        // use the same numbers: for example, R.id.checkin at slot 19 becomes the second view
        // argument.
        sViewsWithIds.put(R.id.camera, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.preview_project, 3);
        sViewsWithIds.put(R.id.preview_project_title, 4);
        sViewsWithIds.put(R.id.preview_area, 5);
        sViewsWithIds.put(R.id.preview_content, 6);
        sViewsWithIds.put(R.id.preview_company, 7);
        sViewsWithIds.put(R.id.preview_project_time, 8);
        sViewsWithIds.put(R.id.preview_project_address, 9);
        sViewsWithIds.put(R.id.preview_checkin, 10);
        sViewsWithIds.put(R.id.preview_time, 11);
        sViewsWithIds.put(R.id.preview_date, 12);
        sViewsWithIds.put(R.id.preview_address, 13);
        sViewsWithIds.put(R.id.close, 14);
        sViewsWithIds.put(R.id.watermark, 15);
        sViewsWithIds.put(R.id.save, 16);
        sViewsWithIds.put(R.id.selector, 17);
        sViewsWithIds.put(R.id.project, 18);
        sViewsWithIds.put(R.id.checkin, 19);
        sViewsWithIds.put(R.id.project_watermark, 20);
        sViewsWithIds.put(R.id.preview_project_address_card, 21);
        sViewsWithIds.put(R.id.work_checkin, 22);
        sViewsWithIds.put(R.id.preview_time_card, 23);
        sViewsWithIds.put(R.id.preview_date_card, 24);
        sViewsWithIds.put(R.id.preview_address_card, 25);
    }

    /**
     * activity_project_camera has no variables, so every id is reported as accepted and nothing is kept.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public ActivityProjectCameraBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 26: the root plus the 25 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ActivityProjectCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order (by field name), not the slot order.
        super(bindingComponent, root, 0, (CustormCameraView) bindings[1], (TextView) bindings[19], (TextView) bindings[14], (FrameLayout) bindings[2], (TextView) bindings[13], (TextView) bindings[25], (TextView) bindings[5], (LinearLayout) bindings[10], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[12], (TextView) bindings[24], (LinearLayout) bindings[3], (TextView) bindings[9], (TextView) bindings[21], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[11], (TextView) bindings[23], (TextView) bindings[18], (LinearLayout) bindings[20], (TextView) bindings[16], (LinearLayout) bindings[17], (TextView) bindings[15], (LinearLayout) bindings[22]);
        // Every bit is set first, and invalidateAll then replaces the value with 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests a rebind so that executeBindings runs and resets the flag to 0.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings has run.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (the local field count is 0).
        return false;
    }

    /**
     * There are no expressions to run, so executing just resets the dirty flags to zero.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // Cleared under the same lock that invalidateAll takes, so the two never interleave.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}

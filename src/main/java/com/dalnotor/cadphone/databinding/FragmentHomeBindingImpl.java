/*
 * Concrete binding for fragment_home. Its constructor has mapBindings walk the inflated tree into
 * a seven-slot array numbered by sViewsWithIds, casts slots 1 to 6 into the base fields and keeps
 * slot 0 as the root ConstraintLayout. It then tags root with this binding and marks itself dirty.
 * mDirtyFlags is shared by invalidateAll, which sets bit 1 and requests a rebind, executeBindings,
 * which clears it, and hasPendingBindings, which reports it. With no variables or expressions,
 * rebinding changes no view.
 */
package com.dalnotor.cadphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalnotor.cadphone.R;
import com.google.android.material.tabs.TabLayout;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots of the views found by id; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.iv_sort, 2);
        sViewsWithIds.put(R.id.tv_free_trial, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.vp_home, 5);
        sViewsWithIds.put(R.id.select_file, 6);
    }

    /**
     * The layout has no variables, so every id is reported as accepted and nothing is kept.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is slot 0 plus the six ids above; the highest slot, 6, needs that size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With slots iv_sort 2, select_file 6, tab_layout 4, top_layout 1, tv_free_trial 3 and
        // vp_home 5, the parameter order ivSort to vpHome gives the casts 2, 6, 4, 1, 3, 5.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[6], (TabLayout) bindings[4], (ConstraintLayout) bindings[1], (TextView) bindings[3], (ViewPager2) bindings[5]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observables are registered.
        return false;
    }

    /**
     * There are no expressions, so executing only clears the dirty flags.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}

/*
 * Concrete binding for activity_template. The constructor lets mapBindings walk the inflated tree
 * into an array indexed by the slots in sViewsWithIds, then casts each slot to its view type for
 * the base fields. It also tags the root with this binding and marks itself dirty. mDirtyFlags
 * tracks a pending rebind: invalidateAll sets bit 1 and asks the base to schedule one,
 * executeBindings clears it, and hasPendingBindings reports any non-zero value. No variable or
 * expression exists, so rebinding changes no view.
 */
package com.dalnotor.cadphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.TitleView;
import es.voghdev.pdfviewpager.library.PDFViewPager;

public class ActivityTemplateBindingImpl extends ActivityTemplateBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots of the views found by id; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.pdf_view, 2);
        sViewsWithIds.put(R.id.share_dwg, 3);
        sViewsWithIds.put(R.id.share_pdf, 4);
    }

    /**
     * The layout has no variables, so every id is reported as accepted and nothing is kept.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public ActivityTemplateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the array size: slot 0 plus the four ids above, so the highest slot, 4, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // title is slot 1 but the fourth parameter, so the casts read 2, 3, 4, then 1; renumbering
        // a slot means changing its index here too.
        super(bindingComponent, root, 0, (PDFViewPager) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TitleView) bindings[1]);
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

/*
 * Concrete binding for the about-us layout. The public constructor has mapBindings collect the
 * root and the four views with ids into a five-slot array, and the private constructor hands them
 * to the parent in its parameter order. No expressions are bound, so the dirty-flag cycle only
 * moves mDirtyFlags between 1 and 0, and executeBindings updates no views.
 */
package com.dalnotor.cadphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.TitleView;

public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so R.id.title lands
     * in bindings[1] and becomes the title field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.version, 4);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public ActivityAboutUsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 5 is the array size: the root in slot 0 plus the four ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityAboutUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: icon comes from slot 2,
        // name from 3, title from 1 and version from 4.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[3], (TitleView) bindings[1], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so executeBindings runs once after
        // construction.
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

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, because nothing is bound; the lock is shared with
            // invalidateAll and hasPendingBindings.
            this.mDirtyFlags = 0;
        }
    }
}

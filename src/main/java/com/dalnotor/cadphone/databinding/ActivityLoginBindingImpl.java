/*
 * Concrete binding for the login layout. The public constructor has mapBindings gather the root
 * and eight views with ids into a nine-slot array, and the private constructor reorders them into
 * the parent's parameter list. No expressions are bound, so invalidation sets mDirtyFlags to 1,
 * executeBindings clears it to 0, and no view is updated.
 */
package com.dalnotor.cadphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.CountDownView;
import com.dalnotor.cadphone.widget.TitleView;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the id order below; for example R.id.code_layout goes to bindings[4],
     * which is passed as the parent's code_layout argument and so becomes codeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.phone_layout, 2);
        sViewsWithIds.put(R.id.phone, 3);
        sViewsWithIds.put(R.id.code_layout, 4);
        sViewsWithIds.put(R.id.verification_code, 5);
        sViewsWithIds.put(R.id.countdown_view, 6);
        sViewsWithIds.put(R.id.login, 7);
        sViewsWithIds.put(R.id.cb_protocol, 8);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 9 is the root in slot 0 plus the eight ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // cbProtocol comes from slot 8 although it is the first argument; each cast must fit the
        // view type in that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0, (CheckBox) bindings[8], (LinearLayout) bindings[4], (CountDownView) bindings[6], (TextView) bindings[7], (EditText) bindings[3], (LinearLayout) bindings[2], (TitleView) bindings[1], (EditText) bindings[5]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so one binding pass follows construction.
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
            // Only resets the flag, because no view in this layout has a bound expression.
            this.mDirtyFlags = 0;
        }
    }
}

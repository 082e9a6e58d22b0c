/*
 * Concrete binding for fragment_my, which maps nine views by id and binds no expressions.
 * mapBindings fills a ten-slot array, and the private constructor reorders those slots into the
 * base class's alphabetical parameters. One dirty bit drives the rebind cycle: invalidateAll sets
 * it and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.dalnotor.cadphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dalnotor.cadphone.R;

public class FragmentMyBindingImpl extends FragmentMyBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine ids map to slots 1 to 9, and slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * After the constructor, every access is inside synchronized(this).
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.tv_user_name, 2);
        sViewsWithIds.put(R.id.vip_layout, 3);
        sViewsWithIds.put(R.id.tv_member_remain, 4);
        sViewsWithIds.put(R.id.member_layout, 5);
        sViewsWithIds.put(R.id.privacy_policy, 6);
        sViewsWithIds.put(R.id.user_protocol, 7);
        sViewsWithIds.put(R.id.about_us, 8);
        sViewsWithIds.put(R.id.contact_us, 9);
    }

    /**
     * This layout declares no variables, so every id is reported as accepted and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public FragmentMyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root plus the nine registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, about_us sits in slot 8 yet becomes the first view argument (aboutUs),
        // while header_layout from slot 1 goes third; changing the slot table without this call
        // would put the wrong view in a field, or throw ClassCastException if slot 2 or 4 does not
        // hold a TextView.
        super(bindingComponent, root, 0, (View) bindings[8], (View) bindings[9], (View) bindings[1], (View) bindings[5], (View) bindings[6], (TextView) bindings[4], (TextView) bindings[2], (View) bindings[7], (View) bindings[3]);
        // invalidateAll at the end replaces this -1 with 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // The root tag is cleared, then setRootTag marks the root with this binding.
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
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is nothing observed and the answer is always no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all that happens, because there are no expressions to apply.
            this.mDirtyFlags = 0;
        }
    }
}

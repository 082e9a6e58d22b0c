/*
 * Binds a User's phone number into the text view at slot 1, which has no registered id, and hands
 * the title, delete-account and logout views to the base class. setUser stores the user and sets
 * dirty bit 0x1, and invalidateAll sets bit 0x2; both request a rebind. executeBindings then takes
 * and clears the flags under the instance lock and, if either bit is set, writes the phone text.
 */
package com.dalnotor.cadphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dalnotor.cadphone.BR;
import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.data.User;
import com.dalnotor.cadphone.widget.TitleView;

public class ActivityPersonalBindingImpl extends ActivityPersonalBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 marks a new user and bit 0x2 a full invalidation; executeBindings tests both with
     * the mask 0x3.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    private final TextView mboundView1;

    static {
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.delete_account, 3);
        sViewsWithIds.put(R.id.logout, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the user variable is accepted: any other id returns false, and a value that is not
        // a User fails the cast.
        if (BR.user == variableId) {
            setUser((User) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUser(@Nullable User user) {
        this.mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    public ActivityPersonalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root at 0, the text view at 1 and the three ids at 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityPersonalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[3], (View) bindings[4], (TitleView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are cleared before binding, so a setUser that arrives meanwhile marks the
            // binding dirty again. With a null user the view gets null text.
            this.mDirtyFlags = 0;
        }
        User user = mUser;
        String phone = null;
        if ((dirtyFlags & 0x3L) != 0 && user != null) {
            phone = user.getPhone();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, phone);
        }
    }
}

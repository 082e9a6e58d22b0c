/*
 * Binds the activity_altitude_meter layout, which has no variables, so only its views need wiring.
 * The public constructor has mapBindings collect the root and the nine id'd views into a ten-slot
 * array, and the private constructor passes them to the parent's fields before marking the binding
 * dirty. invalidateAll sets the dirty flag and requests a rebind, and executeBindings only clears
 * it. hasPendingBindings is therefore true only between those two calls.
 */
package com.dalnotor.cadphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.dalnotor.cadphone.R;

public class ActivityAltitudeMeterBindingImpl extends ActivityAltitudeMeterBinding {
    /**
     * Null because the layout includes no other layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each view id gets a slot in the bindings array, from 1 to 9. Slot 0 holds the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending; every read and write is done while holding this object's
     * lock.
     */
    private long mDirtyFlags;
    private final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.map, 1);
        sViewsWithIds.put(R.id.card, 2);
        sViewsWithIds.put(R.id.altitude, 3);
        sViewsWithIds.put(R.id.latitude, 4);
        sViewsWithIds.put(R.id.address, 5);
        sViewsWithIds.put(R.id.airpressure, 6);
        sViewsWithIds.put(R.id.humidity, 7);
        sViewsWithIds.put(R.id.wind, 8);
        sViewsWithIds.put(R.id.temperature, 9);
    }

    /**
     * activity_altitude_meter has no variables, so every id is reported as accepted and nothing is kept.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public ActivityAltitudeMeterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10: the root plus the 9 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityAltitudeMeterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order (by field name), not the slot order.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[3], (LinearLayout) bindings[2], (TextView) bindings[7], (TextView) bindings[4], (MapView) bindings[1], (TextView) bindings[9], (TextView) bindings[8]);
        // Any nonzero value marks the binding pending; invalidateAll below replaces it with 1 and
        // requests the first rebind.
        this.mDirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the root view's layout tag, then tags the root with this binding.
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
        // No observable fields are bound, so no change ever asks for a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, clearing the flags is the whole rebind.
            this.mDirtyFlags = 0;
        }
    }
}

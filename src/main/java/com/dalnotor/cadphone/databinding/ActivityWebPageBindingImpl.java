/*
 * Concrete binding for activity_web_page. The constructor maps the inflated tree into a four-slot
 * array, casts slots 1 to 3 into the base fields, clears the root LinearLayout's tag, tags root
 * with this binding and marks it dirty. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags to set, report and clear a pending rebind, which changes no view as the layout
 * has no expressions.
 */
package com.dalnotor.cadphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dalnotor.cadphone.R;
import com.dalnotor.cadphone.widget.TitleView;
import com.ycbjie.webviewlib.view.X5WebView;
import com.ycbjie.webviewlib.widget.WebProgress;

public class ActivityWebPageBindingImpl extends ActivityWebPageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.web_view, 3);
    }

    /**
     * This layout declares no variables, so every id is reported as accepted and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public ActivityWebPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is slot 0 for the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityWebPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are title 1, progress 2, web_view 3, while super takes progress, title, webView,
        // so the casts read 2, 1, 3.
        super(bindingComponent, root, 0, (WebProgress) bindings[2], (TitleView) bindings[1], (X5WebView) bindings[3]);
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
            // Non-zero from construction until executeBindings runs.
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

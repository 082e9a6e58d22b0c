/*
 * One-button notice: the message comes from the static titleId, and OK dismisses and runs the
 * static callback once. Both statics must be set before the dialog is shown.
 */
package com.ElreVan.Api.Fragment.Dialog;

import android.view.View;

public class ZWReOAuthFragment extends ZWBaseNormal1DialogFragment {
    public interface ConfirmCallback {
        void onConfirm();
    }

    public static ConfirmCallback callback;
    public static int titleId;

    @Override
    protected View createBodyView() {
        View view = super.createView();
        messageText.setText(titleId);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();

                if (callback != null) {
                    callback.onConfirm();
                    // Cleared after use so a later dialog does not run the same action again.
                    callback = null;
                }
            }
        });
        cancelButton.setVisibility(View.GONE);
        return view;
    }
}

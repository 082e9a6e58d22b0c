/*
 * Base for three-button dialogs: title, message, cancel, OK and a neutral button. createView
 * inflates dialog_normal2, stores each view in a protected field and wires cancel to dismiss.
 * onCreateDialog wraps the view in a styled AlertDialog that ignores BACK and outside touches.
 * Subclasses call super.createView and then set texts, visibility and listeners.
 */
package com.ElreVan.Api.Fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ElreVan.Api.R;

public class ZWBaseNormal2DialogFragment extends ZWBaseDialogFragment {

    protected TextView titleText;
    protected TextView messageText;
    protected TextView cancelButton;
    protected TextView okButton;
    protected TextView neutralButton;

    /**
     * The fields are set before returning, so an overriding subclass can relabel or rewire them
     * right after super.createView().
     */
    protected View createView() {
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_normal2, null, false);
        titleText = (TextView) view.findViewById(R.id.titleText);
        messageText = (TextView) view.findViewById(R.id.messageText);

        cancelButton = (TextView) view.findViewById(R.id.cancelBtn);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        okButton = (TextView) view.findViewById(R.id.okBtn);

        // The neutral button gets no listener or visibility here. Subclasses decide whether it is
        // shown and what it does.
        neutralButton = (TextView) view.findViewById(R.id.neutralBtn);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = createView();

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.ZWDialogStyle)
                .setView(view)
                .create();
        // Cancelling and outside touches are disabled, so the layout's buttons are what close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Just ignore the BACK key
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

}

/*
 * Base dialog for text entry. createView inflates the input layout and keeps the edit field and
 * both buttons in protected fields. onCreateDialog puts that view into a styled AlertDialog that
 * can't be closed by cancelling, by touching outside, or with BACK. Subclasses can override
 * createView to use their own layout, but they must still assign inputField, or hideKeyboard does
 * nothing.
 */
package com.ElreVan.Api.Fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ElreVan.Api.R;

public class ZWBaseInputDialogFragment extends ZWBaseDialogFragment {

    protected EditText inputField;
    protected TextView cancelButton;
    protected TextView okButton;

    /**
     * Fills inputField, cancelButton and okButton from the inflated view before returning it, so
     * subclasses can read them right after calling this. The title and message views are only
     * local here.
     */
    protected View createView() {
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_input, null, false);
        TextView titleText = (TextView) view.findViewById(R.id.titleText);
        TextView messageText = (TextView) view.findViewById(R.id.messageText);
        inputField = (EditText) view.findViewById(R.id.inputField);
        cancelButton = (TextView) view.findViewById(R.id.cancelBtn);
        okButton = (TextView) view.findViewById(R.id.okBtn);

        return view;
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // If createView never assigned inputField, the keyboard call is skipped instead of
        // throwing.
        if(inputField!=null)
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = createView();

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.ZWDialogStyle)
                .setView(view)
                .create();
        // With both cancel paths off, only the layout's own buttons can close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes BACK, so it neither cancels nor dismisses the dialog.
                // Returning false for other keys leaves them to default handling.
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

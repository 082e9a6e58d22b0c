/*
 * Base for message dialogs with cancel and OK buttons. onCreateDialog takes its content from
 * createBodyView, which returns null here, so subclasses override it. Their override calls
 * inflateLayout, directly or through createView, to fill the title, message and button fields and
 * to wire cancel to dismiss. As in the other bases, BACK and outside touches are ignored.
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

public class ZWBaseNormal1DialogFragment extends ZWBaseDialogFragment {

    protected TextView titleText;
    protected TextView messageText;
    protected TextView cancelButton;
    protected TextView okButton;

    protected View createView() {
        return inflateLayout(0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content comes from the createBodyView hook, not from createView, so whatever a
        // subclass returns there becomes the dialog body.
        View view = createBodyView();

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.ZWDialogStyle)
                .setView(view)
                .create();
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

    /**
     * A layoutId of 0 selects the default dialog_normal1; any other id is inflated as given. Any
     * layout passed in must contain a cancelBtn view, because a listener is attached to it at
     * once.
     */
    protected View inflateLayout(int layoutId) {
        int layout = (layoutId == 0) ? R.layout.dialog_normal1 : layoutId;
        View view = getActivity().getLayoutInflater()
                .inflate(layout, null, false);
        titleText = (TextView) view.findViewById(R.id.titleText);
        messageText = (TextView) view.findViewById(R.id.messageText);

        cancelButton = (TextView) view.findViewById(R.id.cancelBtn);

        // Default cancel behaviour is a plain dismiss. Subclasses can replace it by setting their
        // own listener after this method returns.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        okButton = (TextView) view.findViewById(R.id.okBtn);
        return view;
    }

    /**
     * Hook for subclasses; the null here is passed straight to setView.
     */
    protected View createBodyView() {
        return null;
    }
}

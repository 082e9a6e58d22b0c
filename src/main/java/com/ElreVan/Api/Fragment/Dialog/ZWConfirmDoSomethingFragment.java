/*
 * Asks the user to confirm an operation of a given ConfirmType and offers a "do not remind again"
 * checkbox. OK and cancel both dismiss the dialog and report RESULT_OK or RESULT_CANCELED with the
 * target request code to the target fragment. A target fragment must therefore be set before the
 * dialog is shown. OK also copies the checkbox state into the static doNotRemindAgain flag, which
 * two other dialogs in this package write as well.
 */
package com.ElreVan.Api.Fragment.Dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.ElreVan.Api.R;

import java.util.Locale;

public final class ZWConfirmDoSomethingFragment extends ZWBaseNormal1DialogFragment {

    /**
     * Static, so one value is shared by every dialog that writes it and lasts for the process. It
     * starts false and changes only when an OK button is pressed in this class,
     * ZWFileExitConfirmFragment or ZWSaveConfirmFragment.
     */
    public static boolean doNotRemindAgain = false;

    /**
     * NONE has no case in the switch below, so it leaves the operation text empty.
     */
    public enum ConfirmType {
        DOWNLOAD,
        MOVE,
        COPY,
        UPLOAD,
        RENAME,
        SAVE,
        SAVE_AS,
        NONE
    }

    @Override
    protected View createBodyView() {
        // Uses the remainder layout instead of the default so the doNotRemindAgain checkbox
        // exists. inflateLayout also fills titleText and the other fields used below.
        View view = super.inflateLayout(R.layout.dialog_normal1_remainder);
        final CheckBox doNotRemindAgainBox = (CheckBox) view.findViewById(R.id.doNotRemindAgain);
        // Stays empty when there are no arguments, no "ConfirmType" entry or NONE, so the title is
        // then formatted with an empty operation name.
        String confirmStr = "";
        if (getArguments() != null) {
            ConfirmType confirmType = (ConfirmType) getArguments()
                    .getSerializable("ConfirmType");
            if (confirmType != null) {
                switch (confirmType) {
                    case DOWNLOAD:
                        confirmStr = getResources().getString(R.string.Download);
                        break;
                    case MOVE:
                        confirmStr = getResources().getString(R.string.Move);
                        break;
                    case COPY:
                        confirmStr = getResources().getString(R.string.Copy);
                        break;
                    case UPLOAD:
                        confirmStr = getResources().getString(R.string.Upload);
                        break;
                    case RENAME:
                        confirmStr = getResources().getString(R.string.Rename);
                        break;
                    case SAVE:
                        confirmStr = getResources().getString(R.string.Save);
                        break;
                    case SAVE_AS:
                        confirmStr = getResources().getString(R.string.SaveAs);
                        break;
                }
            }
        }
        // Inserts the chosen operation name into the format resource using the default locale.
        titleText.setText(String.format(Locale.getDefault(),
                getResources().getString(R.string.NotWifiStateConfirmDoSomething), confirmStr));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the checkbox is read; the view object is still
                // valid to query.
                getDialog().dismiss();
                // Only OK stores the checkbox state, so cancelling leaves the earlier value of the
                // shared flag unchanged.
                doNotRemindAgain = doNotRemindAgainBox.isChecked();
                ZWConfirmDoSomethingFragment.this
                        .getTargetFragment()
                        .onActivityResult(
                                ZWConfirmDoSomethingFragment.this.getTargetRequestCode(),
                                Activity.RESULT_OK, null);
            }
        });
        // Cancel reports RESULT_CANCELED so the target fragment can drop the pending operation; no
        // intent data is sent.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
                ZWConfirmDoSomethingFragment.this
                        .getTargetFragment()
                        .onActivityResult(
                                ZWConfirmDoSomethingFragment.this.getTargetRequestCode(),
                                Activity.RESULT_CANCELED, null);
            }
        });
        return view;
    }
}

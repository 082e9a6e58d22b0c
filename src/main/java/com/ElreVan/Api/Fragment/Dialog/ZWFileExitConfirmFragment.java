/*
 * Network warning shown before saving on exit; ZWFileExitFragment shows it when the viewer asks
 * for a warning. The message is the confirm format filled with the Save text. OK stores the
 * checkbox into the shared ZWConfirmDoSomethingFragment.doNotRemindAgain flag and calls
 * saveAndClose, while cancel calls saveAsAndClose. The host activity must be a
 * ZWDwgViewerActivity.
 */
package com.ElreVan.Api.Fragment.Dialog;

import android.view.View;
import android.widget.CheckBox;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.R;

import java.util.Locale;

public final class ZWFileExitConfirmFragment extends ZWBaseNormal1DialogFragment {

    @Override
    protected View createBodyView() {
        View view = super.inflateLayout(R.layout.dialog_normal1_remainder);
        final CheckBox doNotRemindAgainBox = (CheckBox) view.findViewById(R.id.doNotRemindAgain);
        messageText.setText(String.format(Locale.getDefault(), getResources().getString(R.string.NotWifiStateConfirmDoSomething),
                getResources().getString(R.string.Save)));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
                // This writes the same static flag the other confirm dialogs use, so the choice
                // affects all of them.
                ZWConfirmDoSomethingFragment.doNotRemindAgain = doNotRemindAgainBox.isChecked();
                ((ZWDwgViewerActivity) getActivity()).saveAndClose();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel does not touch the flag and continues with save-as instead of closing
                // without saving.
                getDialog().dismiss();
                ((ZWDwgViewerActivity) getActivity()).saveAsAndClose();
            }
        });
        return view;
    }
}

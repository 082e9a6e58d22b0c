/*
 * Network warning before saving from the viewer. OK stores the checkbox into the shared
 * doNotRemindAgain flag and calls saveFile. Cancel calls saveAsFile. The host activity must be a
 * ZWDwgViewerActivity.
 */
package com.ElreVan.Api.Fragment.Dialog;

import android.view.View;
import android.widget.CheckBox;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.R;

import java.util.Locale;

public final class ZWSaveConfirmFragment extends ZWBaseNormal1DialogFragment {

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
                // This shared static flag is also written by ZWConfirmDoSomethingFragment and
                // ZWFileExitConfirmFragment.
                ZWConfirmDoSomethingFragment.doNotRemindAgain = doNotRemindAgainBox.isChecked();
                ((ZWDwgViewerActivity) getActivity()).saveFile();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
                ((ZWDwgViewerActivity) getActivity()).saveAsFile();
            }
        });
        return view;
    }
}

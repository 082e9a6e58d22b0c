/*
 * Three-button base set up as a file-operation dialog: the title is FileOperation, the message is
 * hidden and cancel dismisses. OK and the neutral button keep their layout defaults, with no
 * listeners set here.
 */
package com.ElreVan.Api.Fragment.Dialog;

import android.view.View;

import com.ElreVan.Api.R;

public final class ZWSaveFragment extends ZWBaseNormal2DialogFragment {
    @Override
    protected View createView() {
        View view = super.createView();
        titleText.setText(R.string.FileOperation);
        messageText.setVisibility(View.GONE);

        cancelButton.setText(R.string.Cancel);
        // This replaces the identical dismiss listener set by super.createView.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        return view;
    }
}

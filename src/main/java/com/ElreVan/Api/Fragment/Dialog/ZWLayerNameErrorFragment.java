/*
 * Shows a layer name error whose message resource id comes from the arguments, with OK as the only
 * button. OK dismisses the dialog and sends RESULT_OK to the target fragment, carrying the layer
 * index and the default value so the receiver can act on that layer.
 */
package com.ElreVan.Api.Fragment.Dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ZWLayerNameErrorFragment extends ZWBaseNormal1DialogFragment {
    /**
     * These keys are public so the receiving fragment can read the extras with the same names.
     */
    public static String layerIndexKey = "LayerIndex";
    private static String titleIdKey = "TitleId";
    public static String defValueKey = "DefValue";

    public static ZWLayerNameErrorFragment newInstance(int layerIndex,
                                                       int titleId,
                                                       String defValue) {
        ZWLayerNameErrorFragment f = new ZWLayerNameErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(layerIndexKey, layerIndex);
        bundle.putInt(titleIdKey, titleId);
        bundle.putString(defValueKey, defValue);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected View createBodyView() {
        // super.createView calls inflateLayout(0), so the default dialog_normal1 layout is used.
        View view = super.createView();
        // The value stored under TitleId is shown as the message text, not the title.
        messageText.setText(getArguments().getInt(titleIdKey));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
                Intent intent = new Intent();
                intent.putExtra(layerIndexKey, getArguments().getInt(layerIndexKey));
                intent.putExtra(defValueKey, getArguments().getString(defValueKey));
                getTargetFragment()
                        .onActivityResult(getTargetRequestCode(),
                                Activity.RESULT_OK, intent);
            }
        });
        // Cancel is hidden, leaving OK as the way to close the dialog.
        cancelButton.setVisibility(View.GONE);
        return view;
    }
}

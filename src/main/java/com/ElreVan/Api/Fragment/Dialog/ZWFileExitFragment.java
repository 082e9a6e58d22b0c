/*
 * Prompt shown when the viewer closes a drawing or opens another one. newInstance stores the
 * viewNewFile flag; createView uses it and the viewer bridge state to choose labels, then
 * configures the buttons. For an unmodified drawing only Close or Open and Cancel are set. For a
 * modified one, OK becomes a "without saving" exit and the neutral button saves in place or saves
 * as. Cancel while opening a new file removes the pending file from the application context.
 */
package com.ElreVan.Api.Fragment.Dialog;

import android.os.Bundle;
import android.view.View;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_ApplicationContext;
import com.ElreVan.Api.publicApi.ElreVan_Api_CollectInfo2;
import com.ElreVan.Api.publicApi.ElreVan_Api_DwgViewerBridge;

import java.util.HashMap;

public final class ZWFileExitFragment extends ZWBaseNormal2DialogFragment {
    private static String viewNewFileKey = "ViewNewFile";

    /**
     * createView reads this bundle without a null check, so instances need to be built here.
     */
    public static ZWFileExitFragment newInstance(boolean viewNewFile) {
        ZWFileExitFragment f = new ZWFileExitFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(viewNewFileKey, viewNewFile);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected View createView() {
        final ElreVan_Api_DwgViewerBridge viewerBridge =
                ElreVan_Api_ApplicationContext.getInstance().getDwgViewerBridge();

        final boolean viewNewFile = getArguments().getBoolean(viewNewFileKey);

        // For example, viewNewFile true selects ViewNewFile, OpenWithoutSaving, SaveAndOpen and
        // Open. False selects CloseDrawing, CloseWithoutSaving, SaveAndClose and Close.
        int titleId = viewNewFile ? R.string.ViewNewFile : R.string.CloseDrawing;
        int infoId = viewNewFile ? R.string.OpenWithoutSaving : R.string.CloseWithoutSaving;
        int saveId = viewNewFile ? R.string.SaveAndOpen : R.string.SaveAndClose;
        // This is the exact negation of the test at the neutral listener below, so the save-as
        // label always goes with the save-as listener.
        if (!viewerBridge.isLatestFile() || !viewerBridge.fileCanModify()) {
            saveId = viewNewFile ? R.string.SaveAsAndOpen : R.string.SaveAsAndClose;
        }
        int cancelId = R.string.Cancel;
        int okId = viewNewFile ? R.string.Open : R.string.Close;

        // The labels are chosen first, but the button fields only exist after this call, so every
        // view change comes after it.
        View view = super.createView();

        titleText.setText(titleId);
        messageText.setVisibility(View.GONE);

        // OK uses this exit listener in both the modified and the unmodified case; only its label
        // differs.
        final View.OnClickListener exitClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ZWFileExitFragment.this.getDialog().dismiss();
                ((ZWDwgViewerActivity) getActivity()).exitWithoutSaving();
            }
        };

        final View.OnClickListener saveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();

                // When the viewer wants a network warning, saving is handed to
                // ZWFileExitConfirmFragment, which calls saveAndClose itself. Otherwise the
                // drawing is saved at once and a "save" event is logged with the map entry
                // "postion" set to "exit".
                if (((ZWDwgViewerActivity) getActivity()).shouldShowNetworkWarning()) {
                    ZWFileExitConfirmFragment fileExitConfirmFragment = new ZWFileExitConfirmFragment();
                    fileExitConfirmFragment.setCancelable(false);
                    fileExitConfirmFragment.show(getActivity().getFragmentManager(), null);
                } else {
                    ((ZWDwgViewerActivity) getActivity()).saveAndClose();

                    HashMap<String, String> map = new HashMap<>();
                    map.put("postion", "exit");
                    ElreVan_Api_CollectInfo2.logEvent(0,
                            "save", map);
                }


            }
        };

        final View.OnClickListener saveAsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                ((ZWDwgViewerActivity) getActivity()).saveAsAndClose();
            }
        };

        final View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();

                ElreVan_Api_ApplicationContext appContext = ElreVan_Api_ApplicationContext.getInstance();

                // Cancelling an open-new-file request discards the queued file, if any, so the
                // current drawing stays.
                if (viewNewFile && appContext.hasNewFile()) {
                    appContext.popCurrentFile();
                }
            }
        };

        // Only unsaved changes show the neutral save button. Otherwise it stays as the layout
        // defines it, and OK simply closes or opens.
        if (ZWDwgJni.isModified()) {
            okButton.setText(infoId);

            neutralButton.setVisibility(View.VISIBLE);

            neutralButton.setText(saveId);

            if (viewerBridge.isLatestFile() && viewerBridge.fileCanModify()) {
                neutralButton.setOnClickListener(saveClickListener);
            } else {
                neutralButton.setOnClickListener(saveAsClickListener);
            }
        } else {
            okButton.setText(okId);
        }
        okButton.setOnClickListener(exitClickListener);

        cancelButton.setText(cancelId);
        cancelButton.setOnClickListener(cancelClickListener);

        return view;
    }
}

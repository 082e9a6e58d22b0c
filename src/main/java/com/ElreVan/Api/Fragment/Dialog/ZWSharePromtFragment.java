/*
 * Shows a three-choice prompt before a drawing is shared: save and then share, share without
 * saving, or cancel. The file path is stored in the fragment's arguments under "FilePath" by
 * newInstance and read back by the save-and-share handler. That handler leaves any running drawing
 * command and clears the pick-first selection before saving, so the save sees a settled drawing.
 * The bridge decides whether a preview image is written with the save. Both share buttons end with
 * ZWDwgJni.cmdShare after closing the dialog.
 */
package com.ElreVan.Api.Fragment.Dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_ApplicationContext;
import com.ElreVan.Api.publicApi.ElreVan_Api_DwgViewerBridge;

public final class ZWSharePromtFragment extends ZWBaseNormal2DialogFragment {
	/**
	 * Create a new instance of DialogFragment.
	 * 
	 * @param filePath
	 *            the file path.
	 */
	public static ZWSharePromtFragment newInstance(final String filePath) {
		ZWSharePromtFragment dialog = new ZWSharePromtFragment();

		Bundle args = new Bundle();
		// The key must match the one read back in the save-and-share handler.
		args.putString("FilePath", filePath);
		dialog.setArguments(args);

		return dialog;
	}

	@Override
	protected View createView() {
		View view = super.createView();
		titleText.setText(R.string.Share);
		messageText.setText(R.string.ShareUnSavePromt);
		neutralButton.setVisibility(View.VISIBLE);
		neutralButton.setText(R.string.SaveAndShare);
		neutralButton.setTextColor(getResources().getColor(R.color.zw_blue));
		neutralButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
				((ZWDwgViewerActivity) getActivity()).rememberCurrentFile();
				ElreVan_Api_DwgViewerBridge dwgViewerBridge = ElreVan_Api_ApplicationContext
						.getInstance().getDwgViewerBridge();
				String filePath = getArguments().getString("FilePath");
				// When run this command, the current command will exit.
				if (ZWDwgJni.isInCommand()) {
					ZWDwgJni.cancel();
				}

				// clear pick
				if (!ZWDwgJni.isPickFistEmpty()) {
					ZWDwgJni.clearPickFirst();
				}
				// With an image, the bridge supplies the image path derived from the drawing path,
				// its width, the full-drawing flag and a background colour.
				boolean saveAsImage = dwgViewerBridge.shouldSaveWithImage();
				if (saveAsImage) {
					// The packed colour is split into red, green and blue components, each 0 to
					// 255, for the native call.
					int bgColor = dwgViewerBridge.saveImageBgColor();
					ZWDwgJni.save(
							filePath,
							32766,
							dwgViewerBridge
									.saveImageFilePath(filePath),
							dwgViewerBridge.saveImageWidth(),
							dwgViewerBridge.saveImageWithFullDrawing(),
							Color.red(bgColor), Color.green(bgColor),
							Color.blue(bgColor));
				} else {
					// Without an image, the image arguments are null, zero and false.
					ZWDwgJni.save(filePath,
							32766,
							null, 0, false, 0, 0, 0);
				}
				// Sharing starts only after the save call has returned.
				ZWDwgJni.cmdShare();
			}
		});
		okButton.setText(R.string.ShareWithoutSave);
		okButton.setTextColor(getResources().getColor(R.color.zw_blue));
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
				ZWDwgJni.cmdShare();
			}
		});
		cancelButton.setText(R.string.Cancel);
		cancelButton.setTextColor(getResources().getColor(R.color.zw_blue));
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});
		return view;
	}
}

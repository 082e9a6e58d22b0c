/*
 * Shows a short message as a dialog pinned to the bottom of the screen that closes itself two
 * seconds after it is created. A subclass sets message before the dialog is built; buildView
 * inflates the toast layout and shows the text only when it is non-empty. Back presses and outside
 * touches cannot close it, so the timed message on dismissHandler is its normal way out. onDestroy
 * drops that message when the fragment goes away first.
 */
package com.ElreVan.Api.Fragment.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ElreVan.Api.R;

public class ZWToastDialogFragment extends ZWBaseDialogFragment {
	protected String   message;
	protected TextView toastText;

	/**
	 * Any message dismisses the dialog, also after the screen saved its state, and the message's
	 * content is ignored.
	 */
	private Handler  dismissHandler  = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissAllowingStateLoss();
		}
	};
	
	/**
	 * Protected so subclasses can supply their own content; it needs an attached activity for the
	 * inflater.
	 */
	protected View buildView() {
        Activity activity = getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_normal, null, false);
        toastText =  (TextView) view.findViewById(R.id.zwToastText);
        if (!TextUtils.isEmpty(message))
        	toastText.setText(message);
        return view;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		View view = buildView();
		AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.ZWDialogStyle)
			.setView(view).create();
        dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the back key, so it neither cancels nor closes the
				// dialog; other keys are passed on.
				return (keyCode == KeyEvent.KEYCODE_BACK);
			}
		});
		Window dialogWindow = dialog.getWindow();  
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();   
		lp.gravity = Gravity.BOTTOM;   
		dialogWindow.setAttributes(lp);  
        // A transparent window background leaves only the inflated toast layout visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
        // Padding is in pixels and lifts the toast 150 px above the bottom edge.
        dialogWindow.getDecorView().setPadding(0,0,0,150); 
        // Scheduled once per dialog creation, so a rebuilt dialog gets a fresh two-second timer.
        dismissHandler.sendEmptyMessageDelayed(0, 2000); 
		return dialog;
	}	

	@Override
	public void onDestroy() {
		// A dialog closed or rebuilt before the timer fires drops its pending message.
		dismissHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

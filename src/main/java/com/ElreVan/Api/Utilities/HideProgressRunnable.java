/*
 * Run through the holder's runOnUi once a palette upload finishes, it hides the progress display
 * of whichever activity the holder has at that moment; any activity other than ZWDwgViewerActivity
 * is cast to ZWBlockPickerActivity.
 */
package com.ElreVan.Api.Utilities;

import android.app.Activity;

import com.ElreVan.Api.Activity.ZWBlockPickerActivity;
import com.ElreVan.Api.Activity.ZWDwgViewerActivity;

class HideProgressRunnable implements Runnable
{
	final UploadResultHandler handler;
	
	HideProgressRunnable(UploadResultHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public void run()
	{
		Activity activity = handler.holder.getActivity();
		if (activity instanceof ZWDwgViewerActivity)
			((ZWDwgViewerActivity)activity).hideProgressOnly();
		else
			((ZWBlockPickerActivity)activity).hideProgress();
	}
}

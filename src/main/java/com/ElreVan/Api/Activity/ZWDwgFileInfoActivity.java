/*
 * Shows file details for the path passed in the launching intent's "FilePath" extra, by placing a
 * file-info fragment in a window whose left action-bar button cancels. The activity closes at once
 * when the viewer has no current file. Pause and resume are forwarded to the shared utility hooks.
 */
package com.ElreVan.Api.Activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.ElreVan.Api.Fragment.ZWCommonActionbarLeft;
import com.ElreVan.Api.Fragment.ZWDwgFileInfoFragment;
import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

public class ZWDwgFileInfoActivity extends ZWBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActionBar() != null)
			getActionBar().hide();
		setContentView(R.layout.fileinfowindow);
		ElreVan_Api_Utility.onAppStart(this);
		// Checked after the layout and utility start-up have run, so an early finish still leaves
		// them set up.
		if (ZWDwgViewerActivity.currentFilePath == null) {
			finish();
			return;
		}
		ZWCommonActionbarLeft actionbar = (ZWCommonActionbarLeft) findViewById(R.id.fileinfo_actionbar);
		actionbar.setLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
		
		// The fragment is added only on first creation; on recreation the fragment manager
		// restores the one already added, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			Bundle bundle = this.getIntent().getExtras();			
			FragmentTransaction transaction = this.getFragmentManager().beginTransaction();			

			ZWDwgFileInfoFragment fileinfoFragment = ZWDwgFileInfoFragment.newInstance(bundle.getString("FilePath"));
			transaction.add(R.id.FragmentContainer, fileinfoFragment);
			transaction.commit();
		}
		// When shown as a floating window, a touch outside it closes the activity.
		this.setFinishOnTouchOutside(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ElreVan_Api_Utility.onPause(this);
	}
	
	@Override
	public void onResume() {
		ElreVan_Api_Utility.onResume(this);
		super.onResume();
	}
}

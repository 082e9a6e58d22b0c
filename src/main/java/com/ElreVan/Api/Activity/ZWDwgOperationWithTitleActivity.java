/*
 * Single-choice picker with a title bar. It lists either the strings from "OptionTextArray" or
 * numbers with an optional suffix, and tracks the current choice against the choice it opened
 * with. The right button confirms through finishWithResult, and the left button cancels. Tapping
 * an entry listed in "DissmissOptions" returns RESULT_FIRST_USER at once, and with
 * "DissmissWhenSelect" any tap confirms straight away. A static holder points at the resumed
 * instance, so a delayed premium-check callback finishes whichever instance is then in front.
 */
package com.ElreVan.Api.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ActivityHolder;
import com.ElreVan.Api.Utilities.ActivityHolderProvider;
import com.ElreVan.Api.publicApi.ElreVan_Api_User;

import java.util.ArrayList;

public class ZWDwgOperationWithTitleActivity extends ZWOptionPopupActivity implements ActivityHolderProvider{
	/**
	 * Shared by all instances: set in onResume and cleared in onPause, so it holds only a resumed
	 * instance.
	 */
	private static ActivityHolder activityHolder = new ActivityHolder();
	
	/**
	 * Both indexes stay -1 until onCreate reads the intent.
	 */
	private int currentIndex = -1;
	private int initialIndex = -1;
	private String optionSuffix = "";
	private boolean checkOption = true;
	private boolean dismissWhenSelect = false;
	private ArrayList<String> optionTexts = null;
	protected ArrayList<Integer> dismissOptions = null;
	private int exportParameterOption = -1;
	private int exportType = -1;
	
	@Override
	public ActivityHolder getActivityHolder() {
		return activityHolder;
	}

	private void finishWithResult() {
		// In dismiss-on-select mode, choosing the entry that was already selected counts as a
		// cancel, not a result.
		if (initialIndex == currentIndex && dismissWhenSelect) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		}
		
		Intent intent = new Intent();
		// In text mode the result carries "SelectedIndex" plus at most one export extra:
		// ExportParameterOption when above 0, otherwise ExportType when 0 or more. In numeric mode
		// it carries the value as a string; for example, optionIndexes entry 5 gives "5".
		if (optionTexts != null) {
			if (exportParameterOption > 0) {
				intent.putExtra("ExportParameterOption", exportParameterOption);
			} else if (exportType >= 0){
				intent.putExtra("ExportType", exportType);
			}
			intent.putExtra("SelectedIndex", currentIndex);
		}
		else {
			intent.putExtra("SelectedValue", String.format("%d", optionIndexes.get(currentIndex)));
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	private void applySelection() {
		// The right button is enabled only when the choice differs from the initial one, and only
		// in check mode without dismiss-on-select.
		if (checkOption && !dismissWhenSelect) {
			actionBar.setRightBtnEnabled(currentIndex != initialIndex);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras and the base-class fields layoutMode and forceLandscape are set before
		// super.onCreate, so they already hold these values while it runs.
		optionTexts = getIntent().getStringArrayListExtra("OptionTextArray");
		exportParameterOption = getIntent().getIntExtra("ExportParameterOption", -1);
		exportType = getIntent().getIntExtra("ExportType", -1);
		checkOption = getIntent().getBooleanExtra("OptionCheck", true);
		dismissOptions = getIntent().getIntegerArrayListExtra("DissmissOptions");
		dismissWhenSelect = getIntent().getBooleanExtra("DissmissWhenSelect", false);
		layoutMode = 2;
		forceLandscape = false;
		if (getIntent().hasExtra("OptionSuffix")) optionSuffix = getIntent().getStringExtra("OptionSuffix");
		initialIndex = getIntent().getIntExtra("SelectedIndex", 0);
		// initialIndex always comes from the intent, while currentIndex is restored from saved
		// state, so a changed choice survives recreation and still enables the right button.
		if (savedInstanceState == null) currentIndex = initialIndex;
		else currentIndex = savedInstanceState.getInt("SelectedIndex");
		super.onCreate(savedInstanceState);	
		if (ZWDwgViewerActivity.currentFilePath == null) {
			finish();
			return;
		}	
	}
	
	@Override
	public void onPause() {
		activityHolder.setActivity(null);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		activityHolder.setActivity(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saves the choice that onCreate restores on recreation.
		savedInstanceState.putInt("SelectedIndex", currentIndex);
	}
	
	@Override
	protected int getItemLayout() {
		return R.layout.simplecell_selectoption;
	}
	
	@Override
	protected void updateLayout() {
		super.updateLayout();
		actionBar.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.zw5_transparent));
		actionBar.setTitle(getIntent().getIntExtra("OptionTitle", 0));
		actionBar.setLeftBtnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
		final String featureName = getIntent().getStringExtra("featureName");
		com.readystatesoftware.viewbadger.a.b(this, actionBar.getRightBtn(),  featureName);
		actionBar.setRightBtnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (featureName != null) {
					// The callback finds the activity through the holder when it runs, so it acts
					// on the instance resumed at that moment.
					ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(ZWDwgOperationWithTitleActivity.this, featureName, new Runnable() {
						
						@Override
						public void run() {
							((ZWDwgOperationWithTitleActivity)activityHolder.getActivity()).finishWithResult();
						}
					});
				}
				else {
					finishWithResult();
				}
			}
		});		
		if (dismissWhenSelect) {
			actionBar.hideRightBtn();
			actionBar.refreshLayout();
		}
    	// Applied once here so the right button's starting state matches the initial choice.
    	applySelection();
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentIndex = position;
				((BaseAdapter)parent.getAdapter()).notifyDataSetChanged();
				applySelection();
				// An early-dismiss entry returns RESULT_FIRST_USER with the index and, when set,
				// ExportType, but never ExportParameterOption.
				if (dismissOptions != null && dismissOptions.contains(currentIndex)) {
					Intent intent = new Intent();
					if (exportType >= 0){
						intent.putExtra("ExportType", exportType);
					}
					intent.putExtra("SelectedIndex", currentIndex);
					setResult(Activity.RESULT_FIRST_USER, intent);
					finish();
					return;
				}
				else if (dismissWhenSelect) {
					finishWithResult();
				}				
			}
		});
	}
	
	@Override
	protected void bindItem(ViewHolder viewholder, int pos) {
		if (optionTexts != null){
			viewholder.title.setText(optionTexts.get(pos));
		}
		else {
			// For example, position 3 with suffix "%" shows "3%".
			viewholder.title.setText(String.format("%d", pos) + optionSuffix);
		}
		// The highlighted row is the one whose position equals optionIndexes at currentIndex; for
		// example, currentIndex 2 with entry 7 highlights row 7.
		if (optionIndexes.get(currentIndex) == pos) {
			viewholder.title.setTextColor(getResources().getColor(R.color.zw5_blue));
			viewholder.icon.setVisibility(View.VISIBLE);
		}
		else {
			viewholder.title.setTextColor(getResources().getColor(R.color.zw5_textcolor1));
			viewholder.icon.setVisibility(View.GONE);
		}
	}
}

/*
 * Builds the drafting-settings screen: onCreateView inflates the layout and wires the back button,
 * and onViewStateRestored binds the rows to shared-preference keys and pushes changes to the
 * native drawing layer through ZWDwgJni. Switch rows use ZWSettingRow.bindPreference, whose
 * boolean result sets the starting visibility of dependent rows such as the snap and
 * autosave-interval rows. Precision, autosave interval and current color are chosen in another
 * activity opened for result. The public setters write a chosen value back into the views, so they
 * only work after onViewStateRestored has assigned the fields. Most changes are also reported
 * through logSetting.
 */
package com.ElreVan.Api.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ElreVan.Api.Activity.ZWColorPickerActivity;
import com.ElreVan.Api.Activity.ZWDraftSettingActivity;
import com.ElreVan.Api.Activity.ZWDwgOperationWithTitleActivity;
import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ToastHelper;
import com.ElreVan.Api.View.ZWColorButton;
import com.ElreVan.Api.View.ZWSettingRow;
import com.ElreVan.Api.publicApi.ElreVan_Api_CollectInfo2;
import com.ElreVan.Api.publicApi.ElreVan_Api_User;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;
import com.readystatesoftware.viewbadger.a;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The instance is retained across configuration changes, but the view fields below are reassigned
 * each time onViewStateRestored runs.
 */
public class ZWDraftSettingFragment extends Fragment {

	private ZWColorButton colorButton;
	private	TextView autosaveIntervalValue,precisionValue;
	/**
	 * snapRow and autosaveIntervalRow are hidden while their parent switch is off; polarTrackRow
	 * and orthoModeRow are kept in fields so each listener can turn the other off.
	 */
	private ZWSettingRow autosaveIntervalRow,snapRow, polarTrackRow, orthoModeRow;
	private LinearLayout fileUnitGroup;
	private	TextView unitMillimeter, unitInch;
	/**
	 * Assigned only after the draw listener is registered, so the posted layout fix-up returns
	 * early until it is set.
	 */
	private ZWSettingRow fileUnitRow;
	
	
	/* (non-Javadoc)
	 * @see android.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this object and its fields when the activity is re-created; the views are still
		// rebuilt, and onViewStateRestored wires them again each time.
		this.setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the framework adds the returned view to container itself.
		View result = inflater.inflate(R.layout.draftsettingview, container, false);
		
		ZWCommonActionbarLeft actionbar = result.findViewById(R.id.actionbar);
		actionbar.setLeftBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The left action-bar button finishes the whole hosting activity, not just this
				// fragment.
				ZWDraftSettingFragment.this.getActivity().finish();
			}	
		});

		
		return result;
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) 
	{
		super.onViewStateRestored(savedInstanceState);
		
		Activity activity = this.getActivity();
		// All lookups below rely on getView() being non-null, which holds here because this runs
		// after the view is created.
		View view = this.getView();

		SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(activity);
		
		snapRow = view.findViewById(R.id.SnapSettingRow);
		snapRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
				Fragment snapModeFragment = new ZWSnapModeFragment();
				// Replaces this fragment in FragmentContainer with the snap-mode list;
				// addToBackStack lets Back return to this screen.
				ft.replace(R.id.FragmentContainer, snapModeFragment, "SnapModeFragment");
				ft.addToBackStack(null);
				ft.commit();
				
			}
		});
		
		ZWSettingRow settingRow = view.findViewById(R.id.SnapRow);
		// Links the switch to the ZWSnapKey preference with default true and returns the current
		// value, which decides whether the snap detail row starts shown.
		boolean isSnapOn = settingRow.bindPreference(activity, R.string.ZWSnapKey, true, new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The detail row follows the switch, and the native snap mode is changed with it.
				snapRow.setVisibility(isChecked?View.VISIBLE:View.GONE);
				ZWDwgJni.setOSnap(isChecked);
				logSetting("capture", isChecked);
			}
		
		});
		snapRow.setVisibility(isSnapOn?View.VISIBLE:View.GONE);
		
		settingRow = view.findViewById(R.id.SimulateMouseRow);
		settingRow.bindPreference(activity, R.string.ZWSimulateMouseKey, true, new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ZWDwgJni.setSimulateMouseEnabled(isChecked);
				logSetting("mousee", isChecked);
			}
		
		});

		settingRow = view.findViewById(R.id.CoordinatedSystemRow);
		settingRow.bindPreference(activity, R.string.ZWCoordinatedSystemKey, false, new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ZWDwgJni.setPositionViewVisible(isChecked);
				logSetting("coordinate", isChecked);
			}
		
		});
		
		polarTrackRow = view.findViewById(R.id.PolarTrackRow);
		orthoModeRow = view.findViewById(R.id.OrthoModeRow);
		settingRow = polarTrackRow;
		
		// turning this item on switches the "orthoMode" item off
		settingRow.bindPreference(activity, R.string.ZWPolarTrackKey, true, new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Clears the ortho switch only when it is actually on; turning polar off leaves
				// ortho untouched.
				if(isChecked && orthoModeRow.isChecked())
					orthoModeRow.setChecked(false);
				ZWDwgJni.setPolarTracker(isChecked);
				logSetting("polar_axis", isChecked);
			}
		
		});

		settingRow = orthoModeRow;
		// turning this item on switches the "polarTrackRow" item off
		settingRow.bindPreference(activity, R.string.ZWOrthoModeKey, false, new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked && polarTrackRow.isChecked())
					polarTrackRow.setChecked(false);
				
				ZWDwgJni.setOrthoMode(isChecked);
				logSetting("orthogonal", isChecked);
			}
		
		});
		
		ZWSettingRow precisionRow = view.findViewById(R.id.precisionRow);
		a.a(activity, precisionRow, "DraftSetting_Precision");
		precisionValue = precisionRow.findViewById(R.id.precisionValue);
		// Shows the stored precision, or "2" when none is stored.
		precisionValue.setText(dp.getString(getResources().getString(R.string.ZWPrecisionKey),"2"));
		precisionRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker opens only if the premium check runs this runnable.
				ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "DraftSetting_Precision", new Runnable() {
					
					@Override
					public void run() {
						// Takes the activity held by ZWDraftSettingActivity.uiHolder rather than
						// getActivity(), and starts the picker from it with request code 2.
						ZWDraftSettingActivity activity = (ZWDraftSettingActivity) ZWDraftSettingActivity.uiHolder.get();
						Intent intent = new Intent(activity, ZWDwgOperationWithTitleActivity.class);
						ArrayList<Integer> options = new ArrayList<Integer>();
						int current;
						// The options are 0 to 8, so each value equals its index: stored "2" gives
						// SelectedIndex 2. A stored value outside 0..8 gives indexOf -1, and a
						// non-numeric one makes parseInt throw.
						for(int i=0; i<9; i++ ){
							options.add(i);
						}
						SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(activity);
						String precision = dp.getString(getResources().getString(R.string.ZWPrecisionKey),"2");
						current = options.indexOf(Integer.parseInt(precision));
						intent.putIntegerArrayListExtra("OptionIndexArray", options);
						intent.putExtra("SelectedIndex", current);
						intent.putExtra("OptionTitle", R.string.Precision);
						intent.putExtra("OptionSuffix", "");
						intent.putExtra("DissmissWhenSelect", true);
						activity.startActivityForResult(intent, 2);
					}
				});
			}
		});

		ZWSettingRow ceColorRow = view.findViewById(R.id.ceColorRow);
		colorButton = ceColorRow.findViewById(R.id.ceColorButton);
		int currentColor = ((ZWDraftSettingActivity)getActivity()).getCurrentColor();
		// Splits the packed int by bytes: bits 0-7 first, then 8-15, then 16-23. For example,
		// 0x00FF8040 gives 0x40, 0x80, 0xFF; the top byte is ignored.
		colorButton.setFillColor(currentColor&0xff,(currentColor&0xff00)>>8,(currentColor&0xff0000)>>16);
		colorButton.setRound(5);
		colorButton.setColorStyle(4);
		ceColorRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				boolean isIndexColor;
				// color is a long so the same Color extra can carry either the index or the RGB
				// value.
				long color = ((ZWDraftSettingActivity)getActivity()).getCurrentColorIndex();
				// -1 means there is no index color, so the RGB color is picked instead
				if(color == -1)
				{
					isIndexColor = false;
					color = ((ZWDraftSettingActivity)getActivity()).getCurrentColor();		
				}
				else
					isIndexColor = true;
				
				Intent colorIntent = new Intent(getActivity(), ZWColorPickerActivity.class);
				colorIntent.putExtra("PickForEntity", true);
				colorIntent.putExtra("Color", color);
				colorIntent.putExtra("IsIndexColor", isIndexColor);
				
				// Request code 1 marks the color picker; the precision picker uses 2 and the
				// autosave interval picker uses 3.
				getActivity().startActivityForResult(colorIntent, 1);
			}
		});			

		autosaveIntervalRow = view.findViewById(R.id.AutosaveIntevalRow);
		autosaveIntervalValue = autosaveIntervalRow.findViewById(R.id.AutosaveIntevalValue);
		// Shows the stored interval, default "5", followed by the unit string.
		autosaveIntervalValue.setText(dp.getString(getResources().getString(R.string.ZWAutosaveIntervalKey),"5")+getResources().getString(R.string.AutosaveUnit));
		autosaveIntervalRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ZWDwgOperationWithTitleActivity.class);
				ArrayList<Integer> options = new ArrayList<Integer>();
				// These are the interval choices. Stored "5" maps to SelectedIndex 1, and a value
				// not in this list gives -1.
				options.add(1);
				options.add(5);
				options.add(15);
				options.add(30);
				int current;
				SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getActivity());
				String interval = dp.getString(getResources().getString(R.string.ZWAutosaveIntervalKey),"5");
				current = options.indexOf(Integer.parseInt(interval));
				intent.putIntegerArrayListExtra("OptionIndexArray", options);
				intent.putExtra("SelectedIndex", current);
				intent.putExtra("OptionTitle", R.string.AutosaveInteval);
				intent.putExtra("OptionSuffix", getResources().getString(R.string.AutosaveUnit));
				intent.putExtra("DissmissWhenSelect", true);
				getActivity().startActivityForResult(intent, 3);
			}
		});			
		
		settingRow = view.findViewById(R.id.AutosaveRow);
		// Same pattern as snap: the returned state decides whether the interval row starts
		// visible.
		boolean isAutosaveOn = settingRow.bindPreference(activity, R.string.ZWAutosaveKey, true, new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				autosaveIntervalRow.setVisibility(isChecked?View.VISIBLE:View.GONE);
				logSetting("autosavetime", isChecked);
				
				//update ZWDwgViewerActivity's autosave settings
				ZWDwgViewerActivity.uiHolder.post(new Runnable() {
					
					@Override
					public void run() {
						((ZWDwgViewerActivity)ZWDwgViewerActivity.uiHolder.get()).reloadAutosaveSettings();
					}
				});
			}
		});
		autosaveIntervalRow.setVisibility(isAutosaveOn?View.VISIBLE:View.GONE);

		unitMillimeter = view.findViewById(R.id.FileUnitMillimeter);
		unitInch = view.findViewById(R.id.FileUnitInch); 
		// Must run after both unit views are found, since it styles them directly.
		updateUnitSelection();
		
		fileUnitGroup = view.findViewById(R.id.FileUnitGroup);
		fileUnitGroup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getActivity());
				SharedPreferences.Editor editor = dp.edit();
				// 1^1 is 0 and 1^0 is 1, so the default when nothing is stored is 0 on a zh-CN
				// locale and 1 otherwise.
				int isZhValue = ElreVan_Api_Utility.isZhCN()? 1^1 : 1^0;
				int defaultDrawingSetting = dp.getInt(getResources().getString(R.string.ZWDefaultDrawingUnitKey),isZhValue);
				// 1 minus the value flips between 0 and 1, so a stored 1 becomes 0. commit()
				// writes synchronously, so updateUnitSelection reads the new value.
				editor.putInt(getResources().getString(R.string.ZWDefaultDrawingUnitKey), 1-defaultDrawingSetting);
				editor.commit();
				updateUnitSelection();
				ToastHelper.show(R.string.DefaultFileChangedTips);
				// Logs the value from before the flip, so "on" means the unit went from 1 to 0.
				logSetting("unit", 1==defaultDrawingSetting);
			}
			
		});
		
		// Runs on every draw of the unit group. The fix-up is posted rather than done inside
		// onDraw; it sets the right margin of the row subtitle to the group's current width.
		fileUnitGroup.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
			
			@Override
			public void onDraw() {
				ZWDraftSettingActivity.uiHolder.post(new Runnable() {
					
					@Override
					public void run() {
						// Finds the fragment by tag through the activity in uiHolder, so the
						// posted code acts on whichever instance is registered as
						// DraftSettingFragment. It does nothing if none is found or fileUnitRow is
						// still unset.
						ZWDraftSettingFragment currentFragment = (ZWDraftSettingFragment) ((ZWDraftSettingActivity)ZWDraftSettingActivity.uiHolder.get()).getFragmentManager().findFragmentByTag("DraftSettingFragment");
						if (currentFragment != null)
						{
							if(currentFragment.fileUnitRow == null) return;
							ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) currentFragment.fileUnitRow.getSubTitleView().getLayoutParams();
							lp.rightMargin = currentFragment.fileUnitGroup.getWidth();
							currentFragment.fileUnitRow.getSubTitleView().setLayoutParams(lp);
						}
					}
				});
			}
		});
		fileUnitRow = (ZWSettingRow)view.findViewById(R.id.FileUnitZWSettingRow);



		final ZWSettingRow aiRow = (ZWSettingRow)view.findViewById(R.id.AnnotationImageRow);
		a.a(activity, aiRow, "DraftSetting_AnnotationImage");
		aiRow.bindPreference(activity, R.string.ZWAnnotationImageKey, true, new CompoundButton.OnCheckedChangeListener() {
			// True while the runnable turns the switch on, so that change is not checked again.
			boolean granted;
			@Override
			public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
				// A switch-on is undone at once and re-applied only if the premium check runs the
				// runnable; a switch-off is just logged.
				if(isChecked && !granted) {
					compoundButton.setChecked(false);
					ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "MarkTools_AnnotationImage", new Runnable() {
						@Override
						public void run() {

							ZWDraftSettingFragment currentFragment = (ZWDraftSettingFragment) ((ZWDraftSettingActivity) ZWDraftSettingActivity.uiHolder.get())
									.getFragmentManager()
									.findFragmentByTag("DraftSettingFragment");
							if(compoundButton == null) return;
							granted = true;
							compoundButton.setChecked(true);
							granted = false;
							currentFragment.logSetting("multi-map",true);
						}
					});
				} else if (!isChecked) {
					logSetting("multi-map", false);
				}

			}
		});

		settingRow = view.findViewById(R.id.VolumeZoomRow);
		settingRow.bindPreference(activity, R.string.ZWVolumeZoomKey, true, new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				logSetting("volume", isChecked);
			}
		});


		// On CP builds the volume-zoom row gets a separator, and the sunlight-mode row is made
		// visible and bound with default false.
		if(ZWDwgJni.isCPVersion()) {
			settingRow.showSeparator();
			settingRow = view.findViewById(R.id.SunlightModeRow);
			settingRow.setVisibility(View.VISIBLE);
			settingRow.bindPreference(activity, R.string.ZWSunlightModeKey, false, new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					ZWDwgJni.changeSunlightMode(isChecked);
				}

			});
		}


		// Non-CP builds show the About group instead; the two branches never both run.
		if (!ZWDwgJni.isCPVersion()) {
			view.findViewById(R.id.AboutGroup).setVisibility(View.VISIBLE);
			ZWSettingRow aboutSettingRow = view.findViewById(R.id.AboutRow);
			aboutSettingRow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ElreVan_Api_Utility.showMessage(getActivity(), getString(R.string.About), getString(R.string.AboutPromt), 0);
				}

			});
		}

	}
	
	/**
	 * Sets the chosen precision text from outside; precisionValue must already be assigned.
	 */
	public void setPrecisionText(String text){
		precisionValue.setText(text);
	}
	
	public void setColor(int color){
		// Uses the same byte split as the initial fill in onViewStateRestored.
		colorButton.setFillColor(color&0xff,(color&0xff00)>>8,(color&0xff0000)>>16);
	}
	
	public void setAutosaveIntervalText(String intervalStr) {
		// Appends the unit string, matching the initial text built in onViewStateRestored.
		autosaveIntervalValue.setText(intervalStr+getResources().getString(R.string.AutosaveUnit));
	}

	public void updateUnitSelection(){
		SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		int isZhValue = ElreVan_Api_Utility.isZhCN()? 1^1 : 1^0;
		// A stored or default 0 highlights millimeter, and any other value highlights inch.
		// Background 0 clears the selected drawable from the other option.
		if(0 == dp.getInt(getResources().getString(R.string.ZWDefaultDrawingUnitKey),isZhValue)){
			unitMillimeter.setBackgroundResource(R.drawable.unit_round12_bg_selected);
			unitMillimeter.setTextColor(getResources().getColor(R.color.zw5_white));
			unitInch.setBackgroundResource(0);
			unitInch.setTextColor(getResources().getColor(R.color.zw5_textcolor5));
		}else{
			unitInch.setBackgroundResource(R.drawable.unit_round12_bg_selected);
			unitInch.setTextColor(getResources().getColor(R.color.zw5_white));
			unitMillimeter.setBackgroundResource(0);
			unitMillimeter.setTextColor(getResources().getColor(R.color.zw5_textcolor5));
		}
	}

	/**
	 * 点击标记日志
	 * @param t 标记名称
	 * @param on true:是 on / false:否 off
	 */
	private void logSetting(String t, Boolean on) {
		HashMap<String,String> map =new HashMap<String,String>();
		map.put("data1", t);
		map.put("data2", on?"on":"off");
		// Each call sends event type 2 named assist_set, with the setting name in data1 and "on"
		// or "off" in data2.
		ElreVan_Api_CollectInfo2.logEvent(2, "assist_set", map);
	}

}

/*
 * Lets the user toggle snap modes. Each row takes its label from SnapMode_entries and a numeric
 * value from SnapMode_entryValue. Checked state lives in checkStates, indexed by that value, not
 * by row position. onCreate loads the saved set from default shared preferences, checkboxes edit
 * checkStates in memory, and onDestroy writes the result as a bitmask to ZWDwgJni.setSnapMode and
 * as a string set back to preferences. Because the instance is retained, nothing is saved on
 * configuration changes, only when the fragment is destroyed.
 */
package com.ElreVan.Api.Fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_CollectInfo2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ZWSnapModeFragment extends Fragment {

	public String[] entryLabels;
	private ArrayList<Integer> snapValues;
	/**
	 * Has 13 slots, so every snap value must lie between 0 and 12.
	 */
	private ArrayList<Boolean> checkStates;
	private ListView listView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        
        entryLabels = getResources().getStringArray(R.array.SnapMode_entries);
		String[] entryValues = getResources().getStringArray(R.array.SnapMode_entryValue);
		snapValues = new ArrayList<Integer>();
		// Loops over the labels, so entryValues needs at least as many entries as entryLabels.
		for(int i=0; i<entryLabels.length;++i){
			snapValues.add(Integer.parseInt(entryValues[i]));
		}
		
		checkStates = new ArrayList<Boolean>();
		for(int i=0; i<13; ++i){
			checkStates.add(false);
		}
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		Set<String> snapModeSet = sharedPreferences.getStringSet(getResources().getString(R.string.ZWSnapModeKey), null);
		// No saved set means first use: modes 1 to 12 start checked, and slot 0 stays false.
		if(snapModeSet == null){
			snapModeSet = new HashSet<String>();
			for(int i=1; i<=12; ++i){
				snapModeSet.add(String.format("%d", i));
			}
		}
		
		Iterator<String> iterator = snapModeSet.iterator();
		while(iterator.hasNext()){
			String key = iterator.next();
			// A stored key that is not numeric, or lies outside 0 to 12, throws here.
			checkStates.set(Integer.parseInt(key), true);
		}
	}
	
	@Override
	public  View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);		
		View view = inflater.inflate(R.layout.listview_withtitleleft, container,false);
		
		ZWCommonActionbarLeft actionbar = (ZWCommonActionbarLeft) view.findViewById(R.id.actionbar);
		actionbar.setTitle(R.string.SnapSetting);
		actionbar.setLeftBtnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickedView) {
				getActivity().getFragmentManager().popBackStack();
				
			}
		});
		
		listView = (ListView) view.findViewById(R.id.listView);
		SnapModeAdapter adapter = new SnapModeAdapter();
		listView.setAdapter(adapter);
		
		return view;
	}
	
	@Override
    public void onDestroy() {
		this.saveSnapMode();
		
		super.onDestroy();
	}
	
	private void saveSnapMode(){
		Set<String> snapModeSet = new HashSet<String>();
		// Value v sets bit v-1, which requires values of at least 1: values 1 and 3 checked give
		// bits 0 and 2, a flag of 5.
		BigInteger flag = new BigInteger("0");
		Iterator<Integer> iterator = snapValues.iterator();
		while(iterator.hasNext()){
			Integer key = iterator.next();
			if(checkStates.get(key)){
				flag = flag.setBit(key-1);
				snapModeSet.add(String.valueOf(key));
			}
		}
		
		// intValue keeps the low 32 bits, which is enough for values up to 12.
		ZWDwgJni.setSnapMode(flag.intValue());
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		Editor editor = sharedPreferences.edit();
		editor.putStringSet(getResources().getString(R.string.ZWSnapModeKey), snapModeSet);
		editor.commit();
	}
	
	private class SnapModeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return entryLabels.length;
		}

		@Override
		public Object getItem(int position) {
			return snapValues.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			if(rowView == null){
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				rowView = inflater.inflate(R.layout.settingrow, parent,false);
			}
			
			TextView titleView = (TextView) rowView.findViewById(R.id.settingTitle);
			titleView.setText(entryLabels[position]);
			
			CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.settingSwitchButton);
			// A recycled row still carries the listener of its previous position
			checkBox.setOnCheckedChangeListener(null);
			// Looks up the checked state by snap value, not by row position.
			checkBox.setChecked(checkStates.get((Integer)this.getItem(position)));
			checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Uses the captured row position, so each listener updates only its own row's
					// value.
					int value =  snapValues.get(position);
					checkStates.set(value, isChecked);
					
					// Logging goes by row position, while the stored state goes by snap value.
					logSnapSetting(position, isChecked);
				}
			});
			
			TextView subTitleView = (TextView) rowView.findViewById(R.id.settingSubTitle);
			subTitleView.setText("");
			
			View detailView = rowView.findViewById(R.id.settingDetailView);
			detailView.setVisibility(View.GONE);
			
			// Both branches are needed because a recycled row may come from a position with the
			// other visibility.
			if(position == this.getCount()-1){
				View separator = rowView.findViewById(R.id.settingSeparteView);
				separator.setVisibility(View.GONE);
			}else{
				View separator = rowView.findViewById(R.id.settingSeparteView);
				separator.setVisibility(View.VISIBLE);
			}
			return rowView;
		}
	}

	private void logSnapSetting(int settingIndex, Boolean isChecked) {
		String strName = null;
		
		// Positions above 10 leave strName null, so the event is logged with a null "data1".
		switch (settingIndex) {
		case 0:
			strName = "Endpoint";
			break;
		case 1:
			strName = "midpoint";
			break;
		case 2:
			strName = "center";
			break;
		case 3:
			strName = "intersection";
			break;
		case 4:
			strName = "node";
			break;
		case 5:
			strName = "drop";
			break;
		case 6:
			strName = "cut_off";
			break;
		case 7:
			strName = "cut_in";
			break;
		case 8:
			strName = "nearest";
			break;
		case 9:
			strName = "quadrant";
			break;
		case 10:
			strName = "parallel";
			break;
		}
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("data1", strName);
		hashMap.put("data2", isChecked?"on":"off");
		ElreVan_Api_CollectInfo2.logEvent(2,"assist_set",hashMap);
	}
}

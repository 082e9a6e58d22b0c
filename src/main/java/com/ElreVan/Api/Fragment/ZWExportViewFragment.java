/*
 * Shows four export options read from the ExportConfig of the hosting ZWExportActivity, plus an
 * action bar whose right button finishes that activity with the chosen export type. onCreate
 * fetches the config and logs an event for the export type. onCreateView builds the action bar and
 * captures the list view, which onActivityCreated needs when it attaches the adapter. A row tap
 * packs that option's choices into an Intent for ZWDwgOperationWithTitleActivity, and refresh
 * re-binds rows after callers change the config. Row position p always stands for option number
 * p+1, in both the adapter and the click handler.
 */
package com.ElreVan.Api.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ElreVan.Api.Activity.ZWDwgOperationWithTitleActivity;
import com.ElreVan.Api.Activity.ZWExportActivity;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ExportConfig;
import com.ElreVan.Api.publicApi.ElreVan_Api_CollectInfo2;
import com.ElreVan.Api.publicApi.ElreVan_Api_User;

import java.util.ArrayList;

public class ZWExportViewFragment extends Fragment
{
	private ListView listView;
	private ExportOptionAdapter optionAdapter;
	/**
	 * Supplied by the activity in onCreate and shared by the adapter, row binding and both click
	 * handlers.
	 */
	private ExportConfig exportConfig;
	/**
	 * Cached once in onCreate and read by isEnabled, while onCreateView and the Export button
	 * query getExportType(0) again.
	 */
	private int exportType;
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		

		optionAdapter = new ExportOptionAdapter();
		// listView was assigned in onCreateView, which runs before onActivityCreated, so it is set
		// here.
		listView.setAdapter(optionAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Rows are 0-based and options 1-based: tapping row 2 opens option 3, matching
				// ExportOptionAdapter.getItemId.
				int option = position + 1;
				
				exportConfig.prepare(getActivity());
				
				Intent intent = new Intent(getActivity(), ZWDwgOperationWithTitleActivity.class);
				
				ArrayList<Integer> optionIndexArray = new ArrayList<Integer>();
				ArrayList<String> optionStringArray = new ArrayList<String>();
				// Builds two parallel lists, indices 0..n-1 and their labels. An option with a
				// count of 0 sends two empty lists.
				for(int i=0; i<exportConfig.getOptionCount(option); ++i) {
					optionStringArray.add(exportConfig.getOptionText(option, i));
					optionIndexArray.add(i);
				}
				intent.putIntegerArrayListExtra("OptionIndexArray", optionIndexArray);
				intent.putStringArrayListExtra("OptionTextArray", optionStringArray);
				
				intent.putExtra("SelectedIndex", exportConfig.getSelectedIndex(option));
				intent.putExtra("ExportParameterOption", option);
				intent.putExtra("OptionTitle", exportConfig.getTitleResId(option));

				// Started on the activity, not the fragment, so the result with request code 1
				// reaches the activity's onActivityResult.
				getActivity().startActivityForResult(intent, 1);
			}
			
		});
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps exportConfig and exportType across configuration changes, and
        // onCreate, with its analytics event, is not re-run then.
        setRetainInstance(true);
        
        // The hosting activity must be a ZWExportActivity, or this cast throws ClassCastException.
        ZWExportActivity exportActivity = (ZWExportActivity) getActivity();
		exportConfig = exportActivity.getViewHelper();
		exportType = exportConfig.getExportType(0);
		
		// Types other than 0, 1 and 2 log the event with a null name.
		String eventName = null;
		if(exportType == 0) eventName = "2jpeg";
		else if(exportType==1) eventName = "2dwf";
		else if(exportType==2) eventName="2pdf";
			
		ElreVan_Api_CollectInfo2.logEvent(1, 
				eventName, null);	
	}
	
	@Override
	public  View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {			
		View view = inflater.inflate(R.layout.listview_withtitlecenter, container, false);
		listView = (ListView) view.findViewById(R.id.listView);
		
		ZWCommonActionbarCenter actionbar = (ZWCommonActionbarCenter) view.findViewById(R.id.actionbar);
		actionbar.setRightBtnText(getResources().getString(R.string.Export));
		actionbar.setRightBtnTextColor(getResources().getColor(R.color.lightblue));
		
		// Type 4 gets the plain options title. Types 0 to 3 get "export to" plus a format suffix.
		int exportDevice = exportConfig.getExportType(0);
		if(exportDevice == 4)
		{
			actionbar.setTitle(getResources().getString(R.string.ExportOption));
		}
		else
		{
			String s = null;
			if(exportDevice == 0) {
				s = " " + getString(R.string.Image);
			}
			else if(exportDevice == 1){
				s = " DWF";
			}
			else if(exportDevice == 2){
				s = " PDF";
			}
			else if(exportDevice == 3){
				s = " OBJ";
			}
			actionbar.setTitle(getString(R.string.ExportToH) + s);
		}
		
		actionbar.setLeftBtnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickedView) {
				cancel();
				
			}
		});
		
		// Starts at the image key, so case 0 and any value outside 0 to 4 both use it.
		String exportKey = "ExportTools_Image_Done";
		switch (exportDevice) {
		case 0:
			
			break;
		case 1:
			exportKey = "ExportTools_DWF_Done";
			break;
		case 2:
			exportKey = "ExportTools_PDF_Done";
			break;
		case 3:
			exportKey = "ExportTools_OBJ";
			break;
		case 4:
			exportKey = "ExportTools_Printer";
			break;
		}
		
		// The anonymous listener below needs a final copy of the key.
		final String checkFeatureKey = exportKey;
		View rightBtn = actionbar.getRightBtn();
		com.readystatesoftware.viewbadger.a.b(getActivity(), rightBtn, exportKey);
		actionbar.setRightBtnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Settings are saved before the premium check, so they persist whether or not the
				// runnable runs.
				exportConfig.prepare(getActivity());
				exportConfig.saveSettings();
				
				ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), checkFeatureKey, new Runnable() {
					
					@Override
					public void run() {
						Activity activity = ZWExportActivity.activityHolder.getActivity();
						
						Intent data = new Intent();
						// The caller reads the export type from the "ExportDevice" extra.
						data.putExtra("ExportDevice", exportConfig.getExportType(0));
						activity.setResult(Activity.RESULT_OK, data);
						activity.finish();
					}
				});
			}
		});
		
		return view;
	}
	
	private class ExportOptionAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			// Fixed at four rows, which stand for options 1 to 4.
			return 4;
		}

		@Override
		public Object getItem(int position) {
			int titleResId = exportConfig.getTitleResId((int) this.getItemId(position));
			return getResources().getString(titleResId);
		}

		@Override
		public long getItemId(int position) {
			return position + 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			if(rowView == null)
			{
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				rowView = inflater.inflate(R.layout.simplelistrow, null);
				
				RowHolder holder = createHolder(rowView);
				rowView.setTag(holder);
			}

			View spacerView = rowView.findViewById(R.id.dividerView);
			spacerView.setVisibility(position == getCount()-1 ? View.GONE : View.VISIBLE);
			
			bindRow(rowView, position);
			return rowView;
		}

		/**
		 * Type 4 disables rows 1 and 3 (options 2 and 4), and type 0 disables rows 0 and 3
		 * (options 1 and 4). ListView ignores taps on disabled rows, and bindRow greys them out.
		 */
		@Override
		public boolean isEnabled(int position) {
			if(exportType==4)
			{			
				if(position==1||position==3) return false;
			}
			
			if(exportType==0&&(position==0||position==3)) return false;
			
			return true;
		}
		
		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}
		
	}
	
	/**
	 * optionAdapter is null until onActivityCreated, so earlier calls do nothing.
	 */
	public void refresh() {
		if(optionAdapter != null) optionAdapter.notifyDataSetChanged();
	}

	private void bindRow(View rowView, int position) {
		
		// Uses the same position+1 mapping as the adapter. The row must already carry a RowHolder
		// tag from getView.
		int optionIndex = (int) optionAdapter.getItemId(position);
		RowHolder holder = (RowHolder) rowView.getTag();
		
		holder.titleView.setText(getResources().getString(exportConfig.getTitleResId(optionIndex)));
		holder.contentView.setText(exportConfig.getSubtitle(optionIndex));
		
		if(optionAdapter.isEnabled(position) == true) {
			holder.titleView.setTextColor(getResources().getColor(R.color.zw5_textcolor1));
			holder.contentView.setTextColor(getResources().getColor(R.color.zw5_textcolor2));
		}
		else {
			holder.titleView.setTextColor(getResources().getColor(R.color.zw5_textcolor5));
			holder.contentView.setTextColor(getResources().getColor(R.color.zw5_textcolor5));
		}
	}
	
	/**
	 * Created once per inflated row and stored in its tag, so recycled rows skip the lookups.
	 */
	private static class RowHolder
	{
		public TextView titleView;
		public TextView contentView;
	}
	
	private static RowHolder createHolder(View rowView)
	{
		RowHolder holder = new RowHolder();
		holder.titleView = (TextView) rowView.findViewById(R.id.infoTitle);
		
		holder.contentView = (TextView) rowView.findViewById(R.id.infoContent);
		holder.contentView.setVisibility(View.VISIBLE);
		
		rowView.findViewById(R.id.infoMore).setVisibility(View.VISIBLE);
		return holder;
	}

	/**
	 * Tells the caller that nothing was exported.
	 */
	public void cancel()
	{
		getActivity().setResult(Activity.RESULT_CANCELED);
		getActivity().finish();
	}
}

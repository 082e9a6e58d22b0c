/*
 * Lists the export formats in a ListView and opens the export screen for the chosen one.
 * buildExportItems fills exportItems with three entries, plus two more when ZWDwgJni.isCPVersion()
 * is true, and ExportAdapter draws them through bindItemView with a reused view holder. A row
 * click logs an analytics tag for the first three rows. A Runnable then finds the fragment by the
 * tag "ExportToolsbar" and calls handleItemSelected, which turns the row position into an export
 * type. exportAs sends the main toolbar command 0, stores that type in an ExportConfig and starts
 * ZWExportActivity for a result.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Activity.ZWExportActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ExportConfig;
import com.ElreVan.Api.View.ZWImageButton;
import com.ElreVan.Api.publicApi.ElreVan_Api_CollectInfo2;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

import java.util.ArrayList;

public final class ZWExportToolsbarFragment extends ZWToolsbarFragment {
	public final static int exportContainerId = R.id.exportToolsbarContainer;
    private ListView exportListView;
    private ArrayList<ExportItem> exportItems;
    private ExportAdapter listAdapter;
    
    /**
     * The order here fixes the positions that onItemClick and handleItemSelected rely on: JPG 0,
     * PDF 1, DWF 2, OBJ 3, plot 4.
     */
    private void buildExportItems() {
		exportItems = new ArrayList<ExportItem>();
		exportItems.add(new ExportItem( this.getResources().getString(R.string.ExportToJPG), R.drawable.icon_edit_export_image_white, R.drawable.icon_edit_export_image_blue, "ExportTools_Image"));
		exportItems.add(new ExportItem( this.getResources().getString(R.string.ExportToPDF), R.drawable.icon_edit_export_pdf_white, R.drawable.icon_edit_export_pdf_blue, "ExportTools_PDF"));
		exportItems.add(new ExportItem( this.getResources().getString(R.string.ExportToDWF), R.drawable.icon_edit_export_dwf_white, R.drawable.icon_edit_export_dwf_blue, "ExportTools_DWF"));

		if (ZWDwgJni.isCPVersion()){
			exportItems.add(new ExportItem( this.getResources().getString(R.string.ExportToOBJ), R.drawable.icon_edit_export_obj_white, R.drawable.icon_edit_export_obj_blue, "ExportTools_OBJ"));
			exportItems.add(new ExportItem( this.getResources().getString(R.string.ExportToPLOT), R.drawable.icon_edit_export_printer_white, R.drawable.icon_edit_export_printer_blue, "ExportTools_Printer"));
		}
	}

    /**
     * One row: its label, the normal and highlighted icon resources, and a key string passed to
     * the single-letter helper in bindItemView.
     */
    class ExportItem {
		String label;
		int normalIconRes;
		int highlightIconRes;
		String trackingName;

		public ExportItem(String label, int normalIconRes, int highlightIconRes, String trackingName) {
			this.label = label;
			this.normalIconRes = normalIconRes;
			this.highlightIconRes = highlightIconRes;
			this.trackingName = trackingName;
		}
	}
    
	// header height plus one 48dp row per export item
	public int getToolbarHeight() {
		// The row count matches buildExportItems. Example: 44 + 5 * 48 = 284 dp with the two extra
		// items, or 44 + 3 * 48 = 188 dp without, converted to pixels by dip2px.
		return ElreVan_Api_Utility.dip2px(44 + (ZWDwgJni.isCPVersion() ? 5 :3) * 48);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.exporttoolslayout, container, false);
		exportListView = (ListView) view.findViewById(R.id.listView);
		
		// Items must be built before the adapter is set, because the adapter reads exportItems for
		// its count.
		buildExportItems();
		listAdapter = new ExportAdapter();
		exportListView.setAdapter(listAdapter);
		exportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
	            // Only the first three positions get a tag, so rows 3 and 4 log nothing here.
	            String tag = null;
	            if(position == 0) {
	                tag = "2jpeg";
	            }
                else if(position == 1) {
                    tag = "2pdf";
                }
	            else if(position == 2) {
	                tag = "2dwf";
	            }
	            
                if(tag != null) {
                    ElreVan_Api_CollectInfo2.logEvent(0, tag, null);
                }
                
	            com.readystatesoftware.viewbadger.a.a(view, new Runnable() {
	                @Override
	                public void run() {
	                    ZWDwgViewerActivity activity = (ZWDwgViewerActivity)ZWDwgViewerActivity.uiHolder.get();
	                    ZWExportToolsbarFragment f = (ZWExportToolsbarFragment)activity.getFragmentManager().findFragmentByTag("ExportToolsbar");
	                    if(f != null) {
	                        f.handleItemSelected(position);
	                    }
	                }
	            });
			}
		});
		
		return view;
	}
	
	// list position to export type: JPEG 0, PDF 2, DWF 1, OBJ 3, plot 4
	public void handleItemSelected(int selIndex) {
		// Positions outside 0 to 4 match no branch and do nothing.
		if(selIndex == 0) {
			exportAs( 0, "2jpeg");
		}
		else if(selIndex == 1) {
			exportAs( 2, "2pdf");
		}
		else if(selIndex == 2) {
			exportAs( 1, "2dwf");
		}
		else if(selIndex == 3) {
			exportAs( 3, null);
		}
		else if(selIndex == 4) {
			exportAs( 4, null);
		}
	}
	
	private void exportAs(int type, String analyticsTag) {
		// The main toolbar is sent command 0 before anything else, then the tag is logged.
		mainToolsbar.requestCommand(0);        		
		ElreVan_Api_CollectInfo2.logEvent(0, analyticsTag, null);        		
		ExportConfig exportCfg = new ExportConfig(getActivity(), null);

		// The chosen type is written with setPageAndFormat, saved for the activity and applied
		// before the export screen starts.
		exportCfg.setPageAndFormat(0, type);
		exportCfg.save(getActivity() );
		exportCfg.apply();
				
		Intent intent = new Intent(getActivity(), ZWExportActivity.class);
		// Started from the activity with request code 3, so the result goes to the activity rather
		// than to this fragment.
		getActivity().startActivityForResult(intent, 3);

	}
	
	private class ExportAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return exportItems.size();
		}

		@Override
		public Object getItem(int position) {
			return exportItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ExportViewHolder viewHolder;
			// A row view is inflated and its holder built only when no recycled view is passed;
			// otherwise the holder stored in the tag is reused, so each row view is searched only
			// once.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.exportlist_item, null);
				viewHolder = new ExportViewHolder();
				viewHolder.iconButton = (ZWImageButton) convertView
						.findViewById(R.id.imageView);
				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.titleView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ExportViewHolder) convertView.getTag();
			}
			
			bindItemView(viewHolder, position);

			return convertView;
		}
	}
	
	/**
	 * Every field is set on each bind, because a reused row still shows the previous item's text
	 * and icons.
	 */
	private void bindItemView(ExportViewHolder viewHolder, int position) {
		ColorStateList csl = getResources().getColorStateList(R.color.dwg_button_textcolor2);
		viewHolder.titleView.setTextColor(csl);
		viewHolder.titleView.setText(exportItems.get(position).label);

		viewHolder.iconButton.setNormalImage(getResources().getDrawable(
				exportItems.get(position).normalIconRes));
		viewHolder.iconButton.setHighlightImage(getResources().getDrawable(
				exportItems.get(position).highlightIconRes));
        com.readystatesoftware.viewbadger.a.a(getActivity(), viewHolder.titleView, exportItems.get(position).trackingName);
	}
	
	/**
	 * Caches a row's icon button and title so they are not looked up again when the row is reused.
	 */
	private static class ExportViewHolder {
		public ZWImageButton iconButton;
		public TextView titleView;
	}

}

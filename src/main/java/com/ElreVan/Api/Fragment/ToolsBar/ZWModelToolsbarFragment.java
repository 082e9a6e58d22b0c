/*
 * Lists the drawing's layouts in a panel and switches the native drawing to a layout when its row
 * is tapped. Layout names are read from native once, in the constructor. The row at the native
 * active-layout index is drawn as selected. setRootLayout sizes the panel to fit its rows, capped
 * at half the screen minus the main toolbar's height.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_CollectInfo2;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

import java.util.ArrayList;
import java.util.HashMap;

public final class ZWModelToolsbarFragment extends ZWToolsbarFragment{
    private ListView listView;
    private LayoutAdapter adapter;
    /**
     * Filled only in the constructor. refreshLayouts redraws the rows but does not read the names
     * again.
     */
    private ArrayList<String> layoutNames;

    public static final int containerId = R.id.modelToolsbarContainer;

    /**
     * The heights are in dp and are converted to pixels by dip2px. For example, 3 layouts give
     * 57×3 + 22 + 44 = 237 dp.
     */
    public int calculateHeight()
    {
        int rowHeight = 57;
        int titleHeight = 22;
        int buttonHeight = 44;

        int height =rowHeight*layoutNames.size()+ titleHeight + buttonHeight;
        return ElreVan_Api_Utility.dip2px(height);
    }

    public ZWModelToolsbarFragment() 
    {			
    	layoutNames = new ArrayList<String>();

        // If native is not ready the list stays empty, and calculateHeight then returns 66 dp.
        if (ZWDwgJni.readyForCommand())
        {
            String[] layouts = ZWDwgJni.getLayoutList();
            if (layouts != null) {
            	for (int i = 0; i < layouts.length; i++) {
            		layoutNames.add(layouts[i]);
            	}
            } 
        }
    }
    
    public void refreshLayouts()
    {
        // Requires onCreateView to have run first. It re-binds each row, so the selected-row
        // highlight follows the current native layout index.
        adapter.notifyDataSetChanged();
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.layouttoolslayout, container, false);

	    listView = (ListView)view.findViewById(R.id.listView);

	    View okBtn = view.findViewById(R.id.okBtn);
	    okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                mainToolsbar.requestCommand(0);
			}
	    });

	    adapter = new LayoutAdapter();
	    listView.setAdapter(adapter);

	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data1", "1");
                
                ElreVan_Api_CollectInfo2.logEvent(2, "layout", params);
                
				// The row position is passed directly as the layout index. This relies on
				// layoutNames keeping the order returned by getLayoutList.
				ZWDwgJni.switchLayoutToIndex(position);
			}
	    });
	    return view;
	}

    @Override
    public void setRootLayout(RelativeLayout rootLayout)
    {
        super.setRootLayout(rootLayout);

        // Sizing is skipped until the screen height is known, which leaves the root layout's
        // params unchanged.
        if (ElreVan_Api_Utility.sScreenHeight > 0) {
            View toolsBar = ((ViewGroup) rootLayout.getParent()).findViewById(ZWMainToolsbarFragment.containerId);

            int mainToolbarHeight = toolsBar.getLayoutParams().height;
            // For example, a 1920 px screen with a 144 px main toolbar allows at most 816 px.
            int maxHeight = ElreVan_Api_Utility.sScreenHeight / 2 - mainToolbarHeight;

            int contentHeight = calculateHeight();

            int height = Math.min(contentHeight, maxHeight);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
            params.height = height;
            // The bottom margin is kept equal to the negative of the height, so any change to the
            // height rule moves both values together.
            params.setMargins(0, 0, 0, -height);

            rootLayout.setLayoutParams(params);
        }
    }

    private void bindRow(RowHolder holder, int index)
    {
    	holder.title.setText((CharSequence) adapter.getItem(index));

        // Compared against the native index on every bind rather than a stored value.
        if (index == ZWDwgJni.getOldAcivityLayoutIndex())
        {
            holder.title.setSelected(true);
            holder.background.setSelected(true);
        }
        else
        {
            holder.title.setSelected(false);
            holder.background.setSelected(false);
        }
    }
    
    private static class RowHolder{
    	public TextView title;
    	public View background;
    }
    
    private class LayoutAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return layoutNames.size();
		}
	
		@Override
		public Object getItem(int position) {
			return layoutNames.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RowHolder holder;
			// Reuses recycled rows through the holder kept in the tag, and inflates a new row only
			// when convertView is null.
			if (convertView == null)
	        {
	            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.layoutlistrow, null);
	            holder = new RowHolder();
	            holder.background = convertView.findViewById(R.id.LayoutBgView);
	            holder.title = (TextView)convertView.findViewById(R.id.LayoutNameText);	            
	            convertView.setTag(holder);
	        }
	        else
	        {
	            holder = (RowHolder)convertView.getTag();
	        }
	
	        bindRow(holder, position);
	
	        return convertView;
		}    	
    }
}

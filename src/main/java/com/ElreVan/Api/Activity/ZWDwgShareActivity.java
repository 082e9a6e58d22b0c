/*
 * Bottom popup offering share choices for the file named by the "ShareFilePath" extra. A
 * horizontal list shows quick-share platforms whose count, icons and labels come from the
 * application context. Tapping one returns IsQuickShare true with the platform's position. Four
 * fixed buttons go through handleShareClick and return IsQuickShare false with an ExportDevice
 * code. A touch-up that reaches the activity cancels, and a configuration change rebuilds the
 * layout.
 */
package com.ElreVan.Api.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ActivityHolder;
import com.ElreVan.Api.Utilities.ActivityHolderProvider;
import com.ElreVan.Api.View.ZWImageButton;
import com.ElreVan.Api.publicApi.ElreVan_Api_ApplicationContext;
import com.ElreVan.Api.publicApi.ElreVan_Api_CollectInfo2;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

public class ZWDwgShareActivity extends ZWBaseActivity implements ActivityHolderProvider, View.OnClickListener {
	/**
	 * Set in onResume and cleared in onPause; the delayed click runnable uses it to reach the
	 * resumed instance.
	 */
	public static ActivityHolder activityHolder = new ActivityHolder();
	
	private LinearLayout quickShareLayout;
	/**
	 * Read in onCreate before setupLayout, because the platform count depends on it.
	 */
	private String shareFilePath;
	
	public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

		class AppViewHolder extends RecyclerView.ViewHolder {
			View itemView;
			ZWImageButton iconButton;
			TextView labelView;

			public AppViewHolder(View itemView) {            		
				super(itemView);
				this.itemView = itemView;
				iconButton = (ZWImageButton) itemView.findViewById(R.id.shareImageView);
				labelView = (TextView) itemView.findViewById(R.id.shareTextView);
			}
		}

		@Override
		public AppListAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dwgshare_bean, parent, false);
			final AppViewHolder holder = new AppViewHolder(itemView);

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at click time, not bind time, so it matches the row's
					// current place, which is the platform index.
					int pos = holder.getAdapterPosition();					
					Intent intent = new Intent();
					intent.putExtra("IsQuickShare", true);
					intent.putExtra("SharePlateform", pos);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});
			return holder;
		}

		@Override
		public void onBindViewHolder(ZWDwgShareActivity.AppListAdapter.AppViewHolder holder, int position) {
			holder.iconButton.setCustomScaleType(ImageView.ScaleType.CENTER_INSIDE);
			holder.iconButton.setNormalImage(ElreVan_Api_ApplicationContext.getInstance().getShareButtonNormalImage(ZWDwgShareActivity.this, position));
			holder.iconButton.setHighlightImage(ElreVan_Api_ApplicationContext.getInstance().getShareButtonHighlightImage(ZWDwgShareActivity.this, position));
			holder.labelView.setText(ElreVan_Api_ApplicationContext.getInstance().getShareButtonTex(ZWDwgShareActivity.this, position));
		}

		@Override
		public int getItemCount() {
			// The count is asked of the application context on each call, keyed by the share file
			// path.
			return ElreVan_Api_ApplicationContext.getInstance().supportSharePlatformCount(shareFilePath);
		}
	}
	
	private void setupLayout() {
		Point screenSize = new Point();
		screenSize.x = getResources().getDisplayMetrics().widthPixels;
		screenSize.y = getResources().getDisplayMetrics().heightPixels;		
		// Decided from pixel sizes; a square screen gets the landscape layout.
		boolean verticalScreen = screenSize.y > screenSize.x;
		setContentView(verticalScreen ? R.layout.dwgshare_layout : R.layout.dwgshare_layout_land);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		quickShareLayout = (LinearLayout) findViewById(R.id.quickShareLayout);
		// With no platforms for this file, the whole quick-share row is hidden.
		if (ElreVan_Api_ApplicationContext.getInstance().supportSharePlatformCount(shareFilePath) == 0) {
			quickShareLayout.setVisibility(View.GONE);
		}
		findViewById(R.id.shareWithFile).setOnClickListener(this);
		findViewById(R.id.shareWithPic).setOnClickListener(this);
		findViewById(R.id.shareWithPDF).setOnClickListener(this);
		findViewById(R.id.shareWithDWF).setOnClickListener(this);
		com.readystatesoftware.viewbadger.a.a(this, findViewById(R.id.shareWithFileText), "ShareTools_File");
		com.readystatesoftware.viewbadger.a.a(this, findViewById(R.id.shareWithPicText), "ShareTools_Image");
		com.readystatesoftware.viewbadger.a.a(this, findViewById(R.id.shareWithPdfText), "ShareTools_PDF");
		com.readystatesoftware.viewbadger.a.a(this, findViewById(R.id.shareWithDwfText), "ShareTools_DWF");
		
		RecyclerView listView = (RecyclerView) findViewById(R.id.shareRecyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		listView.setLayoutManager(layoutManager);
		AppListAdapter adapter = new AppListAdapter();
		listView.setAdapter(adapter);		
	}

	@Override
	public void onClick(View v) {
		// The id is copied into a final local so the runnable can pass it on after this method
		// returns.
		final int id = v.getId();
		com.readystatesoftware.viewbadger.a.a(v, new Runnable() {
			
			@Override
			public void run() {
				((ZWDwgShareActivity)activityHolder.getActivity()).handleShareClick(id);
				
			}
		});
					
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// setContentView in setupLayout replaces the whole view tree, so all listeners and a new
		// adapter are set up again.
		setupLayout();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.zw_color_transparent)));
		getTheme().applyStyle(R.style.ZWStylePopupBottom, true);
		ElreVan_Api_Utility.onAppStart(this);
		if (ZWDwgViewerActivity.currentFilePath == null) {
			finish();
			return;
		}
		// Must be set before setupLayout, whose platform count uses it.
		shareFilePath = getIntent().getStringExtra("ShareFilePath");
		setupLayout();
		ElreVan_Api_CollectInfo2.logEvent(1, "share", null);
	}

	@Override
	public void onPause() {
		activityHolder.setActivity(null);
		super.onPause();
		ElreVan_Api_Utility.onPause(this);
	}


	@Override
	public void onResume() {
		ElreVan_Api_Utility.onResume(this);
		super.onResume();
		activityHolder.setActivity(this);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed arrive here; any up event cancels, and other
		// actions are left unhandled.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			return true;
		}
		return false;
	}

	public void handleShareClick(int id) {
		// ExportDevice stays -1 for file sharing. Picture gives 0, DWF gives 1 and PDF gives 2;
		// for example, the PDF button logs "sharepdf" and returns 2.
		int exportDevice = -1;
		String eventName = null;
		if (id == R.id.shareWithFile) {
			eventName = "sharefile";
		}
		else if (id == R.id.shareWithPic) {
			eventName = "sharepic";
			exportDevice = 0;
		}
		else if (id == R.id.shareWithPDF) {
			eventName = "sharepdf";
			exportDevice = 2;
		}
		else if (id == R.id.shareWithDWF) {
			eventName = "sharedwf";
			exportDevice = 1;
		}
		ElreVan_Api_CollectInfo2.logEvent(0, eventName, null);
		Intent intent = new Intent();
		intent.putExtra("IsQuickShare", false);
		intent.putExtra("ExportDevice", exportDevice);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public ActivityHolder getActivityHolder() {
		return activityHolder;
	}

}

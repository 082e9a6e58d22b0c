/*
 * Toolbar panel for how the drawing is viewed. It switches between 2D, 3D wireframe and 3D solid
 * modes, turns the view to preset directions, and sets the background colour from five presets or
 * a colour picker. Each user choice goes straight to ZWDwgJni, and refresh reads the engine's mode
 * and background index back into the button selection. onCreateView binds the views, which fills
 * colorButtons, and then calls refresh; refresh and the colour handlers index into that list.
 * currentColorIndex and viewMode are the panel's own record of the selection, shared by the
 * listeners, refresh and onActivityResult.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ElreVan.Api.Activity.ZWColorPickerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.View.ZWColorButton;
import com.ElreVan.Api.View.ZWComplexVerticalButton;
import com.ElreVan.Api.publicApi.ElreVan_Api_CollectInfo2;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

import java.util.ArrayList;
import java.util.HashMap;

public final class ZWViewmodeToolsbarFragment extends ZWToolsbarFragment {
	private ZWComplexVerticalButton mode2dButton;
	private ZWComplexVerticalButton wireframeButton;
	private ZWComplexVerticalButton solidButton;
	private View viewmodeTab;
	private View viewButtonGroup;
	/**
	 * Position in colorButtons of the highlighted preset, one less than the engine's 1-based
	 * preset index. A negative value means no preset button is highlighted, as after a colour is
	 * picked.
	 */
	private int currentColorIndex = 0;
	/**
	 * Holds the resource id of the selected mode button, not the engine's mode code; setViewMode
	 * compares ids against it.
	 */
	private int viewMode = R.id.viewmode_2d;

	private static final int marginSmall = ElreVan_Api_Utility.dip2px(13);
	private static final int marginLarge = ElreVan_Api_Utility.dip2px(37);

	private ArrayList<ZWColorButton> colorButtons = new ArrayList<ZWColorButton>();

	public static final int containerId = R.id.viewmodeToolsbarContainer;

	/**
	 * Each direction button maps to a fixed engine code from 1 to 11. A view with none of these
	 * ids leaves the code at 0, and nothing is sent.
	 */
	private OnClickListener viewDirectionListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewCode = 0;
			int id = v.getId();
			if (id == R.id.viewbtn_front) {
				viewCode = 1;
			}
			else if (id == R.id.viewbtn_back) {
				viewCode = 2;
			}
			else if (id == R.id.viewbtn_top) {
				viewCode = 3;
			}
			else if (id == R.id.viewbtn_bottom) {
				viewCode = 4;
			}
			else if (id == R.id.viewbtn_right) {
				viewCode = 5;
			}
			else if (id == R.id.viewbtn_left) {
				viewCode = 6;
			}
			else if (id == R.id.viewbtn_home) {
				viewCode = 7;
			}
			else if (id == R.id.viewbtn_nw) {
				viewCode = 8;
			}
			else if (id == R.id.viewbtn_ne) {
				viewCode = 9;
			}
			else if (id == R.id.viewbtn_se) {
				viewCode = 10;
			}
			else if (id == R.id.viewbtn_sw) {
				viewCode = 11;
			}
			if (viewCode != 0) {
				ZWDwgJni.changeViewDirection(viewCode);
			}
		}

	};

	private OnClickListener colorListener = new OnClickListener() {
		public void onClick(View v) {
			int colorIndex = 0;
			int id = v.getId();
			if (id == R.id.colorBtn1) {
				colorIndex = 0;
			}
			else if (id == R.id.colorBtn2) {
				colorIndex = 1;
			}
			else if (id == R.id.colorBtn3) {
				colorIndex = 2;
			}
			else if (id == R.id.colorBtn4) {
				colorIndex = 3;
			}
			else if (id == R.id.colorBtn5) {
				colorIndex = 4;
			}
			else if (id == R.id.colorBtn6) {
				// The sixth button opens the colour picker instead of choosing a preset. A
				// positive background index is a preset, so its colour value is looked up. Zero or
				// a negative index is negated and sent as an index colour; for example, -7 becomes
				// colour 7 with IsIndexColor true.
				boolean isIndexColor = false;
				int bkColorIndex = ZWDwgJni.getDefaultBackGroundColorIndex(ZWDwgJni.isInModelView());
				long color;
				if (bkColorIndex > 0) {
					isIndexColor = false;
					color = ZWDwgJni.getBgColorAtIndex(bkColorIndex);
				}
				else {
					isIndexColor = true;
					color = -bkColorIndex;
				}

				Intent intent = new Intent(getActivity(), ZWColorPickerActivity.class);
				// onActivityResult matches on this same request code.
				int requestCode = 1051;
				intent.putExtra("PickForEntity", false);
				intent.putExtra("Color", color);
				intent.putExtra("IsIndexColor", isIndexColor);
				getActivity().startActivityForResult(intent, requestCode);
				// Returns before the selection logic below, so the highlight changes only when a
				// picked colour comes back.
				return;
			}
			// Clicking the preset that is already highlighted does nothing. The engine takes the
			// 1-based index, so colorBtn3 sends 3 and highlights position 2.
			if (currentColorIndex != colorIndex) {
				if (currentColorIndex >= 0) {
					colorButtons.get(currentColorIndex).setSelected(false);
				}
				ZWDwgJni.changeBgColorIndex(colorIndex + 1);
				currentColorIndex = colorIndex;
				colorButtons.get(currentColorIndex).setSelected(true);
			}

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled pick, or any other request code, leaves the selection as it is.
		if (requestCode == 1051) {
			if (resultCode == Activity.RESULT_OK) {
				if (currentColorIndex >= 0) {
					colorButtons.get(currentColorIndex).setSelected(false);
				}
				Bundle bundle = intent.getExtras();
				// The picked colour is sent to the engine negated, and the same negated number is
				// stored; for example, 7 becomes -7. That leaves no preset highlighted, since
				// currentColorIndex is only used for highlighting when it is zero or more.
				int c = bundle.getInt("PickedColor");
				ZWDwgJni.changeBgColorIndex(-c);
				currentColorIndex = -c;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.viewmodetoolslayout, container, false);
		bindViews(root);

		View okBtn = root.findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mainToolsbar.requestCommand(0);
			}
		});
		refresh();
		return root;
	}

	private void resetModeSelection() {
		mode2dButton.setSelected(false);
		wireframeButton.setSelected(false);
		solidButton.setSelected(false);
	}

	public void refresh() {
		// Returns without effect while the fragment is detached or its views are unbound, so it
		// can be called before onCreateView, which calls it again once binding is done.
		if (getActivity() == null) {
			return;
		}
		if (mode2dButton == null || wireframeButton == null || solidButton == null) {
			return;
		}
		boolean inModelView = ZWDwgJni.isInModelView();
		if (inModelView) {
			viewmodeTab.setVisibility(View.VISIBLE);
			viewButtonGroup.setVisibility(View.VISIBLE);
			wireframeButton.setEnabled(true);
			solidButton.setEnabled(true);
			// Engine code 0 maps to 2D and 1 to wireframe; 3 and any other code select solid. In
			// 2D the direction buttons are hidden.
			int viewMode = ZWDwgJni.getCurrentViewMode();
			resetModeSelection();
			switch (viewMode) {
			case 0:
				mode2dButton.setSelected(true);
				viewButtonGroup.setVisibility(View.GONE);
				this.viewMode = R.id.viewmode_2d;
				break;

			case 1:
				wireframeButton.setSelected(true);
				this.viewMode = R.id.viewmode_3dwireframe;
				break;

			case 3:
				solidButton.setSelected(true);
				this.viewMode = R.id.viewmode_3dsolid;
				break;
			default:
				solidButton.setSelected(true);
				this.viewMode = R.id.viewmode_3dsolid;
				break;
			}
		}
		else {
			viewmodeTab.setVisibility(View.GONE);
			viewButtonGroup.setVisibility(View.GONE);
		}

		if (currentColorIndex >= 0) {
			colorButtons.get(currentColorIndex).setSelected(false);
		}
		// The engine's background index is 1-based, so 3 highlights position 2 (layoutcolor_btn3).
		// An index of 0 or below gives a negative position and no highlight.
		currentColorIndex = ZWDwgJni.getDefaultBackGroundColorIndex(ZWDwgJni.isInModelView()) - 1;
		if (currentColorIndex >= 0) {
			colorButtons.get(currentColorIndex).setSelected(true);
		}
	}

	/**
	 * Passes the clicked view's id to setViewMode, which works only because the mode buttons' ids
	 * are the same ids it compares against.
	 */
	private OnClickListener viewModeListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			resetModeSelection();
			v.setSelected(true);
			setViewMode(id);
		}
	};

	@Override
	public void setRootLayout(RelativeLayout rootLayout){
		super.setRootLayout(rootLayout);
		// The panel is resized only once the screen height is known: it gets a fixed 328dp height
		// and a bottom margin of minus that height.
		if(ElreVan_Api_Utility.sScreenHeight > 0) {
			ViewGroup mainToolsbarContainer = (ViewGroup)rootLayout.getParent();
			View mainToolbar = mainToolsbarContainer.findViewById(ZWMainToolsbarFragment.containerId);
			int mainToolbarHeight = mainToolbar.getLayoutParams().height;
			int positionY = mainToolbarHeight + ElreVan_Api_Utility.getSurfaceHeight() + ElreVan_Api_Utility.sActionBarHeight;
			int layoutHeight = ElreVan_Api_Utility.dip2px(328);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
			params.height = layoutHeight;
			params.setMargins(0, 0, 0, -layoutHeight);
			rootLayout.setLayoutParams(params);
		}
	}
	/**
	 * Repeating the current id does nothing. While the views are unbound, only the field is
	 * updated and the engine is not told. 2D sends mode 0 and hides the direction buttons,
	 * wireframe sends 1 and solid sends 3. Each change is logged as a view event labelled 2D,
	 * 3D-WF or 3D-entity.
	 */
	public void setViewMode(int id) {
		if (viewMode == id) {
			return;
		}
		viewMode = id;
		if(viewButtonGroup == null){
			return;
		}
		int visibility = View.VISIBLE;
		String strMode = null;
		if (id == R.id.viewmode_2d) {
			visibility = View.GONE;
			ZWDwgJni.changeViewMode(0);
			strMode = "2D";
		}
		else if (id == R.id.viewmode_3dwireframe) {
			ZWDwgJni.changeViewMode(1);
			strMode = "3D-WF";
		}
		else if (id == R.id.viewmode_3dsolid) {
			ZWDwgJni.changeViewMode(3);
			strMode = "3D-entity";
		}
		HashMap<String, String> valueMap= new HashMap<String, String>();
		valueMap.put("data1", strMode);
		ElreVan_Api_CollectInfo2.logEvent(2, "view", valueMap);

		viewButtonGroup.setVisibility(visibility);
	}

	/**
	 * Wires every mode, direction and colour button. It has to run on a freshly inflated view
	 * before refresh, because it is what fills colorButtons.
	 */
	private void bindViews(View view) {
		viewmodeTab = view.findViewById(R.id.viewmode_tab);
		mode2dButton = (ZWComplexVerticalButton)view.findViewById(R.id.viewmode_2d);
		mode2dButton.setOnClickListener(viewModeListener);

		wireframeButton = (ZWComplexVerticalButton)view.findViewById(R.id.viewmode_3dwireframe);
		wireframeButton.setOnClickListener(viewModeListener);

		solidButton = (ZWComplexVerticalButton)view.findViewById(R.id.viewmode_3dsolid);
		solidButton.setOnClickListener(viewModeListener);

		viewButtonGroup = view.findViewById(R.id.viewbtngroup);
		View btn = view.findViewById(R.id.viewbtn_front);
		btn.setOnClickListener(viewDirectionListener);

		btn = view.findViewById(R.id.viewbtn_back);
		btn.setOnClickListener(viewDirectionListener);

		btn = view.findViewById(R.id.viewbtn_top);
		btn.setOnClickListener(viewDirectionListener);

		btn = view.findViewById(R.id.viewbtn_bottom);
		btn.setOnClickListener(viewDirectionListener);

		btn = view.findViewById(R.id.viewbtn_left);
		btn.setOnClickListener(viewDirectionListener);

		btn = view.findViewById(R.id.viewbtn_right);
		btn.setOnClickListener(viewDirectionListener);

		btn = view.findViewById(R.id.viewbtn_nw);
		btn.setOnClickListener(viewDirectionListener);

		btn = view.findViewById(R.id.viewbtn_sw);
		btn.setOnClickListener(viewDirectionListener);

		btn = view.findViewById(R.id.viewbtn_ne);
		btn.setOnClickListener(viewDirectionListener);

		btn = view.findViewById(R.id.viewbtn_se);
		btn.setOnClickListener(viewDirectionListener);

		btn = view.findViewById(R.id.viewbtn_home);
		btn.setOnClickListener(viewDirectionListener);

		// The order here fixes the colorButtons positions: layoutcolor_btn1 to btn5 become
		// positions 0 to 4, which colorListener and refresh index into. A new view replaces the
		// buttons of the old one.
		colorButtons.clear();
		btn = view.findViewById(R.id.layoutcolor_btn1);
		initColorButton(btn, 1);

		btn = view.findViewById(R.id.layoutcolor_btn2);
		initColorButton(btn, 2);

		btn = view.findViewById(R.id.layoutcolor_btn3);
		initColorButton(btn, 3);

		btn = view.findViewById(R.id.layoutcolor_btn4);
		initColorButton(btn, 4);

		btn = view.findViewById(R.id.layoutcolor_btn5);
		initColorButton(btn, 5);

		// The colorBtnN views receive the clicks, while the layoutcolor_btnN views above only get
		// a fill colour and selection state.
		btn = view.findViewById(R.id.colorBtn1);
		btn.setOnClickListener(colorListener);

		btn = view.findViewById(R.id.colorBtn2);
		btn.setOnClickListener(colorListener);

		btn = view.findViewById(R.id.colorBtn3);
		btn.setOnClickListener(colorListener);

		btn = view.findViewById(R.id.colorBtn4);
		btn.setOnClickListener(colorListener);

		btn = view.findViewById(R.id.colorBtn5);
		btn.setOnClickListener(colorListener);

		btn = view.findViewById(R.id.colorBtn6);
		btn.setOnClickListener(colorListener);
		// Re-highlights, on the newly bound buttons, the preset remembered from an earlier view.
		if (currentColorIndex >= 0) {
			colorButtons.get(currentColorIndex).setSelected(true);
		}
	}

	/**
	 * index is the engine's 1-based preset index. The colour is unpacked a byte at a time, so
	 * 0xFF8000 gives red 0x00, green 0x80 and blue 0xFF.
	 */
	private void initColorButton(View layout, int index) {
		ZWColorButton button = (ZWColorButton)layout;
		long color = ZWDwgJni.getBgColorAtIndex(index);
		int red = (int)(color & 0xff);
		int green = (int)((color & 0xff00) >> 8);
		int blue = (int)((color & 0xff0000) >> 16);
		button.setFillColor(red, green, blue);
		button.setColorStyle(1);
		colorButtons.add(button);
	}
}

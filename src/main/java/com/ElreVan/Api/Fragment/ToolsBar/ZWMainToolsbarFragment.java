/*
 * Hosts the main bar of seven tool buttons and makes sure only one secondary toolsbar, or the main
 * bar itself, is on screen at a time, with unit view and unit editor overlays layered on top.
 * Every request passes through enqueueCommand into pendingQueue. runOnActivity then posts
 * processQueue, which takes one entry at a time and builds a chain of Step objects: end any unit
 * command, close the open bar, show the next one, call selectBar. Each chain ends by calling
 * processQueue again, so entries run strictly in order even though each layout happens in a posted
 * runnable. selectedBarIndex, commandState, queueRunning and queueHalted are the shared state
 * these chains read and change. Child toolsbars are created on first use by ensureToolsbar, and
 * layoutBar slides them on or off screen by setting negative margins.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.AnalyticsHelper;
import com.ElreVan.Api.publicApi.ElreVan_Api_CollectInfo2;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

import java.util.ArrayList;

public final class ZWMainToolsbarFragment extends Fragment
		implements View.OnClickListener, MainToolsbarController {
	/**
	 * Resource id of the main bar container. attachToolsbar looks it up from the activity when
	 * setContainer has not yet set toolsbarContainer.
	 */
	public static final int containerId = R.id.MainToolsbarContainer;
	/**
	 * Index of the open bar. 0 is the main bar, 1 to 7 come from barIndexForButton, 9 is the mark
	 * bar and 10 the selection bar. The field is package-private so the inner Step classes can
	 * read it, and it is saved in onSaveInstanceState.
	 */
	int selectedBarIndex = 0;
	private RelativeLayout toolsbarContainer;
	/**
	 * Height from the container's layout params, captured in setContainer. It serves as the unit
	 * bar's bottom margin and is subtracted from half the screen when the layer and model bars are
	 * sized in portrait.
	 */
	private int containerHeight;

	private ZWDrawToolsbarFragment drawToolsbar;
	private ZWMeasureToolsbarFragment measureToolsbar;
	private ZWLayerListToolsbarFragment layerListToolsbar;
	private ZWViewmodeToolsbarFragment viewModeToolsbar;
	private ZWModelToolsbarFragment modelToolsbar;
	private ZWExportToolsbarFragment exportToolsbar;
	private ZWMarkToolsBottombarFragment markToolsbar;
	private ZWSelectionToolsbarFragment selectionToolsbar;
	private ZWAnnotationToolsbarFragment annotationToolsbar;
	private ZWUnitToolsbarFragment unitViewToolsbar;
	private ZWAbstractUnitEditorToolsbarFragment unitEditorToolsbar;
	/**
	 * Fragment of the open bar, set by selectBar and null while the main bar is shown.
	 * placeUnitView needs it to be non-null.
	 */
	private ZWToolsbarFragment currentToolsbar;
	/**
	 * Unit toolsbar started by startCommand. endCommand clears it once its own chain has finished.
	 */
	private ZWToolsbarFragment pendingToolsbar;
	/**
	 * 20 means no unit command; 21 and 22 are the unit view and unit editor commands that
	 * startCommand records. processQueue and endCommand branch on this value.
	 */
	private int commandState = 20;
	/**
	 * While true, the layer button is disabled. The value is saved and restored with the instance
	 * state.
	 */
	private boolean inCommand = false;

	/**
	 * When true, the draw and annotation buttons are hidden. onCreateView reads it from
	 * preferences (default true) and forces it to true when ZWDwgJni.isDwfFile() reports a DWF
	 * file.
	 */
	private boolean fastViewMode = true;
	/**
	 * True from the posting of a run until its processQueue chain ends; new entries then wait for
	 * that chain.
	 */
	private boolean queueRunning;
	/**
	 * Set by haltQueue and cleared by resumeQueue. While it is set, processQueue consumes no
	 * entries.
	 */
	private boolean queueHalted;
	/**
	 * FIFO of bar indices and unit command codes. enqueueCommand appends to it and processQueue
	 * removes from its head.
	 */
	private ArrayList<Integer> pendingQueue = new ArrayList<Integer>();

	/**
	 * Returns the fragment for index. On first use it creates that fragment and adds it under a
	 * fixed tag, the same tags restoreToolsbars looks up later. Every path then calls
	 * attachToolsbar to bind the root layout. Returns null when there is no activity or fragment
	 * manager, or when the index has no case, such as 0 or 8.
	 */
	private ZWToolsbarFragment ensureToolsbar(int index) {
		Activity activity = ZWDwgViewerActivity.uiHolder.get();
		if (activity == null) {
			return null;
		}
		FragmentManager fragmentManager = activity.getFragmentManager();
		if (fragmentManager == null) {
			return null;
		}
		switch (index) {
			case 1:
				if (drawToolsbar == null) {
					drawToolsbar = new ZWDrawToolsbarFragment();
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					transaction.add(ZWDrawToolsbarFragment.drawContainerId,
							drawToolsbar, "DrawToolsbar");
					transaction.commit();
				}

				attachToolsbar(drawToolsbar, ZWDrawToolsbarFragment.drawContainerId);
				return drawToolsbar;
			case 2:
				if (measureToolsbar == null) {
					measureToolsbar = new ZWMeasureToolsbarFragment();
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					transaction.add(ZWMeasureToolsbarFragment.containerId,
							measureToolsbar, "MeasureToolsbar");
					transaction.commit();
				}
				attachToolsbar(measureToolsbar,
						ZWMeasureToolsbarFragment.containerId);
				return measureToolsbar;
			case 3:
				if (layerListToolsbar == null) {
					layerListToolsbar = new ZWLayerListToolsbarFragment();
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					transaction.add(R.id.layerListContainer,
							layerListToolsbar, "LayerListToolsbar");
					transaction.commit();
				}
				attachToolsbar(layerListToolsbar, R.id.layerListContainer);
				return layerListToolsbar;
			case 4:
				if (viewModeToolsbar == null) {
					viewModeToolsbar = new ZWViewmodeToolsbarFragment();
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					transaction.add(ZWViewmodeToolsbarFragment.containerId,
							viewModeToolsbar, "ViewModeToolsbar");
					transaction.commit();
				}
				attachToolsbar(viewModeToolsbar,
						ZWViewmodeToolsbarFragment.containerId);
				// Only the view mode bar is refreshed each time it is requested; the other bars
				// are returned as they are.
				viewModeToolsbar.refresh();
				return viewModeToolsbar;
			case 5:
				if (modelToolsbar == null) {
					modelToolsbar = new ZWModelToolsbarFragment();
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					transaction.add(ZWModelToolsbarFragment.containerId,
							modelToolsbar, "ModelToolsbar");
					transaction.commit();
				}
				attachToolsbar(modelToolsbar,
						ZWModelToolsbarFragment.containerId);
				return modelToolsbar;
			case 6:
				if (exportToolsbar == null) {
					exportToolsbar = new ZWExportToolsbarFragment();
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					transaction.add(
							ZWExportToolsbarFragment.exportContainerId,
							exportToolsbar, "ExportToolsbar");
					transaction.commit();
				}
				attachToolsbar(exportToolsbar, ZWExportToolsbarFragment.exportContainerId);
				return exportToolsbar;
			case 7:
				if (annotationToolsbar == null) {
					annotationToolsbar = new ZWAnnotationToolsbarFragment();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.add(ZWAnnotationToolsbarFragment.annotationContainerId, annotationToolsbar,
							"AnnotationToolsbar");
					transaction.commit();
				}
				attachToolsbar(annotationToolsbar, ZWAnnotationToolsbarFragment.annotationContainerId);
				return annotationToolsbar;
			case 21:
				if (unitViewToolsbar == null) {
					// The value count fixes the variant once. A count of 1 selects the one-value
					// fragment, any other count the two-value fragment, and later calls reuse
					// whichever was made.
					int valueCount = ZWDwgJni.getValueCount();
					if (valueCount == 1) {
						unitViewToolsbar = new ZWUnitViewToolsbarFragment();
					} else {
						unitViewToolsbar = new ZWUnitViewTwoToolsbarFragment();
					}
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					transaction
							.add(ZWUnitToolsbarFragment.containerId,
									unitViewToolsbar, "UnitViewToolsbar");
					transaction.commit();
					// The bar's height follows the value count. Its bottom margin lifts it above
					// the main container when unit command 21 is current; otherwise it is pushed
					// below the edge by its own height, so a 150 px bar gets a bottom margin of
					// -150.
					int toolbarHeight = unitViewToolsbar
							.getToolbarHeight(valueCount);
					View unitBar = ((ViewGroup) toolsbarContainer
							.getParent())
							.findViewById(ZWUnitToolsbarFragment.containerId);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) unitBar
							.getLayoutParams();
					params.height = toolbarHeight;
					if (commandState == 21) {
						params.setMargins(0, 0, 0, containerHeight);
					} else {
						params.setMargins(0, 0, 0, -toolbarHeight);
					}
					unitBar.setLayoutParams(params);
				}
				attachToolsbar(unitViewToolsbar, ZWUnitToolsbarFragment.containerId);
				return unitViewToolsbar;
			case 9:
				if (markToolsbar == null) {
					markToolsbar = new ZWMarkToolsBottombarFragment();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.add(ZWMarkToolsBottombarFragment.containerId, markToolsbar, "MarkToolsBottombar");
					transaction.commit();
				}
				attachToolsbar(markToolsbar, ZWMarkToolsBottombarFragment.containerId);
				return markToolsbar;
			case 10:
				if (selectionToolsbar == null) {
					selectionToolsbar = new ZWSelectionToolsbarFragment();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.add(ZWSelectionToolsbarFragment.selectionToolsbarContainerId, selectionToolsbar, "SelectionToolsbar");
					transaction.commit();
				}
				attachToolsbar(selectionToolsbar, ZWSelectionToolsbarFragment.selectionToolsbarContainerId);
				return selectionToolsbar;
			case 22:
				if (unitEditorToolsbar == null) {
					int valueCount = ZWDwgJni.getValueCount();
					if (valueCount == 1) {
						unitEditorToolsbar = new ZWUnitEditorToolsbarFragment();
					} else {
						unitEditorToolsbar = new ZWUnitEditorTwoToolsbarFragment();
					}
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.add(ZWAbstractUnitEditorToolsbarFragment.CONTAINER_ID, unitEditorToolsbar, "UnitEditorToolsbar");
					transaction.commit();
				}
				attachToolsbar(unitEditorToolsbar, ZWAbstractUnitEditorToolsbarFragment.CONTAINER_ID);
				return unitEditorToolsbar;
			default:
				break;
		}

		return null;
	}

	/**
	 * Continuation passed through the asynchronous layout chains. Each stage runs it once its own
	 * layout work is done.
	 */
	interface Step {
		void run();
	}

	/**
	 * Maps the seven main buttons to bar indices 1 to 7. Any other id is returned unchanged.
	 */
	private static int barIndexForButton(int id) {
		if (id == R.id.DrawBtn) {
			return 1;
		} else if (id == R.id.MeasureBtn) {
			return 2;
		} else if (id == R.id.LayerBtn) {
			return 3;
		} else if (id == R.id.ViewModeBtn) {
			return 4;
		} else if (id == R.id.ModelBtn) {
			return 5;
		} else if (id == R.id.ExportBtn) {
			return 6;
		} else if (id == R.id.AnnotationBtn) {
			return 7;
		}
		return id;
	}

	/**
	 * tag / 100 picks the tool group; for example, tag 205 gives group 2, so the measure tool is
	 * reset and "measure" is logged as not completed. Group 10 resets the selection tool but logs
	 * nothing. requestCommand(20) then ends any unit command. For group 9 while selectedBarIndex
	 * is 9, requestCommand(0) also closes that bar.
	 */
	public final void abortFunction(int tag) {
		switch (tag / 100) {
			case 1:
				if (drawToolsbar != null) {
					drawToolsbar.setSelectedTool(0);
				}

				break;
			case 2:
				if (measureToolsbar != null) {
					measureToolsbar.setSelectedTool(0);
				}

				break;
			case 9:
				if (annotationToolsbar != null) {
					annotationToolsbar.setSelectedTool(0);
				}
				break;
			case 10:
				if (selectionToolsbar != null) {
					selectionToolsbar.selectTool(0);
				}
				break;
		}
		switch (tag / 100) {
			case 1:
				ElreVan_Api_CollectInfo2.logFunctionEvent("draw", tag, false);
				break;
			case 2:
				ElreVan_Api_CollectInfo2.logFunctionEvent("measure", tag, false);
				break;
			case 9:
				ElreVan_Api_CollectInfo2.logFunctionEvent("annotation", tag, false);
				break;
		}
		requestCommand(20);
		if (tag / 100 == 9 && selectedBarIndex == 9) {
			requestCommand(0);
		}
	}

	/**
	 * Refreshes the undo controls, but only on the bar that is currently open. Nothing happens
	 * when the main bar is shown.
	 */
	public final void cancelDrawOrMeasure() {
		if (currentToolsbar != null) {
			if (currentToolsbar == drawToolsbar) {
				drawToolsbar.updateUndoVisibility();
			} else if (currentToolsbar == measureToolsbar) {
				measureToolsbar.updateUndoButton();
			}
		}
	}

	/**
	 * Same grouping as abortFunction, but the event is logged as completed (true). Group 10 is
	 * reset without being logged.
	 */
	public final void completeFunction(int functionId) {
		switch (functionId / 100) {
			case 1:
				if (drawToolsbar != null) {
					drawToolsbar.setSelectedTool(0);
				}
				ElreVan_Api_CollectInfo2.logFunctionEvent("draw", functionId, true);
				break;
			case 2:
				if (measureToolsbar != null) {
					measureToolsbar.setSelectedTool(0);
				}
				ElreVan_Api_CollectInfo2.logFunctionEvent("measure", functionId, true);
				break;
			case 9:
				if (annotationToolsbar != null) {
					annotationToolsbar.setSelectedTool(0);
				}
				ElreVan_Api_CollectInfo2.logFunctionEvent("annotation", functionId, true);
				break;
			case 10:
				if (selectionToolsbar != null) {
					selectionToolsbar.selectTool(0);
				}
				break;
		}

		requestCommand(20);
		if (functionId / 100 == 9 && selectedBarIndex == 9) {
			requestCommand(0);
		}
	}

	/**
	 * commandId / 100 selects the target bar. Group 6 only closes the layer bar, and only if it is
	 * open. Groups 1, 10, 2 and 9 are forwarded to their toolsbar field, which has no null check
	 * here and so must already exist.
	 */
	public final void dispatchToolCommand(int commandId) {
		switch (commandId / 100) {
			case 6:
				if (selectedBarIndex == 3) {
					requestCommand(0);
				}
				break;
			case 1:
				drawToolsbar.selectButtonForCommand(commandId);
				break;
			case 10:
				selectionToolsbar.selectButtonForCommand(commandId);
				break;
			case 2:
				measureToolsbar.selectToolForCommand(commandId);
				break;
			case 9:
				annotationToolsbar.selectButtonForCommand(commandId);
				break;

		}
	}

	public final void endMarkSession() {
		if (markToolsbar != null) markToolsbar.unbindRecordButton();
	}

	/**
	 * next is used only when this call starts a new run; if a run is already active, the entry
	 * simply waits and next is not kept. The next of a run runs once that run's processQueue chain
	 * empties the queue.
	 */
	public final void enqueueCommand(final int command, Step next) {
		pendingQueue.add(command);
		if (queueRunning) {
			return;
		}

		// The flag is set before the post, so any request made before the posted processQueue
		// executes only appends to the queue.
		queueRunning = true;
		runOnActivity(next);
	}

	/**
	 * Shows barView and then runs next. A null view ends the chain without running next.
	 */
	private void finishBarLayout(final View barView, final int barIndex,
							   final Step next) {
		if (barView == null) {
			return;
		}
		RelativeLayout barContainer = (RelativeLayout) barView;
		layoutBar(barContainer, barIndex, false);
		if (next != null) {
			next.run();
		}
	}

	/**
	 * Index 0 is the main container itself. Any other index creates its toolsbar if needed and
	 * returns the root layout, or null when ensureToolsbar returns null.
	 */
	private View getBarView(int barIndex) {
		View barContainer = null;
		if (barIndex == 0) {
			return toolsbarContainer;
		} else {
			ZWToolsbarFragment barFragment = ensureToolsbar(barIndex);

			if (barFragment == null) {
				return null;
			}
			barContainer = barFragment.getRootLayout();
		}
		return barContainer;
	}


	/**
	 * queueHalted is set first, so no queued entry is consumed while the teardown runs. The chain
	 * is: end the unit command (if one is running), close the open bar, reset selectedBarIndex to
	 * 0, and finally hide the main container with postCloseBar(0).
	 */
	public final void haltQueue() {
		queueHalted = true;
		if (commandState != 20) {
			endCommand(new Step() {
				@Override
				public void run() {
					if (selectedBarIndex != 0) {
						ZWMainToolsbarFragment.this.postCloseBar(selectedBarIndex,
								new Step() {
									@Override
									public void run() {
										selectedBarIndex = 0;
										ZWMainToolsbarFragment.this.postCloseBar(0, null);
									}
								});
					} else {
						ZWMainToolsbarFragment.this.postCloseBar(0, null);
					}
				}
			});
			return;
		}

		if (selectedBarIndex != 0) {
			postCloseBar(selectedBarIndex, new Step() {
				@Override
				public void run() {
					selectedBarIndex = 0;
					postCloseBar(0, null);
				}
			});
			return;
		}

		postCloseBar(0, null);
	}

	/**
	 * The editor is created before restoreValues so that the values have a target before command
	 * 22 is queued. Editing mode is set only when unitIndex >= 0.
	 */
	@Override
	public void onUnitInput(double[] units, int[] flags, int unitIndex) {
		ensureToolsbar(22);
		unitEditorToolsbar.restoreValues(units, flags, unitIndex);
		requestCommand(22);
		((ZWDwgViewerActivity) getActivity()).setEditingUnit(unitIndex >= 0);
	}

	@Override
	public void endUnitInput() {
		requestCommand(20);
		((ZWDwgViewerActivity) getActivity()).setEditingUnit(false);
	}

	/**
	 * Queues the entry with no continuation.
	 */
	@Override
	public void requestCommand(int barIndex) {
		enqueueCommand(barIndex, null);
	}

	/**
	 * Clicks are ignored until ZWDwgJni.readyForCommand() is true. For a button, the click is
	 * handled inside a Runnable that looks up the fragment again by tag "MainToolsbar" before
	 * calling handleBarClick. A null view is handled directly as index 0, which closes the open
	 * bar.
	 */
	@Override
	public final void onClick(final View view) {
		if (!ZWDwgJni.readyForCommand()) {
			return;
		}
		if (view != null) {
			final int barIndex = barIndexForButton(view.getId());
			com.readystatesoftware.viewbadger.a.a(view,
					new Runnable() {
						@Override
						public void run() {
							ZWMainToolsbarFragment toolsbarFragment = (ZWMainToolsbarFragment)
									((ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.get()).
											getFragmentManager().findFragmentByTag("MainToolsbar");
							if (toolsbarFragment != null) {
								toolsbarFragment.handleBarClick(view, barIndex);
							}
						}
					});
		} else {
			handleBarClick(null, 0);
		}
	}

	/**
	 * Clicking the button of the bar that is already open, or passing a null view, requests 0, so
	 * the buttons toggle their bar closed. Only the seven button indices produce a log tag.
	 */
	private void handleBarClick(View view, final int barIndex) {
		String tag;
		switch (barIndex) {
			case 1:
				tag = "draw";
				break;
			case 2:
				tag = "measure";
				break;
			case 3:
				tag = "layer";
				break;
			case 4:
				tag = "view";
				break;
			case 5:
				tag = "layout";
				break;
			case 6:
				tag = "export";
				break;
			case 7:
				tag = "annotation";
				break;
			default:
				tag = null;
				break;
		}
		if (tag != null) {
			ElreVan_Api_CollectInfo2.logEvent(0, tag, null);
		}
		if (view != null && barIndex != selectedBarIndex) {
			// When a command is running with a non-empty pick-first set, the layer bar is
			// requested 100 ms after the cancel rather than at once.
			if (barIndex == 3 && ZWDwgJni.isInCommand() && !ZWDwgJni.isPickFistEmpty()) {
				// cancel the running command first, then open the layer bar
				ZWDwgJni.clearPickFirst();
				ZWDwgJni.cancel();
				getView().postDelayed(new Runnable() {
					@Override
					public void run() {
						requestCommand(3);
					}
				}, 100L);
			} else {
				requestCommand(barIndex);
			}
			if (barIndex == 3) {
				AnalyticsHelper.trackEvent("App-Use Layering Tools");
			} else if (barIndex == 4) {
				AnalyticsHelper.trackEvent("App-Set View Mode");
			} else if (barIndex == 5) {
				AnalyticsHelper.trackEvent("App-Use Modeling Tools");
			}
		} else {
			requestCommand(0);
		}
	}

	/**
	 * Retaining the instance keeps the child fragment fields and the queue across activity
	 * re-creation. Only selectedBarIndex and inCommand are restored from the bundle.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		if (savedInstanceState != null) {
			selectedBarIndex = savedInstanceState.getInt("SelectedBarIndex",
					selectedBarIndex);
			inCommand = savedInstanceState.getBoolean("InCommand", inCommand);
		}
	}

	/**
	 * Without a container there is no view. setContainer runs before inflating so that
	 * containerHeight and toolsbarContainer are set before updateButtons and any layout work need
	 * them.
	 */
	@Override
	public final View onCreateView(
			android.view.LayoutInflater inflater,
			android.view.ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		} else {
			setContainer((RelativeLayout) container);
			View barView =
					inflater.inflate(R.layout.maintoolslayout,
							container, false);
			barView.findViewById(R.id.DrawBtn).setOnClickListener(this);
			barView.findViewById(R.id.MeasureBtn).setOnClickListener(this);
			View layerBtn = barView.findViewById(R.id.LayerBtn);
			layerBtn.setOnClickListener(this);
			barView.findViewById(R.id.ViewModeBtn).setOnClickListener(this);
			barView.findViewById(R.id.ModelBtn).setOnClickListener(this);
			barView.findViewById(R.id.ExportBtn).setOnClickListener(this);
			barView.findViewById(R.id.AnnotationBtn).setOnClickListener(this);

			if (inCommand) {
				layerBtn.setEnabled(false);
			}
			if (ZWDwgJni.isDwfFile()) {
				barView.findViewById(R.id.DrawBtn).setEnabled(false);
				barView.findViewById(R.id.ModelBtn).setEnabled(false);
				barView.findViewById(R.id.ExportBtn).setEnabled(false);
				barView.findViewById(R.id.AnnotationBtn).setEnabled(false);
			}
			com.readystatesoftware.viewbadger.a.a(getActivity(), barView,R.id.AnnotationBtn,
					"MarkTools");
			com.readystatesoftware.viewbadger.a.a(getActivity(), barView, R.id.MeasureBtn,
					"MeasureTools");
			com.readystatesoftware.viewbadger.a.a(getActivity(), barView, R.id.LayerBtn,
					"LayerTools");
			com.readystatesoftware.viewbadger.a.a(getActivity(), barView, R.id.ExportBtn,
					"ExportTools");
			// The fast view preference defaults to true and is always true for DWF files.
			// updateButtons may then queue 20 and 0 to end a unit command or close an open bar.
			fastViewMode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(getResources().getString(R.string.ZWFastViewKey),true)||ZWDwgJni.isDwfFile();
			updateButtons(barView);
			// Only with an empty queue is the halt lifted and the main bar shown here.
			if (pendingQueue.size() == 0) {
				resumeQueue();
			}
			return barView;
		}
	}

	public final void onDrawExit() {
		if (currentToolsbar != null) {
			if (currentToolsbar == drawToolsbar) {
				drawToolsbar.showAddButton();
			}
		}
	}

	/**
	 * The list height is compared before and after the update. The bar is laid out again only when
	 * that height changed, the layer bar is open, and the device is in portrait, since in
	 * landscape layoutBar gives it the full parent height.
	 */
	public final void onLayerListChanged(int changedIndex) {
		if (layerListToolsbar != null) {
			int oldHeight = layerListToolsbar.computeListHeight();
			layerListToolsbar.onLayerDataChanged(changedIndex);
			if (oldHeight != this.layerListToolsbar.computeListHeight() && this.selectedBarIndex == 3) {
				if (!ElreVan_Api_Utility.isLandscape()) {
					this.layoutBar(
							(RelativeLayout) this.getBarView(3), 3, false);
				}
			}
		}
	}

	public void refreshModelToolsbar() {
		if (modelToolsbar != null) {
			modelToolsbar.refreshLayouts();
		}
	}

	/**
	 * Re-applies every existing bar's layout for the current orientation; each bar is shown only
	 * if it is the open one. The unit view is placed only while command 21 is active, and the
	 * editor updated only while 22 is active.
	 */
	public void relayoutToolsbars() {
		if (layerListToolsbar != null) {
			layoutBar(layerListToolsbar.getRootLayout(), 3, selectedBarIndex != 3);
		}
		if (viewModeToolsbar != null) {
			layoutBar(viewModeToolsbar.getRootLayout(), 4, selectedBarIndex != 4);
		}
		if (modelToolsbar != null) {
			layoutBar(modelToolsbar.getRootLayout(), 5, selectedBarIndex != 5);
		}
		if (unitViewToolsbar != null && commandState == 21) {
			placeUnitView(false);
			unitViewToolsbar.updateLayout();
		}
		if (unitEditorToolsbar != null && commandState == 22) {
			unitEditorToolsbar.updateLayout();
		}
	}

	public void refreshUnitEditor() {
		if (unitEditorToolsbar != null) {
			unitEditorToolsbar.updatePanelVisibility();
		}
	}

	/**
	 * Queue entries: 0 hides the open bar, values below 20 open that bar,
	 * 20 ends the unit command and values above 20 start a unit command.
	 */
	private void processQueue(final Step next) {
		// While halted, entries stay queued and nothing is consumed; the run ends, so a request
		// after resumeQueue posts a new one.
		if (queueHalted) {
			queueRunning = false;
			return;
		}
		if (pendingQueue.isEmpty()) {
			queueRunning = false;
			if (next != null) {
				next.run();
			}
			return;
		}
		// Marks the run as active even when processQueue is re-entered from the end of a chain.
		queueRunning = true;
		int command = pendingQueue.get(0);
		pendingQueue.remove(0);
		// Entry 0: if a unit command is active it is ended first; otherwise the bar is closed if
		// one is open. With nothing to close, processing moves straight to the next entry.
		if (command == 0) {
			final ShowBarCommand showCommand = new ShowBarCommand(this, command, next);
			if (commandState > 20) {
				endCommand(showCommand);
				return;
			} else if (selectedBarIndex > 0) {
				showCommand.run();
				return;
			}
			processQueue(next);
			return;
		} else if (command < 20) {
			final SwitchBarCommand switchCommand = new SwitchBarCommand(this, command, next);
			if (commandState > 20) {
				endCommand(switchCommand);
				return;
			}
			switchCommand.run();
			return;
		} else if (command == 20) {
			if (commandState > 20) {
				endCommand(new Step() {
					@Override
					public void run() {
						processQueue(next);
					}
				});
				return;
			}
			processQueue(next);
			return;
		} else {
			DeferredCommand deferredCommand = new DeferredCommand(this, command, next);
			if (commandState == 20 || commandState == command) {
				deferredCommand.run();
			} else {
				endCommand(deferredCommand);
			}
			return;
		}
	}

	/**
	 * Records the index. Index 0 clears currentToolsbar and turns the float edit buttons off. Any
	 * other index makes sure the fragment exists and refreshes its enabled state. For bars 1, 2
	 * and 9, when ZWDwgJni.getCurrentViewMode() is not 0, it shows the Tools3dLimitPromt toast
	 * 102dp above the bottom.
	 */
	final void selectBar(int index) {
		selectedBarIndex = index;
		ZWDwgViewerActivity activity =
				(ZWDwgViewerActivity) getActivity();
		if (selectedBarIndex == 0) {
			currentToolsbar = null;
			if (activity != null) {
				activity.updateFloatEditButtons(false);
			}
			return;
		}
		if (activity != null) {
			activity.updateFloatEditButtons(true);
		}
		currentToolsbar = ensureToolsbar(index);
		switch (selectedBarIndex) {
			default:
				break;
			case 1:
				drawToolsbar.updateEnabledState();
				break;
			case 9:
				annotationToolsbar.updateEnabledState();
				break;
			case 2:
				measureToolsbar.setToolsEnabled(fastViewMode);
				break;
		}
		switch (selectedBarIndex) {
			default:
				return;
			case 1:
			case 2:
			case 9:
				if (!ZWDwgJni.readyForCommand()) {
					return;
				}
				boolean isDefaultViewMode = true;
				if (ZWDwgJni.getCurrentViewMode() != 0) {
					isDefaultViewMode = false;
				}
				if (isDefaultViewMode) return;
				Toast toast = Toast.makeText(getActivity().getApplicationContext(), R.string.Tools3dLimitPromt, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ElreVan_Api_Utility.dip2px(102.0F));
				toast.show();
				return;
		}
	}

	/**
	 * Must be called with a container that already has layout params, because the height is read
	 * from them only once, here.
	 */
	public final void setContainer(RelativeLayout container) {
		toolsbarContainer = container;
		this.containerHeight = container.getLayoutParams().height;
	}

	public final void setDrawPanelVisible(boolean enabled) {
		if (this.currentToolsbar != null) {
			if (this.currentToolsbar == this.drawToolsbar) {
				this.drawToolsbar.setOkEnabled(enabled);
			}
		}
	}

	/**
	 * Goes through updateButtons(null), which uses toolsbarContainer, so the container must
	 * already be set.
	 */
	public final void setFastViewMode(boolean enabled) {
		this.fastViewMode = enabled;
		this.updateButtons(null);
	}

	public final void setInCommand(boolean inCommand) {
		this.inCommand = inCommand;
		if (this.toolsbarContainer != null) {
			this.toolsbarContainer.findViewById(R.id.LayerBtn)
					.setEnabled(!inCommand);
		}
	}

	public final void setLayerListOption(int option) {
		if (this.layerListToolsbar != null) {
			this.layerListToolsbar.selectLayerRow(option);
		}
	}

	public final void setLayerListSelection(int row) {
		if (this.layerListToolsbar != null) {
			this.layerListToolsbar.updateRow(row);
		}
	}

	public final void stopCommand() {
		requestCommand(20);
	}


	/**
	 * commandState is set before any layout so that entries handled later see the new command.
	 * Command 21 places the unit view beside the current bar. Command 22 closes the open bar (the
	 * main bar when the index is 0) and then shows the editor before running next.
	 */
	final void startCommand(final int unitCommand, final Step next) {
		pendingToolsbar = ensureToolsbar(unitCommand);
		commandState = unitCommand;
		if (unitCommand == 21) {
			showUnitView(next);
		} else if (unitCommand == 22) {
			postCloseBar(selectedBarIndex, new Step() {
				@Override
				public void run() {
					finishBarLayout(
							pendingToolsbar.getRootLayout(), unitCommand, next);
				}
			});
		}
	}

	/**
	 * hide true places the unit view off screen; false places it beside the open toolsbar. Both
	 * the unit view and currentToolsbar must exist. Landscape: the unit view is 296dp by 103dp at
	 * the bottom left, hidden at left margin -296dp, otherwise at 16dp with the toolsbar shifted
	 * right by 296dp. Portrait: it is full width and 58dp tall, hidden at bottom margin -58dp,
	 * otherwise lifted by the toolsbar height minus 8dp, e.g. 44dp - 8dp = 36dp.
	 */
	private void placeUnitView(boolean hide) {
		final View unitView = unitViewToolsbar.getRootLayout();
		View barView = currentToolsbar.getRootLayout();
		RelativeLayout.LayoutParams barParams =
				(RelativeLayout.LayoutParams) barView.getLayoutParams();
		RelativeLayout.LayoutParams unitParams;
		if (ElreVan_Api_Utility.isLandscape()) {
			// In landscape the mark bar is given the unit view's 103dp height, so the two sit
			// level.
			if (selectedBarIndex == 9) {
				barParams.height = ElreVan_Api_Utility.dip2px(103.0F);
			}
			int unitWidth = ElreVan_Api_Utility.dip2px(296.0F);
			unitParams =
					new RelativeLayout.LayoutParams(unitWidth, ElreVan_Api_Utility.dip2px(103.0F));
			unitParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			unitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			int leftMargin = ElreVan_Api_Utility.dip2px(16.0F);
			int unitMargin;
			if (hide) {
				unitMargin = -unitWidth;
			} else {
				unitMargin = leftMargin;
			}
			unitParams.setMargins(unitMargin, 0, 0, 0);
			// The bar is shifted right by the unit view's width only while the unit view is shown;
			// when it is hidden, the bar's left margin goes back to 0.
			leftMargin = 0;
			if (!hide) leftMargin = unitWidth;
			barParams.setMargins(leftMargin, 0, 0, 0);
		} else {
			int unitWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
			if (selectedBarIndex == 9) {
				barParams.height = ElreVan_Api_Utility.dip2px(44.0F);
			}
			unitParams =
					new RelativeLayout.LayoutParams(unitWidth, ElreVan_Api_Utility.dip2px(58.0F));
			unitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			int bottomMargin;
			if (hide) {
				bottomMargin = -ElreVan_Api_Utility.dip2px(58.0F);
			} else {
				// Uses the bar height after any 44dp override for the mark bar just above.
				bottomMargin = barParams.height - ElreVan_Api_Utility.dip2px(8.0F);
			}
			unitParams.setMargins(0, 0, 0, bottomMargin);
			barParams.setMargins(0, 0, 0, 0);
		}

		unitView.clearAnimation();
		unitView.setLayoutParams(unitParams);
		barView.clearAnimation();
		barView.setLayoutParams(barParams);
	}

	/**
	 * Logs the bar as opened, lays it out on screen in a posted step, then runs next. Layer,
	 * view mode and model bars are placed off screen first, so the posted layout moves them in.
	 */
	final void showBar(final int tabId, final Step next) {
		final View barView = getBarView(tabId);
		// Without a view the chain stops here and next does not run.
		if (barView == null) {
			return;
		}
		String tag = null;
		switch (tabId) {
			case 1:
				tag = "draw";
				break;
			case 3:
				tag = "layer";
				break;
			case 4:
				tag = "view";
				break;
			case 5:
				tag = "layout";
				break;
			case 6:
				tag = "export";
				break;
			case 2:
				tag = "measure";
				break;
			case 7:
				tag = "annotation";
				break;
			case 10:
				tag = "edittool";
				break;
		}
		if (tag != null) {
			ElreVan_Api_CollectInfo2.logEvent(1, tag, null);
		}
		// The layer bar gets the current fast view flag before it is shown. Bars 3, 4 and 5 start
		// hidden so the posted layout moves them into place.
		if (tabId == 3) {
			layerListToolsbar.setFastViewMode(fastViewMode);
			RelativeLayout barContainer = (RelativeLayout) barView;
			layoutBar(barContainer, tabId, true);
		} else if (tabId == 4 || tabId == 5) {
			RelativeLayout barContainer = (RelativeLayout) barView;
			layoutBar(barContainer, tabId, true);
		}

		// The finishing step runs on the toolbar fragment the activity currently holds, not on a
		// captured reference.
		ZWDwgViewerActivity.uiHolder.post(new Runnable() {
			@Override
			public void run() {
				((ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.get()).getToolbarFragment().finishBarLayout(
						barView, tabId, next);
			}
		});
	}

	/**
	 * Resolves the view now and hides it in a posted runnable through closeBar on the activity's
	 * toolbar fragment. A null view ends the chain and drops next.
	 */
	private void postCloseBar(final int barIndex, final Step next) {
		final View barView = getBarView(barIndex);
		if (barView == null) {
			return;
		}
		ZWDwgViewerActivity.uiHolder.post(new Runnable() {
			@Override
			public void run() {
				((ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.get()).getToolbarFragment().closeBar(
						barView, barIndex, next);
			}
		});
	}


	/**
	 * Queue step for entries above 20: starts the unit command, then continues the queue through
	 * DeferredCommandDone.
	 */
	final class DeferredCommand implements Step {
		final int command;
		final ZWMainToolsbarFragment owner;
		final Step next;

		DeferredCommand(ZWMainToolsbarFragment owner, int command, Step next) {
			this.owner = owner;
			this.command = command;
			this.next = next;
		}

		public void run() {
			owner.startCommand(command,
					new DeferredCommandDone(this));
		}
	}

	/**
	 * Runs once the unit command has been laid out and resumes processQueue with the original
	 * next.
	 */
	final class DeferredCommandDone implements Step {
		final DeferredCommand parent;

		DeferredCommandDone(DeferredCommand parent) {
			this.parent = parent;
		}

		public void run() {
			parent.owner.processQueue(parent.next);
		}
	}

	/**
	 * Hides the selected bar, shows the main container and selects command, always 0 here. With no
	 * bar selected it only continues the queue.
	 */
	final class ShowBarCommand implements Step {
		final int command;
		final ZWMainToolsbarFragment owner;
		final Step next;

		ShowBarCommand(ZWMainToolsbarFragment owner, int command, Step next) {
			this.owner = owner;
			this.command = command;
			this.next = next;
		}

		public void run() {
			ShowBarDone doneStep = new ShowBarDone(this);
			if (owner.selectedBarIndex > 0) {
				owner.postCloseBar(
						owner.selectedBarIndex, new ShowBarStep(this, doneStep));
			} else {
				owner.processQueue(next);
			}
		}
	}

	/**
	 * Last link of the close chain: selects bar 0 (the parent's command) and then processes the
	 * next entry.
	 */
	final class ShowBarDone implements Step {
		final ShowBarCommand parent;

		ShowBarDone(ShowBarCommand parent) {
			this.parent = parent;
		}

		public void run() {
			parent.owner.selectBar(parent.command);
			parent.owner.processQueue(parent.next);
		}
	}

	/**
	 * Runs after the selected bar has been closed and shows the main bar. The full chain is
	 * postCloseBar, then ShowBarStep, showBar(0), and finally ShowBarDone.
	 */
	final class ShowBarStep implements Step {
		final ShowBarCommand parent;
		final Step done;

		ShowBarStep(ShowBarCommand parent, Step done) {
			this.parent = parent;
			this.done = done;
		}

		public void run() {
			parent.owner.showBar(0, done);
		}
	}

	/**
	 * Queue step for entries below 20. For example, with bar 3 open and entry 4, bar 3 is closed,
	 * bar 4 is shown, selectBar(4) runs, and then the next entry is taken. From the main bar, the
	 * main container is hidden first.
	 */
	final class SwitchBarCommand implements Step {
		final int command;
		final ZWMainToolsbarFragment owner;
		final Step next;

		SwitchBarCommand(ZWMainToolsbarFragment owner, int command, Step next) {
			this.owner = owner;
			this.command = command;
			this.next = next;
		}

		public void run() {
			SwitchBarStep switchStep = new SwitchBarStep(this);
			if (owner.selectedBarIndex == 0) {
				owner.postCloseBar(0, switchStep);
			} else {
				owner.postCloseBar(owner.selectedBarIndex, switchStep);
			}
		}
	}

	/**
	 * Runs after the previous bar, or the main container, has been hidden, and shows the requested
	 * bar.
	 */
	final class SwitchBarStep implements Step {
		final SwitchBarCommand parent;

		SwitchBarStep(SwitchBarCommand parent) {
			this.parent = parent;
		}

		public void run() {
			parent.owner.showBar(parent.command, new SwitchBarDone(this));
		}
	}

	/**
	 * Selects the newly shown bar and only then resumes the queue, so selectedBarIndex is up to
	 * date for the next entry.
	 */
	final class SwitchBarDone implements Step {
		final SwitchBarStep parent;

		SwitchBarDone(SwitchBarStep parent) {
			this.parent = parent;
		}

		public void run() {
			parent.parent.owner.selectBar(parent.parent.command);
			parent.parent.owner.processQueue(parent.parent.next);
		}
	}

	/**
	 * Binds the root layout only once per fragment. The id is searched from the container's root
	 * view, so containers outside the main bar's own layout are found too.
	 */
	private void attachToolsbar(ZWToolsbarFragment toolsbar, int id) {
		if (toolsbar.getRootLayout() == null) {
			if (toolsbarContainer == null) {
				toolsbarContainer = (RelativeLayout) getActivity().findViewById(containerId);
			}
			toolsbar.setRootLayout((RelativeLayout) toolsbarContainer.getRootView().findViewById(id));
		}
	}

	/**
	 * Makes sure the unit view fragment exists before placing it. placeUnitView also requires
	 * currentToolsbar to be set.
	 */
	private void showUnitView(final Step next) {
		ensureToolsbar(21).getRootLayout();
		placeUnitView(false);
		if (next != null) {
			next.run();
		}
	}

	/**
	 * Moves the bar off screen, then runs next.
	 */
	private void closeBar(View barView, final int barIndex, final Step next) {
		// A null view ends the chain here without running next.
		if (barView == null) {
			return;
		} else {
			RelativeLayout barContainer = (RelativeLayout) barView;
			layoutBar(barContainer, barIndex, true);
		}
		if (next != null) {
			next.run();
		}
	}

	// hidden true moves the bar off screen, false shows it
	private void layoutBar(RelativeLayout barContainer, int barIndex, boolean hidden) {
		RelativeLayout.LayoutParams params =
				(RelativeLayout.LayoutParams) barContainer.getLayoutParams();
		boolean landscape = ElreVan_Api_Utility.isLandscape();
		// Layer and model bars. In landscape they are a 375dp panel on the right below a 44dp top
		// margin, hidden with a -375dp right margin. In portrait their height is capped at half
		// the screen minus containerHeight; with a 1920 px screen and a 132 px container the cap
		// is 828, so a list needing 1000 px gets 828.
		if (barIndex == 3 || barIndex == 5) {
			if (landscape) {
				params = new RelativeLayout.LayoutParams(ElreVan_Api_Utility.dip2px(375.0F),
						RelativeLayout.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.setMargins(0, ElreVan_Api_Utility.dip2px(44.0F),
						hidden
								? -ElreVan_Api_Utility.dip2px(375.0F) : 0, 0);
			} else {
				int halfScreen = ElreVan_Api_Utility.sScreenHeight / 2;
				int maxHeight = halfScreen - containerHeight;
				int height;
				if (barIndex == 3) {
					height = layerListToolsbar.computeListHeight();
				} else {
					height = modelToolsbar.calculateHeight();
				}
				height = Math.min(height, maxHeight);
				params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, height);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.setMargins(0, 0, 0, hidden ? -height : 0);
			}
			barContainer.clearAnimation();
			barContainer.setLayoutParams(params);
			return;
		}
		// The view mode bar uses the same landscape panel, and in portrait a fixed height of
		// 328dp, hidden by that same height.
		if (barIndex == 4) {
			if (landscape) {
				params = new RelativeLayout.LayoutParams(ElreVan_Api_Utility.dip2px(375.0F),
						RelativeLayout.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.setMargins(0, ElreVan_Api_Utility.dip2px(44.0F),
						hidden
								? -ElreVan_Api_Utility.dip2px(375.0F) : 0, 0);
			} else {
				int barHeight = ElreVan_Api_Utility.dip2px(328.0F);
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						barHeight);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.setMargins(0, 0, 0, hidden ? -barHeight : 0);
			}

			barContainer.clearAnimation();
			barContainer.setLayoutParams(params);
			return;
		}
		// The export bar always spans the bottom at its own reported height, whatever the
		// orientation.
		if (barIndex == 6) {
			int barHeight = exportToolsbar.getToolbarHeight();
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.setMargins(0, 0, 0, hidden ? -barHeight : 0);
			barContainer.clearAnimation();
			barContainer.setLayoutParams(params);
			return;
		}
		// Other bars keep their current params and are hidden by their own height.
		int bottomMargin = 0;
		if (hidden) {
			bottomMargin = -params.height;
		}
		if (barIndex == 21) {
			// the unit bar sits above the open toolsbar
			View barView = getBarView(selectedBarIndex);
			if (barView != null) {
				RelativeLayout.LayoutParams barParams =
						(RelativeLayout.LayoutParams) barView.getLayoutParams();
				if (hidden) {
					// Hidden: the unit bar drops below the edge by its own height plus the open
					// bar's height. Shown: its bottom margin equals the open bar's height.
					bottomMargin -= barParams.height;
				} else {
					bottomMargin = barParams.height;
				}
			}
		}

		barContainer.clearAnimation();
		// The right margin is reset to 0 while the left and top margins are kept.
		params.setMargins(params.leftMargin, params.topMargin, 0, bottomMargin);
		barContainer.setLayoutParams(params);
		return;
	}

	/**
	 * Uses the given view if there is one, otherwise the container; it returns early when no draw
	 * button is found. Fast view hides the draw and annotation buttons and the flag is passed on
	 * to ZWDwgJni and the existing toolsbars. It then queues 20 when a unit command is active and
	 * 0 when a bar is open.
	 */
	public void updateButtons(View view) {
		View containerView = view != null ? view : toolsbarContainer;
		View drawButton = containerView.findViewById(R.id.DrawBtn);
		if (drawButton == null) return;
		boolean fastViewEnabled = fastViewMode;
		int fastViewVis = fastViewEnabled ? View.GONE : View.VISIBLE;
		containerView.findViewById(R.id.DrawBtn).setVisibility(fastViewVis);
		containerView.findViewById(R.id.AnnotationBtn).setVisibility(fastViewEnabled ? View.GONE : View.VISIBLE);
		ZWDwgJni.setFastViewMode(fastViewMode);
		if (layerListToolsbar != null) layerListToolsbar.setFastViewMode(fastViewMode);
		if (measureToolsbar != null) measureToolsbar.setToolsEnabled(fastViewEnabled);
		if (commandState != 20) {
			requestCommand(20);
		}
		if (selectedBarIndex != 0) {
			requestCommand(0);
		}
	}

	/**
	 * Makes sure the unit view exists, then moves it off screen; this also resets the bar's
	 * margins.
	 */
	private void hideUnitView(final Step next) {
		ensureToolsbar(21).getRootLayout();
		placeUnitView(true);
		if (next != null) {
			next.run();
		}
	}

	/**
	 * State 21 hides the unit view, then clears pendingToolsbar and sets the state to 20 before
	 * next runs. State 22 closes the editor and re-shows the selected bar (the main container when
	 * the index is 0), then clears the state. commandState stays above 20 until the last step, so
	 * the queue keeps treating the command as active until then.
	 */
	private void endCommand(final Step next) {
		if (commandState == 21) {
			hideUnitView(new Step() {
				@Override
				public void run() {
					pendingToolsbar = null;
					commandState = 20;
					if (next != null) {
						next.run();
					}
				}});
		} else if (commandState == 22) {
			closeBar(pendingToolsbar.getRootLayout(), commandState,
					new Step() {
						@Override
						public void run() {
							showBar(selectedBarIndex,
									new Step() {
										@Override
										public void run() {
											// unitEditorDone is called only if the state is still
											// 22 when the posted re-show finishes.
											if (commandState == 22) {
												ZWDwgJni.unitEditorDone();
											}
											pendingToolsbar = null;
											commandState = 20;
											if (next != null) {
												next.run();
											}
										}
									});
						}
					});
		}
	}

	/**
	 * Finds the child fragments again by the tags ensureToolsbar gave them and rebinds their root
	 * layouts. The saved index is then selected again from 0, so selectBar recomputes
	 * currentToolsbar and the float edit buttons.
	 */
	public void restoreToolsbars(FragmentManager fgMgr) {
		drawToolsbar = (ZWDrawToolsbarFragment) fgMgr.findFragmentByTag("DrawToolsbar");
		if (drawToolsbar != null) {
			attachToolsbar(drawToolsbar, ZWDrawToolsbarFragment.drawContainerId);
		}
		measureToolsbar = (ZWMeasureToolsbarFragment) fgMgr.findFragmentByTag("MeasureToolsbar");
		if (measureToolsbar != null) {
			attachToolsbar(measureToolsbar, ZWMeasureToolsbarFragment.containerId);
		}
		layerListToolsbar = (ZWLayerListToolsbarFragment) fgMgr.findFragmentByTag("LayerListToolsbar");
		if (layerListToolsbar != null) {
			attachToolsbar(layerListToolsbar, ZWLayerListToolsbarFragment.layerListContainerId);
		}
		viewModeToolsbar = (ZWViewmodeToolsbarFragment) fgMgr.findFragmentByTag("ViewModeToolsbar");
		if (viewModeToolsbar != null) {
			attachToolsbar(viewModeToolsbar, ZWViewmodeToolsbarFragment.containerId);
		}
		modelToolsbar = (ZWModelToolsbarFragment) fgMgr.findFragmentByTag("ModelToolsbar");
		if (modelToolsbar != null) {
			attachToolsbar(modelToolsbar, ZWModelToolsbarFragment.containerId);
		}
		exportToolsbar = (ZWExportToolsbarFragment) fgMgr.findFragmentByTag("ExportToolsbar");
		if (exportToolsbar != null) {
			attachToolsbar(exportToolsbar, ZWExportToolsbarFragment.exportContainerId);
		}
		markToolsbar = (ZWMarkToolsBottombarFragment) fgMgr.findFragmentByTag("MarkToolsBottombar");
		if (markToolsbar != null) {
			attachToolsbar(markToolsbar, ZWMarkToolsBottombarFragment.containerId);
		}
		selectionToolsbar = (ZWSelectionToolsbarFragment) fgMgr.findFragmentByTag("SelectionToolsbar");
		if (selectionToolsbar != null) {
			attachToolsbar(selectionToolsbar, ZWSelectionToolsbarFragment.selectionToolsbarContainerId);
		}
		annotationToolsbar = (ZWAnnotationToolsbarFragment) fgMgr.findFragmentByTag("AnnotationToolsbar");
		if (annotationToolsbar != null) {
			attachToolsbar(annotationToolsbar, ZWAnnotationToolsbarFragment.annotationContainerId);
		}
		unitViewToolsbar = (ZWUnitToolsbarFragment) fgMgr.findFragmentByTag("UnitViewToolsbar");
		if (unitViewToolsbar != null) {
			attachToolsbar(unitViewToolsbar, ZWUnitToolsbarFragment.containerId);
		}
		unitEditorToolsbar = (ZWAbstractUnitEditorToolsbarFragment) fgMgr.findFragmentByTag("UnitEditorToolsbar");
		if (unitEditorToolsbar != null) {
			attachToolsbar(unitEditorToolsbar, ZWAbstractUnitEditorToolsbarFragment.CONTAINER_ID);
		}
		int savedIndex = selectedBarIndex;
		if (savedIndex != 0) {
			selectedBarIndex = 0;
			selectBar(savedIndex);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("SelectedBarIndex", selectedBarIndex);
		outState.putBoolean("InCommand", inCommand);
	}

	/**
	 * Closes the selection bar once the pick-first set is empty.
	 */
	public void onPickCancelled() {
		if ((ZWDwgJni.isPickFistEmpty()) &&
				(selectedBarIndex == 10)) {
			requestCommand(0);
		}
	}

	/**
	 * The continuation applies the flags only after the run that this call starts has emptied the
	 * queue, bar 10 included. If a run is already active, the continuation is not kept.
	 */
	public void queueSelectionAction(final int actionId) {
		enqueueCommand(10, new Step() {
			@Override
			public void run() {
				selectionToolsbar.applyFeatureFlags(actionId);
			}
		});
	}

	/**
	 * Lifts the halt and shows the main bar, but does not restart processing. Entries still
	 * waiting are taken when the next enqueueCommand starts a run.
	 */
	public void resumeQueue() {
		queueHalted = false;
		showBar(0, null);
	}

	/**
	 * For bars 1 to 9 it switches to the selection bar when something is picked, and closes the
	 * bar otherwise. Returns whether a request was made.
	 */
	public boolean dismissToSelection() {
		if ((selectedBarIndex > 0) && (selectedBarIndex < 10)) {
			if (!ZWDwgJni.isPickFistEmpty()) {
				requestCommand(10);
			} else {
				requestCommand(0);
			}
			return true;
		}
		return false;
	}

	/**
	 * The bars open no popup windows of their own, so there is nothing to dismiss.
	 */
	public boolean dismissPopups() {
		return false;
	}

	/**
	 * The bars have no dialog of their own to show.
	 */
	public void showDialog(android.app.FragmentManager fragmentManager) {
	}

	/**
	 * Closes any bar from 1 to 19 and returns true. Returns false when the main bar is shown.
	 */
	public boolean dismissBar() {
		if ((selectedBarIndex > 0) && (selectedBarIndex < 20)) {
			requestCommand(0);
			return true;
		}
		return false;
	}

	/**
	 * With the layer bar open, this goes through onClick(null), which requests 0 once ZWDwgJni is
	 * ready for a command.
	 */
	public void reselectLayerTool() {
		if (selectedBarIndex == 3) onClick(null);
	}

	/**
	 * The fragment is created first so that setMode has a target before the queued entry shows the
	 * bar.
	 */
	public void showMarkToolsbar(int mode) {
		ensureToolsbar(9);
		requestCommand(9);
		if (markToolsbar != null) markToolsbar.setMode(mode);
	}

	/**
	 * Values are pushed to both unit fragments at once, before the queued entries have run.
	 * Command 21 is requested only when neither unit command is already active.
	 */
	public void onUnitValue(double value, int fieldId) {
		if ((selectedBarIndex == 3) && (!ZWDwgJni.isPickFistEmpty())) {
			requestCommand(10);
		}
		if ((commandState != 21) && (commandState != 22)) {
			requestCommand(21);
		}
		if (unitViewToolsbar != null) {
			unitViewToolsbar.setUnitValue(value, fieldId);
		}
		if (unitEditorToolsbar != null) {
			unitEditorToolsbar.setUnitValue(value, fieldId);
		}
	}

	/**
	 * Processes the queue on the toolbar fragment the activity holds when the post runs.
	 */
	private void runOnActivity(final Step next) {
		ZWDwgViewerActivity.uiHolder.post(new Runnable() {
			@Override
			public void run() {
				ZWDwgViewerActivity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.get();
				activity.getToolbarFragment().processQueue(next);
			}
		});
	}

	/**
	 * Makes sure the mark bar exists before binding its record button.
	 */
	public void resetMarkToolsbar() {
		ensureToolsbar(9);
		if (markToolsbar != null) {
			markToolsbar.bindRecordButton();
		}
	}

	/**
	 * Removes both unit fragments in one transaction and nulls their fields. The next
	 * ensureToolsbar(21) or (22) then recreates them and chooses the variant from the current
	 * value count.
	 */
	public void removeUnitToolsbars(FragmentManager fm) {
		FragmentTransaction transaction = fm.beginTransaction();
		if (unitViewToolsbar != null) {
			transaction.remove(unitViewToolsbar);
			unitViewToolsbar = null;
		}
		if (unitEditorToolsbar != null) {
			transaction.remove(unitEditorToolsbar);
			unitEditorToolsbar = null;
		}
		transaction.commit();
	}

	/**
	 * Removes all toolsbar fragments.
	 */
	public void removeAllToolsbars() {
		// The current and pending references are cleared before the fragments are removed.
		currentToolsbar = null;
		pendingToolsbar = null;
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (drawToolsbar != null) {
			transaction.remove(drawToolsbar);
			drawToolsbar = null;
		}
		if (measureToolsbar != null) {
			transaction.remove(measureToolsbar);
			measureToolsbar = null;
		}
		if (layerListToolsbar != null) {
			transaction.remove(layerListToolsbar);
			layerListToolsbar = null;
		}
		if (viewModeToolsbar != null) {
			transaction.remove(viewModeToolsbar);
			viewModeToolsbar = null;
		}
		if (modelToolsbar != null) {
			transaction.remove(modelToolsbar);
			modelToolsbar = null;
		}
		if (exportToolsbar != null) {
			transaction.remove(exportToolsbar);
			exportToolsbar = null;
		}
		if (markToolsbar != null) {
			transaction.remove(markToolsbar);
			markToolsbar = null;
		}
		if (selectionToolsbar != null) {
			transaction.remove(selectionToolsbar);
			selectionToolsbar = null;
		}
		if (annotationToolsbar != null) {
			transaction.remove(annotationToolsbar);
			annotationToolsbar = null;
		}
		if (unitViewToolsbar != null) {
			transaction.remove(unitViewToolsbar);
			unitViewToolsbar = null;
		}
		if (unitEditorToolsbar != null) {
			transaction.remove(unitEditorToolsbar);
			unitEditorToolsbar = null;
		}
		transaction.commit();
	}
}

/*
 * Defines the default contract between the DWG viewer screen and the host app: public hooks the
 * host may override to answer questions (can save, share, export, insert images) or to react to
 * events (file opened, closed, saved, exported), plus protected final helpers that forward results
 * back to the viewer. The state is mMetaDataType, which dwgFileWillOpen sets and fileCanModify and
 * canSaveFile read. Most helpers cast the given or held Activity to ZWDwgViewerActivity, so the
 * bridge only works while that activity is the one on screen. Subclasses must supply uploadImage,
 * uploadFile and selectSavePath, and selectSavePath answers later through selectFileResult.
 */
package com.ElreVan.Api.publicApi;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Activity.ZWProgressDisplay;
import com.ElreVan.Api.Fragment.Dialog.ZWFileExitFragment;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ZWString;
import com.ElreVan.Api.Utilities.ProgressTextFormatter;
import com.ElreVan.Api.Utilities.ActivityHolderProvider;

import java.io.File;

public abstract class ElreVan_Api_DwgViewerBridge {

	/**
	 * 主动刷新进度(展示进度动画)
	 * 
	 * @param progress 进度值, 范围[0,100]
	 * @param isWriting 是否为保存文件时的进度
	 */
	final protected void refreshProgress(float progress, boolean isWriting) {
		// The activity comes from the static uiHolder, not from a parameter, so this throws
		// ClassCastException if the held activity is not a ZWDwgViewerActivity.
		ZWDwgViewerActivity activity = (ZWDwgViewerActivity) getActivity();
		// The bar gets the truncated value while the text rounds it: 42.7 gives a bar value of 42
		// but the text "43%" from the %.0f format.
		activity.setProgressValue((int) progress);
		ZWProgressDisplay.setProgressText(activity, String.format("%s %.0f%%", isWriting ? ProgressTextFormatter.getSavingText() : ProgressTextFormatter.getLoadingText(), progress));
	}

	/**
	 * Starts at 0, which fileCanModify treats as editable, so saving is allowed before any
	 * dwgFileWillOpen call.
	 */
	public int mMetaDataType = 0;

	public static boolean sConfirmUpdateNotLatest = false;

	/**
	 * 刷新dwg文件
	 * 
	 * @param isLoadFile, true时重新加载文件
	 */
	public void refreshFile(Activity activity, boolean isLoadFile) {
		// With isLoadFile false the default does nothing at all.
		if (isLoadFile) {
			loadDwgFile(activity);
		}
	}

	/**
	 * 确认保存路径，默认直接通过回调返回传入的路径
	 */
	public void confirmSavePath(final String parentPath, final int refType, final boolean success,
								final ElreVan_Api_ConfirmSavePathCallback callback) {
		// The default ignores success and passes the path and refType straight through, so
		// callback must not be null.
		callback.onConfirm(parentPath, refType);
	}


	/**
	 * 当前文件打开前将会执行此函数。<br>
	 * 如果需要修改文件可操作性，覆盖执行这个函数。
	 * 
	 * @param metaType
	 */
	public void dwgFileWillOpen(Activity activity, String filePath, int metaType) {
		// An override that does not call super leaves the previous file's value in place, and
		// fileCanModify and canSaveFile then answer for that earlier file.
		mMetaDataType = metaType;
	}


	/**
	 * 当前文件关闭前，将会执行此函数
	 * 
	 */
	public void dwgFileDidClose(Activity activity) {
	}

	/**
	 * DWG 文件加载完成后执行此函数
	 */
	public void didLoadFile(Activity activity) {

	}

	/**
	 * 检查是否支持在文档内插入本地图片
	 * @return boolean (默认为false)
	 */
	public boolean canInsertLocalImage() {
		return false;
	}

	/**
	 * 文档内插入本地图片的标题
	 * @return String (默认为null)
	 */
	public String insertLocalImageText() {
		return null;
	}


	/**
	 * 文件的保存操作结束后执行这个函数。 <br>
	 * 覆盖执行这个函数,作后续处理 <br>
	 * oldPath, 保存之前的文件(源文件) <br>
	 * newPath, 保存之后的文件 <br>
	 */
	public void didFinishSave(final String oldPath, final String newPath)
	{
	}

	/**
	 * 上传图片，结果通过回调返回
	 * 
	 * 配合{@link #canInsertLocalImage}和{@link #insertLocalImageText}使用
	 * 
	 * */
	public abstract void uploadImage(final String imagePath, final String cacheDirectory,	
			final ElreVan_Api_UploadImageResultCallback callback);
	
	/**
	 * 上传文件，结果通过回调返回
	 * */
	public abstract void uploadFile(final Context context, final String cachePath, final int type,	
							final String url,
							final String[] headerMap,
							final ElreVan_Api_UploadFileResultCallback callback);

	/**
	 * 选择文件的保存路径，结果通过 {@link #selectFileResult} 返回
	 */
	public abstract void selectSavePath(Activity activity,
										String oldPath,
										int saveType,
										boolean reactToRequest,
										int newUnit,
										int req);


	public boolean showSearchBtnInMoreMenu() {
		return false;
	}

	/**
	 * 当前文件是否是最新的文件
	 * 
	 * @return true [最新] false [当前文件非最新版本]
     */
	public boolean isLatestFile() {
		return true;
	}

	public boolean supportBlockPalette() {
		return false;
	}

	/**
	 * dwg文件是否可保存
	 * @param path 文件路径
	 * @return boolean
	 */
	public boolean canSaveFile(String path) {
		// The path is not consulted; the answer comes only from the metadata type of the open
		// file.
		if (!fileCanModify()) {
			return false;
		}
		return true;
	}

    public boolean canSaveAsFile(String path) {
        return true;
    }

	/**
	 * dwg文件是否可导出
	 * @param path 文件路径
	 * @return boolean
	 */
	public boolean canExportFile(String path) {
		return true;
	}

	/**
	 * 选择路径结束，告知保存结果
	 * 
	 * @param activityObject
	 *            必须为 ZWDwgViewerActivity
	 * @param newPath
	 *            新路径
	 * @param saveType
	 *            保存类型
	 * @param reactToRequest
	 *            请求结果
	 * @param newUnit
	 *            单位
	 * @param req
	 *            请求类型
	 */
	final protected void  selectFileResult(final Object activityObject,
											final String newPath,
											final int saveType,
											final boolean reactToRequest,
											final int newUnit,
											final int req) {
		// The caller must pass the viewer activity it got in selectSavePath, because any other
		// object makes this cast throw.
		ZWDwgViewerActivity activity = (ZWDwgViewerActivity)activityObject;
		activity.handleResultSave(newPath, saveType, reactToRequest, newUnit, req);
	}

	/**
	 * 选择文件，默认直接返回空结果
	 */
	public void selectFile(Object activityObject, ElreVan_Api_FileTypeManager.FileType fileType, int req) {
		// Reports "nothing selected". An Activity gets a null path with unit -1. Any other object
		// is cast to Fragment and gets RESULT_CANCELED with no data.
		if (activityObject instanceof Activity) {
			selectFileResult(activityObject, null, 0, false, -1, req);
		} else {
			((Fragment) activityObject).onActivityResult(req, Activity.RESULT_CANCELED, null);
		}
	}

	/**
	 * dwg文件是否可编辑, 元数据类型为 0 或 5 时可编辑
	 * @return
	 */
	public boolean fileCanModify() {
		// Only two types are editable: a metaType of 5 returns true, while 3 returns false.
		if (mMetaDataType == 0 ||
			mMetaDataType == 5) {
			return true;
		} else {
			return false;
		}
	}

	public boolean shouldSaveWithImage() {
		return false;
	}

	/**
	 * 是否可分享文件，默认否
	 * 
	 * @param filePath
	 */
	public boolean canShareFile(String filePath) {
		return false;
	}

	public void logOpenEvent(final boolean success, final long timeCost) {
	}

	/**
	 * 从导出图片文件的路径获取保存图片文件的路径
	 * @param exportPath
	 * @return
	 */
	public String saveImageFilePath(String exportPath) {
        // Takes the last path component, strips its extension and adds ".jpg", then rejoins it to
        // the parent directory, so the image sits beside the export target.
        String fileNameIn = ZWString.deletePathExtension(ZWString.lastPathComponent(exportPath));
        fileNameIn = fileNameIn + ".jpg";
		return ZWString.stringByAppendPathComponent(ZWString.deleteLastPathComponent(exportPath), fileNameIn);
	}

	public int saveImageWidth() {
		return 0;
	}
	
	public int saveImageBgColor() {
		return 0;
	}

	public boolean saveImageWithFullDrawing() {
		return false;
	}

	public String getFileSizeString(String filePath) {
		// File.length returns 0 for a missing path, so a missing file is formatted as a size of
		// zero rather than raising an error.
		File file = new File(filePath);
		return ZWString.ZWStringWithFileSize(file.length());
	}

	public String getFileModifiedDateString(String filePath) {
		File file = new File(filePath);
		// File.lastModified returns 0 for a missing path, so the date passed on is the epoch.
		return ZWString.ZWStringWithDate(file.lastModified());
	}

	public boolean canShowFileInfo(String filePath) { return true; }

	public int getThumbImageResId(String filePath) { return R.drawable.icon_filetype_dwg;}

	// 下载文件，处于下载状态返回true
	public boolean isDownloading() {
		return false;
	}

	// 上传文件，处于上传状态返回true
	public boolean isUploading() {
		return false;
	}

	public void exportResult(final Activity activity, final boolean success, final String fileName, final boolean isFile, final int fileType) {
		
	}

	public void printFileResult(final Activity activity, final String localPath) {
		
	}

	//参照文件是否需要上传
	public boolean fileNeedUpload(String forPath, int allFiles, int currentFiles) {
		return true;
	}
	
	/**
	 * 文件改变后，通知外部应用。
	 * 
	 * @param activity
	 * @param hint 事件描述
	 */
	public void sendFileChangeBrocast(Activity activity, String hint) {
		
	}

	/**
	 * Reached from refreshFile when isLoadFile is true; the activity must be the viewer activity.
	 */
	protected void loadDwgFile(Activity activity) {
		((ZWDwgViewerActivity) activity).onFileLoaded();
	}

	protected void optToSaveAndExit(Activity activity) {
		((ZWDwgViewerActivity) activity).saveAndClose();
	}

	protected void optToSaveasAndExit(Activity activity) {
		((ZWDwgViewerActivity) activity).saveAsAndClose();
	}

	protected void optToExitFile(Activity activity) {
		((ZWDwgViewerActivity) activity).exitWithoutSaving();
	}

	/**
	 * 结束查看dwg文件，并设置结果
	 */
	public void finishViewDwgFile(Activity activity, boolean success) {
		// RESULT_OK only when success is true; every failure reports RESULT_CANCELED to the
		// caller.
		activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		activity.finish();
	}

	/**
	 * 退出文件，需要提示时弹出退出对话框
	 */
	public void exitHandler(final Activity activityObject, final boolean hasToast, final boolean isSaveOriginalFile) {
		// The do/while(false) lets break skip the dialog, so without hasToast the file closes at
		// once without saving.
		do {
			if (!hasToast) {
				optToExitFile(activityObject);
				break;
			}

			DialogFragment f = ZWFileExitFragment.newInstance(isSaveOriginalFile);
			// Not cancelable, so back or an outside touch cannot dismiss it and the user must pick
			// one of the dialog's options.
			f.setCancelable(false);
			f.show(activityObject.getFragmentManager(), null);
		} while (false);
	}


        protected final Activity getActivity() {
            // Shared by getActivity users such as refreshProgress and showLoadFileFailedAlert; it
            // may return a different activity than one passed to other methods.
            return ZWDwgViewerActivity.uiHolder.getActivity();
        }

        protected final void setTitle(final Activity activity, final String title) {
            ((ZWDwgViewerActivity) activity).setTitle(title);
        }

        protected void showLoadFileFailedAlert() {
            ((ZWDwgViewerActivity) getActivity()).showLoadFailedDialog();
        }

        protected final void runOnUiThread(final Activity activity, final Runnable runnable) {
            // If the activity is not an ActivityHolderProvider, or runnable is null, the runnable
            // is dropped silently.
            if (activity instanceof ActivityHolderProvider && runnable != null) {
                ((ActivityHolderProvider) activity).getActivityHolder().runOnUiThread(runnable);
            }
        }

}

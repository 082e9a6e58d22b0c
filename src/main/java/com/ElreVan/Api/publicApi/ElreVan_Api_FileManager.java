/*
 * Lays out the app's file-system paths and offers small file utilities. Paths build on the
 * external files directory "ZWCAD": the hidden ".Private" base holds cache, temp, resources and
 * palettes, and "Drawings" holds fonts and plot styles. Static getters delegate to a single
 * instance from shareInstance, so a subclass registered in the application context can move the
 * roots. setContext must run before any path is requested, because the roots read sContext.
 * Sharing with other apps copies a file into a wiped public cache and exposes it through a
 * FileProvider content URI.
 */
package com.ElreVan.Api.publicApi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ZWString;
import com.ElreVan.Api.Utilities.AutosaveManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ElreVan_Api_FileManager {

	final public static String sCCPrivatePath = "/Private";
	final public static String sFontPath = "/Fonts";

	/**
	 * Must be set through setContext first; while null, privateDirectory and publicCacheDirectory
	 * throw NullPointerException.
	 */
	protected static Context sContext = null;

	/**
	 * @param context
	 *            application context
	 */
	public static void setContext(Context context) {
		sContext = context;
	}

	/**
	 * dwg文件的基础路径
	 * @return
	 */
	public static String getBaseDirectory() {
		return shareInstance().baseDirectory();
	}

	/**
	 * dwg 文件的cache路径 (若目录不存在，此函数会自动创建)
	 * @return
	 */
	public static String getCacheDirectory() {
		String cacheDirectory = ZWString.stringByAppendPathComponent(getBaseDirectory(), "/cache");
		// Created with mkdirs when missing; a failed creation is not reported and the path is
		// returned anyway.
		if (!fileExistAtPath(cacheDirectory)) {
			createDirectoryAtPath(cacheDirectory);
		}
		return cacheDirectory;
	}

	/**
	 * 临时文件路径
	 * @return
	 */
	public static String getTempFilePath() {
		// Unlike getCacheDirectory, this path is not created here.
		return ZWString.stringByAppendPathComponent(getBaseDirectory(), "/temp");
	}

	// 公制单位标示
	public static final int sMetricUnit = 0;
	// 英制单位标示
	public static  final int sBritishUnit = 1;
	// 自定义文件目录标示
	public final static String sPlotstyleFolderName = "/Plot Style";

	public final static String sPaletteFolder ="/palette";
	public final static String sPaletteFileType = "dwg";

	/**
	 * 临时图片文件的路径
	 * @return
	 */
	public static String getTempImageFilePath() {
		return ZWString.stringByAppendPathComponent(getCacheDirectory(), "/temp");
	}

	/**
	 * 临时声音文件
	 * @return
	 */
	public static String getTempAudioFilePath() {
		return ZWString.stringByAppendPathComponent(getBaseDirectory(), "/temp.wav");
	}

	/**
	 * 录音的原始文件
	 * @return
	 */
	public static String getRawAudioFilePath() {
		return ZWString.stringByAppendPathComponent(getBaseDirectory(), "/raw.wav");
	}

    public static String getDwtFilePath(int uint) {
        // 按单位选择模板文件复制
        ElreVan_Api_CopyFileManager
                .copyDwtFile(uint == ElreVan_Api_FileManager.sMetricUnit ? "zwcadiso.dwt"
                        : "zwcad.dwt");
        // Returns the temp file path whatever the copy did.
        return getTempFilePath();
    }

	/*
	 * Document directory
	 */
	public String privateDirectory() {
		// getExternalFilesDir returns null when shared storage is unavailable, and this line then
		// throws NullPointerException.
		return sContext.getExternalFilesDir("ZWCAD").getAbsolutePath();
	}

	public String baseDirectory() {
		return ZWString.stringByAppendPathComponent(privateDirectory(),
				"/.Private");
	}

	public String documentDircetory() {
		return ZWString.stringByAppendPathComponent(privateDirectory(),
				"Drawings");
	}

	public String fontDirectory() {
		// Fonts and plot styles live under the Drawings directory, not the hidden base directory.
		return ZWString.stringByAppendPathComponent(getDocumentDircetory(),
				sFontPath);
	}

	public String plotStyleDirectory() {
		return ZWString.stringByAppendPathComponent(getDocumentDircetory(),
				sPlotstyleFolderName);
	}

	public String resourcesDirectory() {
		return ZWString.stringByAppendPathComponent(getBaseDirectory(), "/resources");
	}

	/*
	 * Public cache(专门存放公有文件和cache)
	 */
	public String publicCacheDirectory() {
		// Lives in the internal cache directory from getCacheDir, not under the external files
		// root.
		String cacheDirectory = ZWString.stringByAppendPathComponent(sContext.getCacheDir().getAbsolutePath(), "/zwCache");
		if (!fileExistAtPath(cacheDirectory)) {
			createDirectoryAtPath(cacheDirectory);
		}
		return cacheDirectory;
	}

	/*
	 * 拍照保存路径
	 */
	public static String getTempCameraImageFilePath() {
		return ZWString.stringByAppendPathComponent(getPublicCacheDirectory(), "/camera.jpg");
	}

	/**
	 * dwg public cache 路径 (若目录不存在，此函数会自动创建)
	 * @return
	 */
	public static String getPublicCacheDirectory() {
		return shareInstance().publicCacheDirectory();
	}

	/*
	 * dwg 字体路径
	 */
	public static String getFontDirectory() {
		return shareInstance().fontDirectory();
	}

	/*
	 * dwg plot style路径
	 */
	public static String getPlotStyleDirectory() {
		return shareInstance().plotStyleDirectory();
	}

	public static String getDefaultPaletteFilePath(String dwgName) {
		// Yields resources/palette/<dwgName>.dwg, the bundled default next to the per-user copy
		// from getPaletteFilePath.
		return ZWString.stringByAppendPathComponent(
				ZWString.stringByAppendPathComponent(
						getResourcesDirectory(), sPaletteFolder),
				ZWString.stringByAppendPathExtension(dwgName, sPaletteFileType));
	}

	public static String getPaletteFilePath(String dwgName) {
		return ZWString.stringByAppendPathComponent(
				getPaletteDirectory(),
				ZWString.stringByAppendPathExtension(dwgName, sPaletteFileType));
	}

	public static String getPaletteDirectory() {
		String base = ZWString.stringByAppendPathComponent(getBaseDirectory(), sPaletteFolder);
		// A logged-in user gets a subfolder named by the database id; otherwise all palettes share
		// the "/guest" folder.
		if (ElreVan_Api_User.shareInstance().isLogined()) {
			return ZWString.stringByAppendPathComponent(base, ElreVan_Api_User.shareInstance().getDatebaseId());
		}
		return ZWString.stringByAppendPathComponent(base, "/guest");
	}
	public static String getResourcesDirectory() {
		return shareInstance().resourcesDirectory();
	}

	public static String getDocumentDircetory() {
		return shareInstance().documentDircetory();
	}

	/*
	 * Util
	 */
	public static boolean fileExistAtPath(String path) {
		return new File(path).exists();
	}

	public static boolean isDirectoryAtPath(String path) {
		File f = new File(path);
		return f.isDirectory();
	}

	public static boolean moveItemAtPath(String source, String to) {
		File sourceFile = new File(source);
		return sourceFile.renameTo(new File(to));
	}

	public static void deleteFileAtPath(String path) {
		if (!fileExistAtPath(path)) {
			return;
		}
		File f = new File(path);
		// Autosave data is cleared before deletion: for a whole directory, or only for files that
		// the type manager classifies as DWG.
		if (isDirectoryAtPath(path)) {
			AutosaveManager.getInstance().deleteAutosaveInDirectory(path);
		} else {
			if (ElreVan_Api_FileTypeManager.fileType(path) == ElreVan_Api_FileTypeManager.FileType.DWG) {
				AutosaveManager.getInstance().deleteAutosaveForFile(path);
			}
		}
		deleteRecursive(f);
	}

	private static void deleteRecursive(File f) {
		if (!f.exists())
			return;
		// listFiles returns null on an I/O error; the children are then skipped, and deleting the
		// non-empty directory fails.
		if (f.isDirectory() && f.listFiles() != null) {
			for (File child : f.listFiles()) {
				deleteRecursive(child);
			}
		}
		// The boolean result of delete is ignored, so a failed deletion is silent.
		f.delete();
	}

	public static boolean createDirectoryAtPath(String path) {
		return new File(path).mkdirs();
	}

	public static long fileSizeAtPath(String path) {
		return new File(path).length();
	}

	public static void copyItemAtPath(String source, String to) {
		File f = new File(source);
		// A missing source returns early and leaves any existing destination untouched.
		if (!f.exists())
			return;

		// An existing destination is deleted first, so the output is never the old file with new
		// bytes written over it.
		if (new File(to).exists())
			new File(to).delete();

		try (FileInputStream fin = new FileInputStream(source);
			 FileOutputStream fout = new FileOutputStream(to)) {
			byte[] buffer = new byte[8192];
			int readCount = 0;
			// read returns -1 at end of file, which ends the loop; a blocking file stream does not
			// return 0 for a non-empty buffer.
			while ((readCount = fin.read(buffer)) > 0) {
				fout.write(buffer, 0, readCount);
			}
			fout.close(); // 关闭文件
			fin.close();  // 关闭文件
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置文件的修改时间
	 */
	public static void setModifiedDateForPath(long date, String outPath) {
		File file = new File(outPath);
		// 修改时间精确到秒
		file.setLastModified((date / 1000) * 1000);
	}

	/**
	 * 使用第三方打开文件
	 *
	 * @param targetPath
	 * @param newFileName
	 */
	public static void openFileWithOtherApp(final String targetPath, final String newFileName, final Activity activity) {
		// The file is first copied to the public cache so the receiving app can read it through
		// the returned URI.
		Uri uri = copyFileToPublicCache(targetPath, newFileName, activity);

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory("android.intent.category.DEFAULT");
		// 授予读取 URI 的权限
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		String newFileType = ElreVan_Api_FileTypeManager.mimeType(targetPath);
		intent.setDataAndType(uri, newFileType);
		try {
			activity.startActivity(intent);
			// Called only after startActivity succeeds, so a missing handler does not skip the app
			// lock.
			ElreVan_Api_ApplicationContext.getInstance().ignoreAppLockOnce(activity);
		} catch (ActivityNotFoundException e) {
			ElreVan_Api_Utility.showMessage(activity, R.string.UnfoundApp);
		}
	}

	/**
	 * 获取可共享给其他应用的文件 Uri (6.0及以上使用FileProvider)
	 *
	 * @param
	 * @return
	 */
	public static Uri getPublicUriForFile(Context context, String filePath) {
		File file = new File(filePath);
		// From API 23 a content URI uses the authority packageName + ".fileprovider", which must
		// match a provider declared in the manifest.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		} else {
			return Uri.fromFile(file);
		}
	}

	public static Uri copyFileToPublicCache(final String targetPath, final String newFileName, final Activity activity) {
		String zwCache = getPublicCacheDirectory();
		// Wipes the whole public cache on every call, so only the newest shared file remains and
		// the camera image kept there is also removed.
		deleteFileAtPath(zwCache);
		createDirectoryAtPath(zwCache);
		String newFilePath =
				ZWString.stringByAppendPathComponent(zwCache,
												    ZWString.lastPathComponent(newFileName));
		copyItemAtPath(targetPath, newFilePath);
		return getPublicUriForFile(activity, newFilePath);
	}

	/*
	 * shared Instance
	 */

	public static ElreVan_Api_FileManager shareInstance() {
		// Same lazy pattern as the feature manager: the application context's manager is taken
		// once, with this base class as the fallback.
		synchronized (ElreVan_Api_FileManager.class) {
			if (sInstance == null) {
				sInstance = ElreVan_Api_ApplicationContext.getInstance()
						.getFileManager();
			}

			if (sInstance == null) {
				sInstance = new ElreVan_Api_FileManager();
			}
		}

		return sInstance;
	}

	private static ElreVan_Api_FileManager sInstance = null;

}

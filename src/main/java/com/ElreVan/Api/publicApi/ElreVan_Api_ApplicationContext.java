/*
 * Holds a process-wide application context object that starts the native drawing engine, tracks
 * which drawing files are waiting to be opened and launches the viewer activity for them. init
 * passes the Android context to the helper classes and the JNI layer and unlocks the engine with
 * the app key, the app id and the signing certificate's SHA-1 fingerprint; finit clears them
 * again. Files are pushed on a stack of path and metadata-type records. The open methods funnel
 * into startViewer, and they check the opening flag so they return early while a previous file is
 * still closing. Many members are default hooks that do nothing or return null, false or zero.
 */
package com.ElreVan.Api.publicApi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ZWString;
import com.ElreVan.Api.Utilities.ZcPaletteManager;
import com.ElreVan.Api.Utilities.ResourceContextBinder;
import com.ElreVan.Api.Utilities.ProgressTextFormatter;
import com.ElreVan.Api.Utilities.ToastHelper;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Stack;

public class ElreVan_Api_ApplicationContext {

    /**
     * Shared instance stored by setInstance; getInstance returns null until it is set.
     */
    public static ElreVan_Api_ApplicationContext s_instance;

    public Drawable getShareButtonHighlightImage(Context context, int style) {
        return null;
    }

    public Drawable getShareButtonNormalImage(Context context, int style) {
        return null;
    }

    public static ElreVan_Api_ApplicationContext getInstance() {
        return s_instance;
    }


    public String getShareButtonTex(Context context, int style) {
        return null;
    }

    /**
     * Loads the named class through the context's class loader, creates it with its no-argument
     * constructor, casts it to this type and calls reInit on that new object, not on the shared
     * instance. A null class name does nothing, and the listed reflection failures are only
     * printed.
     */
    public static void needReInit(Context context, String path, int mode, String activityString) {
        if (activityString == null) {
            return;
        }
        ClassLoader classLoader = context.getClassLoader();
        try {
            Class activityClass = classLoader.loadClass(activityString);
            ElreVan_Api_ApplicationContext appContext = (ElreVan_Api_ApplicationContext) activityClass.newInstance();
            appContext.reInit(context, path, mode);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }


    public static void setInstance(ElreVan_Api_ApplicationContext instance) {
        s_instance = instance;
    }

    /**
     * Stack of files waiting to be opened; its top is the current file read by getCurrentFilePath
     * and getCurrentFileMetaDataType.
     */
    private Stack<FileRecord> fileRecords = new Stack<FileRecord>();
    /**
     * Bridge set by setDwgViewerBridge; null until then.
     */
    protected ElreVan_Api_DwgViewerBridge mDwgViewerBridge = null;

    public void addFilePahtToSP(Activity activity, String path) {

    }

    /**
     * Only DWG and DWF files map to the viewer activity, after the bundled resources are checked;
     * any other type gives null, which makes openFile return false.
     */
    public Class<?> activityForFile(String filePath) {
        ElreVan_Api_FileTypeManager.FileType fileType = ElreVan_Api_FileTypeManager.fileType(filePath);
        if (fileType == ElreVan_Api_FileTypeManager.FileType.DWG || fileType == ElreVan_Api_FileTypeManager.FileType.DWF) {
            ElreVan_Api_CopyFileManager.checkNessasaryResource();
            return ZWDwgViewerActivity.class;
        }
        return null;
    }

    /**
     * By default reports a null zip path to the callback at once, on the calling thread.
     */
    public void compressFiles(String saveFilePath, String[] sharedFiles, CompressFileResultCallback callback) {
        callback.onResult(null);
    }

    /**
     * Returns without effect while a viewer start is pending.
     */
    public void createNewFile(Activity activity, String appContext) {
        synchronized (this) {
            if (opening) {
                return;
            }
        }
        ElreVan_Api_CopyFileManager.checkNessasaryResource();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Drawing unit used when no preference was saved: 1, or 0 when isZhCN is true. For
        // example, a zh-CN device with no saved setting passes 0 to getDwtFilePath.
        int defaultUnit = 1;
        if (ElreVan_Api_Utility.isZhCN()) {
            defaultUnit = 0;
        }
        int defaultDrawingUnit = prefs.getInt(activity.getString(R.string.ZWDefaultDrawingUnitKey), defaultUnit);
        startViewer(activity, ElreVan_Api_FileManager.getDwtFilePath(defaultDrawingUnit), 4/*dwtFile*/, ZWDwgViewerActivity.class, appContext);
    }

    /**
     * Shuts the native side down first, then drops the context from every helper that init gave it
     * to.
     */
    public void finit() {
        ZWDwgJni.finit();
        ZWDwgJni.setContext(null);
        ElreVan_Api_CopyFileManager.setContext(null);

        ElreVan_Api_FileManager.setContext(null);
        ProgressTextFormatter.setContext(null);
        ResourceContextBinder.setContext(null);
        ElreVan_Api_Utility.setContext(null);
        ToastHelper.setContext(null);
        ZcPaletteManager.setContext(null);
    }


    /**
     * Precondition: hasNewFile must be true, because Stack.peek throws EmptyStackException on an
     * empty stack; the same holds for getCurrentFilePath.
     */
    public int getCurrentFileMetaDataType() {
        FileRecord fileRecord = fileRecords.peek();
        return fileRecord.getMetaDataType();
    }

    public String getCurrentFilePath() {
        FileRecord fileRecord = fileRecords.peek();
        return fileRecord.getPath();
    }

    public ElreVan_Api_DwgViewerBridge getDwgViewerBridge() {
        return mDwgViewerBridge;
    }

    public ElreVan_Api_FeatureManager getFeatureManager() {
        return null;
    }


    public ElreVan_Api_FileManager getFileManager() {
        return null;
    }

    public boolean hasNewFile() {
        return !fileRecords.isEmpty();
    }

    /**
     * The file and copy managers receive the context before checkNessasaryResource runs, and JNI
     * is initialised before unlock. The folder paths passed at the end are read from the file
     * manager that was set up first.
     */
    public void init(Context context, String appKey, String appId) {
        ElreVan_Api_FileManager.setContext(context);
        ElreVan_Api_CopyFileManager.setContext(context);
        ElreVan_Api_CopyFileManager.checkNessasaryResource();

        ZWDwgJni.init();// init JNI environment
        // Fingerprint of this app's signing certificate, sent with the key and id to unlock the
        // engine.
        String certificateSha1 = certificateSha1(context);
        ZWDwgJni.unlock(appKey, appId, certificateSha1);
        ProgressTextFormatter.setContext(context);
        ResourceContextBinder.setContext(context);
        ElreVan_Api_Utility.setContext(context);
        ToastHelper.setContext(context);
        ZcPaletteManager.setContext(context);
        ZWDwgJni.setContext(context);
        ZWDwgJni.setFontFolderPath(ElreVan_Api_FileManager.getFontDirectory());
        ZWDwgJni.setPlotStyleFolderPath(ElreVan_Api_FileManager.getPlotStyleDirectory());
        ZWDwgJni.setResourcesFolderPath(ElreVan_Api_FileManager.getResourcesDirectory());
    }

    public static boolean isHuaweiPreInsVersion() {
        return false;
    }

    public static boolean isInnerSo() {
        return true;
    }

    /**
     * The top record is popped before openFile, and startViewer pushes the same path again, so on
     * success the stack ends as it started. Returns false when the stack is empty.
     */
    public boolean openCurrentFile(Activity activity, String appContext) {
        if (hasNewFile()) {
            String path = getCurrentFilePath();
            int metaDataType = getCurrentFileMetaDataType();
            popCurrentFile();
            return openFile(activity, path, metaDataType, appContext);
        }
        return false;
    }

    /**
     * Returns false for a null path, a type canOpenFile rejects, a type with no viewer activity,
     * or while a start is pending. True only means startViewer was called, since that method may
     * retry later.
     */
    public boolean openFile(Context context, String path, int metaDataType, String appContext) {
        if (path == null || !ElreVan_Api_FileTypeManager.canOpenFile(path)) {
            return false;
        }
        Class<?> activityClass = activityForFile(path);
        if (activityClass == null)
            return false;
        synchronized (this) {
            if (opening) {
                return false;
            }
        }
        startViewer(context, path, metaDataType, activityClass, appContext);
        return true;
    }

    /**
     * Set by startViewer for the whole start, including any delayed retry, and cleared when either
     * launch branch completes; the open methods read it under this object's lock.
     */
    boolean opening = false;

    /**
     * The file from the multi-file manager is pushed on the shared instance's stack before the
     * opening check, so a request that returns false still leaves the file queued. startViewer
     * gets a null path and launches from that stack.
     */
    public boolean openNextFile(Activity activity, String appContext) {
        ElreVan_Api_MultiFileManager manager = ElreVan_Api_MultiFileManager.shareInstance();
        String filePath = manager.getFileToOpen();
        int metaDataType = manager.getMetaDataTypeToOpen();
        getInstance().pushNewFile(filePath, metaDataType);
        manager.clearFileToOpen();
        synchronized (this) {
            if (opening) {
                return false;
            }
        }
        Class<?> activityClass = getInstance().activityForFile(filePath);
        startViewer(activity, null, 0, activityClass, appContext);
        return true;
    }

    /**
     * Skips the push when the path equals the current top, ignoring case: for example, with
     * "/d/Plan.dwg" on top, pushing "/d/plan.DWG" does nothing. Only the top is compared, so an
     * older entry can appear twice.
     */
    public void pushNewFile(String path, int metaDataType) {
        if (hasNewFile()) {
            String oldPath = getCurrentFilePath();
            if (oldPath.equalsIgnoreCase(path)) {
                return;
            }
        }
        FileRecord fileRecord = new FileRecord(path, metaDataType);
        fileRecords.push(fileRecord);
    }

    public void popCurrentFile() {
        fileRecords.pop();
    }

    public void setDwgViewerBridge(ElreVan_Api_DwgViewerBridge dwgViewerBridge) {
        mDwgViewerBridge = dwgViewerBridge;
    }


    /**
     * Copies the file into the public cache to get a shareable Uri, then opens a send chooser with
     * the MIME type taken from the path and read permission granted to the receiver.
     */
    public void shareFile(Activity activity, String path, int metaDatatype) {
        String fileName = ZWString.lastPathComponent(path);
        Uri fileUri = ElreVan_Api_FileManager.copyFileToPublicCache(path, fileName, activity);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setData(Uri.parse("mailto:"));
        sendIntent.setType(ElreVan_Api_FileTypeManager.mimeType(path));
        sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.Share)));

    }

    public void showHelpActivity(Activity activity) {

    }

    public void showMessage(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public boolean supportHelpMenu() {
        return false;
    }

    public boolean supportMultiFileSwitcher() {
        return false;
    }

    public boolean supportShareFileWithCompress() {
        return false;
    }

    public int supportSharePlatformCount(String path) {
        return 0;
    }

    /**
     * Handles three cases under this object's lock. When the viewer has a current file path, the
     * file is pushed and the activity started at once. Otherwise checkAndExitPreFile decides: if
     * it returns true, the viewer is closed with restart and the activity started; if false, the
     * viewer is closed and this method reposts itself after 100 ms. In both launch branches the
     * activity starts only if the stack holds a file, and the extra string goes under
     * appContextNameKey.
     */
    private void startViewer(final Context context, final String filePath, final int metaDataType, final Class<?> activityClass, final String extra) {

        synchronized (this) {
            opening = true;
            if (ZWDwgViewerActivity.currentFilePath != null) {
                // Clears any ignore flag left from an earlier close before launching.
                ZWDwgJni.sIgnoreAllRunnalbe = false;

                if (filePath != null) {
                    pushNewFile(filePath, metaDataType);
                }
                if (hasNewFile()) {
                    Intent intent = new Intent(context, activityClass);
                    if (extra != null) {
                        intent.putExtra(ZWDwgViewerActivity.appContextNameKey, extra);
                    }
                    context.startActivity(intent);
                }
                opening = false;
                return;
            }
            final boolean shouldRestart = ZWDwgJni.checkAndExitPreFile();
            if (shouldRestart) {
                // Native runnables are ignored only while the viewer is closing, then allowed
                // again.
                ZWDwgJni.sIgnoreAllRunnalbe = true;
                ZWDwgViewerActivity.uiHolder.closeViewer(shouldRestart);
                ZWDwgJni.sIgnoreAllRunnalbe = false;

                if (filePath != null) {
                    pushNewFile(filePath, metaDataType);
                }
                if (hasNewFile()) {
                    Intent intent = new Intent(context, activityClass);
                    if (extra != null) {
                        intent.putExtra(ZWDwgViewerActivity.appContextNameKey, extra);
                    }
                    context.startActivity(intent);
                }
                opening = false;
                return;
            }

            ZWDwgJni.sIgnoreAllRunnalbe = true;
            ZWDwgViewerActivity.uiHolder.closeViewer(shouldRestart);
            ZWDwgJni.sIgnoreAllRunnalbe = false;

            // retry once the previous file has been closed
            Handler handler = new Handler();
            // opening stays true during the delay, so other open calls return early until the
            // retry runs on this Handler's looper thread.
            handler.postDelayed(new Runnable() {
                public void run() {
                    startViewer(context, filePath, metaDataType, activityClass, extra);
                }
            }, 100);
        }
    }

    public interface CompressFileResultCallback {
        void onResult(String zipPath);
    }

    /**
     * By default returns false and never calls the callback.
     */
    public boolean requestPermission(Context context, int requestType, String filePath, ElreVan_Api_PermissionResultCallback callback) {
        return false;
    }

    public void ignoreAppLockOnce(Activity activity) {
    }

    public void onAppStart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void recordLatestFile(Context context, String fileName, String tempPath, String originPath) {
    }

    /**
     * Takes the first signature of this package, parses it as an X.509 certificate, hashes its
     * encoded form with SHA-1 and formats the digest with bytesToHex; each step's caught failures
     * are only printed.
     */
    private String certificateSha1(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        Signature sigs[];
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sigs = packageInfo.signatures;
        Signature sig = sigs[0];
        byte[] signatureBytes = sig.toByteArray();
        ByteArrayInputStream signatureStream = new ByteArrayInputStream(signatureBytes);
        CertificateFactory instance = null;
        try {
            instance = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate x509Certificate = null;
        try {
            x509Certificate = (X509Certificate) instance.generateCertificate(signatureStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String certificateSHA1Fingerprint = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            byte[] publicKey = messageDigest.digest(x509Certificate.getEncoded());
            certificateSHA1Fingerprint = bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return certificateSHA1Fingerprint;
    }

    /**
     * Writes two upper-case hex digits per byte, joined by colons; masking with 0xFF keeps
     * negative bytes from being sign-extended. For example, bytes 0x0A and 0xF3 give "0A:F3", and
     * a 20-byte SHA-1 digest gives 59 characters.
     */
    private String bytesToHex(byte[] bytes) {
        final StringBuilder hexString = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            int length = hex.length();
            if (length == 1) {
                hex = "0" + hex;
            }
            if (length > 2) {
                hex = hex.substring(length - 2, length);
            }
            hexString.append(hex.toUpperCase());
            if (i < bytes.length - 1) {
                hexString.append(':');
            }
        }
        return hexString.toString();
    }

    public void logEvent2(String event, String value, HashMap<String, String> hashMap) {
    }

    public void logJniEvent(String event) {
    }

    public ElreVan_Api_PaletteManager getPaletteMangerInstance() {
        return null;
    }

    public ElreVan_Api_User getUserInstance() {
        return null;
    }

    public void reInit(Context context, String path, int mode) {
    }

    /**
     * Pair of a file path and its metadata type as stored on the file stack; no member changes
     * either value after construction.
     */
    private class FileRecord {
        private String path;
        private int metaDataType;

        public FileRecord(String path, int metaDataType) {
            this.path = path;
            this.metaDataType = metaDataType;
        }

        public String getPath() {
            return path;
        }

        public int getMetaDataType() {
            return metaDataType;
        }
    }

}

package com.ElreVan.Api.Jni;

import android.content.Context;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;

/**
 * Stand-in for the SDK's native CAD engine (a native library that is not part of this project).
 * It is a plain stand-in that lets the Java viewer run: it reads, draws, measures and saves nothing,
 * every query answers "nothing there" (false, 0, empty), and commands are accepted and dropped;
 * it keeps the view mode and background that the viewer sets, and the drawing is in model space.
 * It runs no command, so it is always ready for the next one, and it closes a file at once.
 * The licence stays in force: unlock refuses every key, so isExpired() answers true and the viewer
 * shows its expired dialog instead of loading a drawing.
 */
public class ZWDwgJni {
    /** Set by the app context while it closes a viewer; read by the engine's callbacks. */
    public static boolean sIgnoreAllRunnalbe = false;

    private static boolean unlocked = false;
    private static boolean modified = false;
    private static Context context;
    private static String filePath;
    /** The empty drawing's view mode (0 2D, 1 wireframe, 3 solid) and background: a 1-based preset or a negated index colour. */
    private static int viewMode = 0;
    private static int bgColorIndex = 1;
    /** Preset backgrounds, packed 0xBBGGRR: black, white, dark slate, grey, dark blue. */
    private static final int[] BG_PRESETS = {0x000000, 0xFFFFFF, 0x312821, 0x808080, 0x5A2A0A};

    public static void addBlockRef() {
    }

    public static void brushVertexArray(float[] a) {
    }

    public static void cancel() {
    }

    public static boolean canDeleteLayer() {
        return false;
    }

    public static boolean canEditLayerList() {
        return false;
    }

    public static boolean canRenameLayer() {
        return false;
    }

    public static boolean canSetCLayer() {
        return false;
    }

    public static boolean canShowMagnifier() {
        return false;
    }

    public static boolean canUndoInCommand() {
        return false;
    }

    public static void changeBgColorIndex(int a) {
        bgColorIndex = a;
    }

    public static void changeCLayerByIndex(int a) {
    }

    public static void changeLayerColorByIndex(int a) {
    }

    public static void changeLayerNameByIndex(int a, String b) {
    }

    public static void changeLayerStateByIndex(int a) {
    }

    public static void changeSunlightMode(boolean a) {
    }

    public static void changeViewDirection(int a) {
    }

    public static void changeViewMode(int a) {
        viewMode = a;
    }

    /** The stand-in never holds a drawing, so no previous file is left to close. */
    public static boolean checkAndExitPreFile() {
        return true;
    }

    public static void clearAllCurrentCommand() {
    }

    public static void clearPickFirst() {
    }

    public static void closePalette() {
    }

    public static void cmdExportFile(boolean a) {
    }

    public static void cmdExportScreen() {
    }

    public static void cmdRedo() {
    }

    public static void cmdShare() {
    }

    public static void cmdUndo() {
    }

    public static void createLayer(String a) {
    }

    public static String createPalette(String a, String b, String c) {
        return null;
    }

    public static String deletBlock(int a) {
        return null;
    }

    public static boolean deleteLayerByIndex(int a) {
        return false;
    }

    public static void dolly(float a, float b) {
    }

    public static void done() {
    }

    public static void doubleTap(float a, float b) {
    }

    public static void excuteCmd(int a) {
    }

    /** Drops the drawing, then calls the viewer back to end its close, as the engine does once a file is closed. */
    public static void exit() {
        modified = false;
        filePath = null;
        viewMode = 0;
        ZWDwgViewerActivity.uiHolder.post(new Runnable() {
            @Override
            public void run() {
                ZWDwgViewerActivity viewer = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.get();
                if (viewer != null && !sIgnoreAllRunnalbe) {
                    viewer.closeCurrentFile();
                }
            }
        });
    }

    public static void exitLongPress() {
    }

    public static void exitPanZoom() {
    }

    public static void fetchInputType(int a) {
    }

    public static void fillLayerList() {
    }

    public static String findImageFile(String a) {
        return null;
    }

    public static void finishPlayAudio() {
    }

    public static void finishRecordAudio() {
    }

    public static void finit() {
    }

    public static int getAnnotaionImageInfoCount() {
        return 0;
    }

    public static String getAnnotationImageInfoDescription(int a) {
        return null;
    }

    public static String getAnnotationImageInfoFilePath(int a) {
        return null;
    }

    public static String[] getAttributeDefaultTexts(boolean a) {
        return new String[0];
    }

    public static int getAttributeObjectCount() {
        return 0;
    }

    public static int getBgColorAtIndex(int a) {
        return a >= 1 && a <= BG_PRESETS.length ? BG_PRESETS[a - 1] : 0;
    }

    public static String getBlockDefNameByIndex(int a, int b) {
        return null;
    }

    public static long getCeColorRGB() {
        return 0;
    }

    public static int getCLayerIndex() {
        return 0;
    }

    public static String getCurrentAttributePrompt() {
        return null;
    }

    public static String getCurrentAttributeTag() {
        return null;
    }

    public static int getCurrentViewMode() {
        return viewMode;
    }

    public static int getDefaultBackGroundColorIndex(boolean a) {
        return bgColorIndex;
    }

    public static String getFileTypeString() {
        return null;
    }

    public static String getFileVersionString() {
        return null;
    }

    public static int getInsertBlockResult() {
        return 0;
    }

    public static long getLayerColor() {
        return 0;
    }

    public static String getLayerName() {
        return null;
    }

    public static int getLayerNum() {
        return 0;
    }

    public static boolean getLayerState() {
        return false;
    }

    public static String[] getLayoutList() {
        return new String[0];
    }

    public static int getOldAcivityLayoutIndex() {
        return 0;
    }

    public static long getPickFirstColorIndex() {
        return -1;
    }

    public static long getPickFirstColorRGB() {
        return 0;
    }

    public static String getUnfoundFontsString() {
        return null;
    }

    public static String getUnfoundXrefsString() {
        return null;
    }

    public static int getUnitType(int a) {
        return 0;
    }

    public static int getValueCount() {
        return 0;
    }

    public static boolean handleBackPressed() {
        return false;
    }

    public static boolean hasRedo() {
        return false;
    }

    public static boolean hasUndo() {
        return false;
    }

    public static boolean hasUndoInCommand() {
        return false;
    }

    public static void imageEditFinish(String a) {
    }

    public static void init() {
    }

    public static String insertBlockIntoPalette(String a) {
        return null;
    }

    public static boolean isCPVersion() {
        return false;
    }

    public static boolean isCurrentAttributeEditable() {
        return false;
    }

    public static boolean isDraggingBlock() {
        return false;
    }

    public static boolean isDwfFile() {
        return false;
    }

    public static boolean isEditingBlock() {
        return false;
    }

    public static boolean isExpired() {
        return !unlocked;
    }

    public static boolean isInCommand() {
        return false;
    }

    /** The empty drawing has its model space alone. */
    public static boolean isInModelView() {
        return true;
    }

    public static boolean isInRemarkTextCmd() {
        return false;
    }

    public static boolean isLayerNameExist(String a) {
        return false;
    }

    /** A 0xBBGGRR colour is light when its luma is above half. */
    public static boolean isLightBackground(int a) {
        return (a & 0xff) * 299 + (a >> 8 & 0xff) * 587 + (a >> 16 & 0xff) * 114 > 127500;
    }

    public static boolean isModified() {
        return modified;
    }

    public static boolean isMtextAttribute(int a, boolean b) {
        return false;
    }

    public static boolean isPickFistEmpty() {
        return false;
    }

    public static boolean isStandardVersion() {
        return true;
    }

    public static boolean isTrialVersion() {
        return false;
    }

    public static boolean isUnitEditable() {
        return false;
    }

    public static void longPress(float a, float b) {
    }

    public static String makeRelativePath(String a, String b, String c) {
        return null;
    }

    public static void newAttributeStrings(String[] a) {
    }

    public static void newReal(double a, int b) {
    }

    public static void newString(String a) {
    }

    public static void openAnnotationImage(int a) {
    }

    public static void openAttribute(int a, boolean b) {
    }

    public static void openLayer(int a) {
    }

    public static void openPalette(String a) {
    }

    public static void pauseUpdate() {
    }

    public static void pickColor(int a) {
    }

    public static boolean readyForCommand() {
        return true;
    }

    public static void refreshRecordingTime(double a) {
    }

    public static void regen() {
    }

    public static void resumeUpdate() {
    }

    public static void save(String a, int b, String c, int d, boolean e, int f, int g, int h) {
    }

    public static void saveExportParameterOption(int[] a) {
    }

    public static void search(String a, boolean b, boolean c) {
    }

    public static void searchNext(boolean a) {
    }

    public static void selectImageFilePath(String a) {
    }

    public static void selectPlotArea(boolean a, int b) {
    }

    public static void setContext(Context a) {
        context = a;
    }

    public static void setFastViewMode(boolean a) {
    }

    public static void setFilePath(String a) {
        filePath = a;
    }

    public static void setFontFolderPath(String a) {
    }

    public static void setModified() {
        modified = true;
    }

    public static void setOrthoMode(boolean a) {
    }

    public static void setOSnap(boolean a) {
    }

    public static void setPlotStyleFolderPath(String a) {
    }

    public static void setPolarTracker(boolean a) {
    }

    public static void setPositionViewVisible(boolean a) {
    }

    public static void setResourcesFolderPath(String a) {
    }

    public static void setSimulateMouseEnabled(boolean a) {
    }

    public static void setSnapMode(int a) {
    }

    public static void setSunlightMode(boolean a) {
    }

    public static void setViewMode(boolean a) {
    }

    public static void switchCeColorByIndex(int a) {
    }

    public static void switchLayoutToIndex(int a) {
    }

    public static void tap(float a, float b) {
    }

    public static void unitEditorDone() {
    }

    public static void unlock(String a, String b, String c) {
        // The stand-in holds no licence list: every key, id and certificate is refused.
        unlocked = false;
    }

    public static void updateAnnotationImageDescription(int a, int b, String c) {
    }

    public static void updateRoutine(String a, float b, int c, int d) {
    }

    public static void zoom(float a, float b, double c) {
    }

    public static void zoomExtents() {
    }
}

/*
 * Names the app's feature keys as string constants and answers, per key, whether a feature is new
 * or professional. Keys follow a "Group_Feature" pattern, with a "_Done" suffix for the finished
 * state of the same action. shareInstance resolves a single instance once: it takes the manager
 * registered in the application context, or falls back to this base class, whose answers are all
 * false or null. It extends Observable, but none of the methods here call setChanged or
 * notifyObservers.
 */
package com.ElreVan.Api.publicApi;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Observable;

public class ElreVan_Api_FeatureManager extends Observable{

	// 功能标识
    public final static String sShareTools = "ShareTools";
    public final static String sShareFile = "ShareTools_File";
    public final static String sShareFileCompress = "ShareTools_File_Compress";
    public final static String sShareImage = "ShareTools_Image";
    public final static String sShareImageDone = "ShareTools_Image_Done";
    public final static String sSharePDF = "ShareTools_PDF";
    public final static String sSharePDFDone = "ShareTools_PDF_Done";
    public final static String sShareDWF = "ShareTools_DWF";
    public final static String sShareDWFDone = "ShareTools_DWF_Done";

    public final static String sExportTools = "ExportTools";
    public final static String sExportImage = "ExportTools_Image";
    public final static String sExportImageDone = "ExportTools_Image_Done";
    public final static String sExportPrinter = "ExportTools_Printer";
    public final static String sExportPDF = "ExportTools_PDF";
    public final static String sExportOBJ = "ExportTools_OBJ";
    public final static String sExportPDFDone = "ExportTools_PDF_Done";
    public final static String sExportDWF = "ExportTools_DWF";
    public final static String sExportDWFDone = "ExportTools_DWF_Done";

    public final static String sMarkTools = "MarkTools";
    public final static String sMarkAnnotationImage = "MarkTools_AnnotationImage";
    public final static String sMarkCloud = "MarkTools_Cloud";
    public final static String sMarkFreeline = "MarkTools_Freeline";
    public final static String sMarkText = "MarkTools_Text";
    public final static String sMarkTextDone = "MarkTools_Text_Done";
    public final static String sMarkArrow = "MarkTools_Arrow";
    public final static String sMarkSmartVoice = "MarkTools_SmartVoice";
    public final static String sMarkSmartVoiceDone = "MarkTools_SmartVoice_Done";

    public final static String sMeasureTools = "MeasureTools";
    public final static String sMeasureDistance = "MeasureTools_Distance";
    public final static String sMeasureLinear = "MeasureTools_Linear";
    public final static String sMeasureAlgin = "MeasureTools_Algin";
    public final static String sMeasureAngular = "MeasureTools_Angular";
    public final static String sMeasureArc = "MeasureTools_Arc";
    public final static String sMeasureArea = "MeasureTools_Area";
    public final static String sMeasureRadial = "MeasureTools_Radial";
    public final static String sMeasureOrdinate = "MeasureTools_Ordinate";
    public final static String sMeasureCoordinate = "MeasureTools_Coordinate";

    /**
     * The draft-setting keys have no group constant of their own in this class.
     */
    public final static String sDraftAnnotationImage = "DraftSetting_AnnotationImage";
    public final static String sDraftPrecision = "DraftSetting_Precision";

    public final static String sLayerTools = "LayerTools";
    public final static String sLayerCreate = "LayerTools_CreateLayer";
    public final static String sLayerCreateDone = "LayerTools_CreateLayer_Done";
    public final static String sLayerRename = "LayerTools_RenameLayer";
    public final static String sLayerRenameDone = "LayerTools_RenameLayer_Done";
    public final static String sLayerColor = "LayerTools_ChangeColor";
    public final static String sLayerColorDone = "LayerTools_ChangeColor_Done";
    public final static String sLayerState = "LayerTools_hide_show";
    public final static String sLayerDelete = "LayerTools_DeleteLayer";
    public final static String sLayerSwitch = "LayerTools_SwitchCLayer";
    public final static String sLayerSwitchDone = "LayerTools_SwitchCLayer_Done";

    /**
     * This key's value starts with "DrawTools", which no group constant here declares, and it is
     * separate from the two block keys that follow.
     */
    public final static String sInsertBlock = "DrawTools_InsertBlock";
    public final static String sBlockInsert = "BlockInsert";
    public final static String sEditBlock = "EditBlock";

    public final static String sSearchTools = "SearchTools";

    public static ElreVan_Api_FeatureManager shareInstance() {
        // Locking on the class keeps two first calls on different threads from both creating an
        // instance.
        synchronized (ElreVan_Api_FeatureManager.class) {
            // The application context is asked only while sInstance is null, so a manager
            // registered after the first call is never picked up.
            if (sInstance == null) {
                sInstance = ElreVan_Api_ApplicationContext.getInstance()
                        .getFeatureManager();
            }

            // If the application context supplies no manager, this base class is used, with every
            // query returning false or null.
            if (sInstance == null) {
                sInstance = new ElreVan_Api_FeatureManager();
            }
        }
        return sInstance;
    }

	/**
	 * Holds the instance that shareInstance resolves on the first call and returns on every later
	 * call.
	 */
	private static ElreVan_Api_FeatureManager sInstance = null;

	/**
	 * 移除新功能标识
	 * @param key
	 */
	public void removeNewFeature(String key) {

	}

    /**
     * 是否为专业功能
     * @param key
     * @return
     */
    public boolean isProFeature(String key) {
        // With the default false, no key is treated as a professional feature.
        return false;
    }

    /**
     * 是否显示专业功能
     * @return
     */
    public boolean isShowProFeature(String key) {
        return false;
    }

	/**
	 * 是否为新功能
	 * @param key
	 * @return
	 */
	public boolean isNewFeature(String key) {
		// The default marks no key as new, which is why removeNewFeature has nothing to remove.
		return false;
	}

    /**
     * 是否使用自定义的专业功能图标
     * @return
     */
    public boolean useCustomProDrawble() {
        // Pairs with getCustomProDrawble, which returns null by default, so an override that
        // enables this must also supply the drawable.
        return false;
    }

    /**
     * 专业功能的图标
     * @return
     */
    public Drawable getCustomProDrawble(Context context) {
        return null;
    }


}

package com.ElreVan.Api.publicApi;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the viewer's resources shipped in the host's assets (folders "Fonts", "PlotStyle",
 * "palette" and the templates in "dwt") to the folders the engine reads. Assets that the host does
 * not ship are skipped; the folders are created either way.
 */
public class ElreVan_Api_CopyFileManager {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static void checkNessasaryResource() {
        copyAssetFolder("Fonts", ElreVan_Api_FileManager.getFontDirectory(), false);
        copyAssetFolder("PlotStyle", ElreVan_Api_FileManager.getPlotStyleDirectory(), false);
        new File(ElreVan_Api_FileManager.getResourcesDirectory()).mkdirs();
    }

    /** The template becomes the temp file that a new drawing opens from. */
    public static void copyDwtFile(String templateName) {
        copyAsset("dwt/" + templateName, new File(ElreVan_Api_FileManager.getTempFilePath()), true);
    }

    public static void copyDefaultPalettes() {
        copyAssetFolder("palette", ElreVan_Api_FileManager.getPaletteDirectory(), false);
    }

    private static void copyAssetFolder(String folder, String to, boolean replace) {
        new File(to).mkdirs();
        try {
            String[] names = sContext.getAssets().list(folder);
            for (String name : names == null ? new String[0] : names) {
                copyAsset(folder + "/" + name, new File(to, name), replace);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyAsset(String asset, File to, boolean replace) {
        if (to.exists() && !replace) {
            return;
        }
        to.getParentFile().mkdirs();
        AssetManager assets = sContext.getAssets();
        try (InputStream in = assets.open(asset); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // not shipped by the host
        }
    }
}

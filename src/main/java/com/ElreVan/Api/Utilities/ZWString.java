package com.ElreVan.Api.Utilities;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Path strings ("/" separated, the last component is the name, the part after its last dot the
 * extension), sizes and dates for display, and the measured values of the unit bars: the number
 * of decimals (precision) and the unit shown beside a length or an area.
 */
public class ZWString {
    private static int precision = 2;

    public static String lastPathComponent(String path) {
        if (path == null) return null;
        String p = trimEnd(path);
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public static String deleteLastPathComponent(String path) {
        if (path == null) return null;
        String p = trimEnd(path);
        int slash = p.lastIndexOf('/');
        return slash < 0 ? "" : slash == 0 ? "/" : p.substring(0, slash);
    }

    public static String pathExtension(String path) {
        String name = lastPathComponent(path);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot <= 0 ? "" : name.substring(dot + 1);
    }

    public static String deletePathExtension(String path) {
        String ext = pathExtension(path);
        String p = trimEnd(path);
        return ext.isEmpty() ? p : p.substring(0, p.length() - ext.length() - 1);
    }

    /** Joins with exactly one "/": ("/a/", "/b") and ("/a", "b") both give "/a/b". */
    public static String stringByAppendPathComponent(String path, String component) {
        if (path == null || path.isEmpty()) return component;
        if (component == null || component.isEmpty()) return path;
        String head = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return head + "/" + (component.startsWith("/") ? component.substring(1) : component);
    }

    public static String stringByAppendPathExtension(String path, String extension) {
        if (extension == null || extension.isEmpty()) return path;
        return trimEnd(path) + (extension.startsWith(".") ? "" : ".") + extension;
    }

    private static String trimEnd(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /** 1023 gives "1023 B", 1536 gives "1.5 KB", 3145728 gives "3.0 MB". */
    public static String ZWStringWithFileSize(long size) {
        if (size < 1024) return size + " B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1f KB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024));
        return String.format(Locale.US, "%.1f GB", size / (1024.0 * 1024 * 1024));
    }

    /** A time in milliseconds as the device's medium date and short time. */
    public static String ZWStringWithDate(long time) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(time));
    }

    public static void setUnitPrecision(int digits) {
        precision = Math.max(0, Math.min(8, digits));
    }

    public static int unitPrecision() {
        return precision;
    }

    /**
     * A value with unitPrecision decimals; an angle (degrees) is first brought into [0, 360).
     * With precision 2, 3.14159 gives "3.14" and the angle -90 gives "270.00".
     */
    public static String formatUnit(float value, boolean degrees) {
        double v = value;
        if (degrees) {
            v = v % 360;
            if (v < 0) v += 360;
        }
        return String.format(Locale.US, "%." + precision + "f", v);
    }

    /**
     * The unit beside a measured value: millimetres or inches as the drafting default unit says
     * (0 millimetre, 1 inch; unset: millimetre for Chinese, inch otherwise), squared for an area.
     */
    public static String getMeasureUnitValue(boolean length) {
        Context context = ResourceContextBinder.getContext();
        int fallback = ElreVan_Api_Utility.isZhCN() ? 0 : 1;
        int unit = context == null ? fallback : PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.ZWDefaultDrawingUnitKey), fallback);
        String name = unit == 0 ? "mm" : "in";
        return length ? name : name + "\u00b2";
    }
}

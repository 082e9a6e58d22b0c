/*
 * Replacement for Tencent MMKV, whose native library cannot load on the JVM: the members this
 * project calls, keeping every value of an instance in a properties file under files/mmkv.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static File rootDir;
    private static MMKV defaultInstance;

    private final String name;
    private final Properties values = new Properties();
    private File loadedFrom;

    private MMKV(String name) {
        this.name = name;
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        return rootDir.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) defaultInstance = new MMKV("mmkv.default");
        return defaultInstance;
    }

    /** The file follows the root of the latest initialize, so a new process root starts empty. */
    private synchronized Properties values() {
        File file = new File(rootDir, name);
        if (!file.equals(loadedFrom)) {
            values.clear();
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    values.load(in);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            loadedFrom = file;
        }
        return values;
    }

    private synchronized boolean put(String key, String value) {
        if (value == null) values().remove(key);
        else values().setProperty(key, value);
        rootDir.mkdirs();
        // Each write stores the whole properties file again, while MMKV appends the change to a
        // memory-mapped file; values are also held here as text, whatever type they were written
        // with.
        try (OutputStream out = new FileOutputStream(loadedFrom)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    public String decodeString(String key) {
        return values().getProperty(key);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = values().getProperty(key);
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public int decodeInt(String key, int defaultValue) {
        String v = values().getProperty(key);
        return v == null ? defaultValue : Integer.parseInt(v);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String v = values().getProperty(key);
        if (v == null) return null;
        byte[] bytes = Base64.decode(v, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(tClass + " has no CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }

    public boolean containsKey(String key) {
        return values().containsKey(key);
    }

    public MMKV remove(String key) {
        put(key, null);
        return this;
    }
}

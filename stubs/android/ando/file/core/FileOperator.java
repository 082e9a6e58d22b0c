/* Replacement for the ando FileOperator library's entry point: it keeps the application context. */
package ando.file.core;

import android.app.Application;

public class FileOperator {
    private static Application application;
    private static boolean debug;

    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }

    public static Application getContext() {
        return application;
    }
}

package com.ElreVan.Api.publicApi;

import java.util.HashMap;

/**
 * Usage statistics of the viewer. Every event goes to the application context's logEvent2, which
 * the host implements (this app only logs it). Kind 0 is a tool tap, 1 a screen, 2 a finished
 * action.
 */
public class ElreVan_Api_CollectInfo2 {
    private static final String[] KINDS = {"tool", "screen", "action"};

    public static void logEvent(int kind, String name, HashMap<String, String> args) {
        ElreVan_Api_ApplicationContext context = ElreVan_Api_ApplicationContext.getInstance();
        if (context != null && name != null) {
            context.logEvent2(kind >= 0 && kind < KINDS.length ? KINDS[kind] : String.valueOf(kind), name, args);
        }
    }

    /** A function of a tool group started (done false) or finished (done true). */
    public static void logFunctionEvent(String group, int tag, boolean done) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("data1", String.valueOf(tag));
        args.put("data2", done ? "done" : "start");
        logEvent(2, group, args);
    }

    public static void logFunctionEvent(int group, int tag) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("data1", String.valueOf(tag));
        logEvent(2, "function" + group, args);
    }
}

package com.ElreVan.Api.Utilities;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * The resumed instance of one SDK screen (null while it is paused), so that delayed work and
 * callbacks act on whichever instance is current, and a main-thread poster for that work. It also
 * remembers the last instance, so that closeViewer can end a paused viewer.
 */
public class ActivityHolder {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private WeakReference<Activity> last = new WeakReference<Activity>(null);
    private boolean closed = true;

    public void setActivity(Activity activity) {
        this.activity = activity;
        if (activity != null) {
            last = new WeakReference<Activity>(activity);
            closed = false;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity get() {
        return activity;
    }

    public Activity getUiHolder() {
        return activity;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void runOnUi(Runnable runnable) {
        handler.post(runnable);
    }

    /** Runs at once on the main thread, else posts to it. */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /**
     * Ends the last instance unless it is already closed. With restart the screen is finished at
     * once so a new one can start; without it, the finish is posted.
     */
    public void closeViewer(boolean restart) {
        final Activity viewer = last.get();
        if (closed || viewer == null) {
            return;
        }
        closed = true;
        if (restart) {
            viewer.finish();
        } else {
            handler.post(new Runnable() {
                public void run() {
                    viewer.finish();
                }
            });
        }
    }
}

package org.jraf.android.util.activitylifecyclecallbackscompat.app;

import android.app.Activity;

/**
 * Replacement for the activity-lifecycle-callbacks-compat library's base activity (not served).
 * That base class dispatched lifecycle callbacks on platforms older than API 14; on every API this
 * app runs on the platform Activity dispatches them itself, so the replacement adds nothing.
 */
public class LifecycleDispatchActivity extends Activity {
}

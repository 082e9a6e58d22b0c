/*
 * Plain stand-in for the Ping++ payment SDK (billing is not rebuilt). createPayment opens no
 * payment channel: it hands the activity the result pay_result=fail, so nothing is ever paid.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x7A;
    public static boolean DEBUG = false;

    public static void createPayment(Activity activity, String charge) {
        Intent result = new Intent()
                .putExtra("pay_result", "fail")
                .putExtra("error_msg", "payment channel unavailable")
                .putExtra("extra_msg", "");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, result);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}

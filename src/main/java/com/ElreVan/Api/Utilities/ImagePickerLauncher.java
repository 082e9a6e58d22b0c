package com.ElreVan.Api.Utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ElreVan.Api.Activity.ZWPermissionRequestActivity;

/**
 * Asks for the permission an image or voice source needs before the caller uses it, through the
 * transparent ZWPermissionRequestActivity. The caller's onActivityResult gets its request code
 * with RESULT_OK once the permission is held, else RESULT_CANCELED. Request 10002 is the camera,
 * 10003 the photo library, 10001 the microphone.
 */
public class ImagePickerLauncher {
    private static final String REQUEST = "PermissionRequestCode";

    private static String permissionFor(int requestCode) {
        switch (requestCode) {
            case 10002: return Manifest.permission.CAMERA;
            case 10001: return Manifest.permission.RECORD_AUDIO;
            default: return Manifest.permission.READ_EXTERNAL_STORAGE;
        }
    }

    /** With fromFragment the request is the toolbar's; the answer goes to the activity either way. */
    public static void requestPermission(Activity activity, int requestCode, boolean fromFragment) {
        Intent intent = new Intent(activity, ZWPermissionRequestActivity.class);
        intent.putExtra(REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(Activity activity, int requestCode, boolean fromFragment) {
        requestPermission(activity, requestCode, fromFragment);
    }

    /** Run by the permission screen: answers at once when the permission is already held. */
    public static void start(Activity activity) {
        int requestCode = activity.getIntent().getIntExtra(REQUEST, 0);
        String permission = permissionFor(requestCode);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            finish(activity, true);
        } else {
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    public static boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static void handlePermissionResult(Activity activity, int requestCode, String permission, int grantResult) {
        finish(activity, grantResult == PackageManager.PERMISSION_GRANTED);
    }

    private static void finish(Activity activity, boolean granted) {
        activity.setResult(granted ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }
}

/*
 * Supplies the application context the CAD SDK works against. init registers this object as the
 * SDK instance, initialises the SDK with the licence and unlock strings and installs
 * ElreVanBridge, guarded so it runs once. reInit clears that guard, reinitialises and reopens a
 * file. The SDK's file manager is a shared singleton, while user and feature-manager objects are
 * created anew on each request; events go to the log and messages to short toasts.
 */
package com.dalnotor.cadphone.zwapi

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.ElreVan.Api.publicApi.ElreVan_Api_ApplicationContext
import com.ElreVan.Api.publicApi.ElreVan_Api_FeatureManager
import com.ElreVan.Api.publicApi.ElreVan_Api_FileManager
import com.ElreVan.Api.publicApi.ElreVan_Api_PermissionResultCallback
import com.ElreVan.Api.publicApi.ElreVan_Api_User
import java.util.HashMap

class ElreVanContext : ElreVan_Api_ApplicationContext() {

    /**
     * Set only at the end of init, so a repeated call is a no-op until reInit clears it.
     */
    private var mSDKInited = false

    private val sLisenceId =
        "YOUR_LICENSE_ID"
    private val sUnlockCode =
        "YOUR_UNLOCK_CODE"

    fun init(context: Context?) {
        if (mSDKInited) {
            return
        }
        // The SDK reads the instance (file manager, user) while it initialises.
        setInstance(this)
        super.init(context, sLisenceId, sUnlockCode)
        setDwgViewerBridge(ElreVanBridge())
        mSDKInited = true
    }

    override fun reInit(context: Context?, lastFilePath: String?, lastMetaType: Int) {
        mSDKInited = false
        setInstance(this)
        // Clearing the flag first makes this init run its full sequence again before the last file
        // is reopened with its meta type.
        this.init(context)
        this.openFile(
            context,
            lastFilePath, lastMetaType,
            "com.dalnotor.cadphone.zwapi.ElreVanContext"
        )
    }

    override fun getFileManager(): ElreVan_Api_FileManager {
        return ElreVanFileManager.getInstance()
    }

    override fun getUserInstance(): ElreVan_Api_User {
        return ElreVanUser()
    }

    override fun getFeatureManager(): ElreVan_Api_FeatureManager {
        return ElreVanFeatureManager()
    }

    override fun logEvent2(event: String, functionName: String, properties: HashMap<String, String>?) {
        // Each part goes to its own log line; properties are skipped when null.
        Log.i("ZWAPPAPI_track", "event : $event")
        Log.i("ZWAPPAPI_track", "functionName : $functionName")
        if (properties != null) {
            Log.i("ZWAPPAPI_track", "properties : $properties")
        }
    }

    override fun shareFile(activity: Activity?, filePath: String?, platformType: Int) {
        super.shareFile(activity, filePath, platformType)
    }

    override fun showMessage(context: Context?, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun requestPermission(
        context: Context?,
        requestCode: Int,
        permission: String?,
        permissionResultCallback: ElreVan_Api_PermissionResultCallback?
    ): Boolean {
        return false
    }
}

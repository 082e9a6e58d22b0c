/*
 * Persists settings, the signed-in user and per-key flags in the default MMKV store, which is
 * opened lazily on first access. Each property reads and writes its own fixed key straight through
 * to the store, so values survive restarts and only the store handle is kept in memory. Favorite
 * flags and pdf URLs use keys supplied by the caller. The replace helpers move a value from an old
 * key to a new one. The pdf helpers add a "_pdf" suffix, so a favorite flag and a pdf URL stored
 * under the same caller key stay apart.
 */
package com.dalnotor.cadphone.manager

import com.dalnotor.cadphone.data.User
import com.tencent.mmkv.MMKV

object ConfigManager {

    private const val KEY_STATISTICS_ID = "KEY_STATISTICS_ID"
    private const val KEY_PROTOCOL_STATUS = "key_protocol_status"
    private const val KEY_SHOW_LOGOUT_TIP = "KEY_SHOW_LOGOUT_TIP"
    private const val KEY_LAST_LOGIN_PHONE = "KEY_LAST_LOGIN_PHONE"
    private const val KEY_AGREE_PROTOCOL = "KEY_AGREE_PROTOCOL"
    private const val KEY_FREE_TRIAL = "KEY_FREE_TRIAL"
    private const val KEY_USER = "key_user"
    private const val KEY_PROJECT_TITLE = "KEY_PROJECT_TITLE"
    private const val KEY_PROJECT_AREA = "KEY_PROJECT_AREA"
    private const val KEY_PROJECT_CONTENT = "KEY_PROJECT_CONTENT"
    private const val KEY_PROJECT_COMPANY = "KEY_PROJECT_COMPANY"

    /**
     * Opened on first use, so MMKV must already be initialized before any member here is touched.
     */
    private val mmkv by lazy {
        MMKV.defaultMMKV()
    }

    /**
     * Returns null until a value is first written.
     */
    var statisticsId: String?
        get() = mmkv.decodeString(KEY_STATISTICS_ID)
        set(value) {
            mmkv.encode(KEY_STATISTICS_ID, value)
        }

    var protocolStatus: Boolean
        get() = mmkv.decodeBool(KEY_PROTOCOL_STATUS, false)
        set(value) {
            mmkv.encode(KEY_PROTOCOL_STATUS, value)
        }

    var showLogoutTip: Boolean
        get() = mmkv.decodeBool(KEY_SHOW_LOGOUT_TIP, false)
        set(value) {
            mmkv.encode(KEY_SHOW_LOGOUT_TIP, value)
        }

    var lastLoginPhone: String
        get() = mmkv.decodeString(KEY_LAST_LOGIN_PHONE) ?: ""
        set(value) {
            mmkv.encode(KEY_LAST_LOGIN_PHONE, value)
        }

    var isAgreeProtocol: Boolean
        get() = mmkv.decodeBool(KEY_AGREE_PROTOCOL, false)
        set(value) {
            mmkv.encode(KEY_AGREE_PROTOCOL, value)
        }

    /**
     * Reads 3 while nothing has been stored yet. After the first write, the stored number wins,
     * including 0.
     */
    var freeTrialNum: Int
        get() = mmkv.decodeInt(KEY_FREE_TRIAL, 3)
        set(value) {
            mmkv.encode(KEY_FREE_TRIAL, value)
        }

    // The project camera's watermark texts; empty until edited.
    var projectTitle: String?
        get() = mmkv.decodeString(KEY_PROJECT_TITLE) ?: ""
        set(value) {
            mmkv.encode(KEY_PROJECT_TITLE, value)
        }

    var projectArea: String?
        get() = mmkv.decodeString(KEY_PROJECT_AREA) ?: ""
        set(value) {
            mmkv.encode(KEY_PROJECT_AREA, value)
        }

    var projectContent: String?
        get() = mmkv.decodeString(KEY_PROJECT_CONTENT) ?: ""
        set(value) {
            mmkv.encode(KEY_PROJECT_CONTENT, value)
        }

    var projectCompany: String?
        get() = mmkv.decodeString(KEY_PROJECT_COMPANY) ?: ""
        set(value) {
            mmkv.encode(KEY_PROJECT_COMPANY, value)
        }

    fun saveFavoriteStatus(key: String){
        mmkv.encode(key, true)
    }

    fun getFavoriteStatus(key: String): Boolean {
        return mmkv.decodeBool(key, false)
    }

    /**
     * Only a true flag moves. If oldKey is unset or false, nothing changes and newKey keeps its
     * current value.
     */
    fun replaceFavoriteStatus(oldKey: String, newKey: String){
        if (getFavoriteStatus(oldKey)){
            saveFavoriteStatus(newKey)
            removeFavoriteStatus(oldKey)
        }
    }

    fun removeFavoriteStatus(key: String){
        if (mmkv.containsKey(key)){
            mmkv.remove(key)
        }
    }

    fun savePdfConvertUrl(key: String, value: String){
        mmkv.encode("${key}_pdf", value)
    }

    fun getPdfConvertUrl(key: String): String {
        return mmkv.decodeString("${key}_pdf") ?: ""
    }

    // The pdf helpers append the "_pdf" suffix themselves.
    fun replacePdfConvertUrl(oldKey: String, newKey: String){
        // When oldKey has no URL, the getter yields "" and that empty string is then written under
        // newKey.
        val url = getPdfConvertUrl(oldKey)
        savePdfConvertUrl(newKey, url)
        removePdfConvertUrl(oldKey)
    }

    fun removePdfConvertUrl(key: String){
        if (mmkv.containsKey("${key}_pdf")){
            mmkv.remove("${key}_pdf")
        }
    }

    /**
     * A null user is ignored, so passing null never clears a stored one. Only clearUser removes
     * it.
     */
    fun saveUser(user: User?){
        user?.let {
            mmkv.encode(KEY_USER, it)
        }
    }

    fun getUser(): User? {
        // Gives null when nothing is stored under KEY_USER.
        return mmkv.decodeParcelable(KEY_USER, User::class.java)
    }

    fun clearUser(){
        mmkv.remove(KEY_USER)
    }
}

package com.dalnotor.cadphone.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalnotor.cadphone.data.User

/**
 * The logged-in user, kept in ConfigManager so it survives a restart; null when logged out.
 * Set on the main thread, as every caller runs there.
 */
object UserManager {

    private var currentUser: User? = null

    private val mutableUserLiveData = MutableLiveData<User?>(null)

    val userLiveData: LiveData<User?> = mutableUserLiveData

    val token: String get() = currentUser?.token ?: ""

    val userId: String get() = currentUser?.userId ?: ""

    fun isLogin() = currentUser != null

    fun isVip() = currentUser?.isVip == true

    fun setUser(user: User) {
        currentUser = user
        ConfigManager.saveUser(user)
        mutableUserLiveData.value = user
    }

    fun clearUser() {
        currentUser = null
        ConfigManager.clearUser()
        mutableUserLiveData.value = null
    }
}

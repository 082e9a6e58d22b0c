/*
 * Loads and deletes the current user through Repository, mirroring each result into UserManager
 * inside coroutines started by BaseViewModel's launch.
 */
package com.dalnotor.cadphone.data.viewmodel

import com.dalnotor.cadphone.base.BaseViewModel
import com.dalnotor.cadphone.http.Repository
import com.dalnotor.cadphone.manager.UserManager

class UserViewModel : BaseViewModel() {

    fun getUserInfo() {
        launch {
            val user = Repository.getUserInfo()
            UserManager.setUser(user)
        }
    }

    fun deleteUser(onSuccess: () -> Unit) {
        launch(onLaunching = {
            loadingLiveData.postValue(it)
        }) {
            // If this call throws, the local user is kept and onSuccess never runs.
            Repository.deleteUser()
            UserManager.clearUser()
            onSuccess()
        }
    }
}

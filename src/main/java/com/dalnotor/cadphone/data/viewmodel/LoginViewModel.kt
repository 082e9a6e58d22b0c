/*
 * Sends login codes and logs in through Repository; a successful login stores the user in
 * UserManager before onSuccess runs.
 */
package com.dalnotor.cadphone.data.viewmodel

import com.dalnotor.cadphone.base.BaseViewModel
import com.dalnotor.cadphone.http.Repository
import com.dalnotor.cadphone.manager.UserManager

class LoginViewModel : BaseViewModel() {

    fun sendVerificationCode(phone: String) {
        launch {
            Repository.sendCode(phone)
        }
    }

    fun login(phone: String, code: String, onSuccess: () -> Unit) {
        // Load states go to loadingLiveData; a failing login skips setUser and onSuccess.
        launch({ loadingLiveData.postValue(it) }) {
            val user = Repository.login(phone, code)
            UserManager.setUser(user)
            onSuccess()
        }
    }
}

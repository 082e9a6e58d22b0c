package com.dalnotor.cadphone.data.viewmodel

import android.app.Activity
import com.dalnotor.cadphone.base.BaseViewModel
import com.dalnotor.cadphone.data.PayType
import com.dalnotor.cadphone.data.VipType
import com.dalnotor.cadphone.http.Repository
import com.dalnotor.cadphone.manager.UserManager
import com.google.gson.Gson
import com.pingplusplus.android.Pingpp

class PaymentViewModel : BaseViewModel() {

    /**
     * Restores a purchase: the server's user carries the VIP state of the paid orders.
     */
    fun checkVipStatus() {
        launch({ loadingLiveData.postValue(it) }) {
            UserManager.setUser(Repository.checkVipStatus())
        }
    }

    /**
     * Creates the order, hands its charge id back, then lets Ping++ take the payment; the result
     * comes to the activity's onActivityResult.
     */
    fun vipPurchase(activity: Activity, vipType: VipType, payType: PayType, onCharge: (String) -> Unit) {
        launch({ loadingLiveData.postValue(it) }) {
            val order = Repository.createOrder(vipType, payType)
            onCharge(order.chargeId)
            Pingpp.createPayment(activity, Gson().toJson(order))
        }
    }

    /**
     * Asks the server whether the order is paid; a paid order refreshes the user.
     */
    fun queryOrder(chargeId: String, onResult: (Boolean) -> Unit) {
        launch({ loadingLiveData.postValue(it) }) {
            val paid = Repository.queryOrder(chargeId) == "paid"
            if (paid) UserManager.setUser(Repository.getUserInfo())
            onResult(paid)
        }
    }
}

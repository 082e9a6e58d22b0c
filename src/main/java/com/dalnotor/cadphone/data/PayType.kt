/*
 * Payment channels; type is the code sent with an order.
 */
package com.dalnotor.cadphone.data

enum class PayType(val type: String) {
    WXPAY("wx"),
    ALIPAY("alipay")
}

/*
 * Membership plans; type is the plan code sent when an order is created.
 */
package com.dalnotor.cadphone.data

enum class VipType(val type: String) {
    VIP_MONTH("vip_month"),
    VIP_QUARTER("vip_quarter"),
    VIP_YEAR("vip_year")
}

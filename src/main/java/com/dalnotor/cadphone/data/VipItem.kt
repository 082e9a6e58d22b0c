package com.dalnotor.cadphone.data

/**
 * One plan of the payment page; isSelected follows the user's tap.
 */
data class VipItem(
    val vipType: VipType,
    val name: String,
    val price: Double,
    val originPrice: Double,
    var isSelected: Boolean = false
)

/**
 * The three plans, the yearly one selected as PaymentActivity starts with VIP_YEAR.
 */
fun buildVipListData() = mutableListOf(
    VipItem(VipType.VIP_MONTH, "月度会员", 18.0, 30.0),
    VipItem(VipType.VIP_QUARTER, "季度会员", 45.0, 90.0),
    VipItem(VipType.VIP_YEAR, "年度会员", 98.0, 360.0, true)
)

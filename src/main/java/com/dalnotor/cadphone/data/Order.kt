package com.dalnotor.cadphone.data

/**
 * An order made by user/createorder; chargeId is what user/queryorder is asked about.
 */
data class Order(
    val chargeId: String,
    val productId: String,
    val payWay: String,
    val amount: Int,
    val paid: Boolean
)

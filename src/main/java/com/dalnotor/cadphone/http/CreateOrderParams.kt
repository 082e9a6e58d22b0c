/*
 * Request body for createOrder, naming the product and payment way.
 */
package com.dalnotor.cadphone.http

data class CreateOrderParams(
        val productId: String,
        val payWay: String
)

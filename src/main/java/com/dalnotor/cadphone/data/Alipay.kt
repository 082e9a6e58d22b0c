/*
 * Data class wrapping a single orderInfo string, compared by value.
 */
package com.dalnotor.cadphone.data

data class Alipay(val orderInfo: String)

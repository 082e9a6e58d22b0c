/*
 * Data class combining an Alipay, a Wx and a string named `object`.
 */
package com.dalnotor.cadphone.data

data class Credential(val alipay: Alipay, val `object`: String, val wx: Wx)

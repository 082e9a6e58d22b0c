/*
 * The server's count of reports for one user id.
 */
package com.dalnotor.cadphone.data

data class Statistics(val userId: String, val count: Int)

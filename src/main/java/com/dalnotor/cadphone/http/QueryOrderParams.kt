/*
 * Request body for queryOrder, identifying the order by its chargeId.
 */
package com.dalnotor.cadphone.http

data class QueryOrderParams(val chargeId: String)

/*
 * Mutable value type holding a docId, a name and an id.
 */
package com.dalnotor.cadphone.util

data class Data(
    var docId: String,
    var name: String,
    var id: String,
)

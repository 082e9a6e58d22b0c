package com.dalnotor.cadphone.data

/**
 * Has no members.
 */
internal object FileItemExternalSyntheticBackport0 {
}

/*
 * Runs the given call on Dispatchers.IO and suspends until it returns; exceptions it throws
 * propagate to the caller.
 */
package com.dalnotor.cadphone.http

import com.dalnotor.cadphone.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> request(action: suspend () -> Result<T>): Result<T> {
    return withContext(Dispatchers.IO) {
        action()
    }
}

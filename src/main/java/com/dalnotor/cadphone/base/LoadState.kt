/*
 * The stages BaseViewModel.launch reports: start, then success or error.
 */
package com.dalnotor.cadphone.base

enum class LoadState {
    LOAD_START,
    LOAD_SUCCESS,
    LOAD_ERROR
}

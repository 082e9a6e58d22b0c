package com.dalnotor.cadphone.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalnotor.cadphone.http.ExceptionHandler
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    val loadingLiveData = MutableLiveData<LoadState>()

    /**
     * Runs [block] in the view model's scope; [onLaunching] hears start, success and error, and
     * errors go to [ExceptionHandler].
     */
    fun launch(onLaunching: ((LoadState) -> Unit)? = null, block: suspend () -> Unit) {
        viewModelScope.launch {
            onLaunching?.invoke(LoadState.LOAD_START)
            try {
                block()
                onLaunching?.invoke(LoadState.LOAD_SUCCESS)
            } catch (e: Exception) {
                onLaunching?.invoke(LoadState.LOAD_ERROR)
                ExceptionHandler.handleException(e)
            }
        }
    }
}

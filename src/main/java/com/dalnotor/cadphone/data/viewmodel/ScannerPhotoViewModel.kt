/*
 * Holds an ordered list of photo paths that is changed in place and posted again after each
 * change. addPhoto also posts true to messageNewAdd so observers can react to a new photo.
 */
package com.dalnotor.cadphone.data.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dalnotor.cadphone.base.BaseViewModel

class ScannerPhotoViewModel : BaseViewModel() {

    var photos = MutableLiveData<ArrayList<String>>()
    var messageNewAdd = MutableLiveData<Boolean>()

    init {
        photos.value = ArrayList()
    }

    /**
     * Removes only the first matching path. Duplicates can exist because addPhoto never checks for
     * them.
     */
    fun deletePhoto(path: String) {
        launch {
            photos.value?.let {
                it.remove(path)
                photos.postValue(it)
            }
        }
    }

    fun clearPhoto() {
        launch {
            photos.value?.let {
                it.clear()
                photos.postValue(it)
            }
        }
    }

    fun addPhoto(path: String) {
        launch {
            photos.value?.let {
                it.add(path)
                photos.postValue(it)
                messageNewAdd.postValue(true)
            }
        }
    }
}

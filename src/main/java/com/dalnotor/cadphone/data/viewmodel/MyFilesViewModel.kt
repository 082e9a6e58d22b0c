/*
 * Keeps the per-category file lists and a text filter as LiveData. The init block loads four
 * sub-lists in a fixed order (DWG, PDF, PNG, CAMERA), and filterList builds a filtered copy from
 * them. Rename and delete find an item by path, change the file on disk, update ConfigManager's
 * records for that path, then edit the nested list in place and post it again.
 */
package com.dalnotor.cadphone.data.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dalnotor.cadphone.base.BaseViewModel
import com.dalnotor.cadphone.data.FileItem
import com.dalnotor.cadphone.data.getFileListData
import com.dalnotor.cadphone.manager.ConfigManager

import java.io.File

import timber.log.Timber

class MyFilesViewModel : BaseViewModel() {

    /**
     * The outer index is the category slot set in init. The sub-lists hold the FileItem objects
     * that a rename edits directly.
     */
    var myFilesList = MutableLiveData<ArrayList<ArrayList<FileItem>>>()

    var filter = MutableLiveData<String>()

    init {
        val list = ArrayList<ArrayList<FileItem>>()
        list.add(getFileListData(FileType.DWG))
        list.add(getFileListData(FileType.PDF))
        list.add(getFileListData(FileType.PNG))
        list.add(getFileListData(FileType.CAMERA))
        myFilesList.value = list
    }

    fun notifyFilter(key: String) {
        launch {
            filter.postValue(key)
        }
    }

    /**
     * Builds new lists but reuses the same FileItem objects. Every category keeps its slot even
     * when nothing matches, so filter "ab" over abc.dwg and x.pdf gives [[abc.dwg], [], [], []]. A
     * null or empty filter keeps everything. Matching is a case-sensitive substring test on
     * fileName.
     */
    fun filterList(): ArrayList<ArrayList<FileItem>> {
        val list = ArrayList<ArrayList<FileItem>>()
        myFilesList.value?.let {
            for (sub in it) {
                val subList = ArrayList<FileItem>()
                for (item in sub) {
                    if (filter.value == null || filter.value == "") {
                        subList.add(item)
                    } else {
                        if (item.fileName.contains(filter.value!!)) {
                            subList.add(item)
                        }
                    }
                }
                list.add(subList)
            }
        }
        return list
    }

    /**
     * Returns the first item whose path equals filePath, or null if none does.
     */
    private fun getFileItem(filePath: String, list:ArrayList<ArrayList<FileItem>>): FileItem? {
        for (sub in list) {
            for (item in sub) {
                if (item.filePath == filePath) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Neither callback runs when the list is null or no item has that path.
     */
    fun modifyFileName(path: String, newFileName:String, onSuccess: (() -> Unit)? = null, onFailure: ((String) -> Unit)? = null) {
        launch {
            myFilesList.value?.let { list ->
                getFileItem(path, list)?.let {
                    // The target stays in the file's own folder and keeps the old extension. Only
                    // the base name is user-supplied.
                    val newFile = File(File(it.filePath).parentFile, newFileName + "." + it.getExtension())
                    if (newFile.exists()) {
                        onFailure?.invoke("该文件名已存在，请重新命名")
                    } else {
                        val file = File(it.filePath)
                        if (file.renameTo(newFile)) {
                            // These calls read it.filePath while it still holds the old path, so
                            // they must run before the fields below are overwritten.
                            ConfigManager.replaceFavoriteStatus(it.filePath, newFile.path)
                            ConfigManager.replacePdfConvertUrl(it.filePath, newFile.path)
                            it.fileName = newFile.name
                            it.filePath = newFile.path
                            it.lastModified = newFile.lastModified()
                            it.isFavorite = ConfigManager.getFavoriteStatus(newFile.path)
                            myFilesList.postValue(list)
                            onSuccess?.invoke()
                        } else {
                            onFailure?.invoke("文件重命名失败")
                        }
                    }
                }
            }
        }
    }

    /**
     * onResult is skipped when the list is null or the path is unknown. A failed delete reports
     * false and changes nothing else.
     */
    fun deleteFile(path: String, onResult: ((Boolean)->Unit)? = null) {
        launch {
            myFilesList.value?.let {
                getFileItem(path, it)?.let { item ->
                    val file = File(item.filePath)
                    val isDeleteSuccessful = file.delete()
                    Timber.d("isDeleteSuccessful:$isDeleteSuccessful")
                    if (isDeleteSuccessful) {
                        ConfigManager.removeFavoriteStatus(item.filePath)
                        ConfigManager.removePdfConvertUrl(item.filePath)
                        removeChild(item, it)
                        myFilesList.postValue(it)
                    }
                    onResult?.invoke(isDeleteSuccessful)
                }
            }
        }
    }

    /**
     * Removes the item from the first sub-list that holds an equal element, then stops.
     */
    private fun removeChild(item:FileItem, list:ArrayList<ArrayList<FileItem>>) {
        for (sub in list) {
            if (sub.contains(item)) {
                sub.remove(item)
                break
            }
        }
    }

}

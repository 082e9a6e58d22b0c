package com.dalnotor.cadphone.data.viewmodel

import com.dalnotor.cadphone.base.BaseViewModel
import com.dalnotor.cadphone.http.Repository
import com.dalnotor.cadphone.manager.ConfigManager
import java.util.UUID

/**
 * Process-wide: reports each return to the foreground under one id made on the first report.
 */
class AppViewModel : BaseViewModel() {

    fun statistics() {
        launch {
            val id = ConfigManager.statisticsId ?: UUID.randomUUID().toString().also {
                ConfigManager.statisticsId = it
            }
            Repository.statistics(id)
        }
    }
}

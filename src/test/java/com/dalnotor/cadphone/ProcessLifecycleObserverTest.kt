/*
 * Checks that bringing an activity to the foreground makes the app report statistics to the stub
 * server. It waits first for ConfigManager.statisticsId to be assigned, then for the server's log
 * to contain the line naming that id with a count of 1.
 */
package com.dalnotor.cadphone

import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.page.AboutUsActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProcessLifecycleObserverTest {

    @Test
    fun comingToTheForegroundReportsStatistics() {
        // the provider the manifest declares, which Android starts with the process
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        // Setting up an activity moves the process to the foreground that the provider's lifecycle
        // owner observes.
        Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        waitFor { ConfigManager.statisticsId != null }
        val line = "Statistics for ${ConfigManager.statisticsId}: 1"
        // waitFor polls because the report travels over a real thread and the server writes its
        // log separately.
        waitFor { File("target/stub-server/server.log").readLines().contains(line) }
    }
}

/*
 * Checks HomeViewModel's rules directly, with no screen: list order, renaming, the free-trial
 * counter and a failed conversion. Files are written into homeFileDir with set sizes and
 * timestamps. loaded() asks the view model to load them and polls until homeFileListData holds a
 * list. Later results are read from that LiveData, from ConfigManager's per-path values and from
 * the latest toast.
 */
package com.dalnotor.cadphone.page

import com.dalnotor.cadphone.base.LoadState
import com.dalnotor.cadphone.data.homeFileDir
import com.dalnotor.cadphone.data.viewmodel.HomeViewModel
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.util.isFreeTrial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so each test starts with its own
     * view model.
     */
    private val viewModel = HomeViewModel()

    private fun homeFile(name: String, size: Int = 10, modified: Long = 1_700_000_000_000) =
        File(homeFileDir, name).apply { writeText("AC1032" + "x".repeat(size)); setLastModified(modified) }

    private fun names() = viewModel.homeFileListData.value!!.map { it.fileName }

    /**
     * loadHomeFileData returns before the list is published, which is why the helper polls for a
     * value.
     */
    private fun loaded() = viewModel.loadHomeFileData().also { runUntil { viewModel.homeFileListData.value != null } }

    @Test
    fun sortsNewestOrLargestFirst() {
        homeFile("a.dwg", 300, 1_700_000_100_000)
        homeFile("b.dwg", 100, 1_700_000_300_000)
        homeFile("c.dwg", 200, 1_700_000_200_000)
        loaded()
        // Newest first gives b (…300), c (…200), a (…100). Size order gives a (300), c (200), b
        // (100). Switching back restores the first order.
        assertEquals(listOf("b.dwg", "c.dwg", "a.dwg"), names())
        viewModel.changeSortRule(SortRule.TYPE_FILE_SIZE)
        runUntil { names() == listOf("a.dwg", "c.dwg", "b.dwg") }
        viewModel.changeSortRule(SortRule.TYPE_FILE_LAST_MODIFIED)
        runUntil { names() == listOf("b.dwg", "c.dwg", "a.dwg") }
    }

    @Test
    fun renameMovesFavouriteAndPdfKeysAndRefusesATakenName() {
        val old = homeFile("plan.dwg").path
        homeFile("other.dwg")
        ConfigManager.saveFavoriteStatus(old)
        ConfigManager.savePdfConvertUrl(old, "https://pdfconvert.api.bdymkt.com/v1/files/t.pdf")
        loaded()
        var failure: String? = null
        // The new name has no extension and ends up as floor.dwg. Both the favourite flag and the
        // PDF URL move to the new path, and the old path then reads false and an empty string.
        viewModel.modifyFileName(old, "floor", null) { failure = it }
        val new = File(homeFileDir, "floor.dwg").path
        runUntil { File(new).exists() }
        assertEquals(true, ConfigManager.getFavoriteStatus(new))
        assertEquals("https://pdfconvert.api.bdymkt.com/v1/files/t.pdf", ConfigManager.getPdfConvertUrl(new))
        assertFalse(ConfigManager.getFavoriteStatus(old))
        assertEquals("", ConfigManager.getPdfConvertUrl(old))
        // other.dwg already exists, so this rename is refused and its message goes to the failure
        // callback.
        viewModel.modifyFileName(new, "other", null) { failure = it }
        runUntil { failure != null }
        assertEquals("该文件名已存在，请重新命名", failure)
    }

    @Test
    fun thisChannelHasNoFreeTrial() {
        ConfigManager.freeTrialNum = 3
        // A preset count of 3 is left as it is, and isFreeTrial still reports false.
        viewModel.updateFreeTrialNum()
        assertEquals(3, ConfigManager.freeTrialNum)
        assertFalse(isFreeTrial())
    }

    @Test
    fun conversionTheServerFailsOpensNothing() {
        loginAs("13700000008", vip = true)
        // The file's text is not a drawing; the test expects the conversion to end in LOAD_ERROR.
        val path = File(homeFileDir, "bad.dwg").apply { writeText("not a drawing") }.path
        loaded()
        var pdfUrl: String? = null
        viewModel.fileConvert(path) { pdfUrl = it }
        // The conversion is a network round trip, so the wait is raised from the default 30 s to
        // 120 s.
        runUntil(120_000) { viewModel.loadingLiveData.value == LoadState.LOAD_ERROR }
        // On failure the URL callback is never called and no URL is stored for the path.
        assertNull(pdfUrl)
        assertEquals("", ConfigManager.getPdfConvertUrl(path))
        assertEquals("网络请求失败,请重试", ShadowToast.getTextOfLatestToast())
    }
}

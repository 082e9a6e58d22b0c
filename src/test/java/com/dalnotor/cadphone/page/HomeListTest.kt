package com.dalnotor.cadphone.page

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.homeFileDir
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.page.adapter.HomeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeListTest {

    @Before
    fun loggedOut() = UserManager.clearUser()

    private fun homeFile(name: String, size: Int = 10, modified: Long = 1_700_000_000_000) =
        File(homeFileDir, name).apply { writeText("AC1032" + "x".repeat(size)); setLastModified(modified) }

    private fun names(adapter: HomeAdapter) = adapter.data.map { it.fileName }

    /** The list of the all (0) or favourites (1) tab. */
    private fun tab(main: androidx.fragment.app.FragmentActivity, position: Int): RecyclerView {
        main.findViewById<ViewPager2>(R.id.vp_home).currentItem = position
        runUntil { true }
        val home = main.currentFragment<HomeFragment>()
        return home.childFragmentManager.fragments.filterIsInstance<HomeChildFragment>()
            .first { it.arguments?.getInt("key_position") == position }.dataBinding.rvHome
    }

    private fun moreSheet(rv: RecyclerView, position: Int) =
        rv.itemAt(position).findViewById<View>(R.id.iv_more).performClick().let { ShadowDialog.getLatestDialog() }

    @Test
    fun sortFavouriteRenameAndDelete() { // J5
        homeFile("small.dwg", 10, 1_700_000_200_000)
        homeFile("large.dwg", 500, 1_700_000_100_000)
        val main = launchMain()
        val all = tab(main, 0)
        val adapter = all.adapter as HomeAdapter
        runUntil { adapter.data.size == 2 }
        assertEquals(listOf("small.dwg", "large.dwg"), names(adapter))

        main.findViewById<View>(R.id.iv_sort).performClick()
        val popup = shadowOf(main.application).latestPopupWindow
        popup.contentView.findViewById<RecyclerView>(R.id.rv_sort).itemAt(1).performClick()
        runUntil { names(adapter) == listOf("large.dwg", "small.dwg") }

        all.itemAt(1).findViewById<View>(R.id.iv_favorite).performClick()
        val small = File(homeFileDir, "small.dwg").path
        runUntil { ConfigManager.getFavoriteStatus(small) }
        assertEquals(listOf("small.dwg"), names(tab(main, 1).adapter as HomeAdapter))

        moreSheet(all, 1).findViewById<View>(R.id.tv_rename).performClick()
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(R.id.rename).setText("door")
        rename.findViewById<View>(R.id.confirm_button).performClick()
        runUntil { File(homeFileDir, "door.dwg").exists() }
        assertTrue(ConfigManager.getFavoriteStatus(File(homeFileDir, "door.dwg").path))
        assertFalse(ConfigManager.getFavoriteStatus(small))

        for (name in listOf("large.dwg", "door.dwg")) {
            moreSheet(all, 0).findViewById<View>(R.id.tv_delete).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
            runUntil { !File(homeFileDir, name).exists() }
        }
        runUntil { adapter.data.isEmpty() }
        val empty = ArrayList<View>()
        all.itemAt(0).findViewsWithText(empty, "暂无图纸", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, empty.size)
    }

    @Test
    fun vipSharesTheDrawingAndPreviewsTheStoredPdf() { // J5
        loginAs("13700000006", vip = true)
        val path = homeFile("plan.dwg").path
        val pdfUrl = "https://pdfconvert.api.bdymkt.com/v1/files/none.pdf"
        ConfigManager.savePdfConvertUrl(path, pdfUrl)
        val main = launchMain()
        val all = tab(main, 0)
        runUntil { (all.adapter as HomeAdapter).data.size == 1 }

        moreSheet(all, 0).findViewById<View>(R.id.share_layout).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.dalnotor.cadphone.fileprovider", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)

        moreSheet(all, 0).findViewById<View>(R.id.tv_preview).performClick()
        val template = shadowOf(main).nextStartedActivity
        assertEquals(TemplateActivity::class.java.name, template.component!!.className)
        assertEquals(pdfUrl, template.getParcelableExtra<TemplateData>(TemplateActivity.KEY_TEMPLATE_DATA)!!.pdfUrl)
    }
}

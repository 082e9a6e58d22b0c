package com.dalnotor.cadphone.page

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MaterialFragmentTest {

    @Test
    fun materialTapGoesToLoginPaymentOrTemplate() { // J7
        UserManager.clearUser()
        val main = launchMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.material_fragment
        runUntil { main.findViewById<RecyclerView>(R.id.rv_material) != null }
        assertEquals(6, main.currentFragment<MaterialFragment>().dataBinding.tabLayout.tabCount)
        val grid = main.findViewById<RecyclerView>(R.id.rv_material)
        assertEquals(75, grid.adapter!!.itemCount)
        val item = grid.itemAt(0)
        assertEquals("jx-01.dwg", (item as android.view.ViewGroup).getChildAt(1).let { (it as TextView).text })

        item.performClick()
        assertEquals(LoginActivity::class.java.name, startedClass(main))
        loginAs("13700000007", vip = false)
        item.performClick()
        assertEquals(PaymentActivity::class.java.name, startedClass(main))
        UserManager.setUser(ConfigManager.getUser()!!.copy(isVip = true))
        item.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TemplateActivity::class.java.name, started.component!!.className)
        val data = started.getParcelableExtra<TemplateData>(TemplateActivity.KEY_TEMPLATE_DATA)!!
        assertEquals("https://materials.example/material/jx-01.dwg", data.fileUrl)
        assertEquals("https://materials.example/material/jx-01.pdf", data.pdfUrl)
    }
}

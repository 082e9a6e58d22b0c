/*
 * Robolectric tests of the VIP payment screen and of the Router's check for a logged-in user. The
 * first test picks a plan, pays and expects the server's refusal as a toast while UserManager
 * still reports no VIP, then restores purchases and expects the same. The second sets the
 * PaymentViewModel loading LiveData by hand to check the loading dialog. The third clears the
 * user, checks that both routed pages lead to login, then logs in and gets the payment page.
 */
package com.dalnotor.cadphone.page

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.LoadState
import com.dalnotor.cadphone.data.VipType
import com.dalnotor.cadphone.data.viewmodel.PaymentViewModel
import com.dalnotor.cadphone.loginAs
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.page.adapter.VipAdapter
import com.dalnotor.cadphone.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {

    @Test
    fun payingOrdersOnTheServerAndStaysUnpaid() {
        loginAs("13600000001")
        val activity = Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_vip)
        // Measuring the list and laying it out in a 1080 by 1000 box makes it bind its rows;
        // without layout, findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val adapter = list.adapter as VipAdapter
        // Of the three plans, only the first is selected after the tap, and it is the monthly one.
        assertEquals(listOf(true, false, false), adapter.data.map { it.isSelected })
        assertEquals(VipType.VIP_MONTH, adapter.data.first { it.isSelected }.vipType)

        activity.findViewById<TextView>(R.id.pay).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "支付失败：payment channel unavailable" }
        assertFalse(UserManager.isVip())

        val viewModel = ViewModelProvider(activity).get(PaymentViewModel::class.java)
        // Cleared so the wait below can only pass on a success from the restore request, not on
        // one left over from paying.
        viewModel.loadingLiveData.value = null
        activity.findViewById<TextView>(R.id.tv_recover_purchase).performClick()
        waitFor { viewModel.loadingLiveData.value == LoadState.LOAD_SUCCESS }
        assertFalse(UserManager.isVip())
    }

    @Test
    fun loadingOfARequestStartedRightAfterAnotherEndedStaysShown() {
        val activity = Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
        val loading = ViewModelProvider(activity).get(PaymentViewModel::class.java).loadingLiveData
        // A start, a success and a new start in a row: the dialog must still be showing after the
        // second start.
        loading.value = LoadState.LOAD_START
        loading.value = LoadState.LOAD_SUCCESS
        loading.value = LoadState.LOAD_START
        waitFor { true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun routerSendsLoggedOutUsersToLogin() {
        UserManager.clearUser()
        val context = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        Router.launchPaymentPage(context)
        // nextStartedActivity removes the intent it returns, so each check sees the following
        // launch.
        assertEquals(LoginActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
        Router.launchPersonalPage(context)
        assertEquals(LoginActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
        loginAs("13600000002")
        Router.launchPaymentPage(context)
        assertEquals(PaymentActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }
}

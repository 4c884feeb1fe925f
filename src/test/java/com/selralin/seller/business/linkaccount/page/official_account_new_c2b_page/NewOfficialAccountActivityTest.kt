/*
 * Starts NewOfficialAccountActivity in Robolectric with a signed-in seller and a local API server,
 * and drives its buttons, sheets and dialogs. setUp must sign in and clear the handed-over creator
 * data before start() builds the page. start() returns only once the loaded content is showing.
 * Each test posts the creator info first, then checks which sheet or dialog a click opens and
 * which server paths were asked. tearDown closes the activity, signs out to uid 0 and stops the
 * server, in that order.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources3.ResourceIds
import auth2.AccountManager2
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.sdk.account.impl.AccountDelegate
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.ApiStandInServer
import user.UserInfo

/** The new official account page, started by its class signed in: the linked account from the server, its unlink, and the link button's check. */
@RunWith(RobolectricTestRunner::class)
class NewOfficialAccountActivityTest {
    private val server = ApiStandInServer()
    /**
     * Kept so tearDown can close the activity; it stays null if a test fails before start().
     */
    private var controller: ActivityController<NewOfficialAccountActivity>? = null

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        // Data handed over by an earlier start() would be shown instead of the server's.
        NewOfficialAccountActivity.setShopCreatorData(null)
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun start(): NewOfficialAccountActivity {
        // Built with an explicit Intent for the page class, then taken through create, start and
        // resume.
        controller = Robolectric.buildActivity(
            NewOfficialAccountActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), NewOfficialAccountActivity::class.java)
        ).setup()
        val page = controller!!.get()
        // Loading is over only when the data is in, the state view is hidden and the scroll view
        // shows. Checking the data alone could let a test click buttons before they are on screen.
        await {
            page.viewModel.currentState.officialShopCreatorData != null &&
                page.binding.stateView.visibility != View.VISIBLE && page.binding.scrollView.visibility == View.VISIBLE
        }
        return page
    }

    @Test
    fun theLinkedAccountShowsAndItsUnlinkAsksTwiceThenReachesTheServer() {
        post(LINKED)
        val page = start()
        // Ann and ann_tt come from official_creator_info in LINKED.
        await { page.window.decorView.texts().containsAll(listOf("Ann", "ann_tt", "Official account title")) }
        page.binding.primaryButton.performClick()
        idle()
        val sheet = page.supportFragmentManager.findFragmentByTag("ConfirmUnlinkDialog") as MuxSheet
        // The sheet's secondary button leads to a second check rather than to an unbind request.
        sheet.requireView().findViewById<View>(ResourceIds.confirmUnlinkSecondaryButton)!!.performClick()
        idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("SecondCheckDialog") as MuxAlertDialog
        // Two confirmations in and still no unbind request: only the second dialog's confirm sends
        // it.
        assertTrue(server.asked.none { "/creator/unbind" in it })
        dialog.requireView().all().filterIsInstance<TextView>().first { it.text == "Unlink confirm" }.performClick()
        await { server.asked.any { "/creator/unbind" in it } }
        // The server's answer ends the unlink: the page shows its title again with the creator list cleared.
        await { page.viewModel.currentState.officialShopCreatorData?.shopCreators?.isEmpty() == true }
        assertTrue(page.window.decorView.texts().contains("Official account title"))
    }

    @Test
    fun aConditionLeftToMeetIsExplainedInsteadOfOfferingTheAccountTypes() {
        // A check_message in remain_data is what routes the link button to an explanation.
        post("""{"shop_creators":[],"remain_data":{"check_message":"Wait 3 days"}}""")
        val page = start()
        page.binding.learnMoreButton.performClick()
        await { page.supportFragmentManager.findFragmentByTag("GneCheckDialog") is MuxAlertDialog }
        // The account type sheet must not open alongside it.
        assertEquals(null, page.supportFragmentManager.findFragmentByTag("chooseTypeSheet"))
    }

    @Test
    fun withNoConditionLeftLinkOffersTheAccountTypesAndLinkingAnExistingOneAsksForTheOrgAccounts() {
        // Without remain_data, the link button offers the account types.
        post("""{"shop_creators":[]}""")
        val page = start()
        page.binding.learnMoreButton.performClick()
        await { page.supportFragmentManager.findFragmentByTag("chooseTypeSheet") != null }
        val sheet = page.supportFragmentManager.findFragmentByTag("chooseTypeSheet")!!.requireView()
        val continueButton = sheet.findViewById<View>(ResourceIds.thirdOptionLayout)!!.all().filterIsInstance<TextView>().first { it.text == "Seller center continue common" }
        // Continue stays disabled until an option is picked.
        assertEquals(false, continueButton.isEnabled)
        // The second option, picked here, is the one whose continue asks the server for the org
        // accounts.
        sheet.findViewById<View>(ResourceIds.secondRadioBox)!!.performClick()
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        await { server.asked.any { "/org_account/list" in it } }
    }

    private fun post(body: String) {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/creator/info/set")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    /**
     * Pre-order walk over the view and every descendant.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Only views currently shown count, so text inside a hidden layout cannot satisfy the checks.
     */
    private fun View.texts() = all().filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertEquals(true, done())
    }

    private companion object {
        /**
         * One creator with the fields the page shows, plus the official account's nickname and
         * uniq_id that the first test expects on screen.
         */
        const val LINKED = """{"shop_creators":[{"creator":{"creator_id":"c1","creator_name":"ann","oec_id":"oec1"},"user_status":"USER_ACTIVE","action":"UNBIND","bound_time":1700000000}],
            "official_creator_info":{"open_id":"op1","uniq_id":"ann_tt","nickname":"Ann"}}"""
    }
}

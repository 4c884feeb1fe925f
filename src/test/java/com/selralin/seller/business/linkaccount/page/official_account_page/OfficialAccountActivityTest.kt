/*
 * Drives OfficialAccountActivity under Robolectric against the server that setUp starts, whose
 * base URL is put into the system property ServiceLocator reads. Each test first posts the creator
 * data the page will read, then opens the page with open() or start(). It then acts on views
 * reached through the page's private binding or by walking the view tree. Finally it checks
 * toasts, dialogs and the request paths recorded in server.asked. await() and idle() run the main
 * looper so network answers and posted UI work land before each assertion.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources3.ResourceIds
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialMainActivityBinding
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.NewOfficialAccountActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.ApiStandInServer

/** The official account page, started by its class: it shows the linked account from the server, unlinks it and links one. */
@RunWith(RobolectricTestRunner::class)
class OfficialAccountActivityTest {
    private val server = ApiStandInServer()
    /**
     * Every controller built here, whether by open() or by the retry test, is added so tearDown
     * can take each one through pause, stop and destroy before the server stops.
     */
    private val pages = mutableListOf<ActivityController<OfficialAccountActivity>>()

    @Before
    fun setUp() {
        // The property must be set before any page is built, since the page's requests must reach
        // this server for server.asked and the posted bodies to matter.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // Data handed over by an earlier start() (the entrance's) would be shown instead of the server's.
        OfficialAccountActivity.setInitData(null)
    }

    @After
    fun tearDown() {
        pages.forEach { it.pause().stop().destroy() }
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Builds and sets up the page but waits for nothing, unlike start(); the org account test
     * needs this because that page finishes instead of showing its content.
     */
    private fun open(): OfficialAccountActivity = Robolectric.buildActivity(
        OfficialAccountActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), OfficialAccountActivity::class.java)
    ).also { pages += it }.setup().get()

    private fun start(): OfficialAccountActivity {
        val page = open()
        // The page also asks for the seller's common data, which nothing has fetched yet. Either answer may come first, and
        // its failure alone shows the content, so both are awaited: the creator data bound, the common data's fetch ended.
        await {
            page.viewModel.currentState.let { it.officialShopCreatorData != null && (it.appCommonData != null || it.error != null) } &&
                page.views.stateView.visibility != View.VISIBLE && page.views.scrollView.visibility == View.VISIBLE
        }
        // Its failure's toast is not what these tests read.
        ShadowToast.reset()
        return page
    }

    /**
     * Reads the page's private field named binding by reflection; renaming that field makes
     * getDeclaredField throw, failing every test that uses views.
     */
    private val OfficialAccountActivity.views: LinkAccountOfficialMainActivityBinding
        get() = OfficialAccountActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(this) as LinkAccountOfficialMainActivityBinding

    @Test
    fun theLinkedAccountShowsAndUnlinkingAsksTwiceThenReachesTheServer() {
        // Posted before the page opens, because the page reads its creator data while starting;
        // LINKED carries the "Ann" and "ann_tt" asserted next.
        post(LINKED)
        val page = start()
        assertTrue(page.window.decorView.texts().containsAll(listOf("Ann", "ann_tt")))
        page.views.secondButton.performClick()
        idle()
        val sheet = page.supportFragmentManager.findFragmentByTag("ConfirmUnlinkDialog") as MuxSheet
        sheet.requireView().findViewById<View>(ResourceIds.confirmUnlinkSecondaryButton)!!.performClick()
        idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("SecondCheckDialog") as MuxAlertDialog
        // Checked after both confirmations have appeared but before the last one is accepted, so
        // neither the sheet nor the first dialog may send the unbind.
        assertTrue(server.asked.none { "/creator/unbind" in it })
        dialog.requireView().all().filterIsInstance<TextView>().first { it.text == "Unlink confirm" }.performClick()
        await { ShadowToast.getLatestToast() != null }
        assertTrue(server.asked.any { "/creator/unbind" in it })
        assertEquals("Seller shop all confirm", toastText())
    }

    @Test
    fun withoutTheUpdateInstructionTheTitleShowsTheDefaultOne() {
        post(LINKED)
        val page = start()
        assertEquals("Instruction update account default", page.views.titleView.text.toString())
    }

    @Test
    fun linkingAsksTheSignInServiceAndShowsItsRefusal() {
        post("""{"shop_creators":[]}""")
        val page = start()
        page.views.firstButton.performClick()
        await { ShadowToast.getLatestToast() != null }
        assertEquals("General error message", toastText())
        assertTrue(server.asked.none { "tt_user_info" in it })
    }

    @Test
    fun aConditionLeftToMeetIsExplainedInsteadOfLinking() {
        post("""{"shop_creators":[],"remain_data":{"check_message":"Wait 3 days"}}""")
        val page = start()
        page.views.firstButton.performClick()
        idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("GneCheckDialog") as MuxAlertDialog
        assertTrue(dialog.requireView().all().filterIsInstance<TextView>().any { it.text == "Wait 3 days" })
        assertEquals(null, ShadowToast.getLatestToast())
    }

    @Test
    fun anOrgAccountOpensTheNewOfficialPageInstead() {
        post("""{"shop_creators":[{"creator":{"creator_id":"c1","creator_name":"ann"},"is_org_account":true}]}""")
        // With is_org_account true the page hands over to NewOfficialAccountActivity and finishes,
        // so start()'s wait for its content would time out.
        val page = open()
        await { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(NewOfficialAccountActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun aFailedReadOffersARetry() {
        server.stop()
        // Built with Robolectric's default intent, and still added to pages so tearDown destroys
        // it.
        val page = Robolectric.buildActivity(OfficialAccountActivity::class.java).also { pages += it }.setup().get()
        await { page.window.decorView.texts().contains("Retry") }
        assertEquals(View.GONE, page.views.scrollView.visibility)
    }

    /**
     * Sent through ServiceLocator's own httpClient with the response closed at once; the page
     * later reads this body back as its creator data.
     */
    private fun post(body: String) {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/creator/info/set")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    private fun toastText() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    /**
     * Pre-order walk: the view itself, then each child's subtree in order; a group holding two
     * TextViews gives [group, text1, text2].
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun View.texts() = all().filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls done and runs the main looper between checks 20 ms apart, for up to 10 seconds (at
     * most about 500 rounds). The final assertion calls done once more, so a condition met on the
     * last round still passes, and a timeout fails the test here.
     */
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
         * One creator with action UNBIND, plus official_creator_info whose nickname and uniq_id
         * are the texts the unlink test looks for.
         */
        const val LINKED = """{"shop_creators":[{"creator":{"creator_id":"c1","creator_name":"ann"},"user_status":"USER_ACTIVE","action":"UNBIND"}],
            "official_creator_info":{"open_id":"op1","uniq_id":"ann_tt","nickname":"Ann"}}"""
    }
}

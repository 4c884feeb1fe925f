/*
 * Drives the business information page end to end under Robolectric. Each test first posts seller
 * and entity data to an ApiStandInServer over HTTP, then starts BusinessInfoActivity, finds its
 * fragment and binds the fragment's view so it can read the rows, the tax fields and the buttons.
 * The page loads off the main thread, so waitUntil alternates short sleeps with draining the main
 * looper until the view reaches the expected state. setUp runs the event bus and router init
 * tasks, then registers a route listener that records every route start in opened, so tests can
 * assert which links a tap launched. tearDown signs the account out and stops the server.
 */
package com.selralin.seller.business.sellerinfo.business_info

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ids.ViewIds
import auth2.AccountManager2
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoBussinessInfoFragmentBinding
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.RouteListener
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.R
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
import standin.server.ApiStandInServer
import user.UserInfo

/** The business information page (BusinessInfoActivity with its fragment), started by its class: the shop's entity, its tax number and its status. */
@RunWith(RobolectricTestRunner::class)
class BusinessInfoActivityTest {
    /**
     * A new server per test instance; start() returns the base URL that setUp stores in the
     * ServiceLocator setting.
     */
    private val server = ApiStandInServer()
    /**
     * Every URL passed to onRouteStart, in order. The tests check only this list; the other
     * listener callbacks do nothing.
     */
    private val opened = mutableListOf<String>()

    @Before
    fun setUp() {
        FlowEventBusInitTask().run()
        SmartRouterInitTask().run()
        // Points ServiceLocator at this test's server through a system property; tearDown clears
        // it again.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        SmartRouter.addRouteListener(object : RouteListener {
            override fun onRouteStart(url: String) { opened += url }
            override fun onRouteSuccess(intent: Intent) {}
            override fun onRouteFail(url: String, error: String) {}
            override fun onRouteMissed(url: String) {}
            override fun onRouteResult(result: Any?) {}
            override fun onRouteEnd(url: String) {}
        })
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Runs any main-thread work still queued from the test before the server is stopped.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Polls check every 20 ms for at most 10 seconds, idling the main looper each round so posted
     * UI updates take effect. On timeout it returns quietly, and the assertion that follows
     * reports the failure.
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Posts json to path with the app's own HTTP client and closes the response unread. The tests
     * call it before starting the page so that the page's load reads this data back.
     */
    private fun store(path: String, json: String) = ServiceLocator.httpClient().newCall(
        Request.Builder().url("https://seller.invalid/$path").post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().close()

    /**
     * Stores one entity row keyed "Business name" and tax data. The tests later find its number
     * and title on the tax row and its tax_schema among the opened routes.
     */
    private fun entity() = store("api/app/seller/profile/app_entity/add",
        """{"app_entity":[{"key":"Business name","value":"Lim Trading Pte Ltd"}],
            "tax":{"is_current_region_support_tax":true,"tax_registered_num":"GST-20193344","tax_tittle":"GST number","tax_schema":"ttseller://claiming_tax_information_dialog"}}""")

    /**
     * Builds the activity from an explicit intent and takes it through setup(). The fragment is
     * looked up by ViewIds.businessInfoFragment and must already have a view, otherwise the !! or
     * requireView throws.
     */
    private fun start(): Pair<BusinessInfoActivity, SellerInfoBussinessInfoFragmentBinding> {
        val page = Robolectric.buildActivity(BusinessInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BusinessInfoActivity::class.java)).setup().get()
        val fragment = page.supportFragmentManager.findFragmentById(ViewIds.businessInfoFragment)!!
        return page to SellerInfoBussinessInfoFragmentBinding.bind(fragment.requireView())
    }

    /**
     * Collects the text of every TextView under view, depth first. A view that is neither a
     * TextView nor a ViewGroup adds nothing.
     */
    private fun texts(view: View): List<String> = if (view is TextView) listOf(view.text.toString())
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun theEntityAndTaxNumberShowAndTheTaxRowOpensItsForm() {
        // With an ACTIVE status, the test expects the bottom button to stay gone.
        store("api/app/seller/common/add", """{"seller":{"seller_id":"7001"},"base_info_status":"ACTIVE"}""")
        entity()
        val (page, view) = start()
        // Rows appear only after the asynchronous load. The assertion message below prints every
        // text that was found.
        waitUntil { view.itemContainer.childCount > 0 }
        assertTrue(texts(view.itemContainer).toString(), texts(view.itemContainer).containsAll(listOf("Lim Trading Pte Ltd", "Business name")))
        assertEquals("GST-20193344", view.taxInfo.value.text.toString())
        assertEquals("GST number", view.taxInfo.hint.text.toString())
        assertEquals(View.GONE, view.bottomBtn.visibility)

        // Tapping the tax label is expected to add an AddTaxInfoFragment and to start the
        // tax_schema route stored by entity().
        view.taxInfo.label.performClick()
        waitUntil { page.supportFragmentManager.findFragmentByTag("AddTaxInfoFragment") != null }
        assertTrue(opened.toString(), "ttseller://claiming_tax_information_dialog" in opened)
    }

    @Test
    fun aRejectedEntityShowsItsReasonAndResubmitOpensTheVerifyLink() {
        // A REJECTED status with a verify_link: the page is expected to show the rejection reason
        // and to label the bottom button for resubmitting.
        store("api/app/seller/common/add", """{"seller":{"seller_id":"7001"},"base_info_status":"REJECTED",
            "extra_info":{"verify_link":"ttseller://webview?url=https%3A%2F%2Fverify.example"}}""")
        entity()
        val (page, view) = start()
        waitUntil { view.itemContainer.childCount > 0 }
        assertEquals(View.VISIBLE, view.textRejectReason.visibility)
        assertEquals(page.getString(R.string.rejected_reason), view.textRejectReason.text.toString())
        assertEquals(page.getString(R.string.resubmit_button), view.bottomBtn.text.toString())
        view.bottomBtn.performClick()
        // The resubmit tap starts a webview route. The link it starts must contain both
        // track_params and business_information_page.
        waitUntil { opened.any { it.startsWith("ttseller://webview") } }
        val link = opened.first { it.startsWith("ttseller://webview") }
        assertTrue(link, link.contains("track_params") && link.contains("business_information_page"))
    }

    @Test
    fun aFailedLoadOffersRetryWhichLoadsThePage() {
        // Only the seller is stored and no entity, and the test expects the load to end in the
        // error state view.
        store("api/app/seller/common/add", """{"seller":{"seller_id":"7001"},"base_info_status":"ACTIVE"}""")
        val (page, view) = start()
        waitUntil { texts(view.stateView).contains(page.getString(R.string.load_error_content)) }
        assertTrue(texts(view.stateView).contains(page.getString(R.string.retry_button)))

        // The entity is stored only now, so the reload that retry triggers finds it.
        entity()
        // The retry text's own view may have no click listener, so the tap goes to its nearest
        // ancestor that has one, or to the text view itself if none does.
        val retry = findText(view.stateView, page.getString(R.string.retry_button))!!
        (generateSequence(retry) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: retry).performClick()
        waitUntil { view.itemContainer.childCount > 0 }
        assertEquals(View.GONE, view.stateView.visibility)
        assertEquals("GST-20193344", view.taxInfo.value.text.toString())
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null
     * if there is none.
     */
    private fun findText(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) } }
}

/*
 * Checks that a page carrying a param no rule names is reported to the monitor. The test sets an
 * inline Checker as the rule source and a monitor that records each event, initializes the rule
 * store, checks the page and waits on a latch for the report. tearDown clears both global hooks so
 * later tests run without them.
 */
package app.paramcheck

import app.bcm2.CheckerFactory
import app.checker.CheckListener
import app.checker.Checker
import app.page.BtmConfigHolder
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.impl.page.model.PageInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BcmParamsCheckerTest {
    @After
    fun tearDown() {
        BtmConfigHolder.monitor = null
        CheckerFactory.bcmCheckerGeckoDepend = null
    }

    @Test
    fun aPageWhoseParamsTheRuleDoesNotNameIsReportedToTheMonitor() {
        // The host's rule source answers at once from its cache: the store counts as loaded.
        CheckerFactory.bcmCheckerGeckoDepend = object : Checker {
            // No result is kept; rules arrive only through the listener.
            override val result: JSONObject? = null
            // The rule content "{}" holds no rules, delivered synchronously from addListener.
            override fun addListener(listener: CheckListener) = listener.onSuccess("bcm_check", "{}", this, true)
            override fun setListener(listener: CheckListener) = addListener(listener)
        }
        // The report comes from another thread, so the test waits on this latch instead of reading
        // events at once.
        val sent = CountDownLatch(1)
        val events = mutableListOf<Triple<String, JSONObject?, JSONObject?>>()
        BtmConfigHolder.monitor = object : BtmConfigHolder.Monitor {
            override fun monitorEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
                // The event is stored before the countdown, so it is visible once await returns.
                events += Triple(serviceName, category, extra)
                sent.countDown()
            }
        }
        // Runs only after both hooks are in place.
        BcmParamsChecker.initRuleStore()

        // No rule names shop_id, so the default (empty) rule finds it unneeded; the check runs on the BTM worker.
        val page = PageInfo(pageBtm = "a1.b2.c0.d0", className = "com.example.shop.ShopActivity")
        BcmParamsChecker.checkPage(page, BcmParams().put("shop_id", "7"))

        assertTrue(sent.await(5, TimeUnit.SECONDS))
        // single() fails if the check sent more than one event.
        val (service, category, extra) = events.single()
        assertEquals("btmsdk_monitor", service)
        assertEquals(3015, category!!.getInt("error_code"))
        assertEquals("a1.b2.c0.d0", category.getString("btm_page"))
        // page_name is the class's simple name: "com.example.shop.ShopActivity" becomes
        // "ShopActivity".
        assertEquals("ShopActivity", category.getString("page_name"))
        // The first unneeded_param entry names shop_id.
        assertEquals("shop_id", extra!!.getJSONArray("unneeded_param").getJSONObject(0).getString("name"))
    }
}

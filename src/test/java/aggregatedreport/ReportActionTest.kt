/*
 * Runs ReportAction on a context built around a PrivacyEvent and catches, through a delegate
 * installed for the test, what reaches the event monitor. The action's params name two call-site
 * fields, and only the one a provider declares must arrive in the report's extra data.
 */
package aggregatedreport

import action.ActionContext
import action.ActionInfo
import bridge.value.FieldValueType
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import com.bytedance.ixnevik.core.event.PrivacyEvent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pipeline.DirectValue
import pj0.EventMonitorDelegate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportActionTest {

    @After
    fun tearDown() {
        // The delegate is shared state; clearing it keeps later tests from reporting into this
        // test's monitor.
        EventMonitorDelegate.setDelegate(null)
    }

    @Test
    fun aReportActionSendsTheEventsDeclaredFieldsToTheEventMonitor() {
        val services = mutableListOf<String>()
        var data: JSONObject? = null
        // The report may arrive on another thread, so the test waits on this latch before reading
        // data.
        val reported = CountDownLatch(1)
        EventMonitorDelegate.setDelegate(object : IEventMonitor {
            override fun monitorEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, logExtra: JSONObject?) {
                services.add(serviceName)
                data = logExtra
                reported.countDown()
            }
        })
        val event = PrivacyEvent("4387", "Network")
        event.addCallSiteInfo("url", DirectValue(FieldValueType.String, "https://api.example/v1"))
        event.addCallSiteInfo("not_declared", DirectValue(FieldValueType.String, "x"))
        // additional_report_fields names the call-site fields the action may copy into the report.
        val params = mapOf("additional_report_fields" to JSONArray(listOf("url", "not_declared")))
        val context = ActionContext(ActionInfo("a1", "report", params), "s1", 1.0, "g", event)

        ReportAction.execute(context)

        // await returns false after 5 seconds without a report, failing the test instead of
        // hanging.
        assertTrue(reported.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("ixnevik_standard_event"), services)
        // The network fields' provider places url under data.extra; a field no provider declares
        // for the business is left out.
        val extra = data!!.getJSONObject("extra")
        assertEquals("https://api.example/v1", extra.getString("url"))
        assertFalse(extra.has("not_declared"))
    }
}

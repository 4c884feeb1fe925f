package aggregatedreport

import action.ActionContext
import action.ActionInfo
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import com.bytedance.ixnevik.core.event.PrivacyEvent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pj0.EventMonitorDelegate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportActionTest {

    @After
    fun tearDown() {
        EventMonitorDelegate.setDelegate(null)
    }

    @Test
    fun aReportActionSendsTheEventToTheEventMonitorAsAStandardEvent() {
        val services = mutableListOf<String>()
        val reported = CountDownLatch(1)
        EventMonitorDelegate.setDelegate(object : IEventMonitor {
            override fun monitorEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, logExtra: JSONObject?) {
                services.add(serviceName)
                reported.countDown()
            }
        })
        val event = PrivacyEvent("4387", "Network")
        val context = ActionContext(ActionInfo("a1", "report", mapOf()), "s1", 1.0, "g", event)

        ReportAction.execute(context)

        assertTrue(reported.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("ixnevik_standard_event"), services)
    }
}

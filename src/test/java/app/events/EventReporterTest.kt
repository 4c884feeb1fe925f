/*
 * Reports an exception through the event reporter and polls the recorded reports for one holding
 * the same throwable, every 20 ms for up to 10 s, because sending happens on another thread. The
 * report must carry the message, the caller's biz entry and an sdk_version entry the reporter
 * adds.
 */
package app.events

import com.bytedance.crash.f_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventReporterTest {

    @Test
    fun aReportedExceptionReachesTheCrashReportersEnsureEntryWithTheSdkVersion() {
        val error = IllegalStateException("rule engine failed")

        EventReporter.reportException(error, "rule engine failed", mutableMapOf("biz" to "Network"))

        // Sent from the pipeline's task thread through the exception monitor the program finds.
        var report: f_2.Report? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (report == null && System.currentTimeMillis() < deadline) {
            // Matched by identity, so reports left in the list by other tests are passed over.
            report = f_2.reports().firstOrNull { it.throwable === error }
            if (report == null) Thread.sleep(20)
        }
        assertNotNull(report)
        assertEquals("rule engine failed", report!!.message)
        assertEquals("Network", report.data["biz"])
        assertEquals("5.22.0.1-bugfix", report.data["sdk_version"])
    }
}

package startup.metrics

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import tracking.EventSink
import tracking.GlobalTrackParams

/** The IM client's timed operations: each end reports the duration of the earliest running one of its type. */
@RunWith(RobolectricTestRunner::class)
class DefaultImMonitorTest {
    private val sent = ArrayList<Pair<String, JSONObject?>>()

    @Before
    fun setUp() {
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                // the sink is the app's: keeps the IM client's timings alone (the app's start reports its own events to it)
                if (MetricEvent.Type.values().any { it.eventName == name }) sent.add(name to params)
            }
        })
    }

    @Test
    fun aSendReportsHowLongItTookAndAnEndWithoutABeginNothing() {
        val monitor = DefaultImMonitor(Any())
        monitor.end(MetricEvent.Type.SEND_MSG)

        monitor.begin(MetricEvent.Type.SEND_MSG)
        ShadowSystemClock.advanceBy(Duration.ofMillis(30))
        monitor.begin(MetricEvent.Type.SEND_MSG)
        ShadowSystemClock.advanceBy(Duration.ofMillis(20))
        monitor.end(MetricEvent.Type.SEND_MSG)
        monitor.end(MetricEvent.Type.SEND_MSG)

        assertEquals(listOf("im_send_msg_duration", "im_send_msg_duration"), sent.map { it.first })
        assertEquals(listOf("50", "20"), sent.map { it.second!!.getString("duration") })
    }

    @Test
    fun aResetAtLogoutDropsTheTimingsStillRunning() {
        val monitor = DefaultImMonitor(Any())
        monitor.begin(MetricEvent.Type.SEND_MSG)

        monitor.reset()
        monitor.end(MetricEvent.Type.SEND_MSG)

        assertEquals(emptyList<String>(), sent.map { it.first })
    }
}

/*
 * Installs a sink in the global track params, then logs a codeless_click event with a Bundle of
 * parameters through the event logger's helper. It checks that the sink received that event with
 * the Bundle's string and int values as JSON fields.
 */
package events

import android.os.Bundle
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracking.EventSink
import tracking.GlobalTrackParams

@RunWith(RobolectricTestRunner::class)
class EventLoggerTest {

    @Test
    fun aCodelessEventReachesTheAppLogWithItsParameters() {
        // Keeps each event that reaches the sink, as a pair of its name and parameters.
        val sent = ArrayList<Pair<String, JSONObject?>>()
        val app = RuntimeEnvironment.getApplication()
        GlobalTrackParams.init(app, object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                sent.add(name to params)
            }
        })
        val params = Bundle().apply {
            putString("button_text", "Pay")
            putInt("index", 2)
        }

        EventLogger.instance.getHelper(app).logEvent("codeless_click", params)

        // Each test's start runs the init graph, whose tasks may send their own events to the sink meanwhile.
        val (name, json) = sent.single { it.first == "codeless_click" }
        assertEquals("codeless_click", name)
        // The parameters must be present; the Bundle's "button_text" string and "index" Int each
        // became a JSON field of the same name and type.
        assertEquals("Pay", json!!.getString("button_text"))
        assertEquals(2, json.getInt("index"))
    }
}

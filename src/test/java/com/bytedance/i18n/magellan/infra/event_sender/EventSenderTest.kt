/*
 * Checks that both sending paths reach the sink installed through GlobalTrackParams. One path
 * sends a click built from a params bag plus a caller block; the other sends a named event built
 * from a JSON object. Each test installs its own sink, waits for its event by draining the main
 * looper, and picks the event out by name.
 */
package com.bytedance.i18n.magellan.infra.event_sender

import android.os.Looper
import com.alvabex.lib.track.TrackParams
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracking.EventSink
import tracking.GlobalTrackParams
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class EventSenderTest {

    @Test
    fun clickSentWithAParamsBagCarriesItsParamsAndTheCallersLast() {
        val sent = CopyOnWriteArrayList<Pair<String, JSONObject?>>()
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                sent.add(name to params)
            }
        })
        // The bag already holds click_for=old, but the click must come out as transfer, so the
        // sender's own click_for overrides the bag's.
        val chat = TrackParams().put("conversation_id", "c1").put("click_for", "old")

        // The block runs on top of the bag, adding tool=keyboard alongside the bag's
        // conversation_id.
        EventSender.sendClickEvent(chat, "transfer") { put("tool", "keyboard") }

        val deadline = System.currentTimeMillis() + 10_000
        // Delivery may come later, so the main looper is drained every 10 ms for up to ten
        // seconds.
        while (sent.none { it.first == "button_click" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The Application's start sends its own events too: this one is the click's.
        val (name, params) = sent.single { it.first == "button_click" }
        assertEquals("button_click", name)
        assertEquals("transfer", params!!.getString("click_for"))
        assertEquals("c1", params.getString("conversation_id"))
        assertEquals("keyboard", params.getString("tool"))
    }

    @Test
    fun eventSentWithAJsonObjectCarriesEachOfItsParams() {
        val sent = CopyOnWriteArrayList<Pair<String, JSONObject?>>()
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                sent.add(name to params)
            }
        })

        // The cost is put as an int, and it is read back with getInt as 12.
        EventSender.send("spark_load", JSONObject().put("url", "https://localhost/a").put("cost", 12))

        val deadline = System.currentTimeMillis() + 10_000
        while (sent.none { it.first == "spark_load" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val (name, params) = sent.single { it.first == "spark_load" }
        assertEquals("spark_load", name)
        assertEquals("https://localhost/a", params!!.getString("url"))
        assertEquals(12, params.getInt("cost"))
    }
}

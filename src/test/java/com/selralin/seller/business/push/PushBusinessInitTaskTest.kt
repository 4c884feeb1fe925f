/*
 * Checks that creating two activities after the application has started reports exactly one
 * cold-launch event. setUp sends every tracked event into sent through GlobalTrackParams.
 * launches() idles the main looper until an app_launch_event arrives or ten seconds pass. It then
 * waits a little longer, so a second report would also be caught.
 */
package com.selralin.seller.business.push

import android.app.Activity
import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracking.EventSink
import tracking.GlobalTrackParams
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class PushBusinessInitTaskTest {

    /**
     * Copy-on-write, so the sink can add entries while launches() iterates the list, without a
     * concurrent-modification failure.
     */
    private val sent = CopyOnWriteArrayList<Pair<String, JSONObject?>>()

    @Before
    fun setUp() {
        // Re-initialised before each test, so the sink is in place before any activity in the test
        // is created.
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                sent.add(name to params)
            }
        })
    }

    private fun launches(): List<JSONObject?> {
        val deadline = System.currentTimeMillis() + 10_000
        // Each round drains posted main-thread work and then sleeps, giving other threads time to
        // report. The loop stops at the first launch event or at the ten-second deadline.
        while (System.currentTimeMillis() < deadline && sent.none { it.first == "app_launch_event" }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Give a second, unexpected report the same chance to arrive.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // Returns only the parameters of launch events, in arrival order. Other event names are
        // dropped.
        return sent.filter { it.first == "app_launch_event" }.map { it.second }
    }

    @Test
    fun onlyTheFirstActivityCreatedReportsTheColdLaunch() {
        // The Application's start ran the task (in the init graph).
        Robolectric.buildActivity(Activity::class.java).create()
        // A later activity that is no splash page is no relaunch.
        Robolectric.buildActivity(Activity::class.java).create()

        // single() fails on zero or on two reports. user_type 1 and content_id 0 come with
        // brand_name set to the created activity's simple class name, here "Activity".
        val params = launches().single()!!
        assertEquals(1, params.getInt("user_type"))
        assertEquals(0, params.getInt("content_id"))
        assertEquals("Activity", params.getString("brand_name"))
    }
}

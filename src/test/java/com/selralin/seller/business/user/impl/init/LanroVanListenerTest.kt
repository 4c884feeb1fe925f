/*
 * Feeds LanroVanListener an update for channel seller_home and group high, then checks the event
 * it reports. The event is caught by a capturing EventSink registered with GlobalTrackParams. The
 * test waits on both the shared background pool and the main looper, since the report passes
 * through the pool.
 */
package com.selralin.seller.business.user.impl.init

import android.os.Looper
import com.bytedance.lanvera.model.UpdatePackage
import executor.SonicExecutors
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ThreadPoolExecutor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracking.EventSink
import tracking.GlobalTrackParams

/** The sign-in's update listener reports the package an update brings, by channel and group. */
@RunWith(RobolectricTestRunner::class)
class LanroVanListenerTest {
    @Test
    fun anUpdatedPackageIsReportedWithItsChannelAndGroup() {
        // Copy-on-write, since events may be added from pool threads while the test thread reads
        // the list.
        val sent = CopyOnWriteArrayList<Pair<String, JSONObject?>>()
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                sent.add(name to params)
            }
        })
        // the report goes through the shared background pool: let the earlier starts' work there end first
        val pool = SonicExecutors.getBackgroundExecutor() as ThreadPoolExecutor
        // Polls every 20 ms for up to 60 s; if the pool never empties, the test goes on after the
        // deadline rather than hanging.
        val quiet = System.currentTimeMillis() + 60_000
        while ((pool.activeCount > 0 || pool.queue.isNotEmpty()) && System.currentTimeMillis() < quiet) Thread.sleep(20)
        LanroVanListener().onUpdateSuccess(UpdatePackage("seller_home", "high"))

        val deadline = System.currentTimeMillis() + 10_000
        // Each pass also idles the main looper, so work posted there runs too. After 10 s the loop
        // stops, and single() below then fails if no event arrived.
        while (sent.none { it.first == "gecko_update_success" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // single() also fails if the event was reported more than once.
        val event = sent.single { it.first == "gecko_update_success" }.second!!
        assertEquals("seller_home", event.getString("channel"))
        assertEquals("high", event.getString("group"))
    }
}

package com.selralin.seller.business.user.impl.init

import android.os.Looper
import com.bytedance.lanvera.model.UpdatePackage
import java.util.concurrent.CopyOnWriteArrayList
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
        val sent = CopyOnWriteArrayList<Pair<String, JSONObject?>>()
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                sent.add(name to params)
            }
        })
        LanroVanListener().onUpdateSuccess(UpdatePackage("seller_home", "high"))

        val deadline = System.currentTimeMillis() + 5000
        while (sent.none { it.first == "gecko_update_success" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val event = sent.single { it.first == "gecko_update_success" }.second!!
        assertEquals("seller_home", event.getString("channel"))
        assertEquals("high", event.getString("group"))
    }
}

/*
 * Thin facade over analytics: exposes device and session identifiers as getters, sends a named
 * event with the caller's parameters merged into a fresh builder, and forwards region listeners to
 * DeviceIdHelper.
 */
package app.tracking

import analytics.events.EventBuilder
import app.device.RegionListener
import deviceid.DeviceIdHelper
import com.ss.android.common.applog.d0_2
import org.json.JSONObject

object AppLogTracker {
    val deviceId: String?
        get() = d0_2.b()

    val sessionId: String?
        get() = d0_2.c()

    fun sendEvent(eventName: String, params: JSONObject) {
        val builder = EventBuilder(eventName)
        builder.params().merge(params)
        builder.send()
    }

    fun registerListener(listener: RegionListener) {
        DeviceIdHelper.registerListener(listener)
    }
}

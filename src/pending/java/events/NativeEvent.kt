/*
 * Builds the JSON payload for native monitoring events of a given type. The factories create the
 * event, call prepare, and then attach an optional NativeInfo; create wraps raw JSON in a
 * NativeInfoHint. buildPayload adds the event type, the container id, bid info, the base sections,
 * any set info sections and a new object built from extra. It then hands the result to
 * TraceReporter.report before returning it.
 */
package events

import app.util3.JsonUtils
import app.monitor.view.ContainerInfo
import app.monitor.view.NativeInfo
import app.spark4.MonitorCore
import org.json.JSONObject
import tracing.TraceReporter
import entity.NativeInfoHint
import json.SafeJson

class NativeEvent(eventType: String) : Event(eventType) {
    companion object Factory {
        fun create(eventType: String, data: JSONObject): NativeEvent = createWithInfo(eventType, NativeInfoHint(eventType, data))

        fun createWithInfo(eventType: String, info: NativeInfo? = null): NativeEvent {
            val nativeEvent = NativeEvent(eventType)
            // prepare runs before the info is attached, and a null info leaves nativeInfo unset.
            nativeEvent.prepare()
            info?.let { nativeEvent.nativeInfo = it }
            return nativeEvent
        }
    }

    var nativeInfo: NativeInfo? = null
    var jsInfo: JSONObject? = null
    var containerInfo: ContainerInfo? = null

    override fun buildPayload(): JSONObject {
        val jsonObject = JSONObject()
        val name = getEventName()
        val bidConfig = MonitorCore.Companion.getInstance().getBidSettings().getBidConfig(name)
        val bidInfo = JSONObject().apply {
            SafeJson.safePut(this, "bid", name)
            SafeJson.safePut(this, "setting_bid", bidConfig.bid)
            SafeJson.safePut(this, "hit_sample", bidConfig.hitSample)
            SafeJson.safePut(this, "setting_id", bidConfig.settingId)
        }
        JsonUtils.putString(jsonObject, "event_type", eventType)
        JsonUtils.putString(jsonObject, "container_id", containerId)

        val nativeBase = this.nativeBase.toJsonObject()
        JsonUtils.putJson(jsonObject, "nativeBase", nativeBase)
        // bid_info is nested inside the nativeBase object rather than placed at the top level. It
        // is added after that object is attached, which still takes effect because the payload
        // holds the same object.
        JsonUtils.putJson(nativeBase, "bid_info", bidInfo)

        nativeInfo?.let { JsonUtils.putJson(jsonObject, "nativeInfo", it.toJsonObject()) }
        jsInfo?.let { JsonUtils.putJson(jsonObject, "jsInfo", it) }
        // jsBase is written without a null check, unlike containerBase below.
        JsonUtils.putJson(jsonObject, "jsBase", jsBase)
        if (containerBase != null) {
            JsonUtils.putJson(jsonObject, "containerBase", containerBase?.toJsonObject())
        }
        containerInfo?.let { JsonUtils.putJson(jsonObject, "containerInfo", it.toJsonObject()) }

        val extra = JSONObject(this.extra)
        JsonUtils.putJson(jsonObject, "extra", extra)
        // The reporter receives the finished payload before the caller does.
        TraceReporter.report(jsonObject)

        return jsonObject
    }
}

/*
 * Turns a MonitorEvent hint into a custom monitoring event and its JSON payload. The factory
 * stores the hint, takes the hint's transfer target or a default one, and calls prepare before
 * returning. buildPayload resolves the event name, writes it back into the hint as its bid, looks
 * up bid settings for that name, and then gathers bid info, the client sections, the base
 * sections, URL parts and common fields into one object. buildInfoJson gives a smaller summary
 * that merges the common, category, timing and metric objects.
 */
package events

import app.util3.JsonUtils
import util.UrlUtils
import android.text.TextUtils
import app.spark4.MonitorCore
import org.json.JSONObject
import entity.MonitorEvent
import json.SafeJson

open class CustomEvent : Event("custom") {
    var customInfo: MonitorEvent? = null

    companion object Factory {
        @JvmStatic
        fun create(hint: MonitorEvent): CustomEvent {
            val customEvent = CustomEvent()
            customEvent.customInfo = hint
            val transferTarget = hint.transferTarget ?: Event.TransferTarget.Slardar
            customEvent.transferTarget = transferTarget
            customEvent.prepare()
            return customEvent
        }
    }

    // Prefers the hint's own bid when it is valid.
    override fun getEventName(): String {
        // Without a hint the name is the empty string, and the base class is not consulted.
        val monitorEvent = this.customInfo ?: return ""
        val bid = monitorEvent.bid
        return if (bid != null && ImageOptions.isValid(bid)) bid else super.getEventName()
    }

    override fun buildPayload(): JSONObject {
        val payload = JSONObject()
        val eventName = getEventName()
        // Requires a hint, since the forced access throws on null; the factory always sets one.
        // The resolved name replaces the hint's bid, so a hint with an invalid bid ends up with
        // the base class name.
        customInfo!!.bid = eventName
        // The settings lookup is keyed by the resolved name, not by the hint's original bid.
        val bidConfig = MonitorCore.Companion.getInstance().getBidSettings().getBidConfig(eventName)

        val bidInfo = JSONObject().apply {
            SafeJson.safePut(this, "bid", eventName)
            SafeJson.safePut(this, "setting_bid", bidConfig.bid)
            SafeJson.safePut(this, "hit_sample", bidConfig.hitSample)
            SafeJson.safePut(this, "setting_id", bidConfig.settingId)
            SafeJson.safePut(this, "can_sample", customInfo!!.canSample)
        }

        SafeJson.safePut(payload, "container_id", containerId)
        SafeJson.safePut(payload, "bid_info", bidInfo)

        // Each client section is added only when the hint carries it, so absent sections leave no
        // key at all.
        if (customInfo!!.category != null) {
            JsonUtils.putJson(payload, "client_category", customInfo!!.category)
        }
        if (customInfo!!.metric != null) {
            JsonUtils.putJson(payload, "client_metric", customInfo!!.metric)
        }
        if (customInfo!!.extra != null) {
            // event_name and sdk_version are written into the hint's own extra object before it is
            // attached, so building a payload also changes the hint.
            val clientExtra = customInfo!!.extra
            JsonUtils.putString(clientExtra, "event_name", customInfo!!.eventName)
            JsonUtils.putString(customInfo!!.extra, "sdk_version", "1.0-example-monorepo")
            JsonUtils.putJson(payload, "client_extra", customInfo!!.extra)
        }
        if (customInfo!!.timing != null) {
            JsonUtils.putJson(payload, "client_timing", customInfo!!.timing)
        }

        // nativeBase is always present, while containerBase and jsBase are added only when set.
        JsonUtils.putJson(payload, "nativeBase", nativeBase.toJsonObject())
        if (containerBase != null) {
            JsonUtils.putJson(payload, "containerBase", containerBase?.toJsonObject())
        }
        if (jsBase != null) {
            JsonUtils.putJson(payload, "jsBase", jsBase)
        }
        val url = customInfo!!.url
        // The url key is written even when the URL is null, but host and path are derived only
        // from a non-null URL.
        JsonUtils.putString(payload, "url", url)
        if (url != null) {
            JsonUtils.putString(payload, "host", UrlUtils.getHost(url))
            JsonUtils.putString(payload, "path", UrlUtils.getPath(url))
        }

        JsonUtils.putString(payload, "ev_type", "custom")
        // Common fields are spread into the top level rather than nested under their own key.
        JsonUtils.putAll(payload, customInfo!!.common)
        // virtual_aid is skipped when it is null or empty.
        if (!TextUtils.isEmpty(customInfo!!.virtualAid)) {
            JsonUtils.putString(payload, "virtual_aid", customInfo!!.virtualAid)
        }
        return payload
    }

    /**
     * Safe calls let this run without a hint, producing null entries and a merge of whatever
     * objects exist.
     */
    fun buildInfoJson(): JSONObject {
        val jsonObject = JSONObject()
        SafeJson.safePut(jsonObject, "eventName", customInfo?.eventName)
        SafeJson.safePut(jsonObject, "tracing", customInfo?.tracing)
        val json = SafeJson.mergeAll(JSONObject(), customInfo?.common, customInfo?.category, customInfo?.timing, customInfo?.metric)
        SafeJson.safePut(jsonObject, "info", json)
        return jsonObject
    }
}

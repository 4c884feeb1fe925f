/*
 * Handles a route by posting a sticky event named by the "event" extra, stamped with the current
 * time and carrying the JSON parsed from "payload". A missing or unparsable payload becomes an
 * empty JSONObject, with no event name nothing is sent, and open returns true either way.
 */
package com.bytedance.i18n.magellan.spark_kit.router

import android.content.Context
import android.os.Bundle
import dalnelio.params.JsonParams
import app.bridge.event.StickyEvent
import app.bridge.event.StickyEventBus
import org.json.JSONObject
import com.bytedance.router.route.RouteAction

class SendEventAction : RouteAction {
    override fun open(context: Context?, url: String?, extra: Bundle?): Any {
        val key = extra?.getString("event")
        val rawPayload = extra?.getString("payload")
        if (key != null) {
            val ts = System.currentTimeMillis()
            val data = runCatching { JSONObject(rawPayload ?: "{}") }.getOrNull() ?: JSONObject()
            StickyEventBus.dispatch(
                StickyEvent(
                    key,
                    ts,
                    JsonParams(data)
                )
            )
        }
        return true
    }
}

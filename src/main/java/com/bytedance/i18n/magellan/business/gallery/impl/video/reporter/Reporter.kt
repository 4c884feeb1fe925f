/*
 * Forwards player log events to the analytics EventBuilder: both methods turn the JSONObject into
 * a map and report it under the event name, or under an empty name if that is null. A null object
 * or a null map from JsonUtils.toMap reports nothing.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video.reporter

import android.content.Context
import com.ss.android.ugc.playerkit.simapicommon.reporter.IReporter
import analytics.events.EventBuilder
import org.json.JSONObject
import json.JsonUtils

class Reporter : IReporter {
    override fun reportLog(context: Context?, eventName: String?, jsonObject: JSONObject?) {
        jsonObject?.let {
            JsonUtils.toMap(it)?.let { map ->
                EventBuilder(eventName ?: "").put {
                    putAll(map)
                }.report()
            }
        }
    }

    override fun onEvent(eventName: String?, jsonObject: JSONObject?) {
        jsonObject?.let {
            JsonUtils.toMap(it)?.let { map ->
                EventBuilder(eventName ?: "").put {
                    putAll(map)
                }.report()
            }
        }
    }
}

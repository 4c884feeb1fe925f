/*
 * Route handler for a simpler alert with up to two buttons. It reads the title, content, a JSON
 * list of buttons and the display options straight from the Bundle, builds tracking parameters and
 * queues a PulsePopupTask. Unlike DynamicPopup, it returns false when the buttons list is missing
 * or empty. Otherwise it returns true, including when params or an activity are absent.
 */
package com.selralin.seller.business.popup

import a21.AuthHttpClient
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import common.DialogButtonV2
import com.selralin.seller.addPopupIfAbsent
import com.bytedance.router.route.RouteAction
import analytics.events.commonTrackParams
import org.json.JSONObject
import app.diagnostics.Ensure
import json.GsonProvider
import json.fromJsonByType
import app.activity.ActivityTracker

class PulsePopup : RouteAction {
    override fun open(context: Context?, url: String?, params: Bundle?): Any {
        if (params == null) return true

        // popup only works on activity
        val activity = when (context) {
            is FragmentActivity -> context
            else -> ActivityTracker.currentActivity as? FragmentActivity
        } ?: return true

        val title = params.getString("title")
        val content = params.getString("content")
        val type = object : TypeToken<List<DialogButtonV2>>() {}.type
        // The buttons value is a JSON array string, which Gson parses into DialogButtonV2 objects.
        val buttons: List<DialogButtonV2>? = GsonProvider.getDefaultGson().fromJsonByType(params.getString("buttons"), type)

        // This check is what keeps buttons[0] in PulsePopupTask in range.
        if (buttons.isNullOrEmpty()) {
            Ensure.ensureNotReachHere("dynamic pulse popup params error : buttons is Empty")
            return false
        }

        val trackParams = params.getString("track_params")
        // The identifier becomes the popup id; the timestamp id is used only when it is absent.
        val trackName = params.getString("identifier")
        val layer = params.getString("layer")
        val priority = params.getString("priority")
        // Absent keys read as false and 0, the Bundle defaults.
        val isPositiveDanger = params.getBoolean("is_positive_danger")
        val actionDirection = params.getInt("action_direction")
        val showAction = params.getString("show_action")

        val popupId = "${System.currentTimeMillis()}"
        val eventParams = AuthHttpClient()
        val eventTrackParams = eventParams.trackParams()

        // Malformed track_params JSON is swallowed, but keys handled before the error remain.
        Result.runCatching {
            val jsonObj = JSONObject(trackParams ?: "{}")
            jsonObj.keys().forEach {
                val value = jsonObj.get(it)
                eventTrackParams.putIfNull(it, value)
            }
        }

        eventTrackParams.merge(commonTrackParams())

        PulsePopupTask(
                trackName,
                popupId,
                layer,
                buttons,
                title,
                content,
                isPositiveDanger,
                actionDirection,
                eventParams,
                activity,
                showAction
        ).addPopupIfAbsent()

        return true
    }
}

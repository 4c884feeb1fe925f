/*
 * Route handler that turns route params into a dynamic dialog popup. It finds a FragmentActivity,
 * parses the params with DynamicDialogParser, builds tracking parameters and queues a
 * DynamicPopupTask. Every path returns true, including when params are missing, no activity is
 * found or parsing yields null. mapType and isNonZero are called back by the task to translate
 * button types and flags.
 */
package com.selralin.seller.business.popup

import a21.AuthHttpClient
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.selralin.seller.addPopupIfAbsent
import com.bytedance.router.route.RouteAction
import app.compat.CompatHelper
import analytics.events.commonTrackParams
import org.json.JSONObject
import resources.ColorResources
import app.activity.ActivityTracker

class DynamicPopup : RouteAction {
    override fun open(context: Context?, url: String?, params: Bundle?): Any {
        if (params == null) return true

        // popup only works on activity
        val activity = when (context) {
            is FragmentActivity -> context
            else -> ActivityTracker.currentActivity as? FragmentActivity
        } ?: return true

        val dialogParams = DynamicDialogParser.parseDialog(params) ?: return true
        CompatHelper.logPlain("DynamicPopup", "popup with params $dialogParams")

        // This timestamp id is used only when the parsed dialog has no identifier of its own.
        val popupId = "${System.currentTimeMillis()}"
        val eventParams = AuthHttpClient()
        val eventTrackParams = eventParams.trackParams()

        // Malformed trackParams JSON is swallowed here, but keys handled before the error stay
        // applied.
        Result.runCatching {
            val jsonObj = JSONObject(dialogParams.trackParams ?: "{}")
            jsonObj.keys().forEach {
                val value = jsonObj.get(it)
                eventTrackParams.putIfNull(it, value)
            }
        }

        eventTrackParams.merge(commonTrackParams())

        DynamicPopupTask(
                dialogParams,
                popupId,
                this,
                eventParams,
                activity
        ).addPopupIfAbsent()

        return true
    }

    /**
     * A type of 1 to 4 picks a specific color; any other value, including 0, falls back to
     * secondary.
     */
    internal fun mapType(type: Int): Int {
        return when (type) {
            1 -> ColorResources.primary
            2 -> ColorResources.secondary
            3 -> ColorResources.tertiary
            4 -> ColorResources.danger
            else -> ColorResources.secondary
        }
    }

    internal fun isNonZero(bool: Int?): Boolean {
        return bool != null && bool != 0
    }
}

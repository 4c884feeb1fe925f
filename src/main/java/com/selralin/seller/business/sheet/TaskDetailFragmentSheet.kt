/*
 * Shows a task-detail bottom sheet when a route is opened, using the title, the JSON tracking
 * parameters and the JSON content list carried in the extras bundle. The sheet is built by
 * TaskDetailFragment.createSheet and shown on the top activity, but only when that activity is a
 * FragmentActivity. Missing extras, a null title or an empty or unparsable content list end the
 * call without showing anything.
 */
package com.selralin.seller.business.sheet

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.eltaria.EltaRiaSheetData
import com.google.gson.reflect.TypeToken
import com.bytedance.router.route.RouteAction
import org.json.JSONObject
import json.GsonProvider
import json.JsonUtils
import app.activity.ActivityTracker

class TaskDetailFragmentSheet : RouteAction {

    // The route is always reported as handled, whether or not the sheet was shown.
    override fun open(context: Context?, url: String?, extra: Bundle?) = true.apply {
        val activity = ActivityTracker.topActivity() as? FragmentActivity ?: return@apply
        val manager = activity.supportFragmentManager ?: return@apply
        if (extra == null) {
            return@apply
        }
        val title = extra.getString("title")
        val params = extra.getString("track_params")
        // An absent track_params value is parsed as "{}", and malformed JSON is caught by
        // runCatching, which leaves the map null instead of throwing.
        val map = runCatching { JSONObject(params ?: "{}") }.getOrNull()?.let {
            JsonUtils.toMap(it)
        }
        val contentJson = extra.getString("content_list")
        val items = JsonUtils.fromJson<ArrayList<EltaRiaSheetData>>(
            GsonProvider.getDefaultGson(),
            contentJson,
            ContentListType().type,
            ArrayList()
        )
        // isNullOrEmpty covers both a null result and an empty list from the content JSON.
        if (title == null || items.isNullOrEmpty()) {
            return@apply
        }
        val sheet = TaskDetailFragment.createSheet(title, items, map)
        sheet.show(manager, "taskDetailSheet")
    }

    /**
     * A named TypeToken subclass keeps the generic element type at runtime so Gson builds
     * EltaRiaSheetData items.
     */
    private class ContentListType : TypeToken<ArrayList<EltaRiaSheetData>>()

    companion object
}

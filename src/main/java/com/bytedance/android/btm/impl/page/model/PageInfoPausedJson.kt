/*
 * Each invoke builds a new JSONObject holding the page info, stored as the object itself rather
 * than as text, plus the paused-info string.
 */
package com.bytedance.android.btm.impl.page.model

import org.json.JSONObject

internal class PageInfoPausedJson(
    private val pageInfo: PageInfo,
    private val pausedInfo: String,
) : () -> Any {
    override fun invoke(): Any {
        val json = JSONObject()
        json.put("pageInfo", pageInfo)
        json.put("pausedInfo", pausedInfo)
        return json
    }
}

/*
 * Each invoke creates a fresh JSONObject with the page info, kept as the object and not its string
 * form, and the paused-info string.
 */
package com.bytedance.android.btm.impl.page.model

import org.json.JSONObject

internal class PageInfoPausedJsonAlt(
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

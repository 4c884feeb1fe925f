/*
 * Each invoke creates a fresh JSONObject with the page info and the reason under "updateReason",
 * both kept as the given objects instead of strings.
 */
package com.bytedance.android.btm.impl.page.model

import com.bytedance.android.btm.impl.ShowIdUpdateReason
import org.json.JSONObject

internal class ShowIdUpdateJsonAlt(
    private val pageInfo: PageInfo,
    private val reason: ShowIdUpdateReason,
) : () -> Any {
    override fun invoke(): Any {
        val json = JSONObject()
        json.put("pageInfo", pageInfo)
        json.put("updateReason", reason)
        return json
    }
}

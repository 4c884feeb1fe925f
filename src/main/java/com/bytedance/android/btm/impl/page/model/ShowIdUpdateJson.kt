/*
 * Each invoke builds a new JSONObject holding the page info and the update reason under
 * "updateReason", both stored as the given objects rather than as strings.
 */
package com.bytedance.android.btm.impl.page.model

import com.bytedance.android.btm.impl.ShowIdUpdateReason
import org.json.JSONObject

internal class ShowIdUpdateJson(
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

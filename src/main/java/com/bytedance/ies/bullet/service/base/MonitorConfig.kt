/*
 * Holds monitoring settings in private read-only fields; the private constructor limits creation
 * to the class itself, which exposes DEFAULT.
 */
package com.bytedance.ies.bullet.service.base

import org.json.JSONObject

class MonitorConfig private constructor(
    private val bizTag: String?,
    private val pageName: String?,
    private val accessKey: String?,
    private val extraParams: JSONObject?,
    private val commonParams: JSONObject?
) {
    companion object {
        /**
         * Only bizTag is non-null here.
         */
        val DEFAULT = MonitorConfig("", null, null, null, null)
    }
}

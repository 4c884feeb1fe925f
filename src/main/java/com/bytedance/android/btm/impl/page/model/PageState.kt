/*
 * Holds one page's tracking state and round-trips part of it through JSON. toString writes only
 * pageInfo, flag and sentEvent, so pageTag and callback are never restored. fromJson rebuilds a
 * PageState from that text.
 */
package com.bytedance.android.btm.impl.page.model

import org.json.JSONObject
import app.btm.util.WeakKey

class PageState {
    var pageInfo: PageInfo? = null

    var flag: PageFlag = PageFlag.NOT_SURE

    var pageTag: String? = null

    var callback: WeakKey<Any>? = null

    var sentEvent: Boolean = false

    override fun toString(): String {
        return JSONObject().apply {
            put("pageInfo", pageInfo.toString())
            put("flag", flag.toString())
            put("sentEvent", sentEvent)
        }.toString()
    }

    companion object PageStateFactory {
        fun fromJson(data: String?): PageState? {
            if (data.isNullOrEmpty()) {
                return null
            }
            // Malformed JSON, or anything thrown while parsing pageInfo, yields null instead of an
            // exception.
            return runCatching {
                val json = JSONObject(data)
                PageState().apply {
                    pageInfo = PageInfoStack.confPageInfo.create().parse(json.optString("pageInfo"))
                    // The saved flag is ignored, and a restored state always starts as NOT_SURE.
                    flag = PageFlag.NOT_SURE
                    sentEvent = json.optBoolean("sentEvent")
                }
            }.getOrNull()
        }
    }
}

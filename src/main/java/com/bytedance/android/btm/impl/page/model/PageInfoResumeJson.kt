/*
 * Each invoke builds a new JSONObject where the page info is captured as its toString text at call
 * time, while the resume origin is stored as the object itself.
 */
package com.bytedance.android.btm.impl.page.model

import app.pagestate.ResumeFuncOrigin
import org.json.JSONObject

internal class PageInfoResumeJson(
    private val pageInfo: PageInfo,
    private val resumeFuncOrigin: ResumeFuncOrigin,
) : () -> Any {
    override fun invoke(): Any {
        val json = JSONObject()
        json.put("pageInfo", pageInfo.toString())
        json.put("resumeFuncOrigin", resumeFuncOrigin)
        return json
    }
}

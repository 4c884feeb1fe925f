/*
 * Each invoke produces a fresh JSONObject in which the page info becomes its toString text at call
 * time, and the resume origin is kept as the object itself.
 */
package com.bytedance.android.btm.impl.page.model

import app.pagestate.ResumeFuncOrigin
import org.json.JSONObject

internal class PageInfoResumeJsonAlt(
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

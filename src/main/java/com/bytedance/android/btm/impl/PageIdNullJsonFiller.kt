/*
 * Writes three keys into the given JSONObject: the canonical finder description, the fixed type
 * "pageId null" and the page string under "page".
 */
package com.bytedance.android.btm.impl

import app.btm.util.PageFinderFormatter
import com.bytedance.android.btm.api.model.PageFinder
import kotlin.jvm.functions.Function1
import org.json.JSONObject

class PageIdNullJsonFiller(private val finder: PageFinder, private val pageId: String) : Function1<JSONObject, Unit> {
    override fun invoke(it: JSONObject) {
        it.put("finder", PageFinderFormatter.describeCanonical(finder))
        it.put("type", "pageId null")
        it.put("page", pageId)
    }
}

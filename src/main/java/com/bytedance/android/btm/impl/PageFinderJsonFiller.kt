/*
 * Puts a canonical description of the finder and a "not find page" type into the given JSONObject,
 * replacing any earlier values.
 */
package com.bytedance.android.btm.impl

import app.btm.util.PageFinderFormatter
import com.bytedance.android.btm.api.model.PageFinder
import kotlin.jvm.functions.Function1
import org.json.JSONObject

class PageFinderJsonFiller(private val finder: PageFinder) : Function1<JSONObject, Unit> {
    override fun invoke(it: JSONObject) {
        it.put("finder", PageFinderFormatter.describeCanonical(finder))
        it.put("type", "not find page")
    }
}

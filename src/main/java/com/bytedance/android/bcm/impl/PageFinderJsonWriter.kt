/*
 * Writes type, page name, the canonical finder description, biz and both resumed page names into
 * the given JSONObject; each key it sets replaces any earlier value.
 */
package com.bytedance.android.bcm.impl

import com.bytedance.android.btm.api.model.PageFinder
import app.btm.util.PageFinderFormatter
import org.json.JSONObject

internal class PageFinderJsonWriter(
    private val type: String,
    private val pageName: String,
    private val finder: PageFinder,
    private val biz: String?,
    private val resumedBtmPage: String,
    private val resumedPage: String,
) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("type", type)
        it.put("page_name", pageName)
        // The finder is formatted on each invoke, not when the writer is built.
        it.put("finder", PageFinderFormatter.describeCanonical(finder))
        // A null biz becomes the string null, so the key is kept.
        it.put("biz", biz ?: "null")
        it.put("resumed_btm_page", resumedBtmPage)
        it.put("resumed_page", resumedPage)
    }
}

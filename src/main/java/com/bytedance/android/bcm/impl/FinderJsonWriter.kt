/*
 * Writes the canonical finder description, type, biz and both resumed page names into the given
 * JSONObject, replacing any earlier values under those keys.
 */
package com.bytedance.android.bcm.impl

import com.bytedance.android.btm.api.model.PageFinder
import app.btm.util.PageFinderFormatter
import org.json.JSONObject

internal class FinderJsonWriter(
    private val type: String,
    private val finder: PageFinder,
    private val biz: String?,
    private val resumedBtmPage: String,
    private val resumedPage: String,
) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("type", type)
        it.put("finder", PageFinderFormatter.describeCanonical(finder))
        // A null biz is written as the text null, so the biz key is always present.
        it.put("biz", biz ?: "null")
        it.put("resumed_btm_page", resumedBtmPage)
        it.put("resumed_page", resumedPage)
    }
}

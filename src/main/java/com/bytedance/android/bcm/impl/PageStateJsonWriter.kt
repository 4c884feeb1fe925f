/*
 * Writes type, page state and both resumed page names into the given JSONObject.
 */
package com.bytedance.android.bcm.impl

import org.json.JSONObject

internal class PageStateJsonWriter(
    private val type: String,
    private val pageState: Any?,
    private val resumedBtmPage: String,
    private val resumedPage: String,
) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("type", type)
        // A null pageState removes any existing page_state entry instead of storing a JSON null.
        it.put("page_state", pageState)
        it.put("resumed_btm_page", resumedBtmPage)
        it.put("resumed_page", resumedPage)
    }
}

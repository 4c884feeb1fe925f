package com.bytedance.android.bcm.impl

import btm.model.BtmContext
import org.json.JSONObject

/**
 * Writes both ab values and the context's btm (its page source) into the given JSONObject.
 */
internal class AbJsonWriter(
    private val ab1: String,
    private val ab2: String,
    private val btmContext: BtmContext,
) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("ab1", ab1)
        it.put("ab2", ab2)
        it.put("btm", btmContext.pageSource)
    }
}

/*
 * Writes btm_page and btm_with_no_index into the JSONObject it is given, both derived from the
 * item's btm through BtmFormatUtil, replacing any earlier values.
 */
package com.bytedance.android.btm.impl

import app.btm.util.BtmFormatUtil
import btm.model.BtmItem
import kotlin.jvm.functions.Function1
import org.json.JSONObject

class BtmPageJsonFiller(private val btmItem: BtmItem) : Function1<JSONObject, Unit> {
    override fun invoke(it: JSONObject) {
        it.put("btm_page", BtmFormatUtil.toDefaultBtm(btmItem.btm))
        it.put("btm_with_no_index", BtmFormatUtil.stripIndexSuffix(btmItem.btm))
    }
}

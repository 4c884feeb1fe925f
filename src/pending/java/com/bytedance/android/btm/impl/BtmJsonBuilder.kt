/*
 * Reports the item to PageErrorReporter, then builds a JSONObject of event parameters from
 * CacheItem's params passed through BtmParamFiller from a start index.
 */
package com.bytedance.android.btm.impl

import app.log2.PageErrorReporter
import btm.events.BtmParamFiller
import btm.model.BtmItem
import org.json.JSONObject

object BtmJsonBuilder {
    fun buildJson(btmItem: BtmItem): JSONObject {
        PageErrorReporter.reportBtmItem(btmItem, "createBtmChain")
        val res = JSONObject()
        val btmParams = CacheItem.buildBtmParams(btmItem)
        // Items without an index start from 0.
        val fromIndex = if (btmItem.hasIndex()) {
            btmItem.index()
        } else {
            0
        }
        val params = BtmParamFiller.buildEventParams(btmParams, fromIndex)
        if (params.isEmpty()) {
            return res
        }
        // putOpt skips any entry with a null key or value.
        for ((key, value) in params) {
            res.putOpt(key, value)
        }
        return res
    }
}

/*
 * When invoked, writes the resumed page, the resumed btm page, the item's btm and the last btm
 * into the given JSON object, with both btm values passed through stripIndexSuffix.
 */
package com.bytedance.android.btm.impl

import java.util.concurrent.atomic.AtomicReference
import btm.model.BtmItem
import org.json.JSONObject
import app.btm.util.BtmFormatUtil

internal class ResumedPageFiller(
    val resumedPage: AtomicReference<String?>,
    val resumedBtmPage: AtomicReference<String?>,
    val btmItem: BtmItem,
    val lastBtm: AtomicReference<String?>,
) : (JSONObject) -> Unit {
    /**
     * The atomic references are read at call time, so any change made before invocation shows up.
     */
    override operator fun invoke(json: JSONObject) {
        json.put("resumed_page", resumedPage.get())
        json.put("resumed_btm_page", resumedBtmPage.get())
        json.put("btm", BtmFormatUtil.stripIndexSuffix(btmItem.btm))
        json.put("last_btm", BtmFormatUtil.stripIndexSuffix(lastBtm.get()))
    }
}

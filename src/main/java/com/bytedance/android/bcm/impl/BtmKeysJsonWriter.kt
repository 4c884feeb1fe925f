/*
 * Fills the given JSONObject with the keys, the api name and the page's btm value each time it is
 * invoked.
 */
package com.bytedance.android.bcm.impl

import com.bytedance.android.btm.impl.page.model.PageInfo
import org.json.JSONObject

internal class BtmKeysJsonWriter(
    private val keys: List<String>,
    private val api: String,
    private val info: PageInfo?,
) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("keys", keys)
        it.put("api", api)
        // A null info or null pageBtm removes any existing btm_page entry.
        it.put("btm_page", info?.pageBtm)
    }
}

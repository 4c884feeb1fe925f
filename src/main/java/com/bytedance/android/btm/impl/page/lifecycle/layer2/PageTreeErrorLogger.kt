/*
 * Fills an error JSON for a failed buildPageTree call with the prop's btm, the function name and
 * the exception text. Under org.json, a null btm removes that key.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer2

import com.bytedance.android.btm.api.PageProp
import org.json.JSONObject

internal class PageTreeErrorLogger(private val prop: PageProp?, private val e: Exception) :
    (JSONObject) -> Unit {
    override fun invoke(error: JSONObject) {
        error.put("btm", prop?.btm)
        error.put("fun", "buildPageTree")
        error.put("err", e.toString())
    }
}

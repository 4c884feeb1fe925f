/*
 * Each invoke builds a new JSONObject with the page prop, stored as the object itself, and the
 * page string under "page".
 */
package com.bytedance.android.btm.impl.page.model

import com.bytedance.android.btm.api.PageProp
import org.json.JSONObject

internal class PagePropJson(
    private val pageProp: PageProp,
    private val page: String
) : () -> Any {

    override fun invoke(): Any {
        val json = JSONObject()
        json.put("pageProp", pageProp)
        json.put("page", page)
        return json
    }
}

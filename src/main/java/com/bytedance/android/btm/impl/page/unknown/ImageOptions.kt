/*
 * Per-page chain data on top of UnionData: tokens searched by ChainType.findByToken, a path filled
 * from loaded schemas, and the bufferBtm passed to UnionBufferQueue on pause; toString renders
 * these as JSON for logs.
 */
package com.bytedance.android.btm.impl.page.unknown

import com.bytedance.android.btm.api.model.BufferBtm
import org.json.JSONObject

/**
 * A container to record pre-activity/pre-fragment btm/schema.
 *
 */
class ImageOptions : UnionData() {

    val tokens: MutableList<String> = mutableListOf()

    // TODO: 需要?
    var path: String? = null

    var bufferBtm: BufferBtm? = null

    override fun toString(): String{
        return JSONObject().run {
            // A failing put is ignored, leaving only the fields added before it.
            try {
                put("class_name", className)
                put("page_btm", pageBtm)
                put("union_pre", unionPre)
                put("union_step", unionStep)
                put("page_id", pageId)
                put("buffer_btm", bufferBtm)
            } catch (e: Throwable) {
            }

            toString()
        }
    }
}

/*
 * Wraps a buffered btm with its union step, page id and optional BufferBtm, and renders them as
 * JSON. copy builds a new wrapper that shares the same BufferBtm object.
 */
package com.bytedance.android.btm.impl.page.unknown

import androidx.annotation.Keep
import com.bytedance.android.btm.api.model.BufferBtm
import org.json.JSONObject
import java.io.Serializable

@Keep
class UnionBufferBtm(
    val btm: String,
    val unionStep: Int,
    val pageId: String,
    val bufferBtm: BufferBtm?,
) : Serializable {

    fun copy(): UnionBufferBtm = UnionBufferBtm(btm, unionStep, pageId, bufferBtm)

    override fun toString(): String {
        return JSONObject().safeApply {
            put("btm", btm)
            put("union_step", unionStep)
            put("page_id", pageId)
            put("buffer_btm", bufferBtm)
        }.toString()
    }
}

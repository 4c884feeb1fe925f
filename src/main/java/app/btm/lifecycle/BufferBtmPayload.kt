/*
 * Writes type 1 and two BTM strings, each with its index suffix stripped, into a JSON extras
 * object: the fixed buffer's and the shared ref's.
 */
package app.btm.lifecycle

import com.bytedance.android.btm.api.model.BufferBtm
import app.btm.util.BtmFormatUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 同时记录页面缓冲 BTM 与当前缓冲 BTM（type=1）。
 */
internal class BufferBtmPayload(
    private val buffer: BufferBtm,
    private val bufferRef: Ref.ObjectRef<BufferBtm?>,
) : Function1<JSONObject, Unit> {
    override fun invoke(ext: JSONObject) {
        ext.run {
            put("type", 1)
            put("page_buffer_btm", BtmFormatUtil.stripIndexSuffix(buffer.btm))
            // The ref is read at invoke time, and a null element throws here.
            put("buffer_btm", BtmFormatUtil.stripIndexSuffix(bufferRef.element!!.btm))
        }
    }
}

/*
 * Writes type 0 and the buffer's BTM, with its index suffix stripped, into a JSON extras object;
 * unlike the type 1 payload, no ref is read.
 */
package app.btm.lifecycle

import com.bytedance.android.btm.api.model.BufferBtm
import app.btm.util.BtmFormatUtil
import org.json.JSONObject

/**
 * 仅记录缓冲 BTM（type=0）。
 */
internal class BufferOnlyPayload(
    private val buffer: BufferBtm,
) : Function1<JSONObject, Unit> {
    override fun invoke(ext: JSONObject) {
        ext.run {
            put("type", 0)
            put("buffer_btm", BtmFormatUtil.stripIndexSuffix(buffer.btm))
        }
    }
}

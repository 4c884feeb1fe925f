/*
 * Writes the formatted btm of the held BufferBtm into a given JSON object under the key btm.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm
import org.json.JSONObject
import app.btm.util.BtmFormatUtil

internal class BtmJsonFiller(private val bufferBtm: BufferBtm) : (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        json.put("btm", BtmFormatUtil.formatBtm(bufferBtm.btm))
    }
}

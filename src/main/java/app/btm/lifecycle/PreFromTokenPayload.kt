/*
 * Fills the same keys as PageBtmPairPayload, except that the first page's class name and BTM come
 * from the pair's first and second values, with only the source token stripped of its index
 * suffix.
 */
package app.btm.lifecycle

import com.bytedance.android.btm.api.PageProp
import app.btm.util.BtmFormatUtil
import org.json.JSONObject

internal class PreFromTokenPayload(
    private val prop: PageProp,
    private val pair: Pair<String, String?>,
    private val className2: String?,
) : Function1<JSONObject, Unit> {
    override fun invoke(ext: JSONObject) {
        ext.run {
            put("btm_pre_from_token", BtmFormatUtil.stripIndexSuffix(prop.sourceBtmToken))
            put("class_name_1", pair.first)
            put("page_btm_1", pair.second)
            put("class_name_2", className2)
            put("page_btm_2", prop.btm)
        }
    }
}

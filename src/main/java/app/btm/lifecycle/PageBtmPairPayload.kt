/*
 * Fills JSON extras for the page-pair report that PageBtmPairLogger sends: the class name and BTM
 * of the first page, then those of the second page.
 */
package app.btm.lifecycle

import com.bytedance.android.btm.api.PageProp
import app.btm.util.BtmFormatUtil
import org.json.JSONObject

internal class PageBtmPairPayload(
    private val prop: PageProp,
    private val className1: String?,
    private val btm1: String?,
    private val className2: String?,
) : Function1<JSONObject, Unit> {
    override fun invoke(ext: JSONObject) {
        ext.run {
            // Only the source token has its index suffix stripped; both page BTMs are written as
            // given.
            put("btm_pre_from_token", BtmFormatUtil.stripIndexSuffix(prop.sourceBtmToken))
            put("class_name_1", className1)
            put("page_btm_1", btm1)
            put("class_name_2", className2)
            put("page_btm_2", prop.btm)
        }
    }
}

package app.btm.lifecycle

import com.bytedance.android.btm.api.PageProp
import app.log2.PageErrorReporter

/**
 * 上报前后两个页面的 className / btm（type=2312）。
 *
 * 字段 reference:
 *   - class_name_1 / page_btm_1: className1 / btm1
 *   - class_name_2 / page_btm_2: className2 / prop.btm
 */
internal class PageBtmPairLogger(
    private val prop: PageProp,
    private val className1: String?,
    private val btm1: String?,
    private val className2: String?,
) : Function0<Unit> {
    /**
     * Reports type 2312; it uses the same field names as 2311, but the first page comes from
     * separate arguments instead of a pair.
     */
    override fun invoke() {
        PageErrorReporter.logWithCallback(
            2312,
            categoryCallback = PageBtmPairPayload(prop, className1, btm1, className2),
        )
    }
}

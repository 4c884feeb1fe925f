/*
 * Reports error 2309 for the given btm, attaching its form without the index suffix and its
 * default btm form as extra info.
 */
package app.btm.page

import app.log2.PageErrorReporter
import app.btm.util.BtmFormatUtil

internal class LostBtmReport(private val btm: String) : () -> Unit {

    override fun invoke() {
        PageErrorReporter.reportError(2309, extraInfo = { json ->
            json.put("btm_with_no_index", BtmFormatUtil.stripIndexSuffix(btm))
            json.put("btm_page", BtmFormatUtil.toDefaultBtm(btm))
        })
    }
}

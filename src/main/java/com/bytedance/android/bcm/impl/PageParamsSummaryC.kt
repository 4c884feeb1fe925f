/*
 * Lazily builds a one-line summary of the page info, label and params.
 */
package com.bytedance.android.bcm.impl

import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.bcm.impl.model.BcmPageInfo
import com.bytedance.android.btm.impl.page.model.PageInfo

internal class PageParamsSummaryC(
    private val info: PageInfo?,
    private val label: String?,
    private val params: BcmParams?,
) : () -> String {
    /**
     * The is check is false for null, so null info always gives true false.
     */
    override fun invoke(): String =
        "${info == null} ${info is BcmPageInfo} $label $params"
}

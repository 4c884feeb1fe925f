/*
 * Lazily builds a one-line summary of the page info, label and keys.
 */
package com.bytedance.android.bcm.impl

import com.bytedance.android.bcm.impl.model.BcmPageInfo
import com.bytedance.android.btm.impl.page.model.PageInfo

internal class PageKeysSummary(
    private val info: PageInfo?,
    private val label: String?,
    private val keys: List<String>,
) : () -> String {
    /**
     * For example, null info, label x and keys [a] give true false x [a].
     */
    override fun invoke(): String =
        "${info == null} ${info is BcmPageInfo} $label $keys"
}

/*
 * Formats the old and new show ids, reading the new id from the page info when invoked.
 */
package com.bytedance.android.btm.impl.page.model

internal class ShowIdChangeMessage(
    private val oldShowId: String,
    private val pageInfo: PageInfo,
) : () -> Any {
    override fun invoke(): Any = "oldShowId=$oldShowId, newShowId=${pageInfo.pageShowId}"
}

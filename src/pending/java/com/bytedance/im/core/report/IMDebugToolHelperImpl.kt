/*
 * Wraps a client context with swappable lambdas that by default fetch storage helpers, the inbox
 * list, per-inbox non-stranger conversation sizes and the total conversation count from the
 * client's storage.
 */
package com.bytedance.im.core.report

import android.util.Pair
import im.client.ClientContext
import com.bytedance.im.core.internal.utils.LongParseUtils
import com.bytedance.im.core.internal.utils.SpUtils

/**
 * Defaults are lambdas, so each lookup through clientContext.storage runs when invoked, not at
 * construction, and any one can be replaced by passing another function.
 */
class IMDebugToolHelperImpl(
    private val clientContext: ClientContext,
    private val spUtils: () -> SpUtils = {
        clientContext.storage.sequenceGenerator
    },
    private val getInboxes: () -> IntArray = {
        LongParseUtils.getInboxes(clientContext)
    },
    private val getNonStrangerConvSize: (Int, Boolean) -> Pair<Int, Int> = { inbox, isShowWithNoAddedContact ->
        clientContext.storage.statsCollector.dbManager.daoProvider().conversationDao().getNonStrangerConvSize(inbox, isShowWithNoAddedContact)
    },
    private val getAllConvCount: () -> Long  = {
        clientContext.storage.statsCollector.dbManager.daoProvider().conversationDao().getAllConvCount()
    }
) {

    companion object
}

/*
 * Runs the consolidation status query on the IO dispatcher and returns its status and scene pair
 * unchanged.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import executor.ExecutorDispatchers
import enums.TypedRequestRule as BindingScene
import enums.ProcessStatus as IntegrationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadBindingStatusCoroutine(): Pair<IntegrationStatus?, BindingScene?> {
    return withContext(ExecutorDispatchers.getIoDispatcher()) {
        queryConsolidationStatusCoroutine()
    }
}

/*
 * Suspend job that closes the websocket after logout: it reports the close first, then disconnects
 * and clears the manager's connect-attempt time and status reporting.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.utils.WSEventReporter
import kotlinx.coroutines.CoroutineScope

internal class BizAccountLoginJob(
    private val isLogin: Boolean,
    private val manager: WSManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A logged-in account or an already closed socket leaves everything untouched.
        if (!isLogin && manager.wsInstance.isConnected()) {
            WSEventReporter.reportClose()
            manager.wsInstance.disconnect()
            manager.lastConnectTryTime = 0
            manager.stopReportWsStatus()
        }
    }

}

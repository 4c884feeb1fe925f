package com.bytedance.tts.pigeon.manager

import auth.AuthInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each emitted auth info to connectWs, in the order the flow emits them; null (none fetched
 * yet) is skipped.
 */
internal class ConnectWsCollector(private val manager: WSManager) : FlowCollector<AuthInfo?> {

    override suspend fun emit(value: AuthInfo?) {
        value?.let { handlePigeonAuthInfo(it) }
    }

    private suspend fun handlePigeonAuthInfo(authInfo: AuthInfo) {
        manager.connectWs(authInfo)
    }
}

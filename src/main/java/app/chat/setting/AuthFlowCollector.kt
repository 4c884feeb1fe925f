/*
 * Watches a stream of tokens and, on the first one with a non-empty apiUrl, passes that URL to the
 * handler and cancels the collecting scope so no later tokens are read.
 */
package app.chat.setting

import app.token.IMToken as ImToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 拿到非空的 apiUrl 后写入 handler，并取消收集所在的协程
 */
class AuthFlowCollector(
    private val handler: ImEvriLioHandler,
    private val scope: CoroutineScope
) : FlowCollector<ImToken> {
    override suspend fun emit(value: ImToken) {
        if (value.apiUrl.isNotEmpty()) {
            handler.setBaseUrl(value.apiUrl)
            scope.cancel()
        }
    }
}

/*
 * Adapts a request to a (Throwable?) -> Unit callback that cancels the request whatever the cause.
 */
package com.bytedance.tts.pigeon.taskpool

import com.bytedance.tts.pigeon.taskpool.requester.Request

internal class CancelHandler<K, V>(
    private val request: Request<K, V>
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        request.cancel()
    }
}

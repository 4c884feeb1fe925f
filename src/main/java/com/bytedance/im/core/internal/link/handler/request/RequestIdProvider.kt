package com.bytedance.im.core.internal.link.handler.request

import java.util.concurrent.atomic.AtomicLong

/**
 * The ids the client's requests are sent with (CommonRequest.request_id): one process-wide
 * counter, so no two requests share an id.
 */
class RequestIdProvider private constructor() {

    private val lastId = AtomicLong()

    fun nextId(): Long = lastId.incrementAndGet()

    companion object {
        private val instance = RequestIdProvider()

        @JvmStatic
        fun getInstance(): RequestIdProvider = instance
    }
}

package com.bytedance.android.btm.impl

import kotlin.jvm.functions.Function0
import bcm.cache.ServiceLocator

/**
 * Looks the repository up from ServiceLocator on every call.
 */
object SentEventRepositoryProvider : Function0<SentEventRepository> {
    override fun invoke(): SentEventRepository {
        return ServiceLocator.sentEventRepository()
    }
}

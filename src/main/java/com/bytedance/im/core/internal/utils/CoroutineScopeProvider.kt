package com.bytedance.im.core.internal.utils

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Central source for the IM coroutine scopes.
 */
interface CoroutineScopeProvider {
    val mainScope: CoroutineDispatcher
    val ioScope: CoroutineDispatcher
    /**
     * Cancels both scopes, and any work launched in them stops.
     */
    fun cancelScopes()
}

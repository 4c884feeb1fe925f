package com.bytedance.im.core.internal.utils

import kotlinx.coroutines.m0_2

/**
 * Central source for the IM coroutine scopes.
 */
interface CoroutineScopeProvider {
    val mainScope: m0_2
    val ioScope: m0_2
    /**
     * Cancels both scopes, and any work launched in them stops.
     */
    fun cancelScopes()
}

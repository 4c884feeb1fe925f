/*
 * A suspend function object that, when invoked, passes its HybridContext to
 * HybridContextPreloader.preload and leaves the scope argument unused.
 */
package com.bytedance.lynx.hybrid

import com.bytedance.lynx.hybrid.param.HybridContext

import kotlinx.coroutines.CoroutineScope

import preload.HybridContextPreloader

internal class FirstLoadCoroutine(
    private val context: HybridContext
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        HybridContextPreloader.preload(context)
    }

}

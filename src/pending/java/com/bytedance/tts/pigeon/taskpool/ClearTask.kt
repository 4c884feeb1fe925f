/*
 * A suspend block that takes a coroutine scope and, when invoked, clears the given manager's disk
 * cache.
 */
package com.bytedance.tts.pigeon.taskpool

import kotlinx.coroutines.CoroutineScope

internal class ClearTask<K : Any, V : Any>(
    private val manager: RequestManager<K, V>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.diskCache.clear()
    }
}

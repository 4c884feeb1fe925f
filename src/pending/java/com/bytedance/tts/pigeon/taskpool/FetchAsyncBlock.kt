/*
 * Links a request to each key it still lacks, queues only the keys that no other request already
 * awaits, and then either starts the fetch at once or hands it to the debounce policy, all through
 * the manager's requestsByKey and waitingList.
 */
package com.bytedance.tts.pigeon.taskpool

import com.bytedance.tts.pigeon.taskpool.requester.Request
import kotlinx.coroutines.CoroutineScope
import logging.Logger2 as Logger

class FetchAsyncBlock<K, V>(
    private val request: Request<K, V>,
    private val results: Map<K, V>,
    private val manager: RequestManager<K, V>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (request.isDone) return
        // keys still missing, and of those the ones no other request is already waiting for
        val needKeys = request.keys - results.keys
        // This must be computed before the loop below, which adds every needed key to
        // requestsByKey and would otherwise leave newKeys empty. For example, keys {a,b,c},
        // results {a} and a pending b give needKeys {b,c} and newKeys {c}.
        val newKeys = needKeys - manager.requestsByKey.keys
        // The request is recorded even under keys another request already queued.
        needKeys.forEach { key ->
            manager.requestsByKey.getOrPut(key) { LinkedHashSet() }.add(request)
        }
        if (newKeys.isEmpty()) return
        Logger.info(manager.logTag, "fetchAsync() newKeys = ${newKeys.size}")
        manager.waitingList.addAll(newKeys)
        // With a debounce count of zero, nothing is batched and the flight starts immediately.
        if (manager.debounceCount == 0) {
            manager.tryFlyOf()
        } else {
            manager.debouncePolicy.trigger()
        }
    }
}

/*
 * Loads values for a list of keys from the manager's disk cache first, asks the requester only for
 * the keys still missing, writes those results back to disk, and merges both sources into one
 * RequestResult. A failed disk read or write is reported to the monitor service and then treated
 * as empty or ignored. A failed request returns whatever disk supplied, as PART_SUCCESS or FAIL
 * with code -1.
 */
package com.bytedance.tts.pigeon.taskpool

import core.InstanceManager
import fetch.RequestResult
import fetch.ResultStatus
import kotlinx.coroutines.CoroutineScope
import logging.Logger2 as Logger

class FetchFromIoBlock<K, V>(
    private val needRequesterKeys: List<K>,
    private val manager: RequestManager<K, V>
) : suspend (CoroutineScope) -> RequestResult<K, V> {

    override suspend fun invoke(scope: CoroutineScope): RequestResult<K, V> {
        val diskCacheMap: Map<K, V> = try {
            manager.diskCache.getAll(needRequesterKeys)
        } catch (t: Throwable) {
            InstanceManager.instance().pigeonDepend.monitorDepend()?.ensureService()?.ensureNotReachHere(t)
            emptyMap()
        }
        // When the sizes match, every key came from disk, so the result is returned with code 0
        // and the requester is never called.
        if (diskCacheMap.size == needRequesterKeys.size) {
            return RequestResult(ResultStatus.SUCCESS, diskCacheMap, 0)
        }

        // For example, keys [a,b,c] with a cached leave [b,c] for the requester.
        val needRequestKeys = needRequesterKeys - diskCacheMap.keys
        val result = try {
            manager.requester.request(needRequestKeys)
        } catch (t: Throwable) {
            InstanceManager.instance().pigeonDepend.monitorDepend()?.ensureService()?.ensureNotReachHere(t)
            return RequestResult(
                if (diskCacheMap.isNotEmpty()) ResultStatus.PART_SUCCESS else ResultStatus.FAIL,
                diskCacheMap,
                -1
            )
        }

        // A successful code with fewer results is only logged, and the missing keys are simply
        // absent from the returned map.
        if (result.code == 0 && result.results.size != needRequestKeys.size) {
            Logger.warn(
                "RequestManager",
                "requester miss some keys"
            )
        }
        // A failed disk write is reported but does not fail the fetch.
        kotlin.runCatching {
            manager.diskCache.putAll(result.results)
        }.onFailure {
            InstanceManager.instance().pigeonDepend.monitorDepend()?.ensureService()?.ensureNotReachHere(it)
        }

        // The requester's entries are put last, so they win on a shared key. The copy keeps the
        // requester's code and status.
        return if (diskCacheMap.isNotEmpty()) {
            val newMap = hashMapOf<K, V>()
            newMap.putAll(diskCacheMap)
            newMap.putAll(result.results)
            result.copy(results = newMap)
        } else {
            result
        }
    }
}

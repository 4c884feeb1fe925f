package taskpool

import app.compat.CompatHelper
import gec.pigeon.GecPigeonHolder
import kotlinx.coroutines.CoroutineScope
import requester.Request2
import requester.Response
import requester.Status2

class RequestManager {

    /**
     * Serves the keys from the disk cache first, asks the requester for the missing ones
     * and writes the fetched values back to the disk cache.
     */
    class FetchFromIoContinuation(
        private val keys: List<Any>,
        private val manager: RequestManager
    ) : suspend (CoroutineScope) -> Response {
        override suspend fun invoke(p1: CoroutineScope): Response {
            // Any exception from the disk cache is reported and treated as an empty cache, so the
            // lookup falls through to the requester.
            val cacheResult = kotlin.runCatching { manager.diskCache.readAll(keys) }
            cacheResult.onFailure(manager::reportFailure)
            val cachedResult = cacheResult.getOrNull() ?: emptyMap()
            // Everything was cached, so the requester is skipped and code 0 is returned.
            if (cachedResult.size == keys.size) {
                return Response(Status2.SUCCESS, cachedResult, 0)
            }
            // Only keys absent from the cached map are requested, e.g. 5 keys with 3 cached sends
            // 2.
            val miss = keys - cachedResult.keys
            val remoteResult = kotlin.runCatching { manager.requester.fetch(miss) }
            remoteResult.onFailure(manager::reportFailure)
            val responseResult = remoteResult.getOrNull()
                ?: return Response(if (cachedResult.isNotEmpty()) Status2.PART_SUCCESS else Status2.FAIL, cachedResult, -1)
            if (responseResult.code == 0 && responseResult.successMap.size != miss.size) {
                CompatHelper.logDebug("RequestManager", "requester miss some keys" )
            }
            // A failed cache write is reported but does not change the returned response.
            val diskCacheResult = kotlin.runCatching { manager.diskCache.writeAll(responseResult.successMap) }
            diskCacheResult.onFailure(manager::reportFailure)
            if (cachedResult.isNotEmpty()) {
                // Cached values are merged under the fetched ones, so a key present in both keeps
                // the fetched value.
                val result = HashMap<Any, Any>(cachedResult).also { result ->
                    result.putAll(responseResult.successMap)
                }
                return responseResult.copy(successMap = result)
            }
            return responseResult
        }
    }

    private class StopContinuation(private val manager: RequestManager) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(p1: CoroutineScope) {
            // Stopping drops every disk cache entry.
            manager.diskCache.clear()
        }
    }

    private fun reportFailure(t: Throwable) {
        // Reporting does nothing when the conversation state or its error reporter is null.
        GecPigeonHolder.instance.pigeonDepend.conversationState?.errorReporter?.ensureNotReachHere(t)
    }

    private class CancelHandler(private val request: Request2) : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            request.cancel()
        }
    }
}

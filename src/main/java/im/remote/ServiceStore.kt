package im.remote

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import proto.CommonResponse

/**
 * The fetches waiting for a websocket answer, by the sequence id their request went out with; an
 * answer finds its fetch here (DefaultRemoteFetcher.handleResponse).
 */
internal class ServiceStore {
    private val waiting = ConcurrentHashMap<Long, CompletableDeferred<CommonResponse>>()

    fun register(sequenceId: Long, deferred: CompletableDeferred<CommonResponse>) {
        waiting[sequenceId] = deferred
    }

    fun find(sequenceId: Long): CompletableDeferred<CommonResponse>? = waiting[sequenceId]

    fun remove(sequenceId: Long) {
        waiting.remove(sequenceId)
    }

    /**
     * The request goes over HTTP now: a late websocket answer finds no fetch, and a fetch still
     * waiting on the socket stops waiting.
     */
    fun invalidate(sequenceId: Long) {
        waiting.remove(sequenceId)?.cancel()
    }

    fun clear() {
        waiting.clear()
    }
}

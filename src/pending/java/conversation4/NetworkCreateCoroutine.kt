/*
 * Runs as a coroutine body that, only when no pid is given, drops the precreate cache entry keyed
 * by the complaint source; with a pid it does nothing.
 */
package conversation4

import kotlinx.coroutines.CoroutineScope
import network.ComplaintSource

internal class NetworkCreateCoroutine(
    private val pid: Long?,
    private val apiFactory: ApiFactory,
    private val complaint: ComplaintSource
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        pid ?: run {
            val precreate = apiFactory.imContext.getRepository().getPrecreateCache()
            precreate.remove(complaint.getKey())
        }
    }
}

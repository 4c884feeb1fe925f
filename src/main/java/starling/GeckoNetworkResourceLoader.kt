/*
 * Asks the Gecko service to update one channel, then reads the refreshed file through
 * GeckoFileResourceLoader, which also fills the cache. The update callback resumes a suspended
 * coroutine. A five-second timeout bounds both the update and the read. Errors and timeouts come
 * back as a FailureResult.
 */
package starling

import app.registry.ServiceRegistry
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import geckoservice.IFinishCallback as GeckoListener
import geckoservice.IGeckoService as IGeckoManager

class GeckoNetworkResourceLoader : ResourceLoader {

    override val priority: Int
        get() = 3

    private fun createUpdateFailure() =
        ResourceResult.FailureResult(Exception("updateGeckoByChannel inner failed"))

    private suspend fun updateGeckoChannels(channels: List<String>): Boolean {
        // Suspends until onFinish resumes with true; if the callback never fires, only the timeout
        // or cancellation ends the wait.
        return suspendCancellableCoroutine { continuation ->
            try {
                ServiceRegistry.first(
                    IGeckoManager::class.java,
                    "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
                )
                    .checkUpdate(
                        channels,
                        object : GeckoListener {
                            override fun onFinish() {
                                continuation.resume(value = true)
                            }
                        }
                    )
            } catch (e: Exception) {
                // A lookup or checkUpdate exception resumes with that error instead of leaving the
                // coroutine suspended.
                continuation.resumeWithException(e)
            }
        }
    }

    override suspend fun load(params: StarlingRequestParams): ResourceResult {
        return try {
            // TimeoutCancellationException is an Exception subclass, so the outer catch turns a
            // timeout into a FailureResult.
            withTimeout(5000L) {
                val updated = try {
                    updateGeckoChannels(listOf(params.normalizedChannel))
                } catch (e: Exception) {
                    return@withTimeout ResourceResult.FailureResult(e = e)
                }
                if (updated) {
                    GeckoFileResourceLoader().load(params = params)
                } else {
                    createUpdateFailure()
                }
            }
        } catch (e: Exception) {
            ResourceResult.FailureResult(e = e)
        }
    }
}

/*
 * Tracks image requests whose caller context is a FetchTrace flagged with "use_gecko" and writes
 * per-request details into a string map kept in that trace's extras. onRequestStart registers the
 * trace by request id. Producer callbacks then look it up through getRequestExtras to record the
 * reported image size and the short name of the producer that served the image. Success, failure
 * or cancellation drop the entry, so callbacks for ids never registered, or arriving after
 * removal, change nothing.
 */
package zentadex

import com.facebook.imagepipeline.listener.BaseRequestListener
import com.facebook.imagepipeline.request.ImageRequest
import java.util.concurrent.ConcurrentHashMap

class ProducerMonitorListener: BaseRequestListener() {
    /**
     * Concurrent map because producer callbacks may come from pipeline worker threads.
     */
    private val pendingRequests = ConcurrentHashMap<String, FetchTrace>()

    /**
     * Returns null for untracked ids; otherwise reuses the map held under
     * GeckoLogKeys.geckoLogKey, or creates an empty one and stores it in the trace first so later
     * writes reach the trace.
     */
    private fun getRequestExtras(requestId: String?): HashMap<String, String>? {
        return pendingRequests[requestId]?.run {
            (getExtraMap()?.get(GeckoLogKeys.geckoLogKey) as? HashMap<String, String> ?: run {
                HashMap<String, String>().also {
                    putExtra(GeckoLogKeys.geckoLogKey, it)
                }
            })
        }
    }

    override fun onRequestStart(request: ImageRequest?, callerContext: Any?, requestId: String?, isPrefetch: Boolean) {
        // Only flagged traces are tracked; entries are removed when the request succeeds, fails
        // or is cancelled.
        if (requestId == null || callerContext !is FetchTrace) return
        // Only an exact Boolean true counts; a missing extras map or any other value leaves the
        // request untracked.
        if (callerContext.getExtraMap()?.get("use_gecko") == true) {
            pendingRequests[requestId] = callerContext
        }
    }

    override fun onRequestSuccess(request: ImageRequest?, requestId: String?, isPrefetch: Boolean) {
        super.onRequestSuccess(request, requestId, isPrefetch)
        requestId?.let { pendingRequests.remove(it) }
    }

    override fun onRequestFailure(request: ImageRequest?, requestId: String?, throwable: Throwable?, isPrefetch: Boolean) {
        super.onRequestFailure(request, requestId, throwable, isPrefetch)
        requestId?.let { pendingRequests.remove(it) }
    }

    override fun onRequestCancellation(requestId: String?) {
        super.onRequestCancellation(requestId)
        requestId?.let { pendingRequests.remove(it) }
    }

    override fun h(requestId: String?, producerName: String?, extraMap: Map<String, String>?) {
        super.h(requestId, producerName, extraMap)
        getRequestExtras(requestId)?.apply {
            // The last reported image size wins.
            extraMap?.get("image_size")?.let {
                put("image_size", it)
            }
        }
    }

    override fun onProducerFinishWithFailure(requestId: String?, producerName: String?, t: Throwable?, extraMap: Map<String, String>?) {
        super.onProducerFinishWithFailure(requestId, producerName, t, extraMap)
        // Same size capture as the override above, so a size reported by a failing producer is
        // kept too.
        getRequestExtras(requestId)?.apply {
            extraMap?.get("image_size")?.let {
                put("image_size", it)
            }
        }
    }

    override fun onUltimateProducerReached(requestId: String?, producerName: String?, successful: Boolean) {
        // Runs whether or not the producer succeeded; a null producer name is stored as an empty
        // string.
        getRequestExtras(requestId)?.apply {
            // Records which producer finally served the image, under a short name.
            put("from", mapProducerName(producerName).orEmpty())
        }
    }

    /**
     * Unknown producer names pass through unchanged.
     */
    private fun mapProducerName(producerName: String?) = when (producerName) {
        "NetworkFetchProducer" -> "network"
        "LocalFileFetchProducer" -> "local_file"
        "DiskCacheProducer" -> "disk_cache"
        "BitmapMemoryCacheGetProducer" -> "memory_cache"
        else -> producerName
    }
}

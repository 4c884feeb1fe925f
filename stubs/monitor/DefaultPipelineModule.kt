// Stand-in for the in-house image monitor's request listener: times each request, notes whether it went to the network, and hands the result to ImageMonitor.
package monitor

import android.os.SystemClock
import com.facebook.imagepipeline.listener.BaseRequestListener
import com.facebook.imagepipeline.producers.NetworkFetchProducer
import com.facebook.imagepipeline.request.ImageRequest
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class DefaultPipelineModule : BaseRequestListener() {
    private class Pending(val request: ImageRequest?, val callerContext: Any?, val startMs: Long) {
        @Volatile var network: Boolean = false
        @Volatile var networkStartMs: Long = 0L
    }

    private val pending = ConcurrentHashMap<String, Pending>()

    override fun onRequestStart(request: ImageRequest, callerContext: Any, requestId: String, isPrefetch: Boolean) {
        pending[requestId] = Pending(request, callerContext, SystemClock.elapsedRealtime())
    }

    override fun onProducerStart(requestId: String, producerName: String) {
        if (producerName == NetworkFetchProducer.PRODUCER_NAME) {
            pending[requestId]?.let {
                it.network = true
                it.networkStartMs = SystemClock.elapsedRealtime()
            }
        }
    }

    override fun onProducerFinishWithSuccess(requestId: String, producerName: String, extraMap: Map<String, String>?) =
        networkFinished(requestId, producerName, null, extraMap)

    override fun onProducerFinishWithFailure(requestId: String, producerName: String, t: Throwable, extraMap: Map<String, String>?) =
        networkFinished(requestId, producerName, t, extraMap)

    override fun onRequestSuccess(request: ImageRequest, requestId: String, isPrefetch: Boolean) =
        finish(requestId, true, false, null)

    override fun onRequestFailure(request: ImageRequest, requestId: String, throwable: Throwable, isPrefetch: Boolean) =
        finish(requestId, false, false, throwable)

    override fun onRequestCancellation(requestId: String) = finish(requestId, false, true, null)

    private fun networkFinished(requestId: String, producerName: String, error: Throwable?, extraMap: Map<String, String>?) {
        if (producerName != NetworkFetchProducer.PRODUCER_NAME) return
        val state = pending[requestId] ?: return
        val now = SystemClock.elapsedRealtime()
        ImageMonitor.onNetworkFinished(
            now - state.networkStartMs,
            state.networkStartMs,
            state.request?.sourceUri?.toString(),
            error,
            extraMap?.let { JSONObject(it) }
        )
    }

    private fun finish(requestId: String, success: Boolean, canceled: Boolean, error: Throwable?) {
        val state = pending.remove(requestId) ?: return
        val data = JSONObject()
            .put("request_id", requestId)
            .put("uri", state.request?.sourceUri?.toString())
            .put("is_request_network", state.network)
            .put("duration", SystemClock.elapsedRealtime() - state.startMs)
            .put("success", success)
        error?.let { data.put("error_msg", it.toString()) }
        ImageMonitor.onRequestFinished(state.request, state.callerContext, requestId, data, success, canceled)
    }
}

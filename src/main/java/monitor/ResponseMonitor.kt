package monitor

import com.bytedance.forest.model.CdnResource
import com.bytedance.forest.model.RequestParams
import logging3.ChainReporter
import resource.fetch.ResourceResponse
import utils.LogEvent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Watches the fetches: the listeners registered with it hear each url asked for and each response
 * given; each fetch's creation and end go to the chain's log with its stage costs.
 */
object ResponseMonitor {
    private const val TAG = "ResponseMonitor"

    private val listeners = CopyOnWriteArraySet<ResponseListener>()

    fun register(listener: ResponseListener) {
        listeners.add(listener)
    }

    fun unregister(listener: ResponseListener) {
        listeners.remove(listener)
    }

    fun onFetchStart(url: String, requestParams: RequestParams) {
        listeners.forEach { it.onRequest(url, requestParams) }
    }

    fun onRequestCreated(request: CdnResource) {
        ChainReporter.report { LogEvent(TAG, "onRequestCreated", request.url) }
    }

    fun onResponse(response: ResourceResponse) {
        listeners.forEach { it.onResponse(response) }
    }

    fun onFinish(response: ResourceResponse) {
        ChainReporter.report {
            LogEvent(TAG, "onFinish", "${response.request.url}: ${if (response.isSuccessful) "given" else "not given"}, ${response.timer}")
        }
    }
}

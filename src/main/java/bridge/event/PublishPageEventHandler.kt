/*
 * Wraps eventName, timestamp and params into a PageEvent and sends it through the SparkManager
 * service taken from bridgeContext, then reports success.
 */
package bridge.event

import dalnelio.BridgeType
import model.ModelFactory
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import dalnelio.params.JsonParams as JsonData
import org.json.JSONObject
import pageevent.PageEvent
import telvivex.SparkTelviVexManager as SparkManager

class PublishPageEventHandler : PublishPageEvent() {

    override fun handle(
        params: PublishPageEventParams,
        callback: CompletionBlock<PublishPageEventResult>,
        type: BridgeType,
    ) {
        params.run {
            val event = params.eventName
            val p = params.params
            // A missing timestamp becomes -1, and 1700.9 becomes 1700.
            val timestamp = params.timestamp?.toLong() ?: -1L
            // If the service is not found, spark is null and the event is not sent, but the
            // callback still reports success.
            val spark = bridgeContext?.getService(SparkManager::class.java)
            val jsonMap = (p?.toMap() as? Map<*, *>)?.let { JsonData(JSONObject(it)) }
            spark?.sendEvent(PageEvent(event, timestamp, jsonMap))
            ModelFactory.create(PublishPageEventResult::class.java).also {
                callback.onSuccess(it)
            }
        }
    }
}

/*
 * Reports retry-buffer activity as one analytics event carrying the activity title, whether it
 * came from the websocket path, and the sizes of the retry buffer and main queue.
 */
package im.receivebuffer

import im.client.ClientContext
import startup.metrics.EventLogger

internal object RetryBufferReporter {
    fun logActivity(
        clientContext: ClientContext, activityType: RetryBufferActivity,
        retryItemsSize: Int, mainQueueSize: Int, isWs: Boolean
    ) {
        EventLogger.create(clientContext)
            .event("im_sdk_retry_buffer_activity")
            .param("activity_type", activityType.title)
            .param("is_ws", isWs)
            .param("retry_buffer_size", retryItemsSize)
            .param("buffer_queue_size", mainQueueSize)
            .report()
    }

    /**
     * Each title is the string sent as activity_type.
     */
    enum class RetryBufferActivity(val title: String) {
        ITEM_QUEUED("item_queued"),
        GAP_FILLED("gap_filled"),
        RETRY_BUFFER_FULL("retry_buffer_full"),
    }
}

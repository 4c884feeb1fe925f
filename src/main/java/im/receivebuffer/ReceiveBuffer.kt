/*
 * Defines the entry points for feeding a receive buffer with websocket new-message notifications
 * and GetByUser pull results, each tagged with receive time, region and log id.
 */
package im.receivebuffer

import protocol.Logger2
import startup.metrics.PullRecord

interface ReceiveBuffer {
    data class NewMsgNotifyBufferItem(
        val notifyBody: Logger2,
        val receivedTimestamp: Long,
        val region: String,
        val logId: String,
        val totalTimeInQueue: Long = 0,
        val enterRetryQueueTimeStamp: Long = 0,
    )

    data class GetByUserBufferItem(
        val perCursorTypeModels: List<PerCursorTypeModel>,
        val reason: Int,
        val receivedTimestamp: Long,
        val region: String,
        val logId: String,
        val tracker: PullRecord,
        val etParams: Map<String, Any>?
    )

    /**
     * May suspend while handing the item off; the shown implementation only enqueues it on a
     * shared channel.
     */
    suspend fun processNewMsgNotify(newMsgNotifyBufferItem: NewMsgNotifyBufferItem)
    suspend fun processGetByUser(getByUserBufferItem: GetByUserBufferItem)

    fun clear()
}

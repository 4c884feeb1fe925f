package app.conversation.refmsg

import com.bytedance.im.core.internal.utils.ReferenceInfoUtils
import com.bytedance.im.core.internal.utils.c0_2 as SourceTag
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.MessageStatus
import com.bytedance.im.core.proto.ReferenceInfo
import com.google.gson.JsonSyntaxException
import im.client.ClientContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Sets a new message status on the stored reference infos found for a key and
 * notifies the messages that carry them.
 */
object UpdateReferencedMsgUseCase {

    private fun loadRefMsgs(clientContext: ClientContext, key: String, msgStatus: MessageStatus): List<Message2>? {
        val refInfoStore = clientContext.storage.statsCollector.coreServices.localExtDao()
        val msgStore = clientContext.storage.statsCollector.coreServices.heartbeatMode

        val refInfoData = refInfoStore.getRefInfoList(key)
        // Null means no reference infos are stored for the key. An empty list means infos exist
        // but no message matched any of their uuids.
        return if (refInfoData?.isNotEmpty() == true) {
            val result = mutableListOf<Message2>()
            for (pair in refInfoData) {
                // A JSON parse failure is logged and that entry skipped, so the remaining entries
                // still get updated.
                try {
                    val uuid = pair.first as String
                    val json = pair.second as String
                    val refInfo = ReferenceInfoUtils.fromJson(json, ReferenceInfo::class.java)
                        .newBuilder()
                        .status(msgStatus)
                        .build()
                    // The stored info is rewritten even when no message exists for the uuid.
                    refInfoStore.put(uuid, key, ReferenceInfoUtils.toJson(refInfo))
                    msgStore.getMessageByUuid(uuid)?.let {
                        it.setRefMsg(refInfo)
                        result.add(it)
                    }
                } catch (e: JsonSyntaxException) {
                    clientContext.taskQueue.error("updateRefMsgListStatus json error", e)
                }
            }
            result
        } else null
    }

    /**
     * Updates the stored reference infos for [key] and posts the change notification.
     */
    @JvmStatic
    fun updateRefMsgListStatusAsync(clientContext: ClientContext, key: String, msgStatus: MessageStatus) {
        val msgList = loadRefMsgs(clientContext, key, msgStatus)
        // Nothing is posted when no message was updated.
        if (msgList?.isNotEmpty() == true)
            // Returns before the notification runs, because it is queued on the link handler.
            clientContext.storage.linkHandler.post {
                clientContext.storage.messageStore.notifyMessagesUpdated(SourceTag("Update ref list status"), msgList)
            }
    }

    /**
     * Updates the stored reference infos for [key], suspending until the change notification has run.
     */
    suspend fun updateRefMsgListStatus(clientContext: ClientContext, key: String, msgStatus: MessageStatus) {
        val msgList = loadRefMsgs(clientContext, key, msgStatus)
        if (msgList?.isNotEmpty() == true) {
            // coroutineScope waits for its launched child, so this suspends until
            // notifyMessagesUpdated has finished on the main dispatcher.
            coroutineScope {
                launch(Dispatchers.Main) {
                    clientContext.storage.messageStore.notifyMessagesUpdated(SourceTag("Update ref list status"), msgList)
                }
            }
        }
    }
}

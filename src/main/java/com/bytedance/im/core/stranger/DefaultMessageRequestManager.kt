package com.bytedance.im.core.stranger

import com.bytedance.im.core.proto.MessageBody as ServerMessage

import im.client.ClientContext
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationIdHelper
import com.bytedance.im.core.model.ErrorInfo as IMError
import com.bytedance.im.core.model.MessageRequestSimConvInfo as MessageRequestConvInfo
import com.bytedance.im.core.model.MessageRequestConversationModel
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageType

import messagerequest.MessageRequestData
import messagerequest.MessageRequestManager
import messagerequest.MessageRequestTypeInfo
import messagerequest.MessageRequestUtils
import app.message.request.MessageRequestType as ResourceTask

import app.logging.LruMap as TooltipBundle
import callback.PagedResultCallback
import callback.Callback2
import command.StrangerTransferHandler
import request.GetStrangerConversationListHandler
import task.ResultSupplier as ExecutorTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A default message request component implementation.
 */
class DefaultMessageRequestManager constructor(private val clientContext: ClientContext) : MessageRequestManager {

    companion object {

        private const val TAG = "MessageRequestManager"

        private const val EXT_CONV_WAITING_FOR_COMPLETE_INFO = "s:conv_wait_info"

        private const val REFRESH_MODE_RECOVER = 0
    }

    private val conversationStore = clientContext.storage.eventBus

    private val conversationListModel = clientContext.storage.conversationCache

    private val conversationDao get() = clientContext.storage.statsCollector.coreServices.transport

    private val conversationLruCache = TooltipBundle<String, Conversation>(clientContext.options.messageRequestCacheSize)


    private val models: MutableSet<MessageRequestConversationModel> = CopyOnWriteArraySet()

    private val pendingConvIds = CopyOnWriteArraySet<String>()

    // convId 为 key，缓存消息请求会话的信息
    private val convMap: MutableMap<String, MessageRequestConvInfo> =
        ConcurrentHashMap<String, MessageRequestConvInfo>()

    //是否拉取到了全量的消息请求会话列表
    @Volatile
    private var loadForColdStart = false

    @Volatile
    private var loadGeneration = 0

    init {
        clientContext.taskQueue.info(TAG, "init, start observe conversation list model")
    }

    /**
     * find conversation in memory cache
     */
    override fun getConversation(convId: String?): Conversation? {
        if (convId.isNullOrEmpty()) {
            return null
        }

        // in cache
        val conversation = conversationLruCache.get(convId)
        if (conversation != null) {
            return conversation
        }
        // in model
        for (model in models) {
            val conv = model.getConversation(convId)
            if (conv != null) {
                conversationLruCache.put(convId, conv)
                return conv
            }
        }
        return null
    }

    override fun onUpdateConversation(entity: Conversation) {
        clientContext.taskQueue.info(
            TAG,
            "onUpdateConversation: convId = ${entity.conversationId} convInfo = ${MessageRequestUtils.toConvInfo(entity)}"
        )
        if (entity.localExt?.let { runCatching { JSONObject(it).has(EXT_CONV_WAITING_FOR_COMPLETE_INFO) }.getOrNull() } == true) {
            clientContext.taskQueue.info(TAG, "onUpdateConversation conv is waiting info, just return")
            return
        }
        if (!isMessageRequest(entity)) {
            clientContext.taskQueue.info(TAG, "not message request, just return")
            if (convMap.containsKey(entity.conversationId) || conversationLruCache.get(entity.conversationId) != null) {
                onBatchDeleteConversations(listOf(entity.conversationId))
            }
            return
        }
        if (isConversationInvalid(entity)) {
            clientContext.taskQueue.info(TAG, "conversation is invalid, just return")
            return
        }
        conversationLruCache.put(entity.conversationId, entity)
        for (model in models) {
            model.onUpdateConversation(entity)
        }

        //更新map中的会话信息
        convMap[entity.conversationId] = MessageRequestUtils.toConvInfo(entity)

        notifyMessageRequestDataUpdate()
    }

    override fun isMessageRequest(conv: Conversation): Boolean {
        return conv.isStranger || conv.isRisky && isFilteredRequestEnabled()
    }

    override fun updateMemoryConversation(conversation: Conversation) {
        clientContext.taskQueue.info(
            TAG,
            "updateMemoryConversation, convId = ${conversation.conversationId}"
        )
        onUpdateConversation(conversation)
    }

    override fun refreshLocalStranger() {
        clientContext.taskQueue.info(TAG, "in refreshLocalStranger, loadForColdStart = $loadForColdStart")
        if (!loadForColdStart) {
            refreshWhenColdStart(REFRESH_MODE_RECOVER)
        } else {
            notifyMessageRequestDataUpdate()
        }
    }

    override fun onBatchDeleteConversations(conversationIds: List<String>) {
        if (conversationIds.isEmpty()) return
        for (conversationId in conversationIds) {
            conversationLruCache.remove(conversationId)
            pendingConvIds.remove(conversationId)
            //更新缓存
            convMap.remove(conversationId)
            clientContext.taskQueue.info(
                TAG,
                "onBatchDeleteConversations: convId = $conversationId"
            )
        }
        for (model in models) {
            model.onBatchDeleteConversations(conversationIds)
        }
        notifyMessageRequestDataUpdate()
    }

    override fun transferConversation(notifyType: Int, conversation: Conversation) {
        val localConvId = conversation.conversationId ?: return
        val convPair: Map<String, Pair<Long, Int>> = mapOf(localConvId to Pair(conversation.conversationShortId, conversation.conversationType))
        transferStrangerConversations(notifyType, convPair)
    }


    override fun isModeChangeMessage(body: ServerMessage?): Boolean {
        return body?.message_type?.let {
            it == MessageType.MESSAGE_TYPE_MODE_CHANGE.value
        } ?: false
    }

    override fun handleStrangerTransfer(msgSource: Int, body: ServerMessage) {
        clientContext.taskQueue.info(TAG, "handleStrangerTransfer, inbox = $msgSource, convId = ${body.conversation_id}, convShortId = ${body.conversation_short_id}, convType = ${body.conversation_type}")
        val localConvId = body.conversation_id
        val localShortId = body.conversation_short_id
        val localConvType = body.conversation_type
        if (localConvId == null || localShortId == null || localConvType == null) {
            clientContext.taskQueue.info(TAG, "handleStrangerTransfer, some required data is null for the messageBody, conversation_id is null: ${localConvId == null}, conversation_short_id is null: ${localShortId == null}, conversation_type is null: ${localConvType == null},")
        } else {
            val convShortIdPair = Pair(localShortId, localConvType)
            val convPair: Map<String, Pair<Long, Int>> = mapOf(localConvId to convShortIdPair)
            transferStrangerConversations(msgSource, convPair)
        }
    }

    override fun refreshWhenColdStart(reason: Int) {
        clientContext.taskQueue.info(TAG, "refreshWhenColdStart reason = $reason")
        if (loadForColdStart) {
            clientContext.taskQueue.info(TAG, "loadForColdStart = true, just return")
            return
        }
        if (clientContext.options.enableStrangerInboxType) {
            clientContext.taskQueue.info(TAG, "enableStrangerInboxType = true")

            loadAllConversations()
        } else {
            clientContext.taskQueue.info(TAG, "enableStrangerInboxType = false")
            fetchConvListFromServer()
        }
    }

    fun getMessageRequestsByType(type: ResourceTask): List<MessageRequestConvInfo> {
        return filterConversationsByType(type).values.toList()
    }

    override fun reset(broadcastChanged: Boolean) {
        clientContext.taskQueue.info(TAG, "reset， notifyDataChange: $broadcastChanged")
        pendingConvIds.clear()
        conversationLruCache.clear()
        synchronized(this) {
            loadGeneration++
            clearConvMap()
            loadForColdStart = false
        }
        if (broadcastChanged) notifyMessageRequestDataUpdate()
    }

    /**
     * 加载所有消息请求信息
     */
    private fun loadAllConversations() {
        clientContext.taskQueue.info(TAG, "loadAllConvs")

        val generation = loadGeneration
        CoroutineScope(Dispatchers.IO).launch {
            val loadLimit = clientContext.options.messageRequestConfig.loadLimit
            val convInfoList = conversationDao.getLastMessages(loadLimit, false).toList()

            //更新所有 convInfo 到 map
            synchronized(this@DefaultMessageRequestManager) {
                if (generation != loadGeneration) return@launch
                convMap.putAll(convInfoList)

                loadForColdStart = true
            }

            notifyMessageRequestDataUpdate()
        }
    }

    private fun notifyMessageRequestDataUpdate() {
        val messageRequestData = provideMessageRequestData()
        clientContext.taskQueue.info(
            TAG,
            "notifyMessageRequestDataUpdate\n messageRequestData = $messageRequestData notify update"
        )

    }

    /**
     * 获取消息请求数据，并且 map 的value 为每种类型的索引构成的列表
     */
    private fun provideMessageRequestData(): MessageRequestData {
        clientContext.taskQueue.info(TAG, "provideMessageRequestData, ${describeConvMap()}")

        val map = LinkedHashMap<ResourceTask, MessageRequestTypeInfo>()
        var maxIndexTimeStamp: Long = -1
        if (isFilteredRequestEnabled()) {
            clientContext.taskQueue.info(TAG, "filtered request enable is true")

            for (msgRequestType in ResourceTask.values()) {
                val infoMap = filterConversationsByType(msgRequestType)
                val indexList = ArrayList<Long>()
                for (entry in infoMap) {
                    if (entry.value.unreadCount <= 0) continue
                    indexList.add(entry.value.index)
                }
                map[msgRequestType] = MessageRequestTypeInfo(MessageRequestUtils.getConversationCount(infoMap), MessageRequestUtils.getUnreadCount(infoMap), indexList)
            }

            val notRiskyConvInfoMap = filterConversationsByType(ResourceTask.STRANGER_NOT_RISKY)
            var maxIndexV2: Long? = null
            for (entry in notRiskyConvInfoMap) {
                if (maxIndexV2 == null) maxIndexV2 = entry.value.index
                val newV2 = entry.value.index
                if (maxIndexV2!! < newV2) maxIndexV2 = newV2
            }
            maxIndexTimeStamp = maxIndexV2 ?: maxIndexTimeStamp
            return MessageRequestData(map, maxIndexTimeStamp)
        } else {
            val allStrangerConvInfoMap = filterConversationsByType(ResourceTask.ALL_STRANGER)
            val newMap: MutableMap<ResourceTask, MessageRequestTypeInfo> = java.util.LinkedHashMap()
            val indexList = java.util.ArrayList<Long>()
            for (entry in allStrangerConvInfoMap) {
                if (entry.value.unreadCount <= 0) continue
                indexList.add(entry.value.index)
            }
            newMap[ResourceTask.STRANGER_NOT_RISKY] = MessageRequestTypeInfo(MessageRequestUtils.getConversationCount(allStrangerConvInfoMap), MessageRequestUtils.getUnreadCount(allStrangerConvInfoMap), indexList)
            newMap[ResourceTask.ALL_STRANGER] = MessageRequestTypeInfo(MessageRequestUtils.getConversationCount(allStrangerConvInfoMap), MessageRequestUtils.getUnreadCount(allStrangerConvInfoMap), indexList)
            newMap[ResourceTask.ALL_RISKY] = MessageRequestTypeInfo()
            var lastInboxTime: Long? = null
            for (newConvInfo in allStrangerConvInfoMap) {
                if (lastInboxTime == null) lastInboxTime = newConvInfo.value.index
                val v2 = newConvInfo.value.index
                if (lastInboxTime < v2) lastInboxTime = v2
            }
            maxIndexTimeStamp = lastInboxTime ?: maxIndexTimeStamp
            return MessageRequestData(newMap, maxIndexTimeStamp)
        }
    }

    /**
     * 转移消息请求会话
     */
    @Synchronized
    private fun transferStrangerConversations(msgSource: Int, convPair: Map<String, Pair<Long, Int>>) {
        val convMap = LinkedHashMap<String, Conversation?>()
        val needmap = LinkedHashMap<String, Pair<Long, Int>>()
        for (map in convPair) {
            var conv = conversationListModel.getConversation(map.key)
            if (conv == null) {
                conv = conversationDao.getConversation(map.key, false)
            }
            convMap[map.key] = conv

            if (conv == null || isMessageRequest(conv) || this.convMap.containsKey(map.key)) {
                needmap[map.key] = map.value
            }
        }
        if (needmap.isEmpty()) {
            return
        }
        val transferTask = TransferTask<Any?>(needmap, this, convMap, msgSource)
        CoroutineScope(clientContext.executor.ioScope).launch {
            onBatchDeleteConversations(transferTask.get())
        }
    }


    /**
     * 清空 convMap
     */
    private fun clearConvMap() {
        convMap.clear()
    }

    /**
     * 按照消息请求的类别过滤所有的消息请求列表项
     * 返回值值允许为空
     */
    private fun filterConversationsByType(msgRequestType: ResourceTask): Map<String, MessageRequestConvInfo> {
        val filterMap = LinkedHashMap<String, MessageRequestConvInfo>()
        for (convInfo in convMap) {
            if (!MessageRequestUtils.matchesType(convInfo.value, msgRequestType)) continue
            filterMap[convInfo.key] = convInfo.value
        }
        return filterMap
    }

    /**
     * 获取消息请求的所有不同类型的描述信息
     */
    private fun describeConvMap(): String {
        var assembleStr = ""
        assembleStr += "convMap.size = ${convMap.size}\n"
        for (msgRequestType in ResourceTask.values()) {
            assembleStr += "    type = $msgRequestType mapSize = ${getMessageRequestsByType(msgRequestType).size}\n"
        }
        return assembleStr
    }


    private fun fetchConvListFromServer() {
        clientContext.taskQueue.info(TAG, "fetchConvListFromServer")
        val callback = object : PagedResultCallback<List<Conversation>>() {
            override fun onSuccess(conversations: List<Conversation>?, offset: Long, hasMore: Boolean) {
                loadAllConversations()
            }

            override fun onFailure(error: IMError?) {
                loadAllConversations()
            }
        }
        GetStrangerConversationListHandler(clientContext, callback)
            .request(0, 0L, -1L, false, null)
    }

    private fun isConversationInvalid(conv: Conversation): Boolean {
        if (conv.lastShowMessage == null || (ConversationIdHelper.getPeerUid(
                conv.conversationId,
                clientContext.config.uid
            ) <= 0)
        ) return true
        return false
    }

    /**
     * 过滤请求是否开启，当前固定为 true
     */
    private fun isFilteredRequestEnabled(): Boolean {
        val openSettings = clientContext.options
        return openSettings.javaClass != null
    }

    /**
     *
     * @param inbox             消息来源
     * @param convIds           需要转移的会话的标识
     * @param memoryConvInfos   需要转移的会话的具体的会话结构体
     */
    private class TransferTask<T> internal constructor(
        private val convIds: Map<String, Pair<Long, Int>>,
        private val mr: DefaultMessageRequestManager,
        private val memoryConvInfos: Map<String, Conversation?>,
        private val inbox: Int
    ) : ExecutorTask<List<String>> {

        override fun get(): MutableList<String> {
            val result: MutableList<String> = ArrayList()
            for (entry in convIds.entries) {
                val conId = entry.key
                var conversation = mr.conversationListModel.getConversation(conId) //内存
                if (conversation == null) {
                    conversation = memoryConvInfos[conId] //内存
                    if (conversation == null) {
                        conversation = mr.conversationDao.getConversation(conId, false) //查数据库
                    }
                }
                if (conversation != null) {
                    if (!mr.isMessageRequest(conversation)) {
                        mr.clientContext.taskQueue.info(TAG, "find db already transferred, do not transfer anymore, id:$conId")
                        result.add(conId)
                        continue
                    } else {
                        mr.clientContext.taskQueue.info(TAG, "find db stranger conversation, do transfer")
                        mr.conversationDao.updateStrangerState(conId, true)
                        conversation.isStranger = false
                        conversation.isRisky = false
                        mr.conversationStore.dispatchConversation(conversation, 0)
                    }
                }
                result.add(conId)
                val transferConversation = conversation
                mr.conversationStore
                    .fetchConversation(conId, IMCMD.GET_CONVERSATION_INFO_V2.value, object : Callback2<Conversation?> {
                        override fun onSuccess(result: Conversation?) {
                            mr.sendTransferCommand(inbox, conId, entry.value.first, entry.value.second)
                        }

                        override fun onError(error: IMError) {
                            mr.conversationStore.dispatchConversation(transferConversation, 5)
                            mr.sendTransferCommand(inbox, conId, entry.value.first, entry.value.second)
                        }
                    })
            }
            return result
        }

    }

    private fun sendTransferCommand(inbox: Int, convId: String, convShortId: Long, convType: Int) {
        StrangerTransferHandler(clientContext, StrangerTransferHandler.DEFAULT_MODE, null).send(inbox, convId, convShortId, convType, 0L)
    }
}

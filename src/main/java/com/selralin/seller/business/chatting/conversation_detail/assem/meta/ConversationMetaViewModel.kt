/*
 * Keeps a conversation's star flag, tag and buyer-app info in three observable state flows, filled
 * from the conversation meta service. initViewModel must run first because it stores the enter
 * params that setConversationTag and switchStar read. Current conversations, and history ones
 * entered from search or push, load through updateMetaStatus, which reads the service's cached map
 * unless a refresh is asked for or the id is missing, and fetches otherwise. Other history
 * conversations take star and tag straight from the conversation object. Tag and star changes
 * reach the flows only after the service reports success.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.meta

import app.chat.model2.ConversationLabel
import app.conversation.mapper.toImConversationTag
import app.chat.model2.VoiceProvider
import app.chat.setting.BuyerAppUtils
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import conversationmeta.ConversationMetaState
import executor.ExecutorDispatchers
import im.message.ActionResult
import im.message.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import spark.pigeon.PigeonRuntime
import pigeon.service.ConversationMetaService
import im.cs.data.ConversationTag

class ConversationMetaViewModel : AssemViewModel<ConversationMetaState>() {

    /**
     * Set only by initViewModel; calling setConversationTag or switchStar before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var enterParams: ConversationDetailEnterParams

    /**
     * Resolved once when the view model is built; its metaFlow map, keyed by conversation id, is
     * the cache read in updateMetaStatus.
     */
    private val conversationStarApi =
        ServiceRegistry.first(
            ConversationMetaService::class.java,
            "com/selralin/seller/business/pigeon/service/IConversationStarService"
        )

    val starFlow = MutableStateFlow(false)

    val tagFlow = MutableStateFlow<ConversationTag?>(null)

    /**
     * Stays null unless the platform check passes and the conversation is a current one.
     */
    val metaInfoFlow = MutableStateFlow<VoiceProvider?>(null)

    // 初始状态
    override fun initialState() = ConversationMetaState()

    fun initViewModel(enterParams: ConversationDetailEnterParams, needRefresh: Boolean = false) {
        this.enterParams = enterParams

        // The load runs in a coroutine on the serial dispatcher, so the flows are written from
        // there and not from the caller's thread.
        lifecycleScope.launch(ExecutorDispatchers.serialDispatcher) {
            when (enterParams) {
                is ConversationDetailEnterParams.CurrentConversationEnterParams -> { // 处理当前会话
                    updateMetaStatus(needRefresh, enterParams)
                }

                is ConversationDetailEnterParams.HistoryConversationEnterParams -> { // 处理下历史会话
                    CompatHelper.logPlain(
                        "ConversationMetaViewMode",
                        "initViewModel() isStar = ${enterParams.conversation.getIsStar()}"
                    )
                    // A null star flag on the conversation counts as not starred.
                    starFlow.value = enterParams.conversation.getIsStar() ?: false
                    //用户标记转换
                    tagFlow.value = enterParams.conversation.getTagInfo().toImConversationTag()

                    // For these entries, updateMetaStatus overwrites the star and tag just set and
                    // sets metaInfoFlow to null, since buyer-app info is kept only for current
                    // conversations.
                    if (enterParams.enterFrom == "search" || enterParams.enterFrom == "push") {
                        updateMetaStatus(needRefresh, enterParams)
                    }
                }
            }
        }
    }

    private suspend fun updateMetaStatus(
        needRefresh: Boolean,
        enterParams: ConversationDetailEnterParams
    ) {
        val stateCache = conversationStarApi.metaFlow.value
        // 不是请求最新的会话状态 并且也包含这个状态，直接赋值
        if (needRefresh.not() && stateCache.containsKey(enterParams.conversationId)) {
            starFlow.value = stateCache[enterParams.conversationId]?.isStar ?: false
            tagFlow.value = stateCache[enterParams.conversationId]?.tagInfo
            metaInfoFlow.value =
                if (BuyerAppUtils.isPlatformSupported() && enterParams is ConversationDetailEnterParams.CurrentConversationEnterParams
                ) stateCache[enterParams.conversationId]?.buyerApp else null

        } else { // 否则请求最新
            CompatHelper.logError(
                "ConversationMetaViewMode", "initViewModel() without star info"
            )

            // skipMemoryCache mirrors needRefresh, so a fetch caused only by a cache miss may
            // still be answered from memory.
            val freshState = conversationStarApi.fetchConversationMeta(
                isCurrentConversation = true,
                conversationId = enterParams.conversationId,
                skipMemoryCache = needRefresh
            )
            // Any non-success result gives a null state, which clears the star to false and the
            // tag and buyer info to null.
            val state = (freshState as? Result.Success)?.data
            starFlow.value = state?.isStar ?: false
            tagFlow.value = state?.tagInfo
            metaInfoFlow.value =
                if (BuyerAppUtils.isPlatformSupported() && enterParams is ConversationDetailEnterParams.CurrentConversationEnterParams
                ) state?.buyerApp else null
        }
    }

    /**
     * Builds a system tag from the current tag or a default one, clearing tagName; tagFlow changes
     * only on success, so the UI keeps the old tag when the call fails.
     */
    suspend fun setConversationTag(logicConversationId: String, systemTag: ConversationLabel?): ActionResult {
        val tagInfo = (tagFlow.value ?: ConversationTag()).copy(
            isSystemTag = true,
            systemTag = systemTag,
            tagName = null
        )
        val result = conversationStarApi.setConversationTag(
            logicConversationId = logicConversationId,
            conversationId = enterParams.conversationId,
            conversationTag = tagInfo
        )
        if (result.isSuccess) {
            tagFlow.value = tagInfo
        }
        return result
    }


    suspend fun switchStar(): ActionResult {
        // Toggles the shown value; for example, false requests true.
        val targetStar = !starFlow.value
        // Whether the conversation is current is looked up in the open list at toggle time, not
        // taken from the enter params' type.
        val isCurrentConversation = PigeonRuntime.gecPigeon.requireGlobalComponent(OpenListComponentApi::class)
            .certainCurrentConversation(enterParams.conversationId) != null
        CompatHelper.logPlain(
            "ConversationMetaViewMode",
            "switchStar() targetStar = $targetStar, isCurrentConversation = $isCurrentConversation"
        )

        val result =
            conversationStarApi.setConversationStar(
                isCurrentConversation = isCurrentConversation,
                conversationId = enterParams.conversationId,
                isStar = targetStar
            )

        // On failure starFlow keeps its old value, so the next toggle asks for the same target
        // again.
        if (result.isSuccess) {
            starFlow.value = targetStar // 设置成功后，更新 UI 状态
        }
        return result
    }
}

/*
 * Holds the star flag and tag of one conversation detail screen in two state flows, which
 * initViewModel fills from the enter parameters. History entries read both values from the passed
 * conversation. Current-conversation entries, and history entries from search or push, go through
 * updateMetaStatus, which uses the meta service's cached map or fetches fresh data. switchStar and
 * setConversationTag send changes through the same service and write the flows only when the
 * update succeeds. All of them read enterParams, so initViewModel must run first.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.meta

import androidx.lifecycle.lifecycleScope
import com.LogHelper
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.model.tag.ConversationTagConverter
import com.bytedance.i18n.magellan.infra.log.LogUtils
import app.registry.ServiceRegistry as ServiceManager
import com.ss.android.agilelogger.ALog
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import pigeon.service.ConversationMetaService as IConversationStarService
import com.selralin.seller.business.pigeon.service.ICurrentConversationService
import com.selralin.seller.business.pigeon.service.model.PigeonResult
import com.selralin.seller.business.pigeon.service.model.StarUpdateResult
import im.cs.data.AutoTagType
import im.cs.data.ConversationMetaInfo
import im.cs.data.ConversationTag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class ConversationMetaViewModel : AssemViewModel<ConversationDetailMeta>() {
    companion object {
        private const val TAG = "ConversationMetaViewMode"

        // Messages longer than 4096 chars are logged in fragments when the app context flag is set
        fun logLongMessage(tag: String, message: String?): Int {
            message?.let {
                if (it.length > 4096 && ServiceManager.get(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).isDebug()
                ) {
                    LogUtils.split(it).forEach { fragment ->
                        ALog.w(tag, "===long log fragment head(hash:${message.hashCode()})===$fragment===long log fragment tail===")
                    }
                } else {
                    ALog.w(tag, it)
                }
            }
            return 0
        }
    }
    /**
     * Both services are looked up once, when the view model is built.
     */
    private val conversationStarService: IConversationStarService =
        ServiceManager.get(
            IConversationStarService::class.java,
            "com/selralin/seller/business/pigeon/service/IConversationStarService"
        )
    private val currentConversationService: ICurrentConversationService =
        ServiceManager.get(
            ICurrentConversationService::class.java,
            "com/selralin/seller/business/pigeon/service/ICurrentConversationService"
        )

    /**
     * Starts false, and tagState starts null, so observers first see an unstarred, untagged
     * conversation until initViewModel fills them in.
     */
    val starState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val tagState: MutableStateFlow<ConversationTag?> = MutableStateFlow(null)

    /**
     * Set by initViewModel before its coroutine starts. Calling switchStar or setConversationTag
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var enterParams: ConversationDetailEnterParams

    fun initViewModel(enterParams: ConversationDetailEnterParams, needRefresh: Boolean = false) {
        this.enterParams = enterParams
        // Runs on a background dispatcher inside lifecycleScope, so the values reach the flows
        // after initViewModel has returned.
        lifecycleScope.launch(AppDispatchers.background()) {
            when (enterParams) {
                is ConversationDetailEnterParams.HistoryConversationEnterParams -> {
                    LogHelper.log(TAG, "initViewModel() isStar = ${enterParams.conversation.isStar}")
                    starState.value = enterParams.conversation.isStar ?: false
                    tagState.value = ConversationTagConverter.toConversationTag(enterParams.conversation.tagInfo)
                    // Other history entry points trust the passed conversation's star and tag;
                    // only search or push entries check them against the service.
                    if (enterParams.enterFrom == "search"
                        || enterParams.enterFrom == "push"
                    ) {
                        updateMetaStatus(needRefresh)
                    }
                }

                is ConversationDetailEnterParams.CurrentConversationEnterParams -> {
                    updateMetaStatus(needRefresh)
                }
            }
        }
    }

    private suspend fun updateMetaStatus(needRefresh: Boolean) {
        val metaInfoMap = conversationStarService.metaInfoFlow.value
        // A cached entry is reused unless the caller forces a refresh. For example, a missing id,
        // or needRefresh = true, triggers fetchMetaInfo.
        if (needRefresh || !metaInfoMap.containsKey(enterParams.conversationId)) {
            logLongMessage(TAG, "initViewModel() without star info")
            val result = conversationStarService.fetchMetaInfo(
                true,
                enterParams.conversationId,
                needRefresh
            )
            // Any result other than Success resets star to false and tag to null. A successful
            // result whose isStar is null also gives false.
            starState.value = if (result is PigeonResult.Success<*>) (result.data as ConversationMetaInfo).isStar ?: false else false
            tagState.value = if (result is PigeonResult.Success<*>) (result.data as ConversationMetaInfo).tag else null
        } else {
            starState.value = metaInfoMap[enterParams.conversationId]?.isStar ?: false
            tagState.value = metaInfoMap[enterParams.conversationId]?.tag
        }
    }

    suspend fun switchStar(): StarUpdateResult {
        // Toggles the current value: false gives a target of true. The flow changes only after a
        // successful update, so on failure it keeps the old value.
        val targetStar = !starState.value
        // True when the id is among the service's current conversations; the flag is passed on as
        // isCurrentConversation.
        val conversation = currentConversationService.currentConversations.value.any { conversation ->
            conversation.info.conversationId == enterParams.conversationId
        }
        LogHelper.log(TAG, "switchStar() targetStar = $targetStar, isCurrentConversation = $conversation")
        val starUpdateResult = conversationStarService.updateStar(
            isCurrentConversation = conversation,
            conversationId = enterParams.conversationId,
            starValue = targetStar
        )
        if (starUpdateResult.isSuccess) {
            starState.value = targetStar
        }
        return starUpdateResult
    }

    suspend fun setConversationTag(
        clientMsgId: String,
        tag: AutoTagType
    ): StarUpdateResult {
        val curTag = tagState.value ?: ConversationTag()
        // Starts from the current tag, or from a default ConversationTag when none is set, and
        // copies it with true, the chosen tag and null as positional arguments.
        val targetConversationTag = curTag.copy(true, tag, null)
        val starUpdateResult = conversationStarService.updateConversationTag(
            clientMsgId = clientMsgId,
            conversationId = enterParams.conversationId,
            conversationTag = targetConversationTag
        )
        if (starUpdateResult.isSuccess) {
            tagState.value = targetConversationTag
        }
        return starUpdateResult
    }

    /**
     * This class never calls setState; star and tag live only in the two flows above.
     */
    override fun defaultState(): ConversationDetailMeta = ConversationDetailMeta()

}

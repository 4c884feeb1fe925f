/*
 * Keeps the star flag and tag of one conversation as state flows, seeds them from the enter
 * parameters or from the star service's live metadata map, and writes user changes back through
 * that service. The local flows change only when an update call succeeds. initViewModel must run
 * first, because it sets enterParams, which every later method reads. The companion log helper
 * splits very long messages into fragments in debug builds.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.meta

import androidx.lifecycle.lifecycleScope

import com.bytedance.assem.arch.viewModel.AssemViewModel
import app.registry.ServiceRegistry as ServiceCenter
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.logging.LogUtils
import com.ss.android.agilelogger.ALog
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import pigeon.service.ConversationMetaService as IConversationStarService
import com.selralin.seller.business.pigeon.service.ICurrentConversationService
import com.selralin.seller.business.pigeon.service.model.StarUpdateResult
import com.selralin.seller.business.pigeon.service.model.PigeonResult.PigeonSuccess

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.model.tag.ConversationTagConverter
import im.cs.data.ConversationMetaInfo
import im.cs.data.ConversationTag
import im.cs.data.AutoTagType

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class ConversationMetaViewModelV2: AssemViewModel<AssemMetaState>() {
    /**
     * Every star and tag read or write in this view model goes through this service, which is
     * looked up by interface class and path string.
     */
    private val starService = ServiceCenter.getService(
        IConversationStarService::class.java,
        "com/selralin/seller/business/pigeon/service/IConversationStarService"
    )

    private val currentConversationService = ServiceCenter.getService(
        ICurrentConversationService::class.java,
        "com/selralin/seller/business/pigeon/service/ICurrentConversationService"
    )

    /**
     * Starts as false, so observers see "not starred" until initViewModel fills it. getStar hands
     * out the mutable flow itself.
     */
    private val starState = MutableStateFlow(false)

    fun getStar() = starState

    /**
     * Stays null until a tag is converted, read from live data or fetched.
     */
    private val tagState: MutableStateFlow<ConversationTag?> = MutableStateFlow(null)

    fun getTag() = tagState

    override fun h() = createState()

    protected fun createState() = AssemMetaState()

    /**
     * Assigned only in initViewModel. switchStar or setConversationTag called before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var enterParams: ConversationDetailEnterParams
    fun initViewModel(enterParams: ConversationDetailEnterParams, forceRefresh: Boolean = false) {
        this.enterParams = enterParams
        // Runs on the background dispatcher inside lifecycleScope, so initViewModel returns before
        // either flow is updated.
        lifecycleScope.launch(AppDispatchers.background()) {
            when (enterParams) {
                is ConversationDetailEnterParams.HistoryConversationEnterParams -> {
                    com.LogHelper.log(TAG, "initViewModel() isStar = ${enterParams.conversation.star}")

                    // 初始化star部分数据（会话内可能再发生更新）
                    starState.value = enterParams.conversation.star ?: false
                    // The tag comes from the conversation's tagInfo through
                    // ConversationTagConverter.
                    tagState.value = ConversationTagConverter.convert(enterParams.conversation.tagInfo)

                    // A history conversation is refreshed only when entered from "search" or
                    // "push". From any other source it keeps the values taken from the parameters.
                    if (enterParams.enterFrom == "search" || enterParams.enterFrom == "push") {
                        updateMetaStatus(forceRefresh)
                    }
                }

                is ConversationDetailEnterParams.CurrentConversationEnterParams -> {
                    updateMetaStatus(forceRefresh)
                }

                else -> {}
            }
        }
    }

    private suspend fun updateMetaStatus(forceRefresh: Boolean) {
        val existedConversationMetaData = starService.getConversationMetaFlow().value

        // Example: with forceRefresh false and the id already in the live map, no server call is
        // made. forceRefresh true always takes the fetch branch.
        if (!forceRefresh && existedConversationMetaData.containsKey(enterParams.conversationId)) {
            // 有live数据，不需要调用单会话的观察接口
            val metaInfo = existedConversationMetaData[enterParams.conversationId]
            starState.value = metaInfo?.star ?: false // 以live数据为准更新
            tagState.value = existedConversationMetaData[enterParams.conversationId]?.tag
        } else {
            // 没有live数据或需要强制刷新，调用一次服务端接口同步状态
            log(TAG, "initViewModel() without star info")
            // Asks the service to fetch this conversation's metadata and update the server,
            // passing forceRefresh through.
            val starResult = starService.fetchConversationMeta(
                shouldUpdateServer = true,
                conversationId = enterParams.conversationId,
                forceRefresh = forceRefresh
            )
            // Any result other than PigeonSuccess sets the star to false and the tag to null,
            // which can override a true value seeded from the parameters.
            starState.value = if (starResult is PigeonSuccess) (starResult.data as ConversationMetaInfo).star ?: false else false
            tagState.value = if (starResult is PigeonSuccess) (starResult.data as ConversationMetaInfo).tag else null
        }
    }

    suspend fun switchStar(): StarUpdateResult {
        // 更新Toggle的UI，UI会首先判断发送的结果更新本地UI
        val targetStar = !(starState.value ?: false)

        // 遍历当前会话找到conversationID是当前会话的情况
        val isCurrent: Boolean = currentConversationService.getCurrentConversations().value
            .find { it.conversation.conversationId == enterParams.conversationId } != null

        com.LogHelper.log(TAG, "switchStar() targetStar = $targetStar, isCurrentConversation = $isCurrent")
        val result = starService.updateStar(
            isCurrentConversation = isCurrent,
            conversationId = enterParams.conversationId,
            newStarValue = targetStar
        )
        // The flow is flipped only on success. On failure the UI keeps the old value, and the
        // result is returned for the caller to handle.
        if (result.isSuccess) {
            starState.value = targetStar
        }
        return result
    }

    suspend fun setConversationTag(userId: String, autoTagType: AutoTagType): StarUpdateResult {
        // Copies the current tag, or a default ConversationTag when none exists. Its first three
        // properties are replaced by position with true, the given autoTagType and null.
        val targetTag = (tagState.value ?: ConversationTag()).copy(true, autoTagType, null)

        val result = starService.updateConversationTag(
            userId = userId,
            conversationId = enterParams.conversationId,
            targetTag = targetTag
        )
        if (result.isSuccess) {
            tagState.value = targetTag
        }
        return result
    }

    companion object {
        private const val TAG = "ConversationMetaViewMode"

        // 超长日志在满足条件时分段输出
        @JvmStatic
        fun log(tag: String, message: String?): Int {
            if (message != null) {
                when {
                    // Splitting happens only when the message is longer than 4096 characters and
                    // the app context reports debug. Otherwise the message is written as a single
                    // warning.
                    message.length > 4 * 1024
                            && ServiceCenter.getService(
                                IAppContextProvider::class.java,
                                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                            ).isDebug() -> {
                        // Each fragment is wrapped in head and tail markers carrying the whole
                        // message's hashCode, so fragments of one message can be matched.
                        LogUtils.split(message).forEach {
                            ALog.w(tag,
                                "===long log fragment head(hash:${message.hashCode()})===${it}===long log fragment tail===")
                        }
                    }
                    else -> ALog.w(tag, message)
                }
            }
            // Always returns 0. A null message logs nothing.
            return 0
        }
    }
}

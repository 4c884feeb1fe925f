package com.selralin.seller.business.chatting.conversation_detail

import app.chatting.recommend.MessageListWrapper
import app.chatting.recommend.NavMore
import app.chatting.recommend.NavMoreSelect
import app.chatting.recommend.NavTitleSelect
import app.chatting.recommend.RecommendAnswer
import app.chatting.recommend.ToBottomButtonState
import app.chatting.recommend.TranslationScene
import app.chat.model.MsgType
import com.bytedance.assem.arch.viewModel.ViewState
import im.message.LoadState
import pigeon.state.PigeonStatus
import diff.DiffableItem
import im.cs.data.BlockUserEntranceInfo
import im.cs.data.CustomerServiceInfo
import im.cs.shop.serv.ReportReasonInfo
import translation.TranslationManager
import translation2.TranslationSettings

/**
 * Immutable view state with every field defaulted, so a new state is made by copying with only the
 * changed fields. The nullable fields stay null until their data is set, apart from navMore when
 * created through createDefault.
 */
data class ConversationDetailState(
    val renderList: List<DiffableItem>? = null,
    val pageStatus: PigeonStatus = PigeonStatus.Closed,
    val listLoadingStatus: LoadState = LoadState.IDLE,
    val toBottomButtonState: ToBottomButtonState = ToBottomButtonState(false, 0),
    val onlineServices: Map<String, CustomerServiceInfo> = emptyMap(),
    val isSingleCustomer: Boolean? = null,
    val recommendAnswer: RecommendAnswer = RecommendAnswer(emptyList(), MsgType.MSG_TYPE_TEXT),
    val navMore: NavMore? = null,
    val reportReasons: List<ReportReasonInfo>? = null,
    val logicConversationId: String? = null,
    val quickReplyAnswer: MessageListWrapper = MessageListWrapper(messageList = emptyList()),
    val listLoadingNewStatus: LoadState = LoadState.IDLE,

    // Entrance Feature: Translation
    val navMoreSelect: NavMoreSelect?= null,
    // Entrance Feature: Translation End

    // Translation Feature
    val navTitleSelect: NavTitleSelect? = null,
    val translationConfig: TranslationSettings? = null,
    // Translation Feature End

    val isBuyerBlocked: Boolean = false,
    val blockUserEntranceInfo: BlockUserEntranceInfo? = null,
) : ViewState {
    /**
     * Use createDefault rather than the bare constructor when the translation entry in navMore
     * should follow the current feature switch.
     */
    companion object {
        /**
         * Unlike the constructor default, which leaves navMore null, this reads
         * TranslationManager.isEnabled() once at creation, so a toggle made later does not change
         * a state already built. When enabled, navMore starts with a single TRANSLATION entry,
         * keyed and valued with the same scene.
         */
        fun createDefault() = ConversationDetailState(
            navMore = if (TranslationManager.isEnabled()) NavMore(
                mapOf(TranslationScene.TRANSLATION to NavMoreSelect(TranslationScene.TRANSLATION))
            ) else null,
        )
    }
}

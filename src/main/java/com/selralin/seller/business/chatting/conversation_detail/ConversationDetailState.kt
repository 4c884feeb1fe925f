/*
 * Holds the immutable view state of one conversation's detail screen: rendered rows, page and list
 * loading status, the to-bottom button, online service agents, recommended and quick-reply
 * answers, menu and title selections, translation config and the buyer block. As a data class,
 * each change is made with copy, and isInvalid reads only the block flag.
 */
package com.selralin.seller.business.chatting.conversation_detail

import app.chatting.recommend.MessageListWrapper
import app.chatting.recommend.NavMore
import app.chatting.recommend.NavItem
import app.chatting.recommend.RecommendAnswer
import app.chatting.recommend.TitleNavItem
import app.chatting.recommend.ToBottomButtonState
import app.chat.model.MsgType
import com.bytedance.assem.arch.viewModel.ViewState
import im.message.LoadState
import pigeon.state.PigeonStatus
import diff.DiffableItem
import im.cs.data.BlockUserEntranceInfo
import im.cs.data.CustomerServiceInfo
import im.cs.shop.serv.ReportReasonInfo
import translation2.TranslationConfig

/**
 * Every field has a default, so a bare constructor gives the start state: page Closed, both list
 * loads IDLE, a to-bottom state of false and 0, no rows, and an empty text-type recommendation.
 * isSingleCustomer defaults to null, which stays distinct from false.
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
    val quickReplyAnswer: MessageListWrapper = MessageListWrapper(emptyList()),
    val listLoadingNewStatus: LoadState = LoadState.IDLE,

    // Entrance Feature: Translation
    val navMoreSelect: NavItem?= null,
    // Entrance Feature: Translation End

    // Translation Feature
    val navTitleSelect: TitleNavItem? = null,
    val translationConfig: TranslationConfig? = null,
    // Translation Feature End

    val isBuyerBlocked: Boolean = false,
    val blockUserEntranceInfo: BlockUserEntranceInfo? = null,
) : ViewState {
    /** A conversation whose buyer is blocked takes no input: the box gives way to a hint. */
    fun isInvalid(): Boolean = isBuyerBlocked
}

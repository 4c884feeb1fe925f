/*
 * Immutable view state for the conversation list, holding the rendered conversations, last refresh
 * result, selected group, tab and sort items, tab name and assignment flags.
 */
package conversation.list

import com.bytedance.assem.arch.viewModel.ViewState
import chat2.UIConversation
import im.message.MessageKind

/**
 * Every field has a default, so a fresh state has group UNKNOWN and all flags false.
 */
data class ConversationListState(
    val renderList: List<UIConversation>? = null,
    val refreshResult: MessageKind? = null,
    val curGroupType: ConversationGroupType = ConversationGroupType.UNKNOWN,
    val tabList: List<GroupDropCellItem> = listOf(),
    val sortList: List<SortDropCellItem> = listOf(),
    val tabName: String = "",
    // 是否有新增会话
    val tabNewStatus: Boolean = false,
    //------conversationlist store your assign information------//
    val assignEnable: Boolean = false,
    val hasCurrentConversation: Boolean = false,

    val hasUnassignConversation: Boolean = false,

): ViewState

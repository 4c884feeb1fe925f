/*
 * Defines a suspend function object that clears the "new" flag on one conversation tab for a given
 * group type. It updates the tab's entry in the list state, drops the group's ordinal from the
 * stored set of tabs marked new, and saves that set under the key "tab_item_new_status".
 */
package com.selralin.seller.business.chatting.conversation_list.list

import com.squareup.wire.internal.copyOf
import conversation.list.ConversationGroupType
import conversation.list.ConversationListState
import kotlinx.coroutines.CoroutineScope

/**
 * Copies tabList, replaces the entry at position with a copy whose new flag is false, and returns
 * a state copy holding the new list. The caller must check that position is in range.
 */
private fun ConversationListState.clearItemNewStatus(position: Int): ConversationListState {
    val newList = copyOf(tabList)
    val newItem = newList[position]
    newList[position] = newItem.withIsNew(false)
    return copy(tabList = newList)
}

internal class UpdateTabItemNewStatus(
    private val groupType: ConversationGroupType,
    private val viewModel: ConversationListViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Tab positions are one less than the group type ordinals.
        val pos = groupType.ordinal - 1
        // Group types whose position falls outside the tab list do nothing. For example, ordinal 0
        // gives -1 and is skipped.
        if (pos in 0 until viewModel.groupTabs.size) {
            viewModel.Q {
                it.clearItemNewStatus(pos)
            }
            // The stored set holds group ordinals, not tab positions. So group ordinal 2 (tab 1)
            // removes the string "2".
            viewModel.setTabNewStatus(viewModel.getTabNewStatus() - groupType.ordinal.toString())
            viewModel.getKeva().storeStringSet("tab_item_new_status", viewModel.getTabNewStatus())
        }
    }
}

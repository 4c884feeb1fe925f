package com.selralin.seller.business.chatting.conversation_list.list

import conversation.list.ConversationGroupType
import conversation.list.ConversationListState

class TabNewStatusMarker(
    private val model: ConversationListViewModel
) {
    fun run() {
        val tabNewStatus = model.keva.getStringSet(
            "tab_new_status",
            emptySet()
        )
        // LinkedHashSet keeps the tag order. For example, tags {1,2} with stored {1} leave {2}.
        val unassignedTags = LinkedHashSet<String>()
        unassignedTags.addAll(getUnassignedTags())
        unassignedTags.removeAll(tabNewStatus)
        // When nothing is stored, the default is every unassigned tag.
        val tabItemTagSet = model.keva.getStringSet(
            "tab_item_new_status",
            getUnassignedTags()
        )
        model.setTabNewStatus(tabItemTagSet)
        model.tabNewStatus.addAll(unassignedTags)
        // An empty set marks no tabs and persists nothing.
        if (model.tabNewStatus.size > 0) {
            applyUpdate(model) { state ->
                markNewStatusItems(model, state)
            }
            model.keva.storeStringSet(
                "tab_item_new_status",
                model.tabNewStatus
            )
        }
    }

    private fun markNewStatusItems(
        model: ConversationListViewModel,
        state: ConversationListState
    ): ConversationListState {
        val resultList = state.getTabList().toMutableList()
        for (tag in model.tabNewStatus) {
            val type =
                model.getGroupTabIndex(ConversationGroupType.entries[Integer.parseInt(tag)])
            // Indices outside the tab list, including -1, are skipped.
            if (type >= 0 && type < resultList.size) {
                val groupTab = resultList[type]
                resultList[type] = groupTab.withIsNew(true)
            }
        }
        return state.copy(tabList = resultList)
    }
}

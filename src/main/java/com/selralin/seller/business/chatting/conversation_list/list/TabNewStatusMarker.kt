/*
 * Works out which group tabs to flag as new from two stored tag sets. Unassigned tags not yet in
 * tab_new_status are added to tab_item_new_status, each resulting tag marks its tab, and the
 * combined set is written back.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import conversation.list.ConversationGroupType
import conversation.list.ConversationListState

class TabNewStatusMarker(
    private val model: ConversationListViewModel
) {
    fun run() {
        val tabNewStatus = model.getKeva().getStringSet(
            "tab_new_status",
            emptySet()
        )
        val unassignedTags = LinkedHashSet<String>()
        unassignedTags.addAll(ConversationListViewModel.unassignedTags)
        // For example, if unassignedTags were {"3","5"} and tab_new_status held {"3"}, only "5"
        // would remain.
        unassignedTags.removeAll(tabNewStatus)
        // Falls back to unassignedTags when nothing is stored under this key.
        val tabItemTagSet = model.getKeva().getStringSet(
            "tab_item_new_status",
            ConversationListViewModel.unassignedTags
        )
        model.setTabNewStatus(tabItemTagSet)
        model.setTabNewStatus(model.getTabNewStatus() + unassignedTags)
        // With an empty set nothing is marked or stored.
        if (model.getTabNewStatus().size > 0) {
            model.Q { state ->
                markNewStatusItems(model, state)
            }
            model.getKeva().storeStringSet(
                "tab_item_new_status",
                model.getTabNewStatus()
            )
        }
    }

    private fun markNewStatusItems(
        model: ConversationListViewModel,
        state: ConversationListState
    ): ConversationListState {
        val resultList = state.tabList.toMutableList()
        for (tag in model.getTabNewStatus()) {
            // Each tag is read as a decimal ordinal of ConversationGroupType; a non-numeric tag
            // throws NumberFormatException and an out-of-range one IndexOutOfBoundsException.
            val type =
                model.getGroupTabIndex(ConversationGroupType.entries[Integer.parseInt(tag)])
            // Skips a type whose index falls outside the current tab list, such as a negative one.
            if (type >= 0 && type < resultList.size) {
                val groupTab = resultList[type]
                resultList[type] = groupTab.withIsNew(true)
            }
        }
        return state.copy(tabList = resultList)
    }
}

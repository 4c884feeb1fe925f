/*
 * Parses each emitted group id string, creates the unassigned group's info and subscribes the
 * component's data observer to it.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.logic

import kotlinx.coroutines.flow.FlowCollector

class GroupNameCollector(private val component: UnassignedGroupListManagerComponent) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // Null, non-numeric or non-positive ids, such as "abc" or "-3", become 0 or below and are
        // skipped.
        val groupId = value?.toLongOrNull() ?: 0L
        if (groupId <= 0L) {
            return
        }
        component.groupName =
            component.gecPigeon.pigeonDepend.getNetworkClient()
                .createGroupInfo(
                    groupId,
                    "unassigned",
                )
        // The observer is registered only when group info was returned.
        component.groupName?.let {
            component.gecPigeon.getCommonGroupConversationListManager().observeGroup(
                it,
                component.dataObserver,
            )
        }
    }
}

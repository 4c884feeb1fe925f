/*
 * Sets the page's starting handoff status on the component's statusFlow. It checks the entry
 * source first, then asks PigeonRepo whether a group chat can be created, and otherwise lets the
 * component refresh the history status itself.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import pigeon.net.PigeonRepo
import pigeon.state.HistoryType
import pigeon.state.PigeonStatus

class InitMessageListCoroutine(private val component: ReadOnlyMessageComponent) {

    suspend operator fun invoke() {
        // An "unassign" entry returns here, before any repository call, with an empty reason.
        if (component.enterParams.enterFrom == "unassign") {
            component.statusFlow.value = PigeonStatus.Handoff(HistoryType.UNASSIGNED, "")
            return
        }

        val info = PigeonRepo.canCreateGroupChat(component.enterParams.conversation.getPigeonUid())
        // Null info leads to updateHistoryStatus. Non-null info picks OtherServing, carrying its
        // reason, or ReOpenable, based on isChatting.
        if (info != null) {
            if (!info.isChatting) {
                component.statusFlow.value = PigeonStatus.Handoff(HistoryType.OtherServing, info.reason)
            } else {
                component.statusFlow.value = PigeonStatus.Handoff(HistoryType.ReOpenable)
            }
        } else {
            component.updateHistoryStatus()
        }
    }
}

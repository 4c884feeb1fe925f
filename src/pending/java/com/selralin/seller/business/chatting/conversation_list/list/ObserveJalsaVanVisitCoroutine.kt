package com.selralin.seller.business.chatting.conversation_list.list

/**
 * Suspends until jalsaVanFlow completes or the calling coroutine is cancelled.
 */
suspend fun ConversationListFragment.observeJalsaVanVisit() {
    jalsaVanViewModel.jalsaVanFlow().collect(JalsaVanVisitCollector(this))
}

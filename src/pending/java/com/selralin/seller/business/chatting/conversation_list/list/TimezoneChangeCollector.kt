/*
 * Collects timezone strings and force-refreshes the fragment's recycler view when a value differs
 * from the last one seen. The last value lives in a Ref cell shared with the creator of this
 * collector.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import logging.logError

class TimezoneChangeCollector(
    private val lastTimeZone: Ref.ObjectRef<String?>,
    private val fragment: ConversationListFragment,
) : FlowCollector<String> {

    override suspend fun emit(newTimezone: String) {
        // Logs on every emission, including repeated values that trigger no refresh.
        logError("ConversationListFragment", "timezone change, lastTimeZone = ${lastTimeZone.element}, newTimezone = $newTimezone and forceRefresh()")
        // Refresh only when the timezone differs from the last one seen
        newTimezone.takeIf { it != lastTimeZone.element }?.let { fragment.getBinding().recyclerView.forceRefresh() }
        // Stored after the comparison so the next emission is compared against this one. If the
        // cell starts as null, the first emission always refreshes.
        lastTimeZone.element = newTimezone
    }


}

/*
 * Property reference to ListState.ticketRedDot, whose JVM getter returns an Async. get casts the
 * receiver to ListState before reading it.
 */
package com.selralin.seller.business.feedback.list

import kotlin.jvm.internal.PropertyReference1Impl
import state.ListState

internal object TicketRedDotProperty : PropertyReference1Impl(
    ListState::class.java,
    "ticketRedDot",
    "getTicketRedDot()Lcom/bytedance/assem/arch/extensions/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ListState).ticketRedDot
    }
}

/*
 * Stands for ConversationDetailState.reportReasons as a property reference, and its getter returns
 * that list from a given state.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object ReportReasonsProperty : PropertyReference1Impl(ConversationDetailState::class.java, "reportReasons", "getReportReasons()Ljava/util/List;", 0) {
    /**
     * The receiver is cast without a check, so null or another type throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).reportReasons
}

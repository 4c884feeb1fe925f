/*
 * Reference to reportReasons, a List on ConversationDetailState; get needs a
 * ConversationDetailState receiver and throws ClassCastException otherwise.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import kotlin.jvm.internal.PropertyReference1Impl

internal object ReportReasonsProperty : PropertyReference1Impl(ConversationDetailState::class.java, "reportReasons", "getReportReasons()Ljava/util/List;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ConversationDetailState).reportReasons
    }
}

/*
 * Property reference to ConversationDetailState.reportReasons, a List; get casts its receiver, so
 * other types throw ClassCastException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import kotlin.jvm.internal.PropertyReference1Impl

internal object ReportReasonsProperty : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "reportReasons",
    "getReportReasons()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ConversationDetailState).reportReasons
    }
}

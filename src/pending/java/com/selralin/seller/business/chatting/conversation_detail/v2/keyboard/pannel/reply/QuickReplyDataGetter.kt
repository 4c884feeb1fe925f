/*
 * Property reference whose get reads quickReplyData from a QuickReplyListState; its JVM signature
 * declares QuickReplyData as the property type.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import kotlin.jvm.internal.PropertyReference1Impl

/** Property reference to [QuickReplyListState]'s `quickReplyData`. */
internal object QuickReplyDataGetter : PropertyReference1Impl(
    QuickReplyListState::class.java,
    "quickReplyData",
    "getQuickReplyData()Lcom/selralin/seller/business/pigeon/service/QuickReplyData;",
    0
) {

    /**
     * The cast throws for a null receiver or for any receiver that is not a QuickReplyListState.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as QuickReplyListState).quickReplyData
    }
}

/*
 * Refers to the renderList property of ConversationDetailState as a property reference object that
 * returns the list.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object RenderListAlternateProperty : PropertyReference1Impl(ConversationDetailState::class.java, "renderList", "getRenderList()Ljava/util/List;", 0) {
    /**
     * The cast throws if the receiver is null or is of another type.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).renderList
}

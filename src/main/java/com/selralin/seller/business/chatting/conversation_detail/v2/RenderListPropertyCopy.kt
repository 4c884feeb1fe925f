/*
 * Property reference to ConversationDetailState.renderList, letting code that expects a
 * one-receiver property read the list from a state object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

import kotlin.jvm.internal.PropertyReference1Impl

internal object RenderListPropertyCopy : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "renderList",
    "getRenderList()Ljava/util/List;",
    0
) {
    /**
     * Any receiver of another type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as ConversationDetailState).renderList
}

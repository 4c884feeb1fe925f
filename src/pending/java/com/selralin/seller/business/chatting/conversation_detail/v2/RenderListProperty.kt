/*
 * Property reference to ConversationDetailState.renderList; get casts its receiver, so any other
 * type throws ClassCastException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import kotlin.jvm.internal.PropertyReference1Impl

internal object RenderListProperty : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "renderList",
    "getRenderList()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).renderList
}

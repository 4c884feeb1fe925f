/*
 * Holds a property reference to ConversationDetailState.renderList, described by class, name and
 * getter signature.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object RenderListProperty : PropertyReference1Impl(ConversationDetailState::class.java, "renderList", "getRenderList()Ljava/util/List;", 0) {
    /**
     * Any receiver that is not a non-null ConversationDetailState causes the cast to throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).renderList
}

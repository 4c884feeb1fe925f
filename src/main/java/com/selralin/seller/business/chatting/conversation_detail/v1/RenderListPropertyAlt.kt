/*
 * Reflective property reference to renderList on ConversationDetailState; get casts its receiver,
 * so any other receiver type throws ClassCastException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

import kotlin.jvm.internal.PropertyReference1Impl

internal object RenderListPropertyAlt : PropertyReference1Impl(ConversationDetailState::class.java, "renderList", "getRenderList()Ljava/util/List;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ConversationDetailState).renderList
    }
}

/*
 * Provides a property reference object that reads translationConfig from a
 * ConversationDetailState, using the owner class, name and getter signature.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object TranslationConfigProperty : PropertyReference1Impl(ConversationDetailState::class.java, "translationConfig", "getTranslationConfig()Lcom/selralin/seller/business/chatting/conversation_detail/model/translation/TranslationConfig;", 0) {
    /**
     * If the receiver is null or not a ConversationDetailState, this cast throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).translationConfig
}

/*
 * Property reference for translationConfig on ConversationDetailState, typed TranslationConfig by
 * its getter signature; get casts the receiver, so any other type throws.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import kotlin.jvm.internal.PropertyReference1Impl

internal object TranslationConfigProperty : PropertyReference1Impl(ConversationDetailState::class.java, "translationConfig", "getTranslationConfig()Lcom/selralin/seller/business/chatting/conversation_detail/model/translation/TranslationConfig;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ConversationDetailState).translationConfig
    }
}

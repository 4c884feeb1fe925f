/*
 * Property reference to ConversationDetailState.translationConfig, typed as TranslationConfig; get
 * casts its receiver, so other types throw ClassCastException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import kotlin.jvm.internal.PropertyReference1Impl

internal object TranslationConfigProperty : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "translationConfig",
    "getTranslationConfig()Lcom/selralin/seller/business/chatting/conversation_detail/model/translation/TranslationConfig;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).translationConfig
}

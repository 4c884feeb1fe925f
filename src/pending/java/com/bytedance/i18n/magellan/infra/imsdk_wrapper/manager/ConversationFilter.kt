/*
 * Stateless predicate that keeps a Pigeon conversation only when ConversationUtils.isDisplayable
 * accepts it, usable wherever a filter function is expected.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.utils.ConversationUtils
import com.bytedance.tts.pigeon.model.conversation.PigeonConversation

internal object ConversationFilter : Function1<PigeonConversation, Boolean> {

    override fun invoke(conversation: PigeonConversation): Boolean {
        return ConversationUtils.isDisplayable(conversation)
    }

}

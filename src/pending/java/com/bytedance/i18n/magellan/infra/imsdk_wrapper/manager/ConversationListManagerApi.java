/*
 * Contract for a component that gives access to conversations: observable flows for one
 * conversation chosen by ID, the current conversation list, a readiness flag and the unread total.
 * It also provides a direct lookup by a list of IDs and a factory for a per-conversation manager.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager;

import com.bytedance.i18n.common.arch.flow.ValueFlow;
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.model.Conversation;
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi;
import com.bytedance.tts.pigeon.model.conversation.PigeonConversation;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.b.x_2;
import kotlinx.coroutines.flow.Flow;

public interface ConversationListManagerApi extends IPigeonComponentApi {
    Flow<PigeonConversation> certainConversationFlow(String conversationId);

    /**
     * This takes a Continuation, so Kotlin callers see it as a suspend function that returns the
     * current conversation for this ID.
     */
    Object certainCurrentConversation(String conversationId, Continuation<? super PigeonConversation> continuation);

    Flow<PigeonConversation> certainCurrentConversationFlow(String conversationId);

    ConversationManager createConversationManager(String conversationId);

    x_2<List<Conversation>> currentConversationList();

    ValueFlow<Boolean> currentConversationReadyFlow();

    /**
     * Unlike the flows, this returns its matches at once as a plain list.
     */
    List<Conversation> searchRelatedConversations(List<String> ids);

    Flow<Long> unreadCountFlow();
}

/*
 * Property object reading the nullable refreshResult of a ConversationListState, an ActionResp or
 * null.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import com.bytedance.tts.pigeon.model.ActionResp
import conversation.list.ConversationListState
import kotlin.reflect.KProperty1

internal object RefreshResultProperty : KProperty1<ConversationListState, ActionResp?> by ConversationListState::refreshResult

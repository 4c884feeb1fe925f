/*
 * Property object reading the nullable curGroupType of a given ConversationListState.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import conversation.list.ConversationListState
import kotlin.reflect.KProperty1

internal object CurGroupTypeProperty : KProperty1<ConversationListState, GroupType?> by ConversationListState::curGroupType

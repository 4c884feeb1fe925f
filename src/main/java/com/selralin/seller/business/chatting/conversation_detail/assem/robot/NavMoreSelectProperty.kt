/*
 * Gives the navMoreSelect property of ConversationDetailState as a property reference object, and
 * get reads that property straight from the receiver.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.internal.PropertyReference1Impl

internal object NavMoreSelectProperty : PropertyReference1Impl(
	ConversationDetailState::class.java,
	"navMoreSelect",
	"getNavMoreSelect()Lcom/selralin/seller/business/chatting/conversation_detail/NavItem;",
	0,
) {
	override fun get(receiver: Any?): Any? {
		// A receiver of any other type throws a ClassCastException.
		return (receiver as ConversationDetailState).navMoreSelect
	}
}

/*
 * Holds a ConversationDetailEnterParams value inside a single-property wrapper class.
 */
package conversation.list

import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams

class ConversationDetailParamsWrapper(val params: ConversationDetailEnterParams)

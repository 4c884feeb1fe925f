/*
 * Picks the current conversation's user out of each emitted uid-to-UserInfo map and publishes it
 * as the value of the view model's user info flow.
 */
package com.selralin.seller.business.chatting.conversation_detail

import im.cs.shop.serv.UserInfo
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(
    private val model: ConversationDetailViewModel

) : FlowCollector<Map<String, UserInfo>> {

    override suspend fun emit(param: Map<String, UserInfo>) {
        val m = param
        val pigeonUid: String? = model.uiConversation2?.pigeonUid
        // Nothing is published if the conversation or its pigeonUid is null, or if the map has no
        // entry for that uid.
        pigeonUid?.also { uid ->
            m.get(uid)?.also { info ->
                model.getUserInfoFlow().value = info
            }
        }

    }
}

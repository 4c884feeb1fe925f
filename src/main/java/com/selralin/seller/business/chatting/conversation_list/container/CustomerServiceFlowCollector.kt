/*
 * Feeds each customer service info result, null included, to the view model's handleUserInfo,
 * wrapped in the lambda handed to checkAuthStatus.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import im.cs.data.CustomerServiceInfo
import kotlinx.coroutines.flow.FlowCollector
import im.message.Result

class CustomerServiceFlowCollector(
    private val model: ConversationOperatorViewModel
) : FlowCollector<Result<CustomerServiceInfo>?> {

    override suspend fun emit(value: Result<CustomerServiceInfo>?) {
        model.checkAuthStatus { model.handleUserInfo(value) }
    }
}

/*
 * Selector that reads the customerInfo response wrapper from a CustomerDetailState, for use as a
 * property function.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.tts.pigeon.model.RespWrapper
import detailstate.CustomerDetailState

internal object CustomerInfoProperty : Function1<CustomerDetailState, RespWrapper> {
    override fun invoke(state: CustomerDetailState): RespWrapper = state.customerInfo
}

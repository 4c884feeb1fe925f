/*
 * Selector that returns the result response wrapper held in a CustomerDetailState, passed where a
 * state-property function is needed.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.tts.pigeon.model.RespWrapper
import detailstate.CustomerDetailState

internal object ResultProperty : Function1<CustomerDetailState, RespWrapper> {
    override fun invoke(state: CustomerDetailState): RespWrapper = state.result
}

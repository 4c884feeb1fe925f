/*
 * Identity function for ViewModelParams that returns the given params unchanged, usable as a no-op
 * configuration lambda.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.ViewModelParams

public object ReceiverIdentity: Function1<ViewModelParams, ViewModelParams> {
    override fun invoke(receiver: ViewModelParams): ViewModelParams {
        return receiver
    }
}

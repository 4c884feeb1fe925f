/*
 * Passes the received ViewState straight through. The result is the identical object, with no copy
 * made and no field altered.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelArgs

/**
 * ViewModel 配置：原样返回，不做修改
 */
object IdentityViewModelConfigAlt : (ViewModelArgs) -> ViewModelArgs {
    override fun invoke(receiver: ViewModelArgs): ViewModelArgs {
        return receiver
    }
}

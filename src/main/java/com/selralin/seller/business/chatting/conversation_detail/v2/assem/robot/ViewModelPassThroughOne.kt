/*
 * An identity function over ViewModelArguments: it returns exactly the argument it receives,
 * unchanged and without copying.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelArguments

/**
 * ViewModelPassThroughOne - ViewModelArguments的透传实现之一
 * 
 * 原样返回传入的ViewModelArguments
 */
object ViewModelPassThroughOne : (ViewModelArguments) -> ViewModelArguments {
    override fun invoke(p1: ViewModelArguments): ViewModelArguments {
        return p1
    }
}

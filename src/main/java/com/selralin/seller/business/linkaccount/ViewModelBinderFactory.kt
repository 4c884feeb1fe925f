package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2
import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Each call builds a new b_2<ViewState>; nothing is cached between calls.
 */
object ViewModelBinderFactory : () -> b_2<ViewState> {
    override fun invoke(): b_2<ViewState> = b_2<ViewState>()
}

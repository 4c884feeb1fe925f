package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Each call builds a new ViewModelHolder<ViewState>; nothing is cached between calls.
 */
object ViewModelBinderFactory : () -> ViewModelHolder<ViewState> {
    override fun invoke(): ViewModelHolder<ViewState> = ViewModelHolder<ViewState>()
}

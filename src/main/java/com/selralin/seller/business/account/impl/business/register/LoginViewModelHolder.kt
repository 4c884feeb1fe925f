/*
 * Returns a separate new ViewModelHolder for LoginViewModelState, aliased LoginResult, on every
 * call.
 */
package com.selralin.seller.business.account.impl.business.register

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import loginstate.LoginViewModelState as LoginResult

/**
 * Creates a new holder for [LoginResult].
 */
object LoginViewModelHolder : () -> ViewModelHolder<LoginResult> {

    override operator fun invoke(): ViewModelHolder<LoginResult> {
        // Type argument inferred from the return type.
        return  ViewModelHolder()
    }
}

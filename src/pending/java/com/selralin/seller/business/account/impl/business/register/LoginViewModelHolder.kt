package com.selralin.seller.business.account.impl.business.register

import com.bytedance.assem.jedi_vm.viewModel.b
import com.selralin.seller.business.account.impl.business.login.LoginResult

/**
 * Creates a new holder for [LoginResult].
 */
object LoginViewModelHolder : () -> b<LoginResult> {

    override operator fun invoke(): b<LoginResult> {
        // Each call builds a fresh instance; separate calls never share state.
        return  b()
    }
}

package com.selralin.seller.business.account.impl.business.register

import com.bytedance.assem.jedi_vm.viewModel.b
import com.selralin.seller.business.account.impl.business.code.SendCodeState

/**
 * Creates a new holder for [SendCodeState].
 */
object CodeViewModelHolder : () -> b<SendCodeState> {

    override operator fun invoke(): b<SendCodeState> {
        // Each call builds a fresh instance, so callers never share one through this object.
        return  b()
    }
}

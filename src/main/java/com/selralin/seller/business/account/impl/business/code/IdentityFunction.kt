/*
 * Function of one argument that returns the view state it is given, unchanged.
 */
package com.selralin.seller.business.account.impl.business.code

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.internal.Lambda

class IdentityFunction: Lambda<ViewState>(1), (ViewState)->ViewState{
    override fun invoke(p1: ViewState): ViewState {
        return p1
    }
    companion object{
        /**
         * The class holds no state, so this single instance can be shared.
         */
        val instance = IdentityFunction()
    }
}

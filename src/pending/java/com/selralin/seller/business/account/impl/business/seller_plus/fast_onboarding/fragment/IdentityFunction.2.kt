/*
 * A one-argument function that returns the ViewState it is given, unchanged; IDENTITY is one
 * shared instance for any caller that needs a no-op state mapping.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import kotlin.jvm.internal.Lambda
import com.bytedance.assem.arch.viewModel.ViewState

class IdentityFunction : Lambda<ViewState>(1), Function1<ViewState, ViewState> {

    override fun invoke(state: ViewState): ViewState {
        return state
    }

    companion object {
        @JvmField
        val IDENTITY = IdentityFunction()
    }
}

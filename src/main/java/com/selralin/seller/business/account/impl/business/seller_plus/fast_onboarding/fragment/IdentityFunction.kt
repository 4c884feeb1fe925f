/*
 * Stateless singleton that maps a ViewState to itself, so one shared instance serves every caller.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import kotlin.jvm.internal.Lambda

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * An identity function, returning the argument itself.
 */
object IdentityFunction : Lambda<ViewState>(1), (ViewState) -> ViewState {

    override fun invoke(state: ViewState): ViewState {
        return state
    }
}

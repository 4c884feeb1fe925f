/*
 * A single shared function that returns the given ViewState unchanged, usable wherever a state
 * mapping must leave the state as it is.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.internal.Lambda

object IdentityLambda : Lambda<ViewState>(1), Function1<ViewState, ViewState> {
    override fun invoke(
        state: ViewState
    ): ViewState =
        state
}

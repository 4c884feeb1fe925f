/*
 * Maps each ViewState to itself, unchanged, as a pass-through state mapping.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import com.bytedance.assem.arch.viewModel.ViewState

internal object IdentityFunction : Function1<ViewState, ViewState> by {it}

package com.selralin.seller.business.auto_generate.view.activities

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Identity function that takes one [ViewState] parameter and returns that same parameter.
 */
fun IdentityFunction(viewState: ViewState) = viewState

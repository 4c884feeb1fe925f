package com.selralin.seller.business.auto_generate.view.activities

import torravan.ViewState

/**
 * Identity function that takes one [ViewState] parameter and returns that same parameter.
 */
fun IdentityFunction(viewState: ViewState) = viewState

/*
 * Stateless reducer that only moves the status to BIND_SUCCESS and keeps all other fields.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object BindSuccessReducer : (ViewState) -> ViewState {
    override fun invoke(s: ViewState): ViewState = s.copy(status = BindStatus.BIND_SUCCESS)
}

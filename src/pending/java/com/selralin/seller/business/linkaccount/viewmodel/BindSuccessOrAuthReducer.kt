/*
 * Sets BIND_SUCCESS when authUrl is null and BIND_AUTH otherwise, leaving every other state field
 * unchanged.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal class BindSuccessOrAuthReducer(private val authUrl: String?) : (ViewState) -> ViewState {
    override fun invoke(s: ViewState): ViewState = s.copy(status = if (authUrl == null) BindStatus.BIND_SUCCESS else BindStatus.BIND_AUTH)
}

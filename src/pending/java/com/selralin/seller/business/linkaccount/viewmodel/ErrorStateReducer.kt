/*
 * Builds a reducer that turns a view state into a copy carrying the given bind status and an error
 * record made from the code, message and rich texts.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.registry.ServiceRegistry
import seller.data.RichText

internal class ErrorStateReducer(
    private val status: BindStatus,
    private val code: Int?,
    private val message: String?,
    private val richTexts: List<RichText>
) : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        val errorCode = code ?: -1
        // A null message falls back to the localized network-error string. A null code becomes -1.
        val errorMessage = message
            ?: ServiceRegistry.get(
                IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getContext().getString(R.string.network_error_try_again)
        // Only status and error change; copy keeps every other field of the incoming state as it
        // was.
        return state.copy(
            status = status,
            error = ErrorInfo(errorCode, errorMessage, richTexts),
        )
    }
}

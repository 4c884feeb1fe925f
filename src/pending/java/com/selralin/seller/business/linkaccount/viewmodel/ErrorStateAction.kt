/*
 * Provides a state reducer: applied to a LinkAccountViewModel, it returns a copy carrying the
 * given load status and an ErrorDetail built from the code, message and tips.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.registry.ServiceRegistry as ServiceProvider

/**
 * Replaces the status and error together, so the error always matches the given status.
 */
internal class ErrorStateAction(
    private val status: LoadState,
    private val code: Int?,
    private val message: String?,
    private val tips: List<seller.data.RichText>?,
) : (LinkAccountViewModel) -> LinkAccountViewModel {
    /**
     * Only status and error are replaced, and every other field of the incoming state is carried
     * over by copy.
     */
    override fun invoke(state: LinkAccountViewModel): LinkAccountViewModel {
        // A null code becomes -1, and a null message falls back to the network_error_try_again
        // string read through the registered app context provider. Tips pass through as given,
        // including null.
        return state.copy(
            status = status,
            error = ErrorDetail(
                code = code ?: -1,
                message = message ?: ServiceProvider.get(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
                ).getContext().getString(R.string.network_error_try_again),
                tips = tips,
            ),
        )
    }
}

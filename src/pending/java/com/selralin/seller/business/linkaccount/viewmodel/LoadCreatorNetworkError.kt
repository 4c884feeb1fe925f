/*
 * Marks the state failed with code -1 and the localized network-error text, which is read from the
 * app context fetched through the service registry.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.registry.ServiceRegistry as ServiceManager
internal object LoadCreatorNetworkError :
    (NewOfficialAccountState) -> NewOfficialAccountState {
    override fun invoke(arg1: NewOfficialAccountState): NewOfficialAccountState {
        return arg1.copy(
            status = RequestStatus.FAIL,
            errorInfo = ErrorInfo(
                -1,
                ServiceManager.get(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext().getString(
                    R.string.network_error_try_again,
                ),
            ),
        )
    }
}

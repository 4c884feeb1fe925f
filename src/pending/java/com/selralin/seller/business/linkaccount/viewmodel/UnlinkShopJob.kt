/*
 * Suspending job that asks the service to unlink the given seller and shows the outcome in view
 * model state, with a localized message taken from the app context. A null or non-zero code, or
 * any thrown error, sets FAIL with code -1 and the failure string. On success it sets SUCCESS with
 * code 0 and the success string, then calls onUnlinked and then refresh.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.registry.ServiceRegistry as ServiceLocator
import kotlinx.coroutines.CoroutineScope

internal class UnlinkShopJob(
    private val model: OfficialAccountViewModel,
    private val sellerId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val result = model.serviceProvider.a().unlink(sellerId)
            if (result.getCode() == null || result.getCode() != 0) {
                model.setState {
                    // The string is looked up inside the setState block, so the context lookup
                    // runs as part of the state update.
                    val message = ServiceLocator.getService(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).getContext().getString(
                        LinkAccountResources.string.accountUnlinkFailToast
                    )
                    copy(
                        status = LoadStatus.FAIL,
                        error = ErrorDetail(-1, message)
                    )
                }
                // Returning here skips onUnlinked and refresh, so nothing is reloaded after a
                // failed unlink.
                return
            }
            model.setState {
                val message = ServiceLocator.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext().getString(
                    LinkAccountResources.string.accountUnlinkSuccessToast
                )
                // The success message is carried in the error field and is told apart from a
                // failure by code 0.
                copy(
                    status = LoadStatus.SUCCESS,
                    error = ErrorDetail(0, message)
                )
            }
            model.onUnlinked()
            model.refresh()
        } catch (e: Throwable) {
            // Errors thrown by the unlink call, the string lookup, onUnlinked or refresh all end
            // here with the same failure message.
            model.setState {
                val message = ServiceLocator.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext().getString(
                    LinkAccountResources.string.accountUnlinkFailToast
                )
                copy(
                    status = LoadStatus.FAIL,
                    error = ErrorDetail(-1, message)
                )
            }
        }
    }
}

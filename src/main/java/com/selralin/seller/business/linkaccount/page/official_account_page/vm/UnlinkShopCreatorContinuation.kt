/*
 * Unbinds a shop creator by shop name and reflects the outcome in OfficialAccountState. A response
 * with code exactly 0 sets SUCCESS with a confirmation message, then calls reset() and
 * fetchCreatorData() in that order. Any other code, or a thrown error, sets FAIL with code -1 and
 * the same failure string.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.vm

import app.registry.ServiceRegistry
import app.res.StringResources
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import official.state.LinkAccountError
import official.state.VerifyStatus as LoadStatus
import official.state.OfficialAccountState
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun OfficialAccountViewModel.unlinkShopCreatorRequest(shopName: String) {
    try {
        val resp = repositoryHolder.get().unbindShopCreator(shopName)
        val isSuccess = resp.code != null && resp.code == 0

        if (isSuccess) {
            setState { applySuccess(this) }
            reset()
            fetchCreatorData()
        } else {
            setState { applyFailure(this) }
        }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        setState { applyException(this) }
    }
}

/**
 * These helpers share names with those in FetchAccountDataContinuation.kt but are private to this
 * file, so each file's calls resolve to its own copies.
 */
private fun applySuccess(state: OfficialAccountState): OfficialAccountState = state.copy(
    status = LoadStatus.SUCCESS,
    error = LinkAccountError(
        0,
        ServiceRegistry.getService(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.getString(StringResources.Seller_Shop_All_Confirm)
    ),
)

private fun applyFailure(state: OfficialAccountState): OfficialAccountState = state.copy(
    status = LoadStatus.FAIL,
    error = LinkAccountError(
        -1,
        ServiceRegistry.getService(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.getString(StringResources.Seller_More_Seller)
    ),
)

/**
 * Builds the same state as applyFailure, so callers cannot tell a thrown error from a failing
 * code.
 */
private fun applyException(state: OfficialAccountState): OfficialAccountState = state.copy(
    status = LoadStatus.FAIL,
    error = LinkAccountError(
        -1,
        ServiceRegistry.getService(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.getString(StringResources.Seller_More_Seller)
    ),
)

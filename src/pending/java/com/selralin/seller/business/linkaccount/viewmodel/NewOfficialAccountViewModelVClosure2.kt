package com.selralin.seller.business.linkaccount.viewmodel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

// Unlinks the Shop Creator account
internal class NewOfficialAccountViewModelVClosure2(
    private val model: NewOfficialAccountViewModel,
    private val shopCreatorId: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * Any throwable other than cancellation from the request or the follow-up calls ends in
     * the unlink error state.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = model.serviceStore.get().unlinkShopCreator(shopCreatorId)
            // A null code counts as failure, just like any non-zero code.
            if (response.code != null && response.code == 0) {
                // The success state is applied before the status cache and creator data are
                // cleared.
                model.applyState(UnlinkSuccessStateUpdate)
                model.clearStatusCache()
                model.resetCreatorData()
            } else {
                model.applyState(UnlinkFailStateUpdate)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            model.applyState(UnlinkErrorStateUpdate)
        }
    }
}

/*
 * Asks the backend to unbind the shop creator for oecId, first without a ticket. If the reply
 * calls for identity verification, executeSuspendHandleIdv handles it, and the private helper
 * resends the same request with the ticket from the verification result.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import com.bytedance.janus.mobile.BaseResponse
import idv.IdvDecisionResult as IdvResult
import linkaccount.ui.executeSuspendHandleIdv
import kotlinx.coroutines.CoroutineScope
import seller.SellerApiClient
import seller.UnbindShopCreatorData

/**
 * Exit trial c2b mode
 * @return [UnbindShopCreatorData] unbind participation
 */
class ExitC2bTrialCall(
    private val repository: OfficialAccountRepository,
    private val oecId: String,
) : suspend (CoroutineScope) -> BaseResponse<UnbindShopCreatorData> {

    // Repeats the unbind request with the ticket from a successful verification
    private fun buildUnbindShopCreator(
        repository: OfficialAccountRepository,
        oecId: String,
        result: IdvResult,
    ) = repository.apiClient.unbindShopCreator(
        SellerApiClient.UnbindShopCreatorRequest(
            oecId = oecId,
            ticket = result.ticket
        )
    )

    override suspend operator fun invoke(scope: CoroutineScope): BaseResponse<UnbindShopCreatorData> {
        // A null result from executeSuspendHandleIdv becomes a RuntimeException, so callers get
        // either a non-null response or an exception.
        return repository.apiClient.unbindShopCreator(
                SellerApiClient.UnbindShopCreatorRequest(
                    oecId = oecId
                )
            ).executeSuspendHandleIdv { buildUnbindShopCreator(repository, oecId, it) } ?: throw RuntimeException()
    }
}

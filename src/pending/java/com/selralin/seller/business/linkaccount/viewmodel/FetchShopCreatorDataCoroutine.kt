/*
 * Runs the shop creator data request in a coroutine and turns its outcome into exactly one state
 * reducer: response failure, missing data, page success or exception failure.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import logging.Logger2 as Logger
import com.selralin.seller.business.linkaccount.service.LinkAccountService
import kotlinx.coroutines.CoroutineScope

// Loads the shop creator data and maps the response onto the page state.
class FetchShopCreatorDataCoroutine internal constructor(
    private val model: OfficialAccountViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val service: LinkAccountService = model.accountServiceProvider.get()
            val baseResponse = service.getShopCreatorData()
            val data = baseResponse.data
            val code = baseResponse.code
            // A null code counts as a failure, so only an explicit code 0 reaches the data check;
            // for example, code 5 yields a page failure that carries code 5.
            if (code == null || code != 0) {
                model.setState(ResponseFailureAction(baseResponse))
            } else if (data == null) {
                model.setState(NoDataFailureAction)
            } else {
                model.setState(PageSuccessAction(baseResponse))
            }
        } catch (e: Exception) {
            // Errors from the service lookup or the call are logged, then shown as a generic page
            // failure.
            Logger.log("OfficialAccountViewModel", "exception $e")
            model.setState(ExceptionFailureAction)
        }
    }
}

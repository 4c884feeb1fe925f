/*
 * Suspend body that binds using state.oecId, with no auth code and no URL. A null or non-zero code
 * sets CreateErrorReducer and returns. On success it sets BIND_SUCCESS and only then calls
 * clearStatusCache. Exceptions are logged and mapped to CreateExceptionReducer.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import logging.Logger2 as Logger
import kotlinx.coroutines.CoroutineScope

class NewOfficialAccountViewModelCClosure2(
    private val vm: NewOfficialAccountViewModel,
    private val state: ViewState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = vm.store.get().bindOrgAccount(state.oecId, null, null)
            val code = response.code
            if (code == null || code != 0) {
                vm.setState(CreateErrorReducer(response))
                return
            }

            vm.setState(BindSuccessReducer)
            vm.clearStatusCache()
        } catch (e: Exception) {
            Logger.log("OfficialAccountViewModel", "exception $e")
            vm.setState(CreateExceptionReducer)
        }
    }
}

/*
 * Suspend body that sends a bind request with an org auth code and turns the response into a
 * reducer passed to setState. A zero code leads to VerifyPassedReducer when data is present, or to
 * BindSuccessOrAuthReducer when it is not. Codes 13005015 and 13005016 lead to BondedReducer when
 * data is present, or to BindErrorReducer when it is not. Any other null or non-zero code uses
 * BindFallbackErrorReducer, and a thrown exception is logged and mapped to BindExceptionReducer.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import logging.Logger2 as Logger
import kotlinx.coroutines.CoroutineScope

class NewOfficialAccountViewModelBClosure2(
    private val vm: NewOfficialAccountViewModel,
    private val orgAuthCode: String?,
    private val authUrl: String?,
    private val state: ViewState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null orgAuthCode is sent as an empty string, and the first argument is always null
            // on this path.
            val response = vm.store.get().bindOrgAccount(null, orgAuthCode ?: "", authUrl)
            val data = response.data
            val code = response.code
            if (code == null || code != 0) {
                if (code == 13005015 || code == 13005016) {
                    val exData = data
                    if (exData != null) {
                        vm.setState(BondedReducer(vm, exData, state, response))
                    } else {
                        vm.setState(BindErrorReducer(response))
                    }
                } else {
                    vm.setState(BindFallbackErrorReducer(response))
                }
                return
            }

            if (data != null) {
                vm.setState(VerifyPassedReducer(vm, data, authUrl, state))
            } else {
                vm.setState(BindSuccessOrAuthReducer(authUrl))
            }

        } catch (e: Exception) {
            Logger.log("OfficialAccountViewModel", "exception $e")
            vm.setState(BindExceptionReducer)
        }
    }
}

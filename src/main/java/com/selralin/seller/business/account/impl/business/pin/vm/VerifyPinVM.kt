/*
 * Runs a PIN check against the account API and publishes its progress in verifyResult. That state
 * is Loading at once, then Success holding the response's extra data as a map, or Error wrapping a
 * VerifyException. The fragment submits through verifyPin and reads verifyResult when destroyed.
 */
package com.selralin.seller.business.account.impl.business.pin.vm

import account.login.AccountApi as PinApi
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import assem.viewmodel.Uninitialized as UninitializedState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import json.JsonUtils
import kotlinx.coroutines.launch
import tracker.VerifyTracker
import verify2.VerifyException
import verify2.VerifyPinVMState

class VerifyPinVM : AssemViewModel<VerifyPinVMState>() {

    override fun initialState(): VerifyPinVMState = VerifyPinVMState(UninitializedState)

    fun verifyPin(scene: String, password: String) {
        // Loading is set before the request is launched, so observers see it at once.
        setState { copy(verifyResult = LoadingState()) }
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            val resp = PinApi.verifyPin(password, scene, mapOf())
            // Every response, success or not, is reported with its log id and message before the
            // state changes.
            VerifyTracker.report(logId = resp.logId, message = resp.message)
            if (resp.success) {
                val data = resp.extraData
                val map = JsonUtils.toMap(data)
                setState { copy(verifyResult = SuccessState(map)) }
            } else {
                // A null extraData becomes an empty map, so the fragment's is_ban lookup finds
                // nothing and treats the error as a wrong PIN.
                setState {
                    copy(
                        verifyResult = ErrorState(
                            VerifyException(
                                code = resp.errorCode,
                                msg = resp.message,
                                data = resp.extraData?.let { JsonUtils.toMap(it) } ?: emptyMap()
                            )
                        )
                    )
                }
            }
        }
    }
}

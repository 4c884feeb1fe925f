/*
 * Drives a verification-code screen: sending a code, verifying the typed code, and a one-second
 * resend countdown, all kept in CodeVerifyState. The strategy must be set before sendCode or
 * verifyCode runs. Each call moves its status from loading to success or error.
 */
package com.selralin.seller.business.account.impl.v2.code_verify

import assem.viewmodel.ErrorState
import assem.viewmodel.Uninitialized
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import codeverify.CodeVerifyState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CodeVerifyViewModel : AssemViewModel<CodeVerifyState>() {

    /**
     * Being lateinit, reading it before assignment throws inside the launched coroutine.
     */
    lateinit var strategy: VerifyStrategy

    private var countDownJob: Job? = null
    private var lastCode: String? = null

    override fun q(): CodeVerifyState = CodeVerifyState()

    fun resetSendState() {
        setState { withIdleStatus(this) }
    }

    /**
     * countDown is kept, so a running countdown and the same-id shortcut in sendCode still apply
     * after a reset.
     */
    private fun withIdleStatus(state: CodeVerifyState) =
        state.copy(verifyState = Uninitialized, sendCodeState = Uninitialized)

    /**
     * send code
     */
    fun sendCode() {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            setState {
                copy(sendCodeState = LoadingState())
            }
            // A code for the same id is still valid while the countdown runs
            if (z().countDown != 0 && strategy.id == lastCode) {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }
            val result = strategy.sendCode()
            if (result.isSuccess) {
                setState {
                    copy(countDown = 60, sendCodeState = SuccessState(result))
                }
                startCountDown(60)
                // Recorded only after a successful send, so a failed send never enables the
                // shortcut above.
                lastCode = strategy.id
            } else {
                setState {
                    // A missing error falls back to a bare Throwable so ErrorState always gets a
                    // value.
                    copy(countDown = 0, sendCodeState = ErrorState(result.error ?: Throwable()))
                }
            }
        }
    }

    /**
     * start count down
     */
    fun startCountDown(countDown: Int) {
        // Cancelling first keeps two loops from writing countDown at once.
        countDownJob?.cancel()
        countDownJob = r().launch {
            // With countDown 60, i runs 0..60, writing 60, 59, … 0 a second apart.
            for (i in 0..countDown) {
                setState {
                    copy(countDown = countDown - i)
                }
                delay(1000L)
            }
        }
    }

    /**
     * verify code
     */
    fun verifyCode(code: String) {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            setState {
                copy(verifyState = LoadingState())
            }
            // The code is not checked here; the strategy's result alone decides the state.
            val result = strategy.verifyCode(code)
            if (result.isSuccess) {
                setState {
                    copy(verifyState = SuccessState(result))
                }
            } else {
                setState {
                    copy(verifyState = ErrorState(result.error ?: Throwable()))
                }
            }
        }
    }
}

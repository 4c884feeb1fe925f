/*
 * Drives an account-linking confirmation screen. bindingAccount sends the auth code to the
 * repository's bindSeller call on the IO dispatcher. It then maps the outcome to an
 * AccountBindingResult stored in AccountLinkingState. The loading flag is requested on before the
 * call and off after the status is written, each through its own launched state update.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.account_linking_confirmation

import app.seller.enums.IntegrationScene
import app.weldalor.repo.WeldaLorRepository
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.janus.mobile.BaseResponse
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import accountlinking.AccountBindingResult
import accountlinking.AccountLinkingState
import repository.ViewModelDelegates
import seller.SellerApiClient

internal class TokoAccountLinkingConfirmationViewModel : AssemViewModel<AccountLinkingState>() {
    override fun q(): AccountLinkingState = AccountLinkingState()

    /**
     * The repository comes through the delegate, and get() is called again on each bind request.
     */
    private val bindingService by ViewModelDelegates.repository(this, WeldaLorRepository::class)

    fun bindingAccount(authCode: String) {
        showLoading()

        r().launch(ExecutorDispatchers.io()) {
            val (response, error) = bindingService.get().bindSeller(
                SellerApiClient.BindingRequest(
                    scene = IntegrationScene.FromTtsSellerApp,
                    AuthCode = authCode,
                    version = 1
                )
            )
            // A call error or a response without a code counts as a failed binding without
            // reaching handleBindResponse, so the else branch can rely on a non-null response.
            if (error != null || response?.code == null) {
                setState {
                    copy(status = AccountBindingResult.FAILED_ACCOUNT_BOUNDED)
                }
            } else {
                response.handleBindResponse(
                    { setState { copy(status = AccountBindingResult.ERROR_ACCOUNT_HAS_BOUNDED) } },
                    { setState { copy(status = AccountBindingResult.FAILED_ACCOUNT_BOUNDED) } },
                    { setState { copy(status = AccountBindingResult.SUCCESS_ACCOUNT_BOUNDED) } }
                )
            }
            // Reached on every branch, after the status update has been issued.
            hideLoading()
        }
    }

    private fun BaseResponse<Any>.handleBindResponse(
        errorAccountHasBounded: () -> Unit,
        failedAccountBounded: () -> Unit,
        successAccountBounded: () -> Unit
    ) {
        // Codes 13007071, 13007072 and 13007075 all go to the already-bound callback, so 13007075
        // yields ERROR_ACCOUNT_HAS_BOUNDED.
        when (code) {
            BIND_ERROR_ACCOUNT_HAS_BOUNDED_CODE,
            BIND_FAILED_ACCOUNT_BOUNDED_CODE,
            BIND_FAILED_ACCOUNT_BOUNDED_CODE_2 -> errorAccountHasBounded()

            // Only code 0 counts as success; any unlisted code, such as 500, falls through to
            // failedAccountBounded.
            BIND_SUCCESS_ACCOUNT_BOUNDED_CODE -> successAccountBounded()

            else -> failedAccountBounded()
        }
    }

    // Applies the reducer to the current state from the background dispatcher.
    private fun changeState(reducer: AccountLinkingState.() -> AccountLinkingState) {
        r().launch(ExecutorDispatchers.io()) {
            setState(reducer)
        }
    }

    private fun hideLoading() {
        changeState {
            copy(isLoading = false)
        }
    }

    private fun showLoading() {
        changeState {
            copy(isLoading = true)
        }
    }

    companion object {

        private const val BIND_ERROR_ACCOUNT_HAS_BOUNDED_CODE = 13007071
        private const val BIND_FAILED_ACCOUNT_BOUNDED_CODE = 13007072
        private const val BIND_FAILED_ACCOUNT_BOUNDED_CODE_2 = 13007075
        /**
         * Zero is the one success value checked in handleBindResponse.
         */
        private const val BIND_SUCCESS_ACCOUNT_BOUNDED_CODE = 0
    }
}

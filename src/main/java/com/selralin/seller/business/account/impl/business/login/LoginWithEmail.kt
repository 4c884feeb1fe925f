/*
 * Signs in with email and password, publishing loading, then either success with the returned
 * account or an error. The credentials come from the state snapshot given to the constructor, not
 * the view model's live state.
 */
package com.selralin.seller.business.account.impl.business.login

import account.login.AccountLoginApi
import kotlinx.coroutines.CoroutineScope
import loginstate.LoginViewModelState
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState

internal class LoginWithEmail(
    private val viewModel: LoginViewModel,
    private val currentState: LoginViewModelState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is set before the call so observers see progress while it runs.
        viewModel.applyStateUpdate { copy(loginResult = LoadingState()) }
        val loginResult = AccountLoginApi.loginWithEmail(
            currentState.email,
            currentState.password,
            null,
            emptyMap()
        )
        if (loginResult.isSuccess) {
            // Runs only after a successful login, with the same password that was sent.
            viewModel.validatePassword(currentState.password)
            viewModel.applyStateUpdate { copy(loginResult = SuccessState(loginResult.account)) }
        } else {
            // A failure without an error still yields ErrorState, holding an empty Throwable.
            viewModel.applyStateUpdate { copy(loginResult = ErrorState(loginResult.error ?: Throwable())) }
        }
    }
}

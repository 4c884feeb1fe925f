/*
 * Runs one login attempt as a suspending function of a CoroutineScope and publishes its progress
 * into the view model's loginResult: first a loading state, then either an error or a success
 * carrying the account.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.vm

import android.app.Activity
import account.login.AccountLoginApi
import kotlinx.coroutines.CoroutineScope
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState

internal class LoginWithTikTokCoroutine(
    private val activity: Activity?,
    private val viewModel: LoginTokoBindingViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no activity it returns before touching state, so loginResult keeps its previous
        // value.
        activity ?: return

        viewModel.updateState {
            copy(loginResult = LoadingState())
        }

        // call login api
        val loginResult = AccountLoginApi.loginOnlyWithTikTok(activity)
        if (!loginResult.isSuccess) {
            viewModel.updateState {
                // If the result carries no error, a plain Throwable stands in, so a failed login
                // still ends in ErrorState.
                copy(loginResult = ErrorState(loginResult.error ?: Throwable()))
            }
            return
        }

        val account = loginResult.account
        viewModel.updateState {
            copy(loginResult = SuccessState(account))
        }
    }
}

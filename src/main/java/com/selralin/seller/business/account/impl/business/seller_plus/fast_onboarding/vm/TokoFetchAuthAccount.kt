/*
 * Exchanges an email and password for an account through the seller repository for the
 * FastOnboarding purpose, then records the outcome in sendCodeState as a success holding the
 * account or as an error.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm

import kotlinx.coroutines.CoroutineScope
import app.weldalor.repo.BindingPurpose
import assem.viewmodel.ErrorState
import assem.viewmodel.SuccessState

internal class TokoFetchAuthAccount(
    private val viewModel: TokoFastOnboardingViewModel,
    private val email: String,
    private val password: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.sellerRepositoryHolder.get().exchangeAuthCode(email, password, BindingPurpose.FastOnboarding)
        if (result.success) {
            viewModel.Q {
                it.copy(sendCodeState = SuccessState(result.account))
            }
        } else {
            // A failure that carries no error still gets an ErrorState, built around a bare
            // Throwable.
            viewModel.Q {
                it.copy(sendCodeState = ErrorState(result.error ?: Throwable()))
            }
        }
    }
}

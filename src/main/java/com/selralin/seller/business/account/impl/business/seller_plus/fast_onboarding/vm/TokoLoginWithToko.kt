/*
 * Starts account binding from an activity through the seller repository, marking sendCodeState as
 * loading first and then as a success with the account or as an error.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import app.weldalor.repo.BindingPurpose
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState

internal class TokoLoginWithToko(
    private val fromActivity: Activity?,
    private val viewModel: TokoFastOnboardingViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without an activity nothing runs, and the state is left as it was.
        fromActivity ?: return
        viewModel.Q {
            it.copy(sendCodeState = LoadingState())
        }
        val result = viewModel.sellerRepositoryHolder.get().startBinding(fromActivity, BindingPurpose.FastOnboarding)
        if (result.success) {
            viewModel.Q {
                it.copy(sendCodeState = SuccessState(result.account))
            }
        } else {
            // A missing error becomes a bare Throwable, so the failure still shows in the state.
            viewModel.Q {
                it.copy(sendCodeState = ErrorState(result.error ?: Throwable()))
            }
        }
    }
}

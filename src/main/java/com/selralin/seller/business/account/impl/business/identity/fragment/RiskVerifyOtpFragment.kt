/*
 * Runs the one-time-code variant of the risk check with its own title and confirm text, and
 * reports the outcome as a SecondVerifyEvent when the fragment is destroyed.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment

import app.res.StringResources as ResourceIds
import android.os.Bundle
import android.view.View
import assem.viewmodel.SuccessState
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.identity.fragment.base.BaseVerifyOtpFragment
import verify.SecondVerifyEvent

internal class RiskVerifyOtpFragment : BaseVerifyOtpFragment() {

    override fun onDestroy() {
        super.onDestroy()
        val sendCodeState = sendCodeVM.currentState
        // Success here means that sendCodeVM's loginState is a SuccessState; unlike the identity
        // fragments, the event carries no data map.
        if (sendCodeState.loginState is SuccessState<*>) {
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(
                SecondVerifyEvent::class.java.name,
                SecondVerifyEvent(getScene(), true, false),
                0L,
            )
        } else {
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(
                SecondVerifyEvent::class.java.name,
                SecondVerifyEvent(getScene(), false, true),
                0L,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleArea.setPrimaryText(getString(ResourceIds.verifyTitle))
        binding.submitButton.setText(ResourceIds.otpConfirmText)
    }
}

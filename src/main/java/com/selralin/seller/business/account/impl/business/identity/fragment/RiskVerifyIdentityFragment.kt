/*
 * Shows the verify-identity screen for the risk scenes and adds the standard tip for the three
 * scenes that VerifyActivity routes here. When the fragment itself is destroyed, it posts a
 * SecondVerifyEvent that carries the verification data on success and marks failure otherwise.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment

import app.res.StringResources as ResourceIds
import android.os.Bundle
import android.view.View
import assem.viewmodel.SuccessState
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.identity.fragment.base.BaseVerifyIdentifyFragment
import verify.SecondVerifyEvent

internal class RiskVerifyIdentityFragment : BaseVerifyIdentifyFragment() {

    override fun onDestroy() {
        super.onDestroy()
        val sendCodeState = verifyIdentifyVM.currentState
        // Success is read from verifyIdentifyVM after super.onDestroy; a null success value is
        // sent as an empty map.
        if (sendCodeState.data is SuccessState<*>) {
            val data = verifyIdentifyVM.currentState.data.getValue() as Map<String, Any>?
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(
                SecondVerifyEvent::class.java.name,
                SecondVerifyEvent(getScene(), true, false, data ?: emptyMap()),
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
        // Any other scene keeps the base layout's message text unchanged.
        when (getScene()) {
            "risk_2032",
            "risk_2033",
            "risk_2020", -> {
                binding.messageText.visibility = View.VISIBLE
                binding.messageText.setText(ResourceIds.tipText)
            }
            else -> {}
        }
    }
}

package com.selralin.seller.business.account.impl.business.identity.fragment

import app.resources.ResourceIds
import android.os.Bundle
import android.view.View
import assem.viewmodel.SuccessState
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.identity.fragment.base.BaseVerifyIdentifyFragment
import verify.SecondVerifyEvent
import verifytypes.RiskType

internal class RiskVerifyIdentityFragment : BaseVerifyIdentifyFragment() {

    /**
     * Posts the result when the fragment is destroyed: success with the returned data map, else a
     * cancelled event.
     */
    override fun onDestroy() {
        super.onDestroy()
        val sendCodeState = verifyViewModel.currentState
        if (sendCodeState.result is SuccessState<*>) {
            // A null result map is sent as an empty map.
            val data = verifyViewModel.currentState.result.data as Map<String, Any>?
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(
                SecondVerifyEvent::class.java.name,
                SecondVerifyEvent(verifyTarget, true, false, data ?: emptyMap()),
                0L,
            )
        } else {
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(
                SecondVerifyEvent::class.java.name,
                SecondVerifyEvent(verifyTarget, false, true),
                0L,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only risk codes 2020, 2032 and 2033 show the tip; other risk types keep the default
        // layout.
        when (riskType) {
            RiskType.Risk2032,
            RiskType.Risk2033,
            RiskType.Risk2020, -> {
                binding.tip.visibility = View.VISIBLE
                binding.tip.setText(ResourceIds.tipText)
            }
            else -> {}
        }
    }
}

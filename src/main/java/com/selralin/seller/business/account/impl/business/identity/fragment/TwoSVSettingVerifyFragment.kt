/*
 * Sets up a base identity-verification screen for a 2SV setting flow, using the page id
 * "2sv_verify" for click tracking. The fragment arguments are copied into the page track params.
 * Confirm and resend taps are reported before the code hands off to the base verify and send-code
 * logic. On destroy, a SecondVerifyEvent carrying the login outcome is posted to the
 * application-wide event bus.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment

import app.res.StringResources as ResourceIds
import android.os.Bundle
import android.view.View
import assem.viewmodel.SuccessState
import com.alvabex.lib.track.TrackParams
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.identity.fragment.base.BaseVerifyIdentifyFragment
import app.albedor.PageTrackable
import app.analytics.ClickTracker
import verify.SecondVerifyEvent

open class TwoSVSettingVerifyFragment : BaseVerifyIdentifyFragment(), PageTrackable {
    override fun fillTrackParams(params: TrackParams) {
        super<PageTrackable>.fillTrackParams(params)
        // every fragment argument is added to the track params
        arguments?.keySet()?.let {
            for (key in it) {
                params.put(key ?: "", arguments?.get(key))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleArea.setPrimaryText(getString(ResourceIds.two_sv_verify_title))
        binding.passwordInput.binding.editText.setHint(ResourceIds.two_sv_input_hint)
        binding.codeInput.binding.editText.setHint(ResourceIds.two_sv_input_hint)
        // The resend tap goes through resendCode, so the click is logged before a new code is
        // requested.
        binding.codeInput.setOnSendCodeClickListener {
            resendCode(this)
        }
        binding.submitButton.setText(ResourceIds.two_sv_confirm)
    }

    override fun onDestroy() {
        super.onDestroy()
        if ((sendCodeVM.currentState.loginState is SuccessState<*>)) {
            // On success, the login state's value is passed along only if it is a Map, and any
            // other value becomes an empty map.
            val event = SecondVerifyEvent(getScene(), true, false, (sendCodeVM.currentState.loginState.getValue() as? Map<String, Any>) ?: emptyMap())
            ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                .postEvent(SecondVerifyEvent::class.java.name, event, 0L)
        } else {
            val event = SecondVerifyEvent(getScene(), false, true)
            ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                .postEvent(SecondVerifyEvent::class.java.name, event, 0L)
        }
    }

    override fun verifyCode(
        code: String,
        password: String
    ) {
        // The confirm click is reported after the base verification call, on every attempt.
        super.verifyCode(code, password)
        ClickTracker.reportPageClick(getPopupId(), "confirm")
    }

    override fun getPopupId(): String = "2sv_verify"


    companion object {
        private fun resendCode(fragment: TwoSVSettingVerifyFragment) {
            ClickTracker.reportPageClick(fragment.getPopupId(), "resend")
            fragment.sendCode()
        }
    }

}

/*
 * Runs a one-time-code check for a phone number or email address taken from the fragment
 * arguments, on top of BaseVerifyFragment2. The verifyType picks the channel in both sendCode and
 * onVerify, and any other type does nothing. Each code-only login result is reported to
 * VerifyLogger. When the fragment is destroyed, the state of sendCodeVM's login decides whether a
 * success or a failure SecondVerifyEvent is posted to the application-wide event bus.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment

import accountres.ColorRes
import app.res.StringResources as ResourceIds
import android.os.Bundle
import android.view.View
import assem.viewmodel.SuccessState
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.identity.fragment.base.BaseVerifyFragment2
import account.login.AccountLoginResult
import verify.VerifyType
import verify.SecondVerifyEvent
import app.verify2.VerifyLogger

class RiskVerifyOtpFragment2 : BaseVerifyFragment2() {
    /**
     * If the arguments or the key are missing, this returns an empty string, which is then sent on
     * unchanged.
     */
    override fun getPhoneNumber(): String = arguments?.getString("phone") ?: ""

    override fun getEmailAddress(): String = arguments?.getString("email") ?: ""

    override fun sendCode() {
        when (verifyType) {
            VerifyType.Phone -> sendCodeVM.sendCodeForRegisterOrLoginIfRegistered(getPhoneNumber())
            VerifyType.Email -> sendCodeVM.sendEmailCodeForLogin(getEmailAddress())
            else -> {}
        }
    }

    override fun onVerify(code: String, password: String) {
        // The scene is read once here, so the callback reports the value that was current when
        // verification started.
        val identifier = scene
        when (verifyType) {
            VerifyType.Phone -> sendCodeVM.loginOnlyWithCode(
                getPhoneNumber(),
                code,
                { result ->
                    reportPhoneResult(identifier, result)
                }
            )
            VerifyType.Email -> sendCodeVM.loginEmailOnlyWithCode(
                getEmailAddress(),
                code,
                { result ->
                    reportEmailResult(identifier, result)
                }
            )
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super, so these texts replace whatever the base class set, and the
        // subtitle follows verifyType.
        binding.titleArea.setPrimaryText(getString(ResourceIds.risk_verify_title))
        binding.titleArea.setSecondaryText(titleFor(verifyType))
        binding.titleArea.binding.titleText.setMuxFont(203)
        binding.titleArea.binding.titleText.setTextColorRes(ColorRes.title_text)
        binding.titleArea.binding.subtitleText.setMuxFont(501)
        binding.titleArea.binding.subtitleText.setTextColorRes(ColorRes.subtitle_text)
        binding.desc.setText(ResourceIds.risk_verify_desc)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any loginState other than SuccessState counts as failure, including one that no login
        // ever set. So leaving the screen without verifying still posts an event with success
        // false.
        if ((sendCodeVM.currentState.loginState is SuccessState<*>)) {
            val event = SecondVerifyEvent(scene, true, false)
            ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                .postEvent(SecondVerifyEvent::class.java.name, event, 0L)
        } else {
            val event = SecondVerifyEvent(scene, false, true)
            ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                .postEvent(SecondVerifyEvent::class.java.name, event, 0L)
        }
    }

    companion object {
        /**
         * If the result has no error, code 0 and an empty message are logged. This matches
         * reportEmailResult except for the channel label.
         */
        private fun reportPhoneResult(identifier: String, result: AccountLoginResult) {
            VerifyLogger.reportIdentityResult(
                identifier,
                "phone",
                result.error?.code ?: 0,
                result.error?.msg ?: ""
            )
        }

        private fun reportEmailResult(identifier: String, result: AccountLoginResult) {
            VerifyLogger.reportIdentityResult(
                identifier,
                "email",
                result.error?.code ?: 0,
                result.error?.msg ?: ""
            )
        }
    }
}

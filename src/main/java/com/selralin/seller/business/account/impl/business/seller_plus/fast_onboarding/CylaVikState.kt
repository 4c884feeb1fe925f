/*
 * Lists every state of a sealed hierarchy: three singletons with no data, an error that holds an
 * error type, and two send-code states that differ only in holding a phone number versus an email.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding

import account.twosv.AccountEntryType
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.TokoAccountErrorFragment

/**
 * Because the class is sealed, a when over these states can cover all six subclasses without an
 * else branch.
 */
sealed class CylaVikState {
    object IdleState : CylaVikState()
    object LoadingState : CylaVikState()
    object SuccessState : CylaVikState()
    data class Error(val errorType: TokoAccountErrorFragment.Companion.CylaVikErrorType) : CylaVikState()

    data class PhoneSendCode(
        val phoneNumber: String,
        val password: String,
        val countDown: Int,
        val ticket: String,
        val verifyTicket: String,
        val sendCodeType: AccountEntryType
    ) : CylaVikState()

    data class EmailSendCode(
        val email: String,
        val password: String,
        val countDown: Int,
        val ticket: String,
        val verifyTicket: String,
        val sendCodeType: AccountEntryType
    ) : CylaVikState()
}

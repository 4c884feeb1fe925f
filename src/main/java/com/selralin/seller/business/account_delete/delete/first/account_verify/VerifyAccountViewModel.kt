/*
 * Drives the account-verification step: it picks phone or email as the starting method from the
 * current account, requests a verification code from the seller API, and tracks each channel's
 * loading, success or error in VerifyAccountState. The API client and the account are both
 * obtained once in init from the service registry and kept for the view model's lifetime.
 * sendEmailCode and sendPhoneCode each write only their own state field and store the returned
 * verify id in a read-only property. selectVerifyMethod only switches the method and sends
 * nothing.
 */
package com.selralin.seller.business.account_delete.delete.first.account_verify

import account.model.Account as AccountInfo
import com.selralin.seller.business.account.service.IAccountService
import accountverify.VerifyAccountState
import accountverify.VerifyMethod
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import assem.viewmodel.Uninitialized as UninitializedState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.diagnostics.Ensure
import network.await
import network2.ApiClientFactory
import seller.SellerApiClient
import contact.SendContactCodeType as SendCodeType
import app.agreement.AgreementTextProvider

class VerifyAccountViewModel : AssemViewModel<VerifyAccountState>() {

    /**
     * Verify id from the latest phone-code response; it is written whatever the response code is,
     * and becomes null when the response carries no data.
     */
    var phoneVerifyId: String? = null
        private set

    var emailVerifyId: String? = null
        private set

    private val sellerApiClient: SellerApiClient

    val accountInfo: AccountInfo?

    init {
        val baseUrl = "https://" + ServiceRegistry.getService(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/"
        sellerApiClient = ApiClientFactory.create(baseUrl, SellerApiClient::class.java)
        // The account is captured here once, and resolveCurrentVerifyMethod uses it to choose the
        // initial method.
        accountInfo = ServiceRegistry.getService(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        ).getCurrentAccount()
    }

    /**
     * Prefers phone verification; email is used only when no phone number is bound.
     */
    private fun resolveCurrentVerifyMethod(): VerifyMethod {
        val currentAccount = accountInfo
        // Cases are checked in order, so an account with both mobile and email gets PHONE. A null
        // account or one with both fields empty is reported through Ensure and still falls back to
        // PHONE.
        when {
            currentAccount == null -> {
                Ensure.ensureNotReachHere("account was null here")
                return VerifyMethod.PHONE
            }
            currentAccount.mobile.isNotEmpty() -> {
                return VerifyMethod.PHONE
            }
            currentAccount.email.isNotEmpty() -> {
                return VerifyMethod.EMAIL
            }
            else -> {
                Ensure.ensureNotReachHere("email & phone all null")
                return VerifyMethod.PHONE
            }
        }
    }

    /**
     * Failed state carrying the server message, or the default text when there is none.
     */
    private fun createErrorState(errMsg: String?) =
        ErrorState<Boolean>(
            Throwable(errMsg ?: AgreementTextProvider.getFailureText().toString())
        )

    /**
     * Both channels start Uninitialized, and the method is fixed from the account when the state
     * is first built.
     */
    override fun initialState(): VerifyAccountState =
        VerifyAccountState(resolveCurrentVerifyMethod(), UninitializedState, UninitializedState)

    fun sendEmailCode() {
        // The coroutine runs in viewModelScope, so it is cancelled together with the view model.
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher()) {
            try {
                // Loading is set before the request so the email channel shows progress while
                // waiting.
                setState { copy(emailState = LoadingState()) }
                val response = sellerApiClient.sendContactVerificationCode(
                    SellerApiClient.SendContactVerificationCodeRequest(
                        SendCodeType.PASSPORT_BOUND_EMAIL_SEND_CODE,
                        version = 1
                    )
                ).await()
                // The id is stored before the code check, so a failed response may replace an
                // earlier id with null or a new value.
                emailVerifyId = response.data?.verifyId
                // Code 0 means the code was sent. Any other code shows the server message, or the
                // default failure text if the message is null.
                if (response.code == 0) {
                    setState { copy(emailState = SuccessState(true)) }
                } else {
                    setState { copy(emailState = createErrorState(response.message)) }
                }
            } catch (throwable: Throwable) {
                // Any thrown error ends in the default failure text; the exception's own message
                // is not shown.
                setState { copy(emailState = createErrorState(null)) }
            }
        }
    }

    /**
     * Same flow as sendEmailCode, but with the mobile send type, phoneState and phoneVerifyId.
     */
    fun sendPhoneCode() {
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher()) {
            try {
                setState { copy(phoneState = LoadingState()) }
                val response = sellerApiClient.sendContactVerificationCode(
                    SellerApiClient.SendContactVerificationCodeRequest(
                        SendCodeType.PASSPORT_BOUND_MOBILE_SEND_CODE,
                        version = 1
                    )
                ).await()
                phoneVerifyId = response.data?.verifyId
                if (response.code == 0) {
                    setState { copy(phoneState = SuccessState(true)) }
                } else {
                    setState { copy(phoneState = createErrorState(response.message)) }
                }
            } catch (throwable: Throwable) {
                setState { copy(phoneState = createErrorState(null)) }
            }
        }
    }

    /**
     * Changes only the selected method; neither channel state is reset and no code is sent.
     */
    fun selectVerifyMethod(method: VerifyMethod) {
        setState {
            copy(verifyMethod = method)
        }
    }
}

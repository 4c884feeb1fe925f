/*
 * Drives a set-password and set-PIN screen by moving three parts of SetPasswordState through
 * loading, error and success states: pageState, identity and setResult. Login status is read once,
 * when the object is built. For submitEmail and submitPhone it picks between changing the password
 * of the signed-in account (code only) and resetting it by email or phone. fetchPinInfo loads page
 * data and, when a PIN is already set, also loads identity types from the payment client. The PIN
 * submit methods first trade the code for a ticket, or use comePageId as the ticket, then reset
 * the PIN and report each step through callbacks and the tracker.
 */
package com.selralin.seller.business.account.impl.business.password.viewmodel

import account.login.AccountApi
import account.login.PinApiException
import account.model.Account as AccountInfo
import account.model.toAccountInfo
import app.account.model.ApiResponse2
import app.account.model.EmailTicketResult
import on0.ResetPasswordData
import com.selralin.seller.business.account.service.IAccountService
import android.annotation.SuppressLint
import network2.ApiClientFactory
import app.registry.ServiceRegistry
import app.login2.AuthInfoManager as IAuthInfoManager
import app.setpassword.GetIdentityTypeDataWrapper
import app.setpassword.SetPasswordPageDataWrapper
import app.setpassword.SetPasswordResultWrapper
import app.setpassword.SetPasswordState
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import assem.viewmodel.AsyncResult
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import json.JsonUtils
import kotlinx.coroutines.launch
import network.await
import payment.GetIdentityTypeData
import an0.CodeResult
import dn0.VerifyCodeResponse
import payment.PaymentApiClient
import tracking.SetPasswordTracker

class SetPasswordViewModel : AssemViewModel<SetPasswordState>() {
    /**
     * Returns a fresh default SetPasswordState, which is the state before any request has run.
     */
    override fun q(): SetPasswordState {
        return SetPasswordState()
    }

    /**
     * Captured once at construction from the auth status flow's current value, so a login or
     * logout after the view model is created does not change which branch the submit methods take.
     */
    private val hasLogin = ServiceRegistry
        .first(
            IAuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        )
        .authStatusFlow
        .value
        .hasLogin

    private val paymentApiClient: PaymentApiClient

    init {
        val domainProvider = ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        )
        val baseUrl = "https://${domainProvider.domain()}/"
        paymentApiClient = ApiClientFactory.retrofitBuilder
            .create(baseUrl, PaymentApiClient::class.java)
    }

    /** 仅在已登录时从账号服务解析当前账号信息，首次访问时计算。 **/
    private val accountInfoLazy by lazy {
        // Evaluated on first access only; yields null when logged out or when no account service
        // is registered, because firstOrNull is used here rather than first.
        if (hasLogin) {
            ServiceRegistry.firstOrNull(
                IAccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            )?.getCurrentAccount()
        } else {
            null
        }
    }

    /**
     * Returns the cached lazy value; it is not refreshed if the account changes later.
     */
    fun getAccountInfo(): AccountInfo? {
        return accountInfoLazy
    }

    /**
     * Reset for a logged-out user: state goes to loading, then to an error built from the response
     * and tagged "reset_password_with_email_submit" (falling back to a bare Throwable if none can
     * be built), or to success.
     */
    private suspend fun resetPasswordByEmail2(
        email: String,
        code: String,
        password: String,
    ) {
        setState {
            copy(setResult = LoadingState())
        }
        val response =
            AccountApi.emailResetPassword(email, code, password)

        if (!response.success) {
            setState {
                copy(
                    setResult = ErrorState(
                        PinApiException.fromApiResponse(
                            response,
                            "reset_password_with_email_submit"
                        ) ?: Throwable()
                    )
                )
            }
            return
        }

        // On success the account is read from the auth manager at this moment rather than taken
        // from the response.
        setState {
            copy(
                setResult = SuccessState(
                    SetPasswordResultWrapper(
                        ServiceRegistry
                            .first(
                                IAuthInfoManager::class.java,
                                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
                            )
                            .authStatusFlow
                            .value
                            .account
                    )
                )
            )
        }
    }

    /**
     * Phone counterpart of the email reset; it passes null as the last argument to resetPassword
     * and tags errors "reset_password_with_phone_submit".
     */
    private suspend fun resetPasswordByPhone(
        phone: String,
        code: String,
        password: String,
    ) {
        setState {
            copy(setResult = LoadingState())
        }
        val response: ApiResponse2<ResetPasswordData> =
            AccountApi.resetPassword(phone, code, password, null)

        if (!response.success) {
            setState {
                copy(
                    setResult = ErrorState(
                        PinApiException.fromApiResponse(
                            response,
                            "reset_password_with_phone_submit"
                        ) ?: Throwable()
                    )
                )
            }
            return
        }

        setState {
            copy(
                setResult = SuccessState(
                    SetPasswordResultWrapper(
                        ServiceRegistry
                            .first(
                                IAuthInfoManager::class.java,
                                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
                            )
                            .authStatusFlow
                            .value
                            .account
                    )
                )
            )
        }
    }

    /**
     * Change for a logged-in user, needing only the code and the new password.
     */
    private suspend fun changePasswordByEmail(
        code: String,
        password: String,
    ) {
        setState {
            copy(setResult = LoadingState())
        }
        val response: EmailTicketResult? =
            AccountApi.bindPassword(code, password)

        // A null response is treated the same as an unsuccessful one; the error then becomes a
        // bare Throwable.
        if (response == null || !response.success) {
            setState {
                copy(setResult = ErrorState(response?.let { PinApiException.fromApiResponse(it) } ?: Throwable()))
            }
            return
        }

        setState {
            copy(
                setResult = SuccessState(
                    SetPasswordResultWrapper(
                        response.profile.toAccountInfo()
                    )
                )
            )
        }
    }

    /**
     * Logged-in phone change; errors carry no scene tag, unlike the reset paths.
     */
    private suspend fun changePasswordByPhone(
        code: String,
        password: String,
    ) {
        setState {
            copy(setResult = LoadingState())
        }
        val response = AccountApi.resetPasswordByCode(code, password)

        if (!response.success) {
            setState {
                copy(setResult = ErrorState(PinApiException.fromApiResponse(response) ?: Throwable()))
            }
            return
        }

        setState {
            copy(
                setResult = SuccessState(
                    SetPasswordResultWrapper(
                        ServiceRegistry
                            .first(
                                IAuthInfoManager::class.java,
                                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
                            )
                            .authStatusFlow
                            .value
                            .account
                    )
                )
            )
        }
    }

    /**
     * Sets pageState to loading, then resolves it in one of three ways: error if the PIN info call
     * fails, success with page data if has_set is false, or a second request for identity types if
     * it is true.
     */
    fun fetchPinInfo(scene: String) {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            setPageState(LoadingState())

            // 获取 has_set 状态
            val pinInfoResponse = AccountApi.getPinInfo(scene, mapOf())
            if (!pinInfoResponse.success) {
                setPageState(ErrorState(Exception(pinInfoResponse.message)))
                return@launch
            }

            // extraData is parsed as a JSON object; missing extraData gives an empty map, so
            // has_set then reads as false.
            val pinInfoData = pinInfoResponse.extraData?.let { JsonUtils.toMap(it) } ?: mapOf()
            // A missing or non-Boolean has_set counts as not set, e.g. the string "true" gives
            // false.
            val hasSet = pinInfoData["has_set"] as? Boolean ?: false
            // 尚未设置过密码时直接展示页面数据
            if (!hasSet) {
                setPageState(SuccessState(SetPasswordPageDataWrapper(pinInfoResponse.extraData?.let { JsonUtils.toMap(it) } ?: mapOf())))
                return@launch
            }

            // 获取证件类型
            runCatching {
                paymentApiClient.getIdentityType().await()
            }.getOrNull().let { getIdentityTypeResponse ->
                if (getIdentityTypeResponse?.code == 0 && getIdentityTypeResponse.data != null) {
                    setState {
                        val data = getIdentityTypeResponse.data as GetIdentityTypeData
                        copy(
                            pageState = SuccessState(SetPasswordPageDataWrapper(pinInfoData)),
                            identity = SuccessState(GetIdentityTypeDataWrapper(data))
                        )
                    }
                } else {
                    // On failure only pageState becomes an error; identity keeps its previous
                    // value.
                    setPageState(ErrorState(Exception(getIdentityTypeResponse?.message)))
                }
            }
        }
    }

    fun setPageState(state: AsyncResult<SetPasswordPageDataWrapper>) {
        setState { copy(pageState = state) }
    }

    /**
     * Email is used only in the logged-out reset; when logged in it is ignored.
     */
    fun submitEmail(
        email: String,
        code: String,
        password: String,
    ) {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            if (hasLogin) {
                changePasswordByEmail(
                    code = code,
                    password = password,
                )
            } else {
                resetPasswordByEmail2(
                    email = email,
                    code = code,
                    password = password,
                )
            }
        }
    }

    /**
     * phoneNumber is used only in the logged-out reset; when logged in it is ignored.
     */
    fun submitPhone(
        phoneNumber: String,
        code: String,
        password: String,
    ) {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            if (hasLogin) {
                changePasswordByPhone(
                    code = code,
                    password = password,
                )
            } else {
                resetPasswordByPhone(
                    phone = phoneNumber,
                    code = code,
                    password = password,
                )
            }
        }
    }

    /**
     * A non-blank comePageId is used directly as the reset ticket; otherwise the code is first
     * verified to obtain one. onOptResult fires only on the verify path, and onSetResult fires
     * whenever a reset is attempted.
     */
    @SuppressLint("WrongConstant")
    fun submitPinPasswordByEmail(
        code: String,
        password: String,
        scene: String,
        comePageId: String?,
        onOptResult: (Boolean) -> Unit,
        onSetResult: (Boolean) -> Unit,
    ) {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            setState { copy(setResult = LoadingState()) }

            // 未传入 ticket 时，先用验证码换取一个 ticket
            if (comePageId.isNullOrBlank()) {
                // A null verify response is replaced by a default VerifyCodeResponse, so its
                // fields decide the outcome, and the tracker and onOptResult are still called.
                val ticketResponse = AccountApi.verifyValidateCode(6, code, emptyMap()) ?: VerifyCodeResponse()
                SetPasswordTracker.logVerifyCodeResult(ticketResponse.errorCode, ticketResponse.message)
                onOptResult(ticketResponse.success)
                // A response that reports success but has no ticket is still treated as failure,
                // and no reset is attempted.
                if (!ticketResponse.success || ticketResponse.ticket.isNullOrEmpty()) {
                    setState {
                        copy(setResult = ErrorState(PinApiException.fromApiResponse(ticketResponse) ?: Throwable()))
                    }
                    return@launch
                }

                val setPasswordEmailResponse =
                    AccountApi.resetPinByTicket(password, ticketResponse.ticket, scene, mapOf())
                // "by_otp" marks a reset whose ticket came from the code just verified, and
                // "directly" marks one that used comePageId.
                SetPasswordTracker.logSetPinResult(
                    setPasswordEmailResponse.errorCode,
                    setPasswordEmailResponse.message,
                    "by_otp"
                )
                onSetResult(setPasswordEmailResponse.success)
                if (setPasswordEmailResponse.success) {
                    // The PIN success result is built empty, with no account attached.
                    setState { copy(setResult = SuccessState(SetPasswordResultWrapper())) }
                } else {
                    setState {
                        copy(setResult = ErrorState(PinApiException.fromApiResponse(setPasswordEmailResponse) ?: Throwable()))
                    }
                }
            } else {
                val setPasswordEmailResponse =
                    AccountApi.resetPinByTicket(password, comePageId, scene, mapOf())
                SetPasswordTracker.logSetPinResult(
                    setPasswordEmailResponse.errorCode,
                    setPasswordEmailResponse.message,
                    "directly"
                )
                onSetResult(setPasswordEmailResponse.success)
                if (setPasswordEmailResponse.success) {
                    setState { copy(setResult = SuccessState(SetPasswordResultWrapper())) }
                } else {
                    setState {
                        copy(setResult = ErrorState(PinApiException.fromApiResponse(setPasswordEmailResponse) ?: Throwable()))
                    }
                }
            }
        }
    }

    /**
     * Same flow as the email PIN submit, but the code is verified through mobileValidateCode, and
     * a null result is replaced by a default CodeResult.
     */
    @SuppressLint("WrongConstant")
    fun submitPinPasswordByPhone(
        code: String,
        password: String,
        scene: String,
        comePageId: String?,
        onOptResult: (Boolean) -> Unit,
        onSetResult: (Boolean) -> Unit,
    ) {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            setState { copy(setResult = LoadingState()) }

            // 未传入 ticket 时，先用验证码换取一个 ticket
            if (comePageId.isNullOrBlank()) {
                val ticketResponse = AccountApi.mobileValidateCode(code, 45, true, null) ?: CodeResult()
                SetPasswordTracker.logVerifyCodeResult(ticketResponse.errorCode, ticketResponse.message)
                onOptResult(ticketResponse.success)
                // As on the email path, success without a ticket counts as failure, and
                // onSetResult is not called.
                if (!ticketResponse.success || ticketResponse.ticket.isNullOrEmpty()) {
                    setState {
                        copy(
                            setResult = ErrorState(
                                PinApiException.fromApiResponse(ticketResponse)
                                    ?: Throwable()
                            )
                        )
                    }
                    return@launch
                }

                val setPasswordPhoneResponse =
                    AccountApi.resetPinByTicket(password, ticketResponse.ticket, scene, mapOf())
                SetPasswordTracker.logSetPinResult(
                    setPasswordPhoneResponse.errorCode,
                    setPasswordPhoneResponse.message,
                    "by_otp"
                )
                onSetResult(setPasswordPhoneResponse.success)
                if (setPasswordPhoneResponse.success) {
                    setState { copy(setResult = SuccessState(SetPasswordResultWrapper())) }
                } else {
                    setState {
                        copy(setResult = ErrorState(PinApiException.fromApiResponse(setPasswordPhoneResponse) ?: Throwable()))
                    }
                }
            } else {
                // The given comePageId is passed as the ticket without any verify step.
                val setPasswordPhoneResponse =
                    AccountApi.resetPinByTicket(password, comePageId, scene, mapOf())
                SetPasswordTracker.logSetPinResult(
                    setPasswordPhoneResponse.errorCode,
                    setPasswordPhoneResponse.message,
                    "directly"
                )
                onSetResult(setPasswordPhoneResponse.success)
                if (setPasswordPhoneResponse.success) {
                    setState { copy(setResult = SuccessState(SetPasswordResultWrapper())) }
                } else {
                    setState {
                        copy(setResult = ErrorState(PinApiException.fromApiResponse(setPasswordPhoneResponse) ?: Throwable()))
                    }
                }
            }
        }
    }

    /**
     * Sets setResult to loading, then calls the identity check. The callback gets true only for a
     * non-null response with code 0.
     */
    fun verifyIdentityId(
        identity: String,
        callback: (Boolean) -> Unit
    ) {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            setState { copy(setResult = LoadingState()) }
            // A thrown exception becomes null here.
            val verifyIdentityResponse = runCatching {
                paymentApiClient.verifyIdentity(PaymentApiClient.VerifyIdentityRequest(identity)).await()
            }.getOrNull()
            // An error is written only for a non-null response with a non-zero code. For a null
            // response or code 0, setResult is not changed after the loading step.
            if ((verifyIdentityResponse != null) && (verifyIdentityResponse.code != 0)) {
                setState {
                    copy(setResult = ErrorState(PinApiException.fromBaseResponse(verifyIdentityResponse)
                        ?: Throwable())
                    )
                }
            }
            callback(verifyIdentityResponse?.code == 0)
        }
    }
}

/*
 * Drives the verification-code screens: it sends phone or email codes, starts a 60-second resend
 * countdown, and submits codes to log in, register, bind, change or verify a phone or email. Every
 * public action launches in viewModelScope, writes a LoadingState into sendCodeState, loginState
 * or emailVerifyState, awaits one API call, then replaces it with SuccessState or ErrorState.
 * Sends share a throttle made of state.countDown plus lastPhone or lastEmail. While the countdown
 * is nonzero, a repeat send to the same remembered target reports success without calling the
 * server. Successful registrations and account binds may also create a seller record through
 * sellerRepo. An SMS listener, started after a reset-code send and removed in onCleared, can fill
 * the received code into state and mark later logins as autofilled.
 */
package com.selralin.seller.business.account.impl.business.code

import account.model.toAccountInfo
import account.devicereg.AccountServiceImpl2 as AccountService
import app.login2.AuthInfoManager as IAuthInfoManager
import app.login2.TikTokPlatformConfig
import android.annotation.SuppressLint
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import assem.viewmodel.AsyncDefaults
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import account.verify2.SendCodeState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.common.utility.StringEncoder
import com.bytedance.sdk.account.impl.d_2
import crypto.KmjCryptoUtils
import dn0.LoginResponse
import an0.ApiCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import executor.ExecutorDispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import account.login.AccountApi
import account.login.AccountLoginApi
import account.login.AccountLoginResult
import account.login.PinApiException
import network.NetworkUtils
import network2.ApiClientFactory
import text.util.longOrDefault
import org.json.JSONObject
import logindata.PhoneLoginResult
import repository.ViewModelDelegates
import seller.SellerApiClient
import seller.SendContactVerificationCodeData
import app.seller.SellerCreator
import app.seller.SellerCreatorImpl
import repository.RepositoryHolder
import orbu.state.SellerType
import app.registry.ServiceRegistry as ServiceManager
import account.login2.SmsRetrieverHelper
import account.login2.VerifyIdCache
import app.auth.telemetry.LoginEventReporter
import app.seller.enums.VerificationCodeSendType

class SendCodeViewModel : AssemViewModel<SendCodeState>() {

    companion object {}

    override fun initialState(): SendCodeState {
        return SendCodeState()
    }

    /**
     * Set only by phoneListener to the string the SMS helper delivers. loginOnlyWithCode and
     * registerOrLoginIfRegisteredWithCode read only whether it is non-null and pass that as
     * isAutoFill.
     */
    var currentPhone: String? = null
    /**
     * Holds the single ticking countdown. startCountDown cancels the previous job before replacing
     * it, and onCleared cancels it, so at most one loop writes countDown at a time.
     */
    private var countDownJob: Job? = null
    /**
     * Read only after a successful Toko bind or a registration, to create a seller from the
     * passport response.
     */
    private val sellerRepo: RepositoryHolder<SellerCreator> by ViewModelDelegates.repository(this, SellerCreatorImpl::class)
    /**
     * Built once per view model, with the provider's domain plus a trailing "/" as base URL. Only
     * the two V2 identity-verify sends use it.
     */
    private val sellerApi = ApiClientFactory.create(
        "${
            ServiceManager.getService(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).getDomain()
        }/",
        SellerApiClient::class.java
    )
    /**
     * Used only by the three email-bind posts, each wrapped in suspendCancellableCoroutine with a
     * ResponseCallback.
     */
    private val httpClient = d_2.a()

    override fun onModelReady() {
        super.onModelReady()
        // Resets sendCodeState to the default after either outcome. Each send result therefore
        // reaches observers once, and an identical result from the next send is still seen as a
        // change.
        asyncSubscribe(
            SendCodeState::sendCodeState,
            this,
            onError = {
                setState {
                    copy(sendCodeState = AsyncDefaults.defaultValue)
                }
            },
            onSuccess = {
                // 将 sendCodeState 重置掉
                setState {
                    copy(sendCodeState = AsyncDefaults.defaultValue)
                }
            }
        )
        // A finished login or bind also clears any leftover send result. loginState itself is not
        // reset here; it stays until resetLoginState or the next action overwrites it.
        asyncSubscribe(
            SendCodeState::loginState,
            this,
            onError = {
                setState {
                    copy(sendCodeState = AsyncDefaults.defaultValue)
                }
            },
            onSuccess = {
                // 将 sendCodeState 重置掉
                setState {
                    copy(sendCodeState = AsyncDefaults.defaultValue)
                }
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown so it cannot call setState on a cleared model.
        countDownJob?.cancel()
        // Removes the same phoneListener instance that startSmsListener added, since the field is
        // created once per view model.
        SmsRetrieverHelper.removeListener(phoneListener)
    }

    /**
     * 只用验证码申请手机号登录
     */
    fun loginOnlyWithCode(
        phoneNumber: String,
        code: String,
        eventCallback: (result: AccountLoginResult) -> Unit = {}
    ) {
        // Read before the launch, so the autofill flag reflects currentPhone at the moment of the
        // call and not after the suspend.
        val hasSuggestPhone = currentPhone != null
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState { copy(loginState = LoadingState()) }
            // Suspends on the main dispatcher until the result arrives. isAutoFill is true only if
            // an SMS has been picked up by phoneListener in this view model.
            val loginResult = AccountLoginApi.loginOnlyWithCode(
                mobile = phoneNumber,
                code = code,
                isAutoFill = hasSuggestPhone,
                extendInfo = mapOf()
            )
            if (loginResult.isSuccess) {
                setState { copy(loginState = SuccessState(loginResult.account)) }
            } else {
                // A missing error still yields an ErrorState, wrapped around a bare Throwable, so
                // observers never receive a null cause.
                setState { copy(loginState = ErrorState(loginResult.error ?: Throwable())) }
            }
            // Called after loginState is written, on both success and failure, so the callback can
            // read the final state.
            eventCallback(loginResult)
        }
    }

    /**
     * 只用邮箱验证码申请邮箱登录
     */
    fun loginEmailOnlyWithCode(
        email: String,
        code: String,
        eventCallback: (result: AccountLoginResult) -> Unit
    ) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState { copy(loginState = LoadingState()) }
            val loginResult = AccountLoginApi.loginWithEmailCode(
                email = email,
                code = code,
                captcha = null
            )
            if (loginResult.isSuccess) {
                // Unlike the phone login, the success state here carries null, not an account.
                setState { copy(loginState = SuccessState(null)) }
            } else {
                setState { copy(loginState = ErrorState(loginResult.error ?: Throwable())) }
            }
            eventCallback(loginResult)
        }
    }

    /**
     * 绑定手机号
     */
    fun bindPhone(phoneNumber: String, code: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(loginState = LoadingState())
            }
            // On success the response data is cast to PhoneLoginResult, and its user becomes the
            // account in the success state.
            val response = AccountApi.verifyMobileCode(phoneNumber, code)
            if (response.success) {
                setState {
                    copy(loginState = SuccessState((response.data as PhoneLoginResult).user.toAccountInfo()))
                }
            } else {
                setState {
                    copy(
                        loginState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        )
                    )
                }
            }
        }
    }

    /**
     * 绑定手机号（带 extendInfo）
     */
    fun bindPhoneWithExtendInfo(
        phone: String,
        code: String,
        extendInfo: Map<String, String>
    ) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(loginState = LoadingState())
            }
            // Same flow as bindPhone, but it calls the phone-code login with the caller's
            // extendInfo passed through unchanged.
            val response = AccountApi.loginWithPhoneCode(phone, code, extendInfo)
            if (response.success) {
                setState {
                    copy(loginState = SuccessState((response.data as PhoneLoginResult).user.toAccountInfo()))
                }
            } else {
                setState {
                    copy(
                        loginState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        )
                    )
                }
            }
        }
    }

    /**
     * Toko 账号绑定手机号
     */
    fun bindTokoWithPhone(
        phone: String,
        password: String,
        code: String,
        ticket: String,
        verifyTicket: String
    ) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState { copy(loginState = LoadingState()) }

            // An empty phone is sent as null rather than as an empty string.
            val mobile = phone.takeIf { it.isNotEmpty() }
            // The arguments are positional: mobile, ticket, verifyTicket, code, password, then the
            // extend map. Swapping two of the String arguments would still compile but send wrong
            // values. biz_param is a JSON object serialized to a string.
            val result2 = AccountLoginApi.loginWithMobileAndBindToko(
                mobile,
                ticket,
                verifyTicket,
                code,
                password,
                mapOf(
                    "biz_param" to JSONObject().also {
                        it.put("base_region_id", "".toLongOrNull().longOrDefault())
                        // The seller type is always LOCAL for this bind.
                        it.put("global_seller_type", SellerType.LOCAL.value)
                    }.toString()
                )
            )
            val newState = if (result2.isSuccess) {
                // The seller is created before loginState turns to success, so observers see
                // success only after createSeller returns. baseGeoIdL0 is passed empty.
                sellerRepo.get().createSeller(baseGeoIdL0 = "", passportResponse = result2.originResponse)
                SuccessState(result2.account)
            } else {
                ErrorState(result2.error ?: Throwable())
            }
            // Both branches end in one setState, so loginState moves straight from loading to its
            // final value.
            setState { copy(loginState = newState) }
        }
    }

    /**
     * Toko 账号绑定邮箱
     */
    fun bindTokoWithEmail(
        email: String,
        password: String,
        code: String,
        ticket: String,
        verifyTicket: String
    ) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState { copy(loginState = LoadingState()) }

            // Shadows the parameter with a nullable copy; an empty email is sent as null.
            val email = email.takeIf { it.isNotEmpty() }
            val result2 = AccountLoginApi.loginWithEmailAndBindToko(
                email,
                ticket,
                verifyTicket,
                code,
                password,
                mapOf(
                    "biz_param" to JSONObject().also {
                        it.put("base_region_id", "".toLongOrNull().longOrDefault())
                        it.put("global_seller_type", SellerType.LOCAL.value)
                    }.toString()
                )
            )
            val newState = if (result2.isSuccess) {
                // As in the phone bind, the seller is created with an empty baseGeoIdL0 before
                // success is published.
                sellerRepo.get().createSeller(baseGeoIdL0 = "", passportResponse = result2.originResponse)
                SuccessState(result2.account)
            } else {
                ErrorState(result2.error ?: Throwable())
            }
            setState { copy(loginState = newState) }
        }
    }


    /**
     * 启动倒计时
     */
    fun startCountDown(countDown: Int) {
        // Without this cancel, a second send would start a second loop, and both loops would write
        // countDown, making it jump.
        countDownJob?.cancel()
        // No dispatcher is passed here, unlike the other launches in this model.
        countDownJob = viewModelScope.launch {
            setCountDown(countDown)
        }
    }

    /** Counts the state's countDown down by one each second, from [countDown] to 0. */
    private suspend fun setCountDown(countDown: Int) {
        for (left in countDown downTo 1) {
            setState { copy(countDown = left) }
            delay(1000L)
        }
        setState { copy(countDown = 0) }
    }

    /**
     * Calls the password-reset-with-email API with the email, code and ticket. On success,
     * loginState carries the account that AccountService currently holds.
     */
    fun changeEmail(email: String, code: String, ticket: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(loginState = LoadingState())
            }
            val response = AccountApi.resetPasswordWithEmail(
                email = email,
                code = code,
                ticket = ticket
            )
            if (response.success) {
                setState {
                    copy(loginState = SuccessState(AccountService.getCurrentAccount()))
                }
            } else {
                setState {
                    copy(
                        loginState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        )
                    )
                }
            }
        }
    }

    /**
     * Sends phone, code and ticket to AccountApi.bindPhone. As in changeEmail, success reports the
     * current account rather than one taken from the response.
     */
    fun changePhone(phone: String, code: String, ticket: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(loginState = LoadingState())
            }
            val response = AccountApi.bindPhone(
                phone = phone,
                code = code,
                ticket = ticket
            )
            if (response.success) {
                setState {
                    copy(loginState = SuccessState(AccountService.getCurrentAccount()))
                }
            } else {
                setState {
                    copy(
                        loginState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        )
                    )
                }
            }
        }
    }


    /**
     * Sends a phone code with type 8. lastPhone is recorded only after the server accepts the
     * send.
     */
    fun sendCodeForBindPhone(phoneNumber: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            // Throttle: a send to "1-555" sets countDown to 60. Tapping again ten seconds later
            // with the same number reports SuccessState and makes no request. A different number
            // falls through, sends, and restarts the countdown.
            if (currentState.countDown != 0 && lastPhone == phoneNumber) {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            val response = AccountApi.sendCode(
                mobile = phoneNumber,
                type = 8
            )
            if (response.success) {
                // On success, lastPhone is recorded and countDown is set to 60 in the same
                // setState. The throttle holds at once, even before the countdown job first ticks.
                lastPhone = phoneNumber
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                // Clearing lastPhone and zeroing countDown on failure make sure the next tap
                // really sends.
                lastPhone = null
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    fun sendCodeForPhoneReset(phoneNumber: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastPhone == phoneNumber) {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            // lastPhone is recorded before the request and kept on failure. The zeroed countDown
            // in the error branch still lets the next attempt through.
            lastPhone = phoneNumber
            // Login status is read once, from the auth manager flow's current value. It picks type
            // 13 when logged in and 4 otherwise.
            val logined = ServiceManager.getService(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).authStatusFlow.value.hasLogin

            val type = if (logined) 13 else 4

            val response = AccountApi.sendCode(
                mobile = phoneNumber,
                type = type
            )
            if (response.success) {
                // Listens for the OTP using the part before the first "-". For "62-812..." that is
                // "62"; a number without "-" is passed whole.
                startSmsListener(phoneNumber.split("-").first())
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * Uses the mobile-ticket request instead of sendCode, with the same throttle and countdown
     * rules as sendCodeForBindPhone.
     */
    fun sendCodeForRegisterOrLoginIfRegistered(phoneNumber: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {

            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastPhone == phoneNumber) {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            val response = AccountApi.getMobileTicket(phoneNumber)
            if (response.success) {
                lastPhone = phoneNumber
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                lastPhone = null
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * 手机验证码注册，已注册则登录
     */
    fun registerOrLoginIfRegisteredWithCode(
        phoneNumber: String,
        code: String,
        region: String? = null,
        is_exact: Boolean? = null,
        is_global_brand: Boolean? = null
    ) {
        // Captured before launch for the same reason as in loginOnlyWithCode.
        val hasSuggestPhone = currentPhone != null
        viewModelScope.launch(ExecutorDispatchers.main()) {

            setState {
                copy(loginState = LoadingState())
            }
            val loginResult = AccountLoginApi.registerOrLoginIfRegisteredWithCode(
                mobile = phoneNumber,
                code = code,
                isAutoFill = hasSuggestPhone,
                extendInfo = mapOf(
                    "biz_param" to JSONObject().also {
                        // The region fields are added only when region parses as a Long. Region
                        // "86" puts base_region_id 86 and the LOCAL seller type. A null or
                        // non-numeric region leaves biz_param as "{}".
                        val base_region_id = region?.toLongOrNull()
                        if (base_region_id != null) {
                            it.put("base_region_id", base_region_id)
                            it.put("global_seller_type", SellerType.LOCAL.value)
                        }
                    }.toString()
                )
            )
            val newState = if (loginResult.isSuccess) {
                // The seller is created whenever region is non-null, even if it did not parse as a
                // number. The raw string is what createSeller receives.
                if (region != null) {
                    sellerRepo.get().createSeller(region, is_exact, loginResult.originResponse, is_global_brand)
                }
                SuccessState(loginResult.account)
            } else {
                ErrorState(loginResult.error ?: Throwable())
            }
            setState { copy(loginState = newState) }
        }
    }

    fun sendCodeForEmailReset(email: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            // The email throttle keys on lastEmail, which is set before the request and never
            // cleared on failure. The zeroed countDown on failure keeps retries possible.
            if (currentState.countDown != 0 && lastEmail == email) {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            lastEmail = email
            val logined = ServiceManager.getService(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).authStatusFlow.value.hasLogin
            // Type 11 is sent when logged in and 4 otherwise, decided from the auth manager's
            // current value.
            val type = if (logined) 11 else 4

            val response = AccountApi.emailSendCode(
                email = email,
                type = type
            )
            if (response.success) {
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * Same flow as sendCodeForBindPhone, but with type 1.
     */
    fun sendPhoneCodeForTTRegister(phoneNumber: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastPhone == phoneNumber) {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            val response = AccountApi.sendCode(
                mobile = phoneNumber,
                type = 1
            )
            if (response.success) {
                lastPhone = phoneNumber
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                lastPhone = null
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * The phone is optional. The throttle ignores it and checks only the empty-string marker in
     * lastPhone.
     */
    fun sendPhoneCodeForIdentityVerifyV2(phone: String? = null, codeType: VerificationCodeSendType) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            // Every identity-verify send, phone or email, V1 or V2, stores "" in lastPhone. A
            // second one within the countdown reports success without a request, whatever target
            // it names.
            if (currentState.countDown != 0 && lastPhone == "") {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }
            // Any exception thrown while encrypting, sending or awaiting becomes a null response,
            // which the failure branch handles.
            val response = runCatching {
                // Dashes are removed from the phone before it is encrypted, so "62-812" is
                // encrypted as "62812". A null phone reaches encrypt as null.
                NetworkUtils.await(
                    sellerApi.sendContactVerificationCodeByVendor(
                        SellerApiClient.SendContactVerificationCodeByVendorRequest(
                            sendContactCodeType = codeType,
                            mobile = KmjCryptoUtils.encrypt(phone?.replace("-", "")),
                            version = 1
                        )
                    )
                )
            }.getOrNull()

            // Success means a response exists and its code is 0. A null response or any other code
            // takes the failure branch.
            if (response?.code == 0) {
                lastPhone = ""
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
                // The verify id from the response data is cached under "phone", after the
                // countdown has started, for a later verification step to read.
                val verifyId = (response.data as SendContactVerificationCodeData?)?.verifyId
                VerifyIdCache.putVerifyId(verifyId, "phone")
            } else {
                lastPhone = null
                setState {
                    // Built from the possibly null base response. When nothing can be built, a
                    // bare Throwable stands in.
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromBaseResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * Sends an empty mobile with isCheckMobile false and type 22. The "" marker then shares the
     * identity-verify throttle.
     */
    fun sendPhoneCodeForIdentityVerify() {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastPhone == "") {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            val response = AccountApi.sendCode(
                mobile = "",
                type = 22,
                isCheckMobile = false
            )
            if (response.success) {
                lastPhone = ""
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                lastPhone = null
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * Like sendPhoneCodeForIdentityVerify, but the caller chooses the type. It shares the same ""
     * throttle marker.
     */
    fun sendPhoneCodeByCustomType(type: Int) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastPhone == "") {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            val response = AccountApi.sendCode(
                mobile = "",
                type = type,
                isCheckMobile = false
            )

            if (response.success) {
                lastPhone = ""
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                lastPhone = null
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * Sends with type 20 and puts the ticket into extendInfo. Throttle and countdown follow
     * sendCodeForBindPhone.
     */
    fun sendPhoneForChangePhone(phoneNumber: String, ticket: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastPhone == phoneNumber) {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            val response = AccountApi.sendCode(
                mobile = phoneNumber,
                type = 20,
                extendInfo = mapOf("ticket" to ticket)
            )
            if (response.success) {
                lastPhone = phoneNumber
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                lastPhone = null
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * Email send with type 13. lastEmail is written before the request, as in
     * sendCodeForEmailReset.
     */
    fun sendEmailCodeForLogin(email: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastEmail == email) {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            lastEmail = email
            val response = AccountApi.emailSendCode(
                email = email,
                type = 13
            )
            if (response.success) {
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * This email send keeps its target in lastPhone, not lastEmail, so it shares the throttle
     * memory with the phone sends. extendInfo carries email_logic_type "3".
     */
    fun sendEmailCodeForRegister(email: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastPhone == email) {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            val extendInfo = mapOf("email_logic_type" to "3")

            val response = AccountApi.emailSendCode(
                email = email,
                type = 1,
                extendInfo = extendInfo
            )
            if (response.success) {
                lastPhone = email
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                lastPhone = null
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * Same as sendEmailCodeForRegister, but it passes the password to the send call instead of
     * extendInfo.
     */
    fun sendEmailCodeForRegisterWithPassword(
        email: String,
        password: String
    ) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastPhone == email) {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            val response = AccountApi.emailSendCode(
                email = email,
                type = 1,
                password = password
            )
            if (response.success) {
                lastPhone = email
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                lastPhone = null
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * Type 1 with ectType 2. The target is remembered in lastPhone like the other register sends.
     */
    fun sendEmailCodeForTTRegister(email: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastPhone == email) {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            val response = AccountApi.emailSendCode(
                email = email,
                type = 1,
                ectType = 2
            )
            if (response.success) {
                lastPhone = email
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                lastPhone = null
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * Type 8, with lastEmail written before the request.
     */
    fun sendEmailCodeForBind(email: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastEmail == email) {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            lastEmail = email
            val response = AccountApi.emailSendCode(
                email = email,
                type = 8
            )
            if (response.success) {
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * Type 7, with the ticket in extendInfo. The email is remembered in lastPhone.
     */
    fun sendEmailCodeForChangeEmail(email: String, ticket: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastPhone == email) {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            val response = AccountApi.emailSendCode(
                email = email,
                type = 7,
                extendInfo = mapOf("ticket" to ticket)
            )
            if (response.success) {
                lastPhone = email
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                lastPhone = null
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    fun sendEmailCodeForIdentityVerify(type: Int = 6) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastPhone == "") {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }

            val response = AccountApi.emailSendCode(
                email = "",
                type = type
            )
            if (response.success) {
                lastPhone = ""
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
            } else {
                lastPhone = null
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * The email counterpart of sendPhoneCodeForIdentityVerifyV2. The email is encrypted as given,
     * and the verify id is cached under "email".
     */
    fun sendEmailCodeForIdentityVerifyV2(email: String? = null, codeType: VerificationCodeSendType) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(sendCodeState = LoadingState())
            }

            if (currentState.countDown != 0 && lastPhone == "") {
                setState {
                    copy(sendCodeState = SuccessState(Any()))
                }
                return@launch
            }
            val response = runCatching {
                NetworkUtils.await(
                    sellerApi.sendContactVerificationCodeByVendor(
                        SellerApiClient.SendContactVerificationCodeByVendorRequest(
                            sendContactCodeType = codeType,
                            email = KmjCryptoUtils.encrypt(email),
                            version = 1
                        )
                    )
                )
            }.getOrNull()

            if (response?.code == 0) {
                lastPhone = ""
                setState {
                    copy(sendCodeState = SuccessState(Any()), countDown = 60)
                }
                startCountDown(60)
                val verifyId = (response.data as SendContactVerificationCodeData?)?.verifyId
                VerifyIdCache.putVerifyId(verifyId, "email")
            } else {
                lastPhone = null
                setState {
                    copy(
                        sendCodeState = ErrorState(
                            PinApiException.Factory.fromBaseResponse(response) ?: Throwable()
                        ),
                        countDown = 0
                    )
                }
            }
        }
    }

    /**
     * null means no remembered target. "" marks an identity-verify send. Otherwise it holds the
     * phone or, for some email sends, the email that last started a countdown.
     */
    private var lastPhone: String? = null
    /**
     * Written by the email reset, login and bind sends before their request. It is never cleared.
     */
    private var lastEmail: String? = null

    /**
     * Called by the SMS helper with the received string. It reports the autofill, remembers the
     * string in currentPhone, and writes it into state.code for the page to fill in.
     */
    private val phoneListener: (String) -> Unit = { phone ->
        LoginEventReporter.reportOtpAutofill()
        currentPhone = phone
        setState { copy(code = phone) }
    }


    /**
     * 发送短信监测
     */
    fun startSmsListener(countryCode: String?) {
        // Must be called before a code can be picked up. sendCodeForPhoneReset calls it after each
        // successful send.
        SmsRetrieverHelper.listenForOtp(countryCode)
        SmsRetrieverHelper.addListener(phoneListener)
    }

    /** Sets the code a page fills in; null clears it once the page has taken it. */
    fun updateCodeInputNotification(code: String?) {
        setState { copy(code = code.orEmpty()) }
    }

    /**
     * Needed because the subscriptions in onModelReady reset only sendCodeState, so a finished
     * login would otherwise stay in loginState.
     */
    fun resetLoginState() {
        setState { copy(loginState = AsyncDefaults.defaultValue) }
    }

    /**
     * 邮箱验证码注册
     */
    fun emailRegister(
        email: String,
        code: String,
        region: String?,
        is_exact: Boolean?,
        is_global_brand: Boolean?
    ) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(loginState = LoadingState())
            }
            // Builds the same biz_param rule as registerOrLoginIfRegisteredWithCode, but sends no
            // autofill flag.
            val loginResult = AccountLoginApi.emailRegisterWithCode(
                email = email,
                code = code,
                extendInfo = mapOf(
                    "biz_param" to JSONObject().also {
                        val base_region_id = region?.toLongOrNull()
                        if (base_region_id != null) {
                            it.put("base_region_id", base_region_id)
                            it.put("global_seller_type", SellerType.LOCAL.value)
                        }
                    }.toString()
                )
            )
            val newState = if (loginResult.isSuccess) {
                // As in the phone flow, a non-null region creates a seller before success is
                // published.
                if (region != null) {
                    sellerRepo.get().createSeller(region, is_exact, loginResult.originResponse, is_global_brand)
                }
                SuccessState(loginResult.account)
            } else {
                ErrorState(loginResult.error ?: Throwable())
            }
            setState { copy(loginState = newState) }
        }
    }

    /**
     * 邮箱注册时检验email验证码是否正确
     */
    fun emailRegisterCodeVerify(
        email: String,
        code: String
    ) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                // Uses its own emailVerifyState, so checking a code leaves loginState and
                // sendCodeState untouched.
                copy(emailVerifyState = LoadingState())
            }
            val response =
                AccountApi.verifyEmailCode(email = email, code = code, extendInfo = mapOf())
            if (response.success) {
                setState {
                    // On success the state carries the whole API response, not an account.
                    copy(emailVerifyState = SuccessState(response))
                }
            } else {
                setState {
                    copy(
                        emailVerifyState = ErrorState(
                            PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                        )
                    )
                }
            }
        }
    }

    fun bindEmail(email: String, code: String) {
        // The work runs on the io dispatcher. Loading, success and error states are written inside
        // bindEmailContinuation.
        withState {
            viewModelScope.launch(ExecutorDispatchers.io()) {
                bindEmailContinuation(
                    email = email,
                    code = code
                )
            }
        }
    }

    fun mobileRegisterWithCodeAndProfileKey(
        phone: String,
        code: String,
        profileKey: String,
        region: String? = null,
        is_exact: Boolean? = null
    ) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(loginState = LoadingState())
            }
            // Arguments are phone, code, profileKey and the platform auth key from
            // TikTokPlatformConfig, followed by the usual region-based biz_param.
            val loginResult = AccountLoginApi.mobileRegisterWithCodeAndProfileKey(
                phone, code, profileKey, TikTokPlatformConfig.platformAuthKey, extendInfo = mapOf(
                    "biz_param" to JSONObject().also {
                        val base_region_id = region?.toLongOrNull()
                        if (base_region_id != null) {
                            it.put("base_region_id", base_region_id)
                            it.put("global_seller_type", SellerType.LOCAL.value)
                        }
                    }.toString()
                )
            )
            val newState = if (loginResult.isSuccess) {
                if (region != null) {
                    // is_global_brand is passed as null on this path.
                    sellerRepo.get().createSeller(region, is_exact, loginResult.originResponse, null)
                }
                SuccessState(loginResult.account)
            } else {
                ErrorState(loginResult.error ?: Throwable())
            }
            setState { copy(loginState = newState) }
        }
    }

    fun emailRegisterWithCodeAndProfileKey(
        email: String, code: String, profileKey: String,
        region: String? = null,
        is_exact: Boolean? = null
    ) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState {
                copy(loginState = LoadingState())
            }
            // Email version of mobileRegisterWithCodeAndProfileKey, with the same biz_param and
            // seller rules.
            val loginResult = AccountLoginApi.emailRegisterWithCodeAndProfileKey(
                email,
                code,
                profileKey,
                TikTokPlatformConfig.platformAuthKey,
                extendInfo = mapOf(
                    "biz_param" to JSONObject().also {
                        val base_region_id = region?.toLongOrNull()
                        if (base_region_id != null) {
                            it.put("base_region_id", base_region_id)
                            it.put("global_seller_type", SellerType.LOCAL.value)
                        }
                    }.toString()
                )
            )
            val newState = if (loginResult.isSuccess) {
                if (region != null) {
                    sellerRepo.get().createSeller(region, is_exact, loginResult.originResponse, null)
                }
                SuccessState(loginResult.account)
            } else {
                ErrorState(loginResult.error ?: Throwable())
            }
            setState { copy(loginState = newState) }
        }
    }

    fun bindEmailTwoSv(email: String, code: String) {
        withState {
            // Also runs on io. The named arguments keep code and email in the right places,
            // although the order differs from bindEmailTwoSvContinuation's parameters.
            viewModelScope.launch(ExecutorDispatchers.io()) {
                bindEmailTwoSvContinuation(
                    code = code,
                    email = email
                )
            }
        }
    }

    /*
     * 携带 ticket 绑定邮箱
     */
    fun bindEmailWithTicket(email: String, code: String, ticket: String) {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            setState { copy(loginState = LoadingState()) }
            // The coroutine waits until ResponseCallback resumes it. The ticket is sent as
            // reauth_ticket as is, while code and email go through StringEncoder. No cancellation
            // handler is registered. On cancel, the wait ends while the post is left to run, and a
            // later resume on the cancelled continuation is ignored.
            val response = suspendCancellableCoroutine<LoginResponse> { cont ->
                httpClient.post(
                    "/passport/email/bind/",
                    mapOf(
                        "type" to StringEncoder.encode("").orEmpty(),
                        "code" to StringEncoder.encode(code).orEmpty(),
                        "reauth_ticket" to ticket,
                        "email" to StringEncoder.encode(email).orEmpty(),
                        "mix_mode" to "1"
                    ),
                    ResponseCallback(cont)
                )
            }
            // The same result mapping is shared by all three bind calls.
            setBindEmailResult(response)
        }
    }

    /** Binds the email with its code ("mix_mode" 1: both sent encoded). */
    private suspend fun bindEmailContinuation(email: String, code: String) {
        setState { copy(loginState = LoadingState()) }
        // Posts only code, email and mix_mode, with no ticket or type field.
        val response = suspendCancellableCoroutine<LoginResponse> { cont ->
            httpClient.post(
                "/passport/email/bind/",
                mapOf(
                    "code" to StringEncoder.encode(code).orEmpty(),
                    "email" to StringEncoder.encode(email).orEmpty(),
                    "mix_mode" to "1"
                ),
                ResponseCallback(cont)
            )
        }
        setBindEmailResult(response)
    }

    /** The same bind, for an account that signs in with two-step verification. */
    private suspend fun bindEmailTwoSvContinuation(code: String, email: String) {
        setState { copy(loginState = LoadingState()) }
        // Differs from bindEmailContinuation only in its endpoint path.
        val response = suspendCancellableCoroutine<LoginResponse> { cont ->
            httpClient.post(
                "/passport/email/bind_with_2sv/",
                mapOf(
                    "code" to StringEncoder.encode(code).orEmpty(),
                    "email" to StringEncoder.encode(email).orEmpty(),
                    "mix_mode" to "1"
                ),
                ResponseCallback(cont)
            )
        }
        setBindEmailResult(response)
    }

    /**
     * Success is judged from response.success alone, because ResponseCallback resumes with the
     * response on both callbacks. On success, the current account from AccountService is reported.
     */
    private fun setBindEmailResult(response: LoginResponse) {
        if (response.success) {
            setState { copy(loginState = SuccessState(AccountService.getCurrentAccount())) }
        } else {
            setState {
                copy(
                    loginState = ErrorState(
                        PinApiException.Factory.fromApiResponse(response) ?: Throwable()
                    )
                )
            }
        }
    }

    /** Hands the passport client's answer, success or not, to the waiting bind call. */
    private class ResponseCallback(
        private val cont: CancellableContinuation<LoginResponse>
    ) : ApiCallback<LoginResponse>() {
        /**
         * The continuation resumes exactly once per call. A client that invoked both callbacks, or
         * one twice, would make the second resume throw.
         */
        override fun onSuccess(response: LoginResponse) = cont.resume(response)

        /**
         * The integer error code is dropped; the failure is read later from the response itself.
         */
        override fun onError(response: LoginResponse, error: Int) = cont.resume(response)
    }
}

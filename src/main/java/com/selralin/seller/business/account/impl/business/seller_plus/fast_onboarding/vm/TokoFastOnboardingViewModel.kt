/*
 * Drives a fast seller onboarding flow: it runs a precheck, switches the shown page by writing a
 * CylaVikPageInfo into currentPage, and sends email or SMS verification codes with resend
 * countdowns. State changes here go through setState copies of CylaVikState. The plain email and
 * mobile fields remember where the last successful code went, and together with the stored
 * countdown they decide whether a new send is skipped. onModelReady sets up a subscription that
 * resets sendCodeState to Uninitialized after each success or failure, and onCleared cancels both
 * countdown jobs.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm

import app.res.StringResources as ResourceIds
import accountmodel.AccountType
import android.app.Activity
import app.registry.ServiceRegistry
import account.login.AccountApi
import account.login.PinApiException
import account.twosv.AccountEntryType
import account.twosv.SendCodeData as SendCodeInfo
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.CylaVikState.EmailSendCode
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.CylaVikState.Error as ErrorState
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.CylaVikState.IdleState
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.CylaVikState.LoadingState
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.CylaVikState.PhoneSendCode
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.CylaVikState.SuccessState
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.TokoAccountErrorFragment
import cylavik.CylaVikPageInfo
import cylavik.CylaVikState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import assem.viewmodel.ErrorState as Fail
import assem.viewmodel.LoadingState as Loading
import assem.viewmodel.SuccessState as Success
import assem.viewmodel.Uninitialized
import app.weldalor.repo.SellerBindingApi
import app.weldalor.repo.WeldaLorRepository
import auth2.optValue
import com.selralin.seller.business.user.service.IUserService as UserService
import app.toast.MuxToast
import app.seller.enums.ResultStatus
import repository.RepositoryHolder
import repository.ViewModelDelegates
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import executor.ExecutorDispatchers

class TokoFastOnboardingViewModel : AssemViewModel<CylaVikState>() {
    /**
     * Supplies the SellerBindingApi that checkAccount (precheck) and startCylaVik (unbind) reach
     * through get().
     */
    internal val sellerRepositoryHolder: RepositoryHolder<SellerBindingApi> by ViewModelDelegates.repository(
        this,
        WeldaLorRepository::class
    )
    /**
     * One job per channel, so a restart cancels the old countdown loop before a new one begins
     * ticking.
     */
    private var emailCountDownJob: Job? = null
    private var phoneCountDownJob: Job? = null
    /**
     * Email of the last successful send, or null after a failed one; a matching email plus a
     * running countdown makes the next send a no-op.
     */
    internal var email: String? = null
    /**
     * Same role as email, for the SMS channel.
     */
    internal var mobile: String? = null

    /**
     * Keeps the launched EmailCountDownLoop job so a later restart or onCleared can cancel it.
     */
    internal fun startEmailCountDown(initialCount: Int) {
        emailCountDownJob?.cancel()
        emailCountDownJob = r().launch(block = EmailCountDownLoop(initialCount, this))
    }

    internal fun startPhoneCountDown(initialCount: Int) {
        phoneCountDownJob?.cancel()
        phoneCountDownJob = r().launch(block = PhoneCountDownLoop(initialCount, this))
    }

    /**
     * Turns loading on, refreshes the seller through UserService, then awaits the precheck before
     * choosing a page.
     */
    fun checkAccount() {
        startLoading()
        r().launch(ExecutorDispatchers.mainDispatcher) {
            UserService.tryFetchSeller(false, false)

            val (response, error) = sellerRepositoryHolder.get().fetchFastOnboardingPreCheck()
            if (error == null && response != null) {
                val status = response.data?.status
                // A null status changes no page; the flow only leaves the current page for a known
                // status.
                if (status != null) {
                    when (status) {
                        ResultStatus.Status_Success -> {
                            showLoadingPage()
                        }
                        else -> {
                            // Any non-success status opens the precheck error page carrying that
                            // exact status, without a back stack entry.
                            showError(TokoAccountErrorFragment.Companion.CylaVikErrorType.ErrPrecheck(status), false)
                        }
                    }
                }
            } else {
                // A transport error or missing response shows a network-error toast and then the
                // precheck error page with Status_Others.
                MuxToast.show(
                    ServiceRegistry.first(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).getContext().getString(ResourceIds.networkError)
                )
                showError(
                    TokoAccountErrorFragment.Companion.CylaVikErrorType.ErrPrecheck(ResultStatus.Status_Others),
                    false
                )
            }
            // Runs after every branch, so loading is always switched off once the precheck
            // finishes.
            clearPageInfo()
        }
    }

    /**
     * The starting state is a default-constructed CylaVikState.
     */
    override fun q(): CylaVikState = CylaVikState()

    fun updatePhoneNumber(text: String) {
        setState { copy(phoneNumber = text) }
    }

    fun updateEmail(text: String) {
        setState { copy(email = text) }
    }

    fun updatePassword(text: String) {
        // 去掉空格和换行
        setState { copy(password = text.replace(" ", "").replace("\n", "")) }
    }

    /**
     * Only the chosen type's field is rewritten alongside registerType; the other field keeps
     * whatever was typed.
     */
    fun updateRegisterType(registerType: AccountType) {
        when (registerType) {
            AccountType.EMAIL -> {
                setState {
                    copy(
                        email = z().email,
                        registerType = registerType
                    )
                }
            }

            AccountType.PHONE -> {
                setState {
                    copy(
                        phoneNumber = z().phoneNumber,
                        registerType = registerType
                    )
                }
            }
        }
    }

    fun startLoading() {
        setState {
            copy(loading = true)
        }
    }

    fun markPrefilled() {
        setState {
            copy(isPrefilled = true)
        }
    }

    fun clearPrefilled() {
        setState {
            copy(isPrefilled = false)
        }
    }

    /**
     * A prefilled number is shown as stored; a typed one gets the calling code, e.g. calling code
     * 62 and number 8123 give "62-8123". The prefilled flag comes from z(), not from the state
     * argument.
     */
    fun displayAccount(state: CylaVikState): String {
        return if (z().isPrefilled) {
            state.phoneNumber
        } else {
            "${state.countryCode.callingCode}-${state.phoneNumber}"
        }
    }

    fun submitAuthCode(authCode: String, codeVerifier: String) {
        // tokoAuthAccount goes to Loading before TokoFetchAuthAccount is launched with the code
        // and verifier on the main dispatcher.
        W {
            setState { copy(tokoAuthAccount = Loading()) }
            r().launch(
                ExecutorDispatchers.mainDispatcher,
                block = TokoFetchAuthAccount(this, authCode, codeVerifier)
            )
        }
    }

    override fun onModelReady() {
        super.onModelReady()
        // 发送验证码的结果处理完后重置状态
        asyncSubscribe(
            CylaVikState::sendCodeState,
            this,
            onFail = {
                setState {
                    copy(
                        sendCodeState = Uninitialized
                    )
                }
            },
            onSuccess = {
                setState {
                    copy(
                        sendCodeState = Uninitialized
                    )
                }
            }
        )
    }

    /**
     * Each show* method replaces only currentPage and leaves the rest of the state as it is.
     */
    fun showError(errType: TokoAccountErrorFragment.Companion.CylaVikErrorType, addToBackStack: Boolean) {
        setState {
            copy(
                currentPage = CylaVikPageInfo(
                    fragmentType = ErrorState(errType),
                    addToBackStack = addToBackStack
                )
            )
        }
    }

    /**
     * The loading page is never added to the back stack.
     */
    fun showLoadingPage() {
        setState {
            copy(
                currentPage = CylaVikPageInfo(
                    fragmentType = LoadingState,
                    addToBackStack = false
                )
            )
        }
    }

    fun showSuccess(addToBackStack: Boolean) {
        setState {
            copy(
                currentPage = CylaVikPageInfo(
                    fragmentType = SuccessState,
                    addToBackStack = addToBackStack
                )
            )
        }
    }

    fun showIdle(addToBackStack: Boolean) {
        setState {
            copy(
                currentPage = CylaVikPageInfo(
                    fragmentType = IdleState,
                    addToBackStack = addToBackStack
                )
            )
        }
    }


    /**
     * Builds the send-code page from state. A missing userId or ticket becomes an empty string,
     * and verifyTicket carries the auth account's userId.
     */
    fun showSendCodePage() {
        val account = displayAccount(z())
        val email = z().email
        val password = z().password
        val userId = z().tokoAuthAccount()?.userId.orEmpty()

        if (z().registerType == AccountType.PHONE) {
            val mobileTicket =
                z().tokoAuthAccount()?.mobileTicket.orEmpty()
            // 倒计时已结束时重新从 60 秒开始
            val countdown =
                if (z().tokoPhoneSendCodeState.countdown == 0) 60 else z().tokoPhoneSendCodeState.countdown
            setState {
                copy(
                    currentPage = CylaVikPageInfo(
                        fragmentType = PhoneSendCode(
                            phoneNumber = account,
                            password = password,
                            countDown = countdown,
                            ticket = mobileTicket,
                            verifyTicket = userId,
                            sendCodeType = AccountEntryType.FAST_ONBOARDING
                        ),
                        addToBackStack = true
                    )
                )
            }
        } else {
            // Any register type other than PHONE takes this email path.
            val emailTicket =
                z().tokoAuthAccount()?.emailTicket.orEmpty()
            val countdown =
                if (z().tokoEmailSendCodeState.countdown == 0) 60 else z().tokoEmailSendCodeState.countdown
            setState {
                copy(
                    currentPage = CylaVikPageInfo(
                        fragmentType = EmailSendCode(
                            email = email,
                            password = password,
                            countDown = countdown,
                            ticket = emailTicket,
                            verifyTicket = userId,
                            sendCodeType = AccountEntryType.FAST_ONBOARDING
                        ),
                        addToBackStack = true
                    )
                )
            }
        }
    }

    /**
     * Only switches loading off; currentPage is left unchanged.
     */
    fun clearPageInfo() {
        setState {
            copy(
                loading = false
            )
        }
    }

    fun loginWithToko(activity: Activity?) {
        // The activity may be null and is handed to TokoLoginWithToko as is.
        r().launch(ExecutorDispatchers.mainDispatcher, block = TokoLoginWithToko(activity, this))
    }

    // 发送 Email 验证码
    fun sendEmailCodeForTokoRegister(email: String, ticket: String, overallError: Boolean) {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            // Loading is set first so the subscription in onModelReady sees every outcome,
            // including the skip below.
            setState { copy(sendCodeState = Loading()) }
            // 倒计时未结束且邮箱未变，不重复发送
            if (z().tokoEmailSendCodeState.countdown != 0 && this@TokoFastOnboardingViewModel.email == email) {
                setState { copy(sendCodeState = Success(Any())) }
                return@launch
            }

            // 优先使用上次发送返回的 ticket
            val newTicket = z().tokoEmailSendCodeState.ticket
            // With overallError set, an empty email is sent in place of the given one.
            val result = AccountApi.emailSendCode(
                if (overallError) "" else email,
                8,
                mapOf("email_ticket" to newTicket.ifEmpty { ticket }),
            )
            if (result.success) {
                // On success the email is remembered, the returned ticket is stored with a
                // countdown of 60, and a new countdown loop replaces any running one.
                this@TokoFastOnboardingViewModel.email = email
                // An absent ticket is stored as empty, so the next send falls back to the given one.
                val realTicket = result.optValue("email_ticket")?.toString().orEmpty()
                setState {
                    copy(
                        sendCodeState = Success(Any()),
                        tokoEmailSendCodeState = SendCodeInfo(email, realTicket, 60)
                    )
                }
                startEmailCountDown(60)
            } else {
                // Forgetting the email and zeroing the countdown makes the next call always send,
                // while the stored ticket is kept for it; the failure wraps a PinApiException or a
                // bare Throwable.
                this@TokoFastOnboardingViewModel.email = null
                setState {
                    copy(
                        sendCodeState = Fail(PinApiException.fromApiResponse(result) ?: Throwable()),
                        tokoEmailSendCodeState = tokoEmailSendCodeState.copy(countdown = 0)
                    )
                }
            }
        }

    }

    // 发送 短信 验证码
    fun sendPhoneCodeForTokoRegister(mobile: String, ticket: String, overallError: Boolean) {
        // Mirrors the email flow for SMS, using mobile, tokoPhoneSendCodeState and the
        // mobile_ticket key.
        r().launch(ExecutorDispatchers.mainDispatcher) {
            setState { copy(sendCodeState = Loading()) }
            // 倒计时未结束且手机号未变，不重复发送
            if (z().tokoPhoneSendCodeState.countdown != 0 && this@TokoFastOnboardingViewModel.mobile == mobile) {
                setState { copy(sendCodeState = Success(Any())) }
                return@launch
            }
            // 优先使用上次发送返回的 ticket
            val newTicket = z().tokoPhoneSendCodeState.ticket
            // With overallError set an empty number is sent; the stored ticket wins over the
            // caller's unless it is empty.
            val result = AccountApi.sendCode(
                if (overallError) "" else mobile,
                8,
                false,
                extendInfo = mapOf("mobile_ticket" to newTicket.ifEmpty { ticket }),
            )
            if (result.success) {
                // Remembers the number so a repeat request during the countdown is skipped.
                this@TokoFastOnboardingViewModel.mobile = mobile
                // A missing ticket is stored as empty, so the next send falls back to the caller's
                // ticket.
                val realTicket = result.optValue("mobile_ticket")?.toString().orEmpty()
                setState {
                    copy(
                        sendCodeState = Success(Any()),
                        tokoPhoneSendCodeState = SendCodeInfo(mobile, realTicket, 60)
                    )
                }
                startPhoneCountDown(60)
            } else {
                // Clearing the number and zeroing the countdown forces the next call to send
                // again.
                this@TokoFastOnboardingViewModel.mobile = null
                setState {
                    copy(
                        sendCodeState = Fail(PinApiException.fromApiResponse(result) ?: Throwable()),
                        tokoPhoneSendCodeState = tokoPhoneSendCodeState.copy(countdown = 0)
                    )
                }
            }
        }
    }

    /**
     * Requests an unbind and records the outcome in startCylaVik: a nonzero response code fails
     * with the response message, and a transport error fails with that error or a bare Throwable.
     */
    fun startCylaVik() {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            setState { copy(startCylaVik = Loading()) }

            val (response, error) = sellerRepositoryHolder.get().unbind()
            if (error == null && response != null) {
                if (response.code != 0) {
                    setState { copy(startCylaVik = Fail(Throwable(response.message))) }
                } else {
                    setState { copy(startCylaVik = Success(Any())) }
                }
            } else {
                setState { copy(startCylaVik = Fail(error ?: Throwable())) }
            }
            // Runs on every path, so loading is switched off after the unbind completes.
            clearPageInfo()
        }
    }

    /**
     * Only the two countdown jobs are cancelled here; other launched work is not tracked by this
     * class.
     */
    override fun onCleared() {
        super.onCleared()
        emailCountDownJob?.cancel()
        phoneCountDownJob?.cancel()
    }

    companion object {
    }
}

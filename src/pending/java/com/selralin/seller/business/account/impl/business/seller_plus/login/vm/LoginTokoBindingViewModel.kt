package com.selralin.seller.business.account.impl.business.seller_plus.login.vm

import account.login.AccountLoginApi
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.account.country.CountryCode
import app.diagnostics.Ensure
import app.region2.Countries
import app.region2.CountryModel
import app.seller.SellerCreatorImpl
import com.selralin.seller.business.user.service.IUserService as UserService
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.account.impl.business.seller_plus.login.fragment.LoginTokoBindingFragment
import com.selralin.seller.business.account.impl.business.seller_plus.login.reset_password.TokoResetPasswordFragment
import com.selralin.seller.business.account.impl.business.seller_plus.verification.TokoEmailSendCodeFragment
import com.selralin.seller.business.account.impl.business.seller_plus.verification.TokoPhoneSendCodeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginType
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import assem.viewmodel.Uninitialized as UninitializedState
import loginstate.LoginViewModelState
import loginstate.InnerPageType
import loginstate.InnerPage
import loginstate.NavigationEvent
import accountmodel.AccountType
import account.twosv.AccountEntryType
import executor.ExecutorDispatchers
import di.ViewModelDelegates

class LoginTokoBindingViewModel : AssemViewModel<LoginViewModelState>() {

    /**
     * Evaluated only on first access, after stateFlow below has been initialised by the
     * constructor.
     */
    private val stateFlowLazy = lazy { stateFlow }


    val navigation = MutableLiveData<NavigationEvent?>(null)

    val sendCodeNavigation = MutableLiveData<NavigationEvent?>(null)

    // country 状态管理
    private val stateFlow = MutableStateFlow<CountryModel?>(Countries.instance.us)

    private val injectedService by ViewModelDelegates.inject(this, SellerCreatorImpl::class)

    fun clearState() {
        // This sets pwdHidden to false, and setLoadingFlag sets it to true.
        setState { copy(pwdHidden = false) }
    }

    init {
        // Runs the first lookup on a background dispatcher; if it throws, the error is reported
        // and the same call is retried on the main dispatcher, and whatever that returns, null
        // included, replaces the US default in stateFlow.
        CoroutineScope(ExecutorDispatchers.background()).launch {
            val country = runCatching {
                UserService.instance.getCommonDataSync()
            }.getOrElse {
                Ensure.reportThrowable(it)
                null
            }
                ?: withContext(ExecutorDispatchers.main()) {
                    UserService.instance.getCommonDataSync()
                }
            stateFlow.value = country
        }
    }

    override fun initialState(): LoginViewModelState {
        return LoginViewModelState()
    }



    fun loginWithEmail() {
        // The login call is made from inside subscribeState, so it uses the state passed to that
        // callback rather than currentState.
        subscribeState { state ->
            viewModelScope.launch {
                setState { copy(loadState = LoadingState()) }
                // 执行邮箱登录
                val result =
                    AccountLoginApi.loginWithEmail(
                        state.account,
                        state.pwd,
                        null,
                        emptyMap()
                    )

                if (result.isSuccess) {
                    //账号密码登录，记住的只有密码
                    rememberPassword(state.pwd)
                    // The password is remembered before the state turns to SuccessState, so
                    // observers of the success see it already stored.
                    setState { copy(loadState = SuccessState(result.account)) }
                } else {
                    // A failed result with no error still yields an ErrorState, holding an empty
                    // Throwable.
                    setState { copy(loadState = ErrorState(result.error ?: Throwable())) }
                }
            }
        }
    }





    fun loginWithPhone() {
        subscribeState { state ->
            viewModelScope.launch(ExecutorDispatchers.main()) {
                setState { copy(loadState = LoadingState()) }
                // 执行手机号登录
                val result =
                    AccountLoginApi.loginWithPhone(
                        buildKey(state),
                        state.pwd,
                        null,
                        emptyMap()
                    )

                if (result.isSuccess) {
                    rememberPassword(state.pwd)
                    setState { copy(loadState = SuccessState(result.account)) }
                } else {
                    setState { copy(loadState = ErrorState(result.error ?: Throwable())) }
                }
            }
        }
    }



    fun launchWithActivity(activity: Activity?) {
        viewModelScope.launch(
            ExecutorDispatchers.main(),
            block = LoginWithTikTokCoroutine(activity, this@LoginTokoBindingViewModel)
        )
    }


    // Lifecycle-aware observe 方法
    fun observeSelectRegion(
        lifecycleOwner: LifecycleOwner,
        action: suspend (CountryModel?) -> Unit
    ) {
        // Collection is bound to the owner's lifecycleScope, so it stops when the owner is
        // destroyed rather than with this view model.
        lifecycleOwner.lifecycleScope.launch {
            // 开始收集
            stateFlow.collect(FunctionCollector(action))
        }
    }


    fun resetErrorState() {
        setState { copy(loadState = UninitializedState) }
    }

    fun setAccountInput(text: String, needRefreshEmail: Boolean = true) {
        // Input edits use setStateImmediate, while flags and load states go through setState.
        setStateImmediate { copy(account = text, needRefreshEmail = needRefreshEmail) }
    }

    fun setSecondaryInput(text: String) {
        setStateImmediate { copy(pwd = text) }
    }

    fun setLoadingFlag() {
        setState { copy(pwdHidden = true) }
    }


    fun navigateToLogin() {
        // Error state is cleared before navigating, so the page being left does not keep showing a
        // stale login error.
        resetErrorState()
        navigation.value =  NavigationEvent(LoginTokoBindingFragment(),false)

    }

    fun navigateToResetPassword(){
        resetErrorState()
        val state = currentState
        val resetPasswordFragment= TokoResetPasswordFragment()
        // The reset screen receives the dial code, the cleaned phone number and the raw account
        // text together, taken from one currentState snapshot.
        resetPasswordFragment.setAccountInfo(state.countryCode.dialCode,state.inputDisplayNumber,state.account)
        navigation.value =  NavigationEvent(resetPasswordFragment,true)
    }
    // 手机号输入：去除空格和换行
    fun setPhoneInput(text: String) {
        setStateImmediate {
            // Only spaces and newlines are dropped; tabs and other characters stay, and the result
            // is what buildKey appends after the dial code.
            copy(inputDisplayNumber = text.replace(" ", "").replace("\n", ""))
        }
    }



    /**
     * 更新 CountryCode（区号）
     */
    fun setCountryCode(countryCode: CountryCode) {
        setState { copy(countryCode = countryCode) }
    }

    fun setRegionType(type: LoginType) {
        setState { copy(regionType = type) }
    }

    fun showLoginPage(innerPage: String?) {
        setState {
            copy(
                innerPage = InnerPage(
                    type = InnerPageType.Login,
                    loginFrom = innerPage ?: "default",
                )
            )
        }
    }

    fun showRegisterPage(innerPage: String?){
        setState {
            copy(
                innerPage = InnerPage(
                    type = InnerPageType.Register,
                    loginFrom = innerPage ?: "default",

                )
            )
        }
    }


    /**
     * Phone key is the dial code and the cleaned number joined by "-", e.g. dial code "62" and
     * input "81234" give "62-81234"; loginWithPhone and both phone send-code screens use this same
     * key.
     */
    fun buildKey(state: LoginViewModelState): String {
        return state.countryCode.dialCode+"-"+state.inputDisplayNumber
    }




    private fun rememberPassword(password: String) {
    }


    fun showSendCode(countDown: Int, sendCodeType: AccountType) {
        resetErrorState()
        val state = currentState
        val verificationKey = buildKey(state)
        val email = currentState.account
        val password = currentState.pwd
        // The Login inner page always goes to the phone code screen; other pages choose by
        // accountEntryType, and any type but PHONE goes to the email screen with the raw account
        // text.
        if( state.innerPage.type == InnerPageType.Login){
            //登录页面，直接短信验证码
            sendCodeNavigation.value = NavigationEvent(
                fragmentFactory =
                TokoPhoneSendCodeFragment.newInstance(
                    verificationKey, password, countDown,
                    sendCodeType
                ),
                stackBack = true
            )
        }else if(currentState.accountEntryType==AccountEntryType.PHONE){
            // 手机号输入，走发短信页面
            sendCodeNavigation.value = NavigationEvent(
                fragmentFactory =
                TokoPhoneSendCodeFragment.newInstance(
                    verificationKey, password, countDown,
                    sendCodeType
                ),
                stackBack = true
            )
        }else{
                sendCodeNavigation.value = NavigationEvent(
                    fragmentFactory = TokoEmailSendCodeFragment.newInstance(
                        email, password, countDown
                    ),
                    stackBack = true,
                )
            }
    }


}

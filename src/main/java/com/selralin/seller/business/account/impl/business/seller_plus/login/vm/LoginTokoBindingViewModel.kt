/*
 * Holds the state for a login, reset-password and send-code flow and turns user input into that
 * state. Input setters and page switches each apply a reducer through setState to a
 * LoginViewModelState copy. The two login methods then read the inputs, move loginResult through
 * loading to success or error, and report the outcome. A separate flow holds the selected country:
 * it starts at Countries.us, is filled in from the user service at construction, and is streamed
 * to lifecycle owners. Navigation requests are posted as PageRoute values on two LiveData fields,
 * one for general pages and one for code-sending pages.
 */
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
import app.seller.SellerCreator
import repository.RepositoryHolder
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
import loginstate.PageType as InnerPageType
import loginstate.PageState
import loginstate.PageRoute as NavigationEvent
import accountmodel.AccountType
import account.twosv.AccountEntryType
import executor.ExecutorDispatchers
import repository.ViewModelDelegates

class LoginTokoBindingViewModel : AssemViewModel<LoginViewModelState>() {

    private val stateFlowLazy = lazy { stateFlow }


    /**
     * Carries general page changes such as login and reset password; it starts as null, so
     * observers should ignore a null value.
     */
    val navigation = MutableLiveData<NavigationEvent?>(null)

    /**
     * Kept apart from navigation so that send-code pages can be observed on their own; it also
     * starts as null.
     */
    val sendCodeNavigation = MutableLiveData<NavigationEvent?>(null)

    // country 状态管理
    private val stateFlow = MutableStateFlow<CountryModel?>(Countries.us)

    private val injectedService: RepositoryHolder<SellerCreator> by ViewModelDelegates.repository(this, SellerCreatorImpl::class)

    /** The state step the view model's login coroutines take. */
    internal fun updateState(reducer: LoginViewModelState.() -> LoginViewModelState) = setState(reducer)

    /**
     * Clears only the loading flag that setLoadingFlag sets and leaves loginResult and the inputs
     * as they are.
     */
    fun clearState() {
        setState { copy(loading = false) }
    }

    init {
        // The first lookup runs on the background dispatcher. The fallback after ?: runs when that
        // call throws, which is reported and turned into null, or when it returns null. The
        // fallback repeats the lookup on the main dispatcher. If both attempts fail, null replaces
        // the Countries.us default.
        CoroutineScope(ExecutorDispatchers.background()).launch {
            val country = runCatching {
                UserService.getCurrentCountry()
            }.getOrElse {
                Ensure.reportThrowable(it)
                null
            }
                ?: runCatching {
                    withContext(ExecutorDispatchers.main()) {
                        UserService.getCurrentCountry()
                    }
                }.getOrElse {
                    Ensure.reportThrowable(it)
                    null
                }
            stateFlow.value = country
        }
    }

    override fun initialState(): LoginViewModelState {
        return LoginViewModelState()
    }



    fun loginWithEmail() {
        // Each login reads its inputs from the state that subscribeState hands to this block, not
        // from currentState.
        subscribeState { state ->
            viewModelScope.launch {
                // Observers see LoadingState before the request starts. Afterwards loginResult
                // always ends as SuccessState or ErrorState.
                setState { copy(loginResult = LoadingState()) }
                // 执行邮箱登录
                val result =
                    AccountLoginApi.loginWithEmail(
                        state.inputText,
                        state.password,
                        null,
                        emptyMap()
                    )

                if (result.isSuccess) {
                    //账号密码登录，记住的只有密码
                    rememberPassword(state.password)
                    setState { copy(loginResult = SuccessState(result.account)) }
                } else {
                    // A failure with no error object still yields an ErrorState, wrapping a bare
                    // Throwable, so observers can always tell a failure apart from loading.
                    setState { copy(loginResult = ErrorState(result.error ?: Throwable())) }
                }
            }
        }
    }





    /**
     * Differs from the email login in two ways: it runs on the main dispatcher, and it sends the
     * region-joined key from buildKey instead of the raw input text.
     */
    fun loginWithPhone() {
        subscribeState { state ->
            viewModelScope.launch(ExecutorDispatchers.main()) {
                setState { copy(loginResult = LoadingState()) }
                // 执行手机号登录
                val result =
                    AccountLoginApi.loginWithMobile(
                        buildKey(state),
                        state.password,
                        null,
                        emptyMap()
                    )

                if (result.isSuccess) {
                    rememberPassword(state.password)
                    setState { copy(loginResult = SuccessState(result.account)) }
                } else {
                    setState { copy(loginResult = ErrorState(result.error ?: Throwable())) }
                }
            }
        }
    }



    fun launchWithActivity(activity: Activity?) {
        // The work is done by the LoginWithTikTokCoroutine block, which receives the activity and
        // this view model. It runs in viewModelScope on the main dispatcher.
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
        // Collection is tied to the owner's lifecycleScope and stops when that scope is cancelled.
        // As a StateFlow, it delivers the current country first and then each later distinct
        // value; a null country is passed on as it is.
        lifecycleOwner.lifecycleScope.launch {
            // 开始收集
            stateFlow.collect(FunctionCollector { action(it as CountryModel?) })
        }
    }


    fun resetErrorState() {
        // Setting loginResult back to Uninitialized keeps an old error from showing again on the
        // next page; the navigation and send-code methods call this first.
        setState { copy(loginResult = UninitializedState) }
    }

    fun setAccountInput(text: String, needRefreshEmail: Boolean = true) {
        // needRefreshEmail defaults to true, so a caller has to pass false to change the text
        // without asking for an email refresh.
        setState { copy(inputText = text, needRefreshEmails = needRefreshEmail) }
    }

    fun setSecondaryInput(text: String) {
        setState { copy(password = text) }
    }

    fun setLoadingFlag() {
        setState { copy(loading = true) }
    }


    fun navigateToLogin() {
        resetErrorState()
        navigation.value =  NavigationEvent(LoginTokoBindingFragment(),false)

    }

    fun navigateToResetPassword(){
        resetErrorState()
        val state = currentState
        val resetPasswordFragment= TokoResetPasswordFragment()
        // These values are read from currentState at the moment of the call, so the reset page
        // gets whatever region, phone and account text were entered last.
        resetPasswordFragment.setAccountInfo(state.countryCode.region,state.phoneNumber,state.inputText)
        navigation.value =  NavigationEvent(resetPasswordFragment,true)
    }
    // 手机号输入：去除空格和换行
    fun setPhoneInput(text: String) {
        setState {
            // Only spaces and newlines are removed. For example, "0812 3456\n" becomes "08123456",
            // while a tab would stay.
            copy(phoneNumber = text.replace(" ", "").replace("\n", ""))
        }
    }



    /**
     * 更新 CountryCode（区号）
     */
    fun setCountryCode(countryCode: CountryCode) {
        setState { copy(countryCode = countryCode) }
    }

    fun setRegionType(type: LoginType) {
        setState { copy(loginType = type) }
    }

    fun showLoginPage(innerPage: String?) {
        setState {
            copy(
                currentPage = PageState(
                    type = InnerPageType.Login,
                    innerPage = innerPage ?: "default",
                )
            )
        }
    }

    fun showRegisterPage(innerPage: String?){
        setState {
            copy(
                currentPage = PageState(
                    type = InnerPageType.Register,
                    innerPage = innerPage ?: "default",

                )
            )
        }
    }


    fun buildKey(state: LoginViewModelState): String {
        // Joins the region and the phone number with a hyphen. For example, region "ID" with phone
        // "812" gives "ID-812". This key is used for the phone login and for the phone send-code
        // page.
        return state.countryCode.region+"-"+state.phoneNumber
    }




    private fun rememberPassword(password: String) {
    }


    fun showSendCode(countDown: Int, sendCodeType: AccountEntryType) {
        resetErrorState()
        val state = currentState
        val verificationKey = buildKey(state)
        val email = currentState.inputText
        val password = currentState.password
        // The checks run in order. On the login page the SMS page is always chosen, whatever the
        // accountType. On other pages, PHONE accounts also get the SMS page. Every other account
        // type gets the email page, which receives inputText instead of the phone key.
        if( state.currentPage.type == InnerPageType.Login){
            //登录页面，直接短信验证码
            sendCodeNavigation.value = NavigationEvent(
                fragment =
                TokoPhoneSendCodeFragment.newInstance(
                    verificationKey, password, countDown,
                    sendCodeType
                ),
                backStack = true
            )
        }else if(currentState.accountType==AccountType.PHONE){
            // 手机号输入，走发短信页面
            sendCodeNavigation.value = NavigationEvent(
                fragment =
                TokoPhoneSendCodeFragment.newInstance(
                    verificationKey, password, countDown,
                    sendCodeType
                ),
                backStack = true
            )
        }else{
                sendCodeNavigation.value = NavigationEvent(
                    fragment = TokoEmailSendCodeFragment.create(
                        email, password, countDown
                    ),
                    backStack = true,
                )
            }
    }


}

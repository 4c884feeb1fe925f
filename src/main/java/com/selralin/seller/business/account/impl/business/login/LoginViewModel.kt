/*
 * Holds the state and page navigation for the seller sign-in and sign-up screens. Setters reduce
 * LoginViewModelState through setState, while the loginPage and registerPage LiveData carry the
 * fragment routes that the screens show. The selected country lives in countryState. It is seeded
 * from the current user at construction, turned into the phone country code whenever it changes,
 * and written to Keva when the view model is cleared. Login and register requests run in top-level
 * suspend extensions, launched through small function classes. They set loginResult to Loading,
 * then to Success or Error; a successful register also creates a seller through the repository.
 * Failed third-party registers are routed by error code to a binding screen, a background handler
 * or a retry dialog.
 */
package com.selralin.seller.business.account.impl.business.login

import account.login.AccountLoginApi
import account.login.AccountLoginResult
import accountmodel.AccountType
import accountmodel.SendCodeType
import accountres.R
import app.login2.AuthApi as IThirdPartyAuthManager
import app.login2.TikTokPlatformConfig
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import assem.viewmodel.SuccessState as Success
import assem.viewmodel.Uninitialized
import bindtips.BindTips
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.keva.Keva
import com.selralin.seller.createPopupById
import com.selralin.seller.enqueuePopup
import com.selralin.seller.business.account.impl.business.code.EmailSendCodeFragment
import com.selralin.seller.business.account.impl.business.code.PhoneSendCodeFragment
import com.selralin.seller.business.account.impl.business.password.fragment.ResetAccountPasswordFragment
import com.selralin.seller.business.account.impl.business.register.RegisterFragment
import com.selralin.seller.business.account.impl.business.register.RegisterWelcomeFragment
import com.selralin.seller.business.account.impl.v2.LoginFragmentV2
import com.selralin.seller.business.account.impl.v2.RegisterFragmentV2
import com.selralin.seller.business.account.impl.v2.RegisterWelcomeFragmentV2
import com.selralin.seller.business.account.impl.v2.add_info.AddEmailOrPhoneForThirdPartParams
import com.selralin.seller.business.account.impl.v2.add_info.AddEmailOrPhoneForThirdPartyBindingActivity
import com.selralin.seller.business.account.impl.v2.add_info.AddEmailOrPhoneType
import com.selralin.seller.business.account.impl.v2.add_info.GeoInfo
import app.account.country.CountryCode
import json.JsonUtils
import app.diagnostics.Ensure
import dispatchers.AppDispatchers
import authsession.AuthSession
import validation.InputRules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loginstate.LoginViewModelState
import loginstate.PageRoute
import loginstate.PageState
import loginstate.PageType
import login.LoginType
import org.json.JSONObject
import app.region2.Countries
import app.region2.CountryModel
import repository.RepositoryHolder
import repository.ViewModelDelegates
import app.seller.SellerCreator
import app.seller.SellerCreatorImpl
import orbu.state.SellerType
import app.registry.ServiceRegistry as ServiceLocator
import app.settings2.SettingsFlag
import com.selralin.seller.business.user.service.IUserService as UserService
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import app.login2.DefaultScopes
import account.login.PinApiException
import network.NetworkUtils
import ui.legal.RegionRules
import seller.SellerApiClient
import app.registry.ServiceRegistry

/**
 * Navigation is split between the state's currentPage (a login or register page type plus an inner
 * page name) and the two route LiveData fields that carry whole fragments.
 */
class LoginViewModel  : AssemViewModel<LoginViewModelState>() {

    /**
     * Delegated repository bound to this view model. The top-level register extensions below
     * cannot see private members, so they reach it through getRegionRepository.
     */
    private val regionRepository: RepositoryHolder<SellerCreator> by ViewModelDelegates.repository(this, SellerCreatorImpl::class)

    /**
     * The latest country-refresh job, kept so that selectCountry can cancel a still-running one
     * before it starts the next.
     */
    private var requestJob: Job? = null

    /**
     * Keva repository named "selected_region"; onCleared writes the chosen region into it under
     * the key "region".
     */
    private val storage = Keva.getRepo("selected_region")

    /**
     * Filled by the lambda that registerWithGoogleCoroutine passes to registerOrLoginWithGoogle,
     * which hands over the session handle.
     */
    var callback: AuthSession.Handle? = null

    var sendCodeFlag: Boolean = false

    /**
     * Single source of the selected country. It starts at Countries.defaultCountry() and is
     * replaced by the init lookup, by selectCountry, or by neither if both lookups fail.
     */
    internal val countryState = MutableStateFlow(Countries.defaultCountry())

    /**
     * Exposes the same flow read-only, so a reader of regionState sees every write made to
     * countryState.
     */
    val regionState: StateFlow<CountryModel> by lazy { countryState }
    init {
        // 优先使用当前用户的地区，获取失败时在主线程兜底
        CoroutineScope(AppDispatchers.io()).launch {
            // Runs on the IO dispatcher because the current user's country may be slow or throw. A
            // failure is reported and then treated like a null result, so the fallback country is
            // loaded on the main dispatcher; if that throws too, it is reported and countryState keeps
            // Countries.defaultCountry(), which it holds until this finishes.
            countryState.value = runCatching { UserService.getCurrentCountry() }
                .onFailure { Ensure.reportThrowable(it) }
                .getOrNull()
                ?: runCatching { withContext(AppDispatchers.main()) { CurrentCountryBlock()() } }
                    .onFailure { Ensure.reportThrowable(it) }
                    .getOrNull()
                ?: countryState.value
        }
    }


    var secondaryFlag: Boolean? =null

    /**
     * Passed to createSeller as its second argument, which the third-party flows name
     * phoneMarketingReach.
     */
    var needRefreshEmail: Boolean = false

    /**
     * Route for the login container, set by setLoginPage, setLoginWelcomePage, showResetPassword
     * and, on the login page, sendVerificationCode.
     */
    val loginPage = MutableLiveData<PageRoute?>(null)

    /**
     * Route for the register container. On register pages, sendVerificationCode puts the phone or
     * email code page here.
     */
    val registerPage = MutableLiveData<PageRoute?>(null)

    /**
     * Stays null until the change button of the region confirm dialog sets it to true.
     */
    val dialogVisible = MutableLiveData<Boolean?>(null)

    /**
     * Marketing agreement to report; reportPendingFlag sends nothing while it is null.
     */
    var pendingFlag: Boolean? = null


    /**
     * Passed to createSeller as autoJoinAffiliate and to the binding screen parameters.
     */
    var loginEnabled : Boolean = true
    override fun initialState(): LoginViewModelState {
        return LoginViewModelState()
    }


    /**
     * Goes back to the login form (the page that the login container opens by the name
     * "login_page"), as when the session has to be signed in again.
     */
    fun jumpLogin() {
        setLoginInnerPage("login_page")
    }

    /**
     * The account type decides, on register pages, whether sendVerificationCode opens the phone or
     * the email code page.
     */
    fun setRegisterType(registerType: AccountType){
        setState {
            copy(accountType = registerType)
        }
    }

    /** Applies a state change for the sign-in steps outside this class. */
    internal fun applyStateUpdate(reducer: LoginViewModelState.() -> LoginViewModelState) = setState(reducer)

    /**
     * 设置为载入中
     */
    fun setLoading(){
        // Only sets the loading flag; resetState clears it again, and the loginResult field is
        // left untouched.
        setState { copy(loading = true) }
    }

    /**
     * 去掉空格和换行后设置手机号输入框的内容
     */
    fun setTrimmedText(text: String){
        // Only spaces and line feeds are removed, so "555 12\n34" becomes "5551234". Tabs and
        // carriage returns stay in the number.
        val trimmedText = text.replace(" ","").replace("\n", "")
        setState {
            copy(phoneNumber = trimmedText)
        }
    }

    /**
     * 更新当前状态 切换登录/注册
     */
    fun setPageType(type: PageType){
        // Unlike setLoginInnerPage and setRegisterInnerPage, this builds the page with reset set
        // and passes no inner page name.
        setState {
            copy(
                currentPage = PageState(type, reset = true)
            )
        }
    }

    /**
     * inputText is later handed to EmailSendCodeFragment as its second argument.
     */
    fun setStatusText(text: String){
        setState {
            copy(inputText = text)
        }
    }

    /**
     * 更新登录内容的输入类型
     */
    fun updateTypeState(type: LoginType){
        setState {
            copy(loginType = type)
        }
    }

    /**
     * 更新登录邮箱输入框的状态
     */
    fun updateEmailText(text: String, refresh: Boolean = true){
        // needRefreshEmails follows the refresh argument, which is true unless the caller passes
        // false.
        setState {
            copy(email = text, needRefreshEmails = refresh)
        }
    }

    /**
     * 更新手机号/邮箱 的输入框
     */
    fun updateFieldAndType(field: String, type: AccountType, countryCode: CountryCode){
        // The one field value goes into email, inputText and phoneNumber at once, so whichever
        // phone or email flow runs next reads the same text.
        setState {
            copy(
                email = field,
                inputText = field,
                phoneNumber = field,
                accountType = type,
                countryCode = countryCode)
        }
    }

    /**
     * 选择地区
     */
    fun selectCountry(countryModel: CountryModel) {
        // Selecting a model equal to the current one changes nothing and starts no refresh.
        if (countryState.value != countryModel) {
            countryState.value = countryModel
            // 先取消之前的请求认为是新的请求
            requestJob?.apply {
                // Cancelling first leaves only the newest refresh job running.
                if (isActive) cancel()
            }
            // The refresh runs on the computation dispatcher and maps the new region to a phone
            // country code in the state.
            requestJob = viewModelScope.launch(AppDispatchers.computation(), block = RefreshCountryOnChange())
        }
    }


    /**
     * Most navigation methods call this first, so an error from the previous page is not shown on
     * the new one.
     */
    fun clearError(){
        setState {
            copy(error = Uninitialized)
        }
    }

    /**
     * 结束载入状态
     */
    fun resetState() {
        setState {
           copy(loading = false)
        }
    }

    /**
     * 设置登陆页面
     */
    fun setLoginInnerPage(innerPage: String? = null) {
        // A null inner page becomes "default"; the page type is always Login here.
        setState {
            copy(
                currentPage = PageState(PageType.Login, innerPage ?: "default"),
            )
        }
    }

    /**
     *  切换登录正文区域
     */
    fun setLoginPage(){
        // The settings flag picks the V2 fragment. Either route replaces the current page without
        // adding it to the back stack.
        clearError()
        if (SettingsFlag.isEnabled()){
            loginPage.value = PageRoute(
                fragment = LoginFragmentV2(),
                backStack = false)
        } else {
            loginPage.value = PageRoute(
                fragment = LoginFragment(),
                backStack = false)
        }
    }


    fun setLoginWelcomePage(){
        clearError()
        // With the flag on, the welcome route is the same LoginFragmentV2 that setLoginPage shows.
        if (SettingsFlag.isEnabled()){
            loginPage.value = PageRoute(
                fragment = LoginFragmentV2(),
                backStack = false)
        } else {
            loginPage.value = PageRoute(
                fragment = LoginWelcomeFragment(),
                backStack = false)
        }
    }

    /**
     * 选择国家区号
     */
    fun selectCountryCode(countryCode: CountryCode){
        setState {
            copy(
                countryCode = countryCode
            )
        }
    }

    /**
     * 发送验证码
     */
    fun sendVerificationCode(
        countDown: Int = 60,
        sendCodeType: SendCodeType,
        phoneNum: String? = null
    ){
        clearError()
        val state = currentState
        val stateType = state.currentPage.type
        // An explicit phoneNum wins. Otherwise the region and number are joined, so region "1"
        // with number "5551234" gives "1-5551234".
        val code = phoneNum ?: getFillPhoneCode(state)
        val email = currentState.email
        val inputText = currentState.inputText
        // On the login page the phone code page always opens, whatever the account type. On
        // register pages accountType chooses between the phone and email code pages.
        if (stateType == PageType.Login){
            loginPage.value = PageRoute(
                fragment = PhoneSendCodeFragment.newInstance(
                    phone = code,
                    countDown = countDown,
                    sendCodeType
                ),
                backStack = true
            )
        } else {
            if (currentState.accountType == AccountType.PHONE){
                registerPage.value = PageRoute(
                    PhoneSendCodeFragment.newInstance(
                        phone =code,
                        countDown = countDown,
                        sendCodeType),
                    backStack = true
                )
            } else {
                // The email code page gets the email, inputText and countDown; sendCodeType is not
                // passed to it.
                registerPage.value = PageRoute(
                    EmailSendCodeFragment.newInstance(
                        email,
                        inputText,
                        countDown),
                    backStack = true
                )
            }
        }
    }

    fun showResetPassword(){
        clearError()
        val state = currentState
        // The reset page is pushed onto the back stack with the region, phone and email read from
        // the state at the moment of the call.
        loginPage.value = PageRoute(
            ResetAccountPasswordFragment().apply {
                this.prepareArguments(
                    state.countryCode.region,
                    state.phoneNumber,
                    state.email
                )
                               },
            backStack = true
        )
    }

    fun loginWithEmail(){
        subscribeState {
            // Runs on viewModelScope's default dispatcher, while refreshLogin pins the main
            // dispatcher.
            viewModelScope.launch(block = LoginWithEmail(this, it))
        }
    }

    fun refreshLogin(){
        subscribeState {
            // RefreshLogin signs in with the phone and password of the state that subscribeState
            // supplies.
            viewModelScope.launch(AppDispatchers.main(), block = RefreshLogin(this, it))
        }
    }

    /**
     * 拼接区号和手机号
     */
    fun getFillPhoneCode(state: LoginViewModelState): String {
        return "${state.countryCode.region}-${state.phoneNumber}"
    }

    /**
     * 开始注册页面
     */
    fun setRegisterPage(){
        clearError()
        // The V2 register page is pushed onto the back stack, while the other register page
        // replaces the current one.
        if (SettingsFlag.isEnabled()){
            registerPage.value = PageRoute(
                RegisterFragmentV2(),
                backStack = true
            )
        } else {
            registerPage.value = PageRoute(
                RegisterFragment(),
                backStack = false)
        }
    }

    /**
     * 注册页面欢迎页面
     */
    fun setRegisterWelcomePage(){
        clearError()
        if (SettingsFlag.isEnabled()){
            // Neither welcome route is added to the back stack.
            registerPage.value = PageRoute(
                RegisterWelcomeFragmentV2(),
                backStack = false
            )
        } else {
            registerPage.value = PageRoute(
                RegisterWelcomeFragment(),
                backStack = false)
        }
    }

    /**
     * 设置注册页面状态
     */
    fun setRegisterInnerPage(innerPage: String? = null) {
        setState {
            copy(
                currentPage = PageState(PageType.Register, innerPage ?: "default"),
            )
        }
    }

    suspend fun registerWithEmailTicket(
        password: String,
        emailTicket: String,
        geoId: String?
    ): AccountLoginResult {
        // The biz JSON is built every time but sent only when geoId is known; a null geoId sends
        // an empty map. Here the region id is put as a string, while the third-party flows put it
        // as a Long.
        val biz = JSONObject()
        biz.put("base_region_id", geoId)
        biz.put("global_seller_type", SellerType.LOCAL.value)
        val mapParam = mapOf("biz_param" to biz.toString())
        val res = AccountLoginApi.emailTicketRegister(password, emailTicket, if (geoId == null) emptyMap() else mapParam)
        // A seller is created only when the register succeeded and geoId is known. The register
        // result is returned either way, unchanged by createSeller.
        if (res.isSuccess && geoId!=null){
            val sellerCreator = getRegionRepository().get()
            sellerCreator.createSeller(geoId,needRefreshEmail,res.data,loginEnabled)
        }
        return res
    }



    /**
     * Internal so that the file's top-level register extensions can reach the private repository
     * delegate.
     */
    internal fun getRegionRepository(): RepositoryHolder<SellerCreator> {
        return regionRepository
    }


    /**
     * 观察地区变化
     */
    fun observeSelectRegion(lifecycleOwner: LifecycleOwner,action: suspend (CountryModel) -> Unit ){
        // Collection lives in the owner's lifecycleScope and stops when that scope is cancelled. A
        // StateFlow delivers its current value first, so the action runs at once with the present
        // country, and equal consecutive values are skipped.
        lifecycleOwner.lifecycleScope.launch {
            countryState.collect(RegionSelectionCollector(action))
        }
    }


    /**
     * 显示地区确认弹窗
     */
    fun showRegionConfirmDialog(fragmentManager: FragmentManager, onConfirm: () -> Unit) {
        // The region is read once, so the dialog text does not follow a change made while the
        // dialog is open.
        val region = regionState.value

        // Each string is resolved from the app context that the service locator provides.
        val title = ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
            .context.getString(R.string.region_confirm_title)
        val content = ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
            .context.getString(
                R.string.region_confirm_content,
                ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                    .context.getString(region.regionNameRes)
            )
        val yesButtonText = ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
            .context.getString(R.string.region_confirm_ok)
        val yesButton = ActionButtonModel.SimpleActionButtonModel(
            yesButtonText,
            callback = { onConfirm(); true },
            isHighlight = true,
            highlightColor = R.color.region_confirm_ok
        )
        val cancelText = ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
            .context.getString(R.string.region_confirm_change)
        // The second button does not just close the dialog: it sets dialogVisible to true, which
        // is the signal to change the region.
        val cancelButton = ActionButtonModel.SimpleActionButtonModel(
            cancelText,
            callback = { dialogVisible.value = true; true },
            isHighlight = true,
            highlightColor = R.color.region_confirm_change
        )
        RegionConfirmDialog(title,content,
            listOf(yesButton,cancelButton)).show(fragmentManager,"welcome_confirm_dialog")
    }

    override fun onCleared() {
        super.onCleared()
        // Stores the region string of the final selection when the view model is cleared.
        storage.storeString("region", countryState.value.region)
    }

    fun clearThirdPartyAuth(){
        // Releases the third-party auth manager found through the service locator.
        ServiceLocator.get(IThirdPartyAuthManager::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IThirdPartyAuthManager")
            .release()
    }

    /**
     * 密码验证提示
     */
    internal fun validatePassword(password: String){
        // The rules are checked in order. The first failure enqueues one popup and stops, so each
        // call shows at most one popup.
        val checkers = listOf(
            InputRules.lengthRule(), InputRules.specialCharRule()
        )
        for (checker in checkers) {
            // Runs after a successful phone login, so a weak password only triggers the popup; the
            // login result is still set to success.
            if (!checker.validator(password)) {
                createPopupById("SimplePasswordPopup").enqueuePopup()
                return
            }
        }
    }

    /**
     * Resolves a string resource through the app context that the service locator provides.
     */
    internal fun getString(id: Int): String {
        return ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
            .context.getString(id)
    }

    internal fun handleGoogleRegisterError(activity: FragmentActivity, result: AccountLoginResult) {
        // Codes 2046 and 1430 show nothing. A null error code falls to the else branch and shows
        // the retry dialog.
        when (result.error?.code) {
            2046, 1430 -> Unit
            // 需要为 Google 账号绑定邮箱
            12011 -> {
                // A missing or non-string profile_key ends the handling without any screen.
                val profileKey = JsonUtils.opt(result.data.extraData, "profile_key") as? String ?: return
                currentState.countryCode
                // Opens the binding screen with the platform id, the profile key, the email ticket
                // and email from the extra data, and the geo info built from the current country
                // code and selected region.
                AddEmailOrPhoneForThirdPartyBindingActivity.start(
                    activity,
                    AddEmailOrPhoneForThirdPartParams(
                        TikTokPlatformConfig.platformId,
                        profileKey,
                        JsonUtils.opt(result.data.extraData, "email_ticket")?.toString(),
                        GeoInfo(currentState.countryCode.countryCode2, regionState.value.baseGeoId),
                        AddEmailOrPhoneType.BIND_EMAIL_FOR_GOOGLE_10211,
                        JsonUtils.opt(result.data.extraData, "email")?.toString(),
                        loginEnabled
                    )
                )
                // After the binding screen starts, the bind status is queried on the main
                // dispatcher. An unsuccessful status puts the bind tips into the state's error
                // field.
                CoroutineScope(AppDispatchers.main()).launch {
                    val bindStatus = coroutineScope(QueryBindStatus())
                    if (!bindStatus.success) {
                        setState { copy(error = Success(BindTips.create())) }
                    }
                }
            }
            4026 -> {
                val profileKey = JsonUtils.opt(result.data.extraData, "profile_key") as? String ?: return
                RegionRules.emailRegisterRegions().contains(regionState.value.region)
                // Handing over to HandleGoogleRegisterError runs on a background scope of its own,
                // independent of this view model.
                CoroutineScope(AppDispatchers.background()).launch(
                    block = HandleGoogleRegisterError(activity, profileKey, this)
                )
            }
            else -> activity.lifecycleScope.launchWhenResumed {
                // The dialog is built only once the activity is resumed.
                val title = getString(R.string.third_party_error_title)
                val content = getString(R.string.third_party_error_content)
                val resources = ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                    .context.resources
                val image = MuxAlertDialog.getResourceUri(resources, R.drawable.third_party_error_image)
                val registerButton = ActionButtonModel.SimpleActionButtonModel(
                    getString(R.string.third_party_error_register),
                    callback = {
                        if (SettingsFlag.isEnabled()) {
                            setRegisterPage()
                        } else {
                            val value = registerPage.value
                            if (value?.fragment !is RegisterFragment && currentState.currentPage.type == PageType.Register) {
                                setRegisterInnerPage("register_page")
                            }
                        }
                        true
                    },
                    isHighlight = true
                )
                val buttons = listOf(
                    registerButton,
                    ActionButtonModel.SimpleActionButtonModel(
                        getString(R.string.third_party_error_retry),
                        callback = { retryGoogleRegister(activity); true }
                    ),
                    ActionButtonModel.SimpleActionButtonModel(
                        getString(R.string.third_party_error_cancel),
                        callback = { true }
                    )
                )
                val dialog = MuxAlertDialog(title, image, content, actionButtonModels = buttons)
                dialog.show(activity.supportFragmentManager, "showTikTokErrorDialog")
            }
        }
    }

    internal fun handleTiktokRegisterError(activity: FragmentActivity, result: AccountLoginResult) {
        // Unlike the Google handler, code 12011 gets no special handling here and falls through to
        // the retry dialog.
        val code = result.error?.code
        if (code != 2046 && code != 1430) {
            if (code == 4026) {
                val profileKey = JsonUtils.opt(result.data.extraData, "profile_key") as? String ?: return
                // Regions in the email register list hand "email" to the handler, and every other
                // region hands "phone".
                val accountType = if (RegionRules.emailRegisterRegions().contains(regionState.value.region)) "email" else "phone"
                CoroutineScope(AppDispatchers.background()).launch(
                    block = HandleTiktokRegisterError(activity, profileKey, this, accountType)
                )
                return
            }
            // Same dialog as the Google handler, except that retry reruns the TikTok register
            // flow.
            activity.lifecycleScope.launchWhenResumed {
                val title = getString(R.string.third_party_error_title)
                val content = getString(R.string.third_party_error_content)
                val resources = ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                    .context.resources
                val image = MuxAlertDialog.getResourceUri(resources, R.drawable.third_party_error_image)
                val registerButton = ActionButtonModel.SimpleActionButtonModel(
                    getString(R.string.third_party_error_register),
                    callback = {
                        if (SettingsFlag.isEnabled()) {
                            setRegisterPage()
                        } else {
                            val value = registerPage.value
                            if (value?.fragment !is RegisterFragment && currentState.currentPage.type == PageType.Register) {
                                setRegisterInnerPage("register_page")
                            }
                        }
                        true
                    },
                    isHighlight = true
                )
                val buttons = listOf(
                    registerButton,
                    ActionButtonModel.SimpleActionButtonModel(
                        getString(R.string.third_party_error_retry),
                        callback = { retryTiktokRegister(activity); true }
                    ),
                    ActionButtonModel.SimpleActionButtonModel(
                        getString(R.string.third_party_error_cancel),
                        callback = { true }
                    )
                )
                val dialog = MuxAlertDialog(title, image, content, actionButtonModels = buttons)
                dialog.show(activity.supportFragmentManager, "showTikTokErrorDialog")
            }
        }
    }



    fun startThirdPartyLogin(activity: Activity){
        // TikTok login runs on the main dispatcher in viewModelScope.
        viewModelScope.launch(AppDispatchers.main(), block = ThirdPartyLoginCoroutine(activity, this))
    }



    fun reportPendingFlag(){
        // Reads the var once, so the value checked is the value sent.
        val flag = pendingFlag
        if (flag != null){
            // Launched in a fresh IO scope rather than viewModelScope, so clearing the view model
            // does not cancel the report.
            CoroutineScope(AppDispatchers.io()).launch(block = ReportPendingFlagCoroutine(flag))
        }
    }


    /**
     * The refresh after a new country is picked: the phone country code in the state follows the
     * country (by its two-letter code, or the default code when none matches).
     */
    private inner class RefreshCountryOnChange : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Matching ignores case, so a region of "de" selects the code whose countryCode2 is
            // "DE". A region with no match falls back to CountryCode.default.
            val region = countryState.value.region
            val code = CountryCode.all.firstOrNull { it.countryCode2.equals(region, ignoreCase = true) }
                ?: CountryCode.default
            setState { copy(countryCode = code) }
        }
    }

    /** Posts the marketing agreement that the pending flag holds. */
    private inner class ReportPendingFlagCoroutine(private val agreed: Boolean) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = postRegisterAgreementCoroutine(agreed)
    }

    fun retryGoogleRegister(activity: FragmentActivity) {
         viewModelScope.launch(AppDispatchers.main(), block = RetryGoogleRegisterCoroutine(activity, this))
    }

    fun retryTiktokRegister(activity: FragmentActivity) {
        viewModelScope.launch(AppDispatchers.main(), block = RetryTiktokRegisterCoroutine(activity, this))
    }

}

/**
 * Uses the state passed in rather than currentState, so it signs in with the values captured when
 * it was launched. A failure without an error object is stored as a plain Throwable.
 */
private suspend fun LoginViewModel.loginWithPhoneCoroutine(state: LoginViewModelState) {
    // update state
    applyStateUpdate { this.copy(loginResult = LoadingState()) }
    // construct phone
    val phone = getFillPhoneCode(state = state);
    // logic
    val result = AccountLoginApi.loginWithMobile(phone, state.password, null, mapOf())

    if (result.isSuccess) {
        // Password rules are checked only after a successful login.
        validatePassword(state.password)
        applyStateUpdate { this.copy(loginResult = SuccessState(result.account)) }
    } else {
        applyStateUpdate {
            this.copy(loginResult = ErrorState(result.error ?: Throwable()))
        }
    }
}

private suspend fun LoginViewModel.loginWithTikTokCoroutine(activity: Activity?) {
    // A null activity returns without touching the state.
    if (activity == null) {
        return
    }
    // update state
    applyStateUpdate { this.copy(loginResult = LoadingState()) }
    // logic
    val result = AccountLoginApi.loginOnlyWithTikTok(
        activity = activity
    )
    if (result.isSuccess) {
        applyStateUpdate { this.copy(loginResult = SuccessState(result.account)) }
    } else {
        applyStateUpdate { this.copy(loginResult = ErrorState(result.error ?: Throwable())) }
    }
}

private suspend fun LoginViewModel.postRegisterAgreementCoroutine(agreed: Boolean) {
    // Failures are caught by runCatching and reported, so the agreement result never reaches the
    // caller or the login state.
    runCatching {
        val baseUrl = "https://${
            ServiceRegistry.first(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).domain()
        }" + "/"
        val r = ApiClientFactory.retrofitBuilder
            .create(baseUrl, SellerApiClient::class.java)
            .setMarketingOption(SellerApiClient.SetMarketingOptionRequest(marketingOpt = agreed))

        // Only awaits the response. Nothing from it reaches the login state, and failures go to
        // onFailure below.
        NetworkUtils.awaitResponse(r)
    }.onFailure { Ensure.reportThrowable(it) }
}

private suspend fun LoginViewModel.registerWithGoogleCoroutine(activity: FragmentActivity?) {
    if (activity == null) {
        return
    }
    //update state
    applyStateUpdate { this.copy(loginResult = LoadingState()) }
    // construct bizParam
    val baseRegionId = regionState.value.baseGeoId.toLongOrNull()
    val bizParamJSON = JSONObject()
    // A non-numeric baseGeoId sends an empty biz JSON. With "123", the JSON holds base_region_id
    // 123 and the local seller type.
    if (baseRegionId != null) {
        bizParamJSON.put("base_region_id", baseRegionId)
        // 注册本土店
        bizParamJSON.put("global_seller_type", SellerType.LOCAL.value)
    }
    // biz_param is always sent, even when it is the empty object "{}".
    val bizParam = mapOf("biz_param" to bizParamJSON.toString())
    // logic
    val result = AccountLoginApi.registerOrLoginWithGoogle(activity, bizParam,
        { callback -> this.callback = callback }
    )
    // On success the seller is created with the raw baseGeoId string, and only after that is the
    // success state set.
    if (result.isSuccess) {
        // constructor Seller
        val sellerRepository = getRegionRepository()
        val sellerCreator = sellerRepository.get()
        sellerCreator.createSeller(
            baseGeoIdL0 = regionState.value.baseGeoId,
            phoneMarketingReach = needRefreshEmail,
            passportResponse = result.originResponse,
            autoJoinAffiliate = loginEnabled,
        )
        // update state
        applyStateUpdate { this.copy(loginResult = SuccessState(result.account)) }
    } else {
        // update state
        resetState()
        // On failure the loading flag is cleared before the handler routes by error code.
        handleGoogleRegisterError(activity, result)
    }

}

private suspend fun LoginViewModel.registerWithTikTokCoroutine(activity: FragmentActivity?) {
    if (activity == null) {
        return
    }
    //update state
    applyStateUpdate { this.copy(loginResult = LoadingState()) }
    // construct bizParam
    val baseRegionId = regionState.value.baseGeoId.toLongOrNull()
    val bizParamJSON = JSONObject()
    if (baseRegionId != null) {
        bizParamJSON.put("base_region_id", baseRegionId)
        // 注册本土店
        bizParamJSON.put("global_seller_type", SellerType.LOCAL.value)
    }
    val bizParam = mapOf("biz_param" to bizParamJSON.toString())
    // logic
    // 根据地区选定的授权项
    val authScope =
        RegionRules.regionScopes()[regionState.value.region] ?: DefaultScopes.defaultScopes
    // The auth scopes come from the selected region's entry, or from the default scopes when the
    // region has none.
    val result = AccountLoginApi.registerOrLoginWithTikTok(
        activity = activity, extendInfo = bizParam, scope = authScope
    )
    if (result.isSuccess) {
        // constructor Seller
        val sellerRepository = getRegionRepository()
        val sellerCreator = sellerRepository.get()
        sellerCreator.createSeller(
            baseGeoIdL0 = regionState.value.baseGeoId,
            phoneMarketingReach = needRefreshEmail,
            passportResponse = result.originResponse,
            autoJoinAffiliate = loginEnabled,
        )
        // update state
        applyStateUpdate { this.copy(loginResult = SuccessState(result.account)) }
    } else {
        // report
        val throwable = PinApiException.fromApiResponse(result.originResponse) ?: Throwable()
        Ensure.reportThrowable(throwable)
        // update state
        resetState()
        handleTiktokRegisterError(activity, result)
    }
}

// The view model's launched steps: each runs one of the requests above.

private class ThirdPartyLoginCoroutine(
    private val activity: Activity,
    private val viewModel: LoginViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each class below holds the activity or state captured when it was launched and runs one
     * suspend extension from this file.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loginWithTikTokCoroutine(activity)
}

private class RetryGoogleRegisterCoroutine(
    private val activity: FragmentActivity,
    private val viewModel: LoginViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.registerWithGoogleCoroutine(activity)
}

private class RetryTiktokRegisterCoroutine(
    private val activity: FragmentActivity,
    private val viewModel: LoginViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.registerWithTikTokCoroutine(activity)
}

/** Signs in with the phone number and password of the given state. */
private class RefreshLogin(
    private val viewModel: LoginViewModel,
    private val state: LoginViewModelState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loginWithPhoneCoroutine(state)
}

/** Hands each selected region to the observer's action. */
private class RegionSelectionCollector(
    private val action: suspend (CountryModel) -> Unit,
) : FlowCollector<CountryModel> {
    /**
     * Each country that countryState emits is passed straight to the observer's action, in the
     * collecting coroutine.
     */
    override suspend fun emit(value: CountryModel) = action(value)
}

package com.selralin.seller.business.account.impl.business.info_input.phone

import accountres.AccountAnims
import accountres.AccountColors
import resources.AccountStrings
import accountui.ApiErrorPresenter
import accountui.ContactTypes
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import apierror.ApiException
import assemscope.customScopeViewModel
import assem.viewmodel.SuccessState as AsyncSuccess
import assem.viewmodel.createFragmentHostProvider as contextProducer
import assem.viewmodel.createFragmentContainerProvider as hostProducer
import assem.viewmodel.createFragmentAssemblerProvider as lifecycleProducer
import assem.viewmodel.createDefaultArgsProvider as noExtraArgs
import assem.viewmodel.createOwnerProvider as ownerProducer
import assem.viewmodel.createStoreOwnerProvider as storeProducer
import assem.viewmodel.createViewModelClassProvider as vmClassOf
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.input.KeyboardHelper
import com.bytedance.i18n.magellan.mux_business.dialog.AlertActions
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.info_input.email.EditEmailActivity
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.databinding.AccountAddPhoneFragmentBinding
import countrydata.CountryCodeRepository
import app.account.country.CountryCode
import dispatch.uiDispatcher
import editemail.EditEmailType
import editphone.EditPhoneType
import editphone.PhoneBoundEvent
import editphone.editPhoneTypeOf
import exithost.ExitCallbackHost
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import kotlinx.coroutines.launch
import loginevent.AddEmailOrPhoneResultEvent
import loginevent.AddPhoneResultEvent
import loginevent.TtAddInfoResultEvent
import numbers.orDefault
import region.LocaleService
import region.RegionProvider
import analytics.events.PageEventTracker as EventLogger
import verifyscene.SendCodeScene
import viewbinding.ext.fragmentViewBinding
import com.bytedance.assem.arch.viewModel.VMScope

class EditPhoneInputFragment : AbsLoginFragment() {
    private var shouldCancel = false

    internal val binding: AccountAddPhoneFragmentBinding by fragmentViewBinding(this, AddPhoneBindingCreator)

    internal val loginVM: LoginViewModel by run {
        val scope: VMScope = VMScope.Fragment
        val vmClass = LoginViewModel::class
        val tagResolver = AssemTagResolver(vmClass)
        val stateInit = LoginStateInit
        if (scope == VMScope.Activity) {
            AssemVMLazy(
                vmClassOf(vmClass), tagResolver, noExtraArgs(), ownerProducer(true), storeProducer(true),
                ActivityFactoryFetcher(this), stateInit, lifecycleProducer(true), hostProducer(true),
                contextProducer(true)
            )
        } else if (scope is VMScope.CustomScope) {
            customScopeViewModel(scope, vmClassOf(vmClass), tagResolver, FragmentFactoryResolver(this), stateInit)
        } else {
            // The only scopes accepted are ActivityScope, CustomScope and FragmentScope. Anything
            // else fails fast.
            if (scope != null && scope != VMScope.Fragment) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                vmClassOf(vmClass), tagResolver, noExtraArgs(), ownerProducer(), storeProducer(),
                ActivityFactoryGetter(this), stateInit, lifecycleProducer(false), hostProducer(false),
                contextProducer(false)
            )
        }
    }

    /**
     * Fragment-scoped, so it is recreated together with this fragment and drives the send-code
     * request shown on this page.
     */
    private val sendCodeVM: SendCodeViewModel by run {
        val scope: VMScope = VMScope.Fragment
        val vmClass = SendCodeViewModel::class
        val tagFactory = AssemTagFactory(vmClass)
        val stateInit = SendCodeStateInit
        if (scope == VMScope.Activity) {
            AssemVMLazy(
                vmClassOf(vmClass), tagFactory, noExtraArgs(), ownerProducer(true), storeProducer(true),
                ActivityFactoryHolder(this), stateInit, lifecycleProducer(true), hostProducer(true),
                contextProducer(true)
            )
        } else if (scope is VMScope.CustomScope) {
            customScopeViewModel(scope, vmClassOf(vmClass), tagFactory, FragmentFactoryFetcher(this), stateInit)
        } else {
            if (scope != null && scope != VMScope.Fragment) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                vmClassOf(vmClass), tagFactory, noExtraArgs(), ownerProducer(), storeProducer(),
                ActivityFactorySupplier(this), stateInit, lifecycleProducer(false), hostProducer(false),
                contextProducer(false)
            )
        }
    }

    // Send-code view model shared with the host activity.
    private val editPhoneVM: SendCodeViewModel by run {
        val scope: VMScope = VMScope.Activity
        val vmClass = SendCodeViewModel::class
        val tagProvider = AssemTagProvider(vmClass)
        val stateInit = EditPhoneStateInit
        if (scope == VMScope.Activity) {
            AssemVMLazy(
                vmClassOf(vmClass), tagProvider, noExtraArgs(), ownerProducer(true), storeProducer(true),
                ActivityFactoryLookup(this), stateInit, lifecycleProducer(true), hostProducer(true),
                contextProducer(true)
            )
        } else if (scope is VMScope.CustomScope) {
            customScopeViewModel(scope, vmClassOf(vmClass), tagProvider, FragmentFactorySupplier(this), stateInit)
        } else {
            if (scope != null && scope != VMScope.Fragment) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                vmClassOf(vmClass), tagProvider, noExtraArgs(), ownerProducer(), storeProducer(),
                ActivityFactoryResolver(this), stateInit, lifecycleProducer(false), hostProducer(false),
                contextProducer(false)
            )
        }
    }

    /**
     * LinkedHashMap keeps entries in insertion order when they are passed on as tracking
     * parameters.
     */
    private val trackingParams: MutableMap<String, Any> = LinkedHashMap()

    private fun getEditPhoneType(): EditPhoneType {
        val typeName = arguments?.getString("edit_phone_type")
        if (typeName != null) {
            val parsedType = editPhoneTypeOf(typeName)
            if (parsedType != null) {
                return parsedType
            }
        }
        // The string argument wins when it names a known type; otherwise a serialized
        // EditPhoneType is tried, and ADD_PHONE is the default when neither is present.
        return (arguments?.getSerializable("edit_phone_type") as? EditPhoneType) ?: EditPhoneType.ADD_PHONE
    }

    // show() goes through the hook invoker so the call can be intercepted.
    private fun showLoadingDialog(dialog: MuxLoadingDialog, codePoint: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val callback = HookCallback(false, "()V", codePoint)
        // If the hook intercepts the call, show() is skipped. after() is still called, with false,
        // so the before and after calls always come in pairs.
        if (invoker.before(
                300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                "void", callback
            ).isIntercepted()
        ) {
            invoker.after(
                null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog,
                args, callback, false
            )
            return
        }
        dialog.show()
        invoker.after(
            null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
            callback, true
        )
    }

    fun handleBackPress() {
        when (getEditPhoneType()) {
            EditPhoneType.ADD_EMAIL_OR_PHONE -> {
                // With no back stack, this type ignores the back press, because the callback has
                // already consumed it.
                if (activity?.supportFragmentManager?.backStackEntryCount.orDefault() > 0) {
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
            EditPhoneType.ADD_PHONE -> {
                if (activity?.supportFragmentManager?.backStackEntryCount.orDefault() > 0) {
                    activity?.supportFragmentManager?.popBackStack()
                } else if (arguments?.get("enable_add_phone_back")?.toString() == "1") {
                    activity?.finish()
                }
            }
            else -> {
                if (activity?.supportFragmentManager?.backStackEntryCount.orDefault() > 0) {
                    activity?.supportFragmentManager?.popBackStack()
                } else {
                    activity?.finish()
                }
            }
        }
    }

    fun applyTransitionAnimation() {
        when (getEditPhoneType()) {
            EditPhoneType.ADD_EMAIL_OR_PHONE -> {
                // The first call writes a marker into the arguments, so any later call on this
                // fragment uses the back animation instead of the open animation.
                if (arguments?.get("first_enter") == null) {
                    arguments?.putInt("first_enter", 0)
                    activity?.overridePendingTransition(AccountAnims.openEnter, AccountAnims.openExit)
                } else {
                    activity?.overridePendingTransition(AccountAnims.backEnter, AccountAnims.backExit)
                }
            }
            EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
                activity?.overridePendingTransition(AccountAnims.backEnter, AccountAnims.backExit)
            }
            else -> {
                activity?.overridePendingTransition(AccountAnims.openEnter, AccountAnims.openExit)
            }
        }
    }

    fun setupViews() {
        when (getEditPhoneType()) {
            EditPhoneType.ADD_EMAIL_OR_PHONE -> {
                binding.phoneInput.countryCodeList =
                    CountryCodeRepository.codesByRegion()[RegionProvider.currentRegion() ?: ""]
                        ?: CountryCode.defaultList()
                val matchedCode = binding.phoneInput.countryCodeList.firstOrNull {
                    it.region() == (RegionProvider.currentRegion() ?: RegionProvider.fallbackRegion())
                }
                // first() throws if the list is empty. The region match is used first, and this
                // value is the fallback.
                val firstCode = binding.phoneInput.countryCodeList.first()
                loginVM.selectCountryCode(matchedCode ?: firstCode)
                binding.titleArea.reset()
                binding.titleArea.setTitle(getString(AccountStrings.addEmailOrPhoneTitle))
                binding.titleArea.setSubtitle(getString(AccountStrings.addEmailOrPhoneSubtitle))
                binding.titleArea.addRightButton(getString(AccountStrings.useEmailButton)) {
                    // Set before finish() so that notifyExitResult, run through the exit listener,
                    // skips the result event.
                    shouldCancel = true
                    activity?.finish()
                    // The host activity is captured here, after finish() has been called, and it
                    // starts the email screen with the same arguments plus an email edit type.
                    activity?.let { hostActivity ->
                        val intent = Intent(context, EditEmailActivity::class.java)
                        intent.putExtras(arguments ?: Bundle())
                        intent.putExtra("edit_email_type", EditEmailType.ADD_EMAIL_OR_PHONE)
                        hostActivity.startActivity(intent)
                    }
                }.addExtraButton(getString(AccountStrings.skipButton)) {
                    // Skip runs on the UI dispatcher within the activity's lifecycle scope.
                    activity?.lifecycleScope?.launch(
                        uiDispatcher(),
                        block = CloseAfterVerifyOnTitleCoroutine(this@EditPhoneInputFragment)
                    )
                }
            }
            EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
                binding.phoneInput.countryCodeList =
                    CountryCodeRepository.codesByRegion()[LocaleService.current().regionCode()]
                        ?: CountryCode.defaultList()
                val matchedCode = binding.phoneInput.countryCodeList.firstOrNull {
                    // The TT flow takes its region from the locale service instead of the region
                    // provider.
                    it.region() == LocaleService.current().regionCode()
                }
                val firstCode = binding.phoneInput.countryCodeList.first()
                // The region match is preferred, with the first list entry as the fallback.
                loginVM.selectCountryCode(matchedCode ?: firstCode)
                binding.titleArea.reset()
                binding.titleArea.setTitle(getString(AccountStrings.ttAddInfoTitle))
                binding.titleArea.setSubtitle(getString(AccountStrings.ttAddInfoSubtitle))
                binding.titleArea.showBackButton {
                    activity?.onBackPressed()
                }.addRightButton(getString(AccountStrings.ttUseEmailButton)) {
                    pageLogger().click("add_email").send()
                    shouldCancel = true
                    activity?.finish()
                    activity?.let { hostActivity ->
                        val intent = Intent(context, EditEmailActivity::class.java)
                        intent.putExtras(arguments ?: Bundle())
                        intent.putExtra("edit_email_type", EditEmailType.ADD_EMAIL_OR_PHONE_FOR_TT)
                        hostActivity.startActivity(intent)
                    }
                }
            }
            EditPhoneType.ADD_PHONE -> {
                binding.phoneInput.countryCodeList =
                    CountryCodeRepository.codesByRegion()[RegionProvider.currentRegion() ?: ""]
                        ?: CountryCode.defaultList()
                val matchedCode = binding.phoneInput.countryCodeList.firstOrNull {
                    it.region() == (RegionProvider.currentRegion() ?: RegionProvider.fallbackRegion())
                }
                val firstCode = binding.phoneInput.countryCodeList.first()
                loginVM.selectCountryCode(matchedCode ?: firstCode)
                binding.titleArea.reset()
                binding.titleArea.setTitle(getString(AccountStrings.addPhoneTitle))
                binding.titleArea.setSubtitle(getString(AccountStrings.addPhoneSubtitle))
                val titleArea = binding.titleArea
                if (arguments?.get("enable_add_phone_back")?.toString() == "1") {
                    titleArea.showBackButton {
                        activity?.onBackPressed()
                    }
                } else {
                    titleArea.addRightButton(getString(AccountStrings.skipButton)) {
                        // Skip is offered only when back navigation is not enabled by the flag.
                        activity?.lifecycleScope?.launch(
                            uiDispatcher(),
                            block = CloseAfterVerifyCoroutine(this@EditPhoneInputFragment)
                        )
                    }
                }
            }
            EditPhoneType.CHANGE_PHONE -> {
                binding.phoneInput.countryCodeList =
                    CountryCodeRepository.codesByRegion()[RegionProvider.currentRegion() ?: ""]
                        ?: CountryCode.defaultList()
                val matchedCode = binding.phoneInput.countryCodeList.firstOrNull {
                    it.region() == (RegionProvider.currentRegion() ?: RegionProvider.fallbackRegion())
                }
                val firstCode = binding.phoneInput.countryCodeList.first()
                loginVM.selectCountryCode(matchedCode ?: firstCode)
                binding.titleArea.reset()
                binding.titleArea.setTitle(getString(AccountStrings.changePhoneTitle))
                binding.titleArea.setSubtitle(getString(AccountStrings.changePhoneSubtitle))
                binding.titleArea.showBackButton {
                    activity?.onBackPressed()
                }
            }
            EditPhoneType.CHANG_PHONE_FOR_SHOP,
            EditPhoneType.ADD_PHONE_FOR_SHOP,
            EditPhoneType.ADD_PHONE_FOR_SELLER,
            EditPhoneType.CHANG_PHONE_FOR_SELLER -> {
                binding.phoneInput.countryCodeList =
                    CountryCodeRepository.codesByRegion()[RegionProvider.currentRegion() ?: ""]
                        ?: CountryCode.defaultList()
                val matchedCode = binding.phoneInput.countryCodeList.firstOrNull {
                    it.region() == (RegionProvider.currentRegion() ?: RegionProvider.fallbackRegion())
                }
                val firstCode = binding.phoneInput.countryCodeList.first()
                loginVM.selectCountryCode(matchedCode ?: firstCode)
                binding.titleArea.reset()
                binding.titleArea.setTitle(
                    getString(
                        if (getEditPhoneType() != EditPhoneType.CHANG_PHONE_FOR_SHOP &&
                            getEditPhoneType() != EditPhoneType.CHANG_PHONE_FOR_SELLER
                        ) AccountStrings.addPhoneForShopTitle else AccountStrings.changePhoneTitle
                    )
                )
                binding.titleArea.setSubtitle(getString(AccountStrings.shopPhoneSubtitle))
                binding.titleArea.showBackButton {
                    activity?.onBackPressed()
                }
            }
        }
    }

    fun onHostDestroy() {}

    /**
     * Every edit type maps to its own page name for logging.
     */
    override fun getPopupId(): String = when (getEditPhoneType()) {
        EditPhoneType.ADD_EMAIL_OR_PHONE -> "add_email_or_phone"
        EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT -> "tt_signup_add_info"
        EditPhoneType.ADD_PHONE -> "sign_up_add_phone_page"
        EditPhoneType.CHANGE_PHONE -> "change_phone"
        EditPhoneType.CHANG_PHONE_FOR_SHOP -> "change_phone_for_shop"
        EditPhoneType.ADD_PHONE_FOR_SHOP -> "add_phone_for_shop"
        EditPhoneType.ADD_PHONE_FOR_SELLER -> "add_phone_for_seller"
        EditPhoneType.CHANG_PHONE_FOR_SELLER -> "change_phone_for_seller"
    }

    fun notifyExitResult() {
        when (getEditPhoneType()) {
            EditPhoneType.ADD_EMAIL_OR_PHONE -> {
                // shouldCancel is set when the user switches to the email screen, so no result
                // event is posted for a flow that was handed off.
                if (!shouldCancel && editPhoneVM.currentState().sendResult() is AsyncSuccess) {
                    val event = AddEmailOrPhoneResultEvent(false)
                    ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                        .post(AddEmailOrPhoneResultEvent::class.java.name, event, 0L)
                }
            }
            EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
                if (!shouldCancel) {
                    if (editPhoneVM.currentState().sendResult() is AsyncSuccess) {
                        val event = TtAddInfoResultEvent(false, false)
                        ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                            .post(TtAddInfoResultEvent::class.java.name, event, 0L)
                    } else {
                        // Passes trackingParams, which the log-in button in the existing-account
                        // dialog fills just before finishing, so the cancel reason reaches the
                        // listener.
                        val event = TtAddInfoResultEvent(true, trackParams = trackingParams)
                        ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                            .post(TtAddInfoResultEvent::class.java.name, event, 0L)
                    }
                }
            }
            // These types post a result on every exit, whether or not shouldCancel is set. The
            // flag is true when no code was sent successfully, and false after a success.
            EditPhoneType.ADD_PHONE, EditPhoneType.ADD_PHONE_FOR_SHOP -> {
                if (editPhoneVM.currentState().sendResult() is AsyncSuccess) {
                    val event = AddPhoneResultEvent(false)
                    ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                        .post(AddPhoneResultEvent::class.java.name, event, 0L)
                } else {
                    val event = AddPhoneResultEvent(true)
                    ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                        .post(AddPhoneResultEvent::class.java.name, event, 0L)
                }
            }
            else -> {}
        }
    }

    fun sendCode() {
        val phoneNumber = loginVM.fullPhoneNumber(loginVM.currentState())
        when (getEditPhoneType()) {
            EditPhoneType.ADD_EMAIL_OR_PHONE, EditPhoneType.ADD_PHONE -> {
                // Only these two types log the send click.
                pageLogger().click("phone_send_code").send()
                sendCodeVM.sendRegisterCode(phoneNumber)
            }
            EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT -> sendCodeVM.sendTtSignupCode(phoneNumber)
            EditPhoneType.CHANGE_PHONE -> {
                // If the ticket argument is missing, an empty string is sent instead.
                sendCodeVM.sendChangePhoneCode(phoneNumber, arguments?.getString("ticket") ?: "")
            }
            EditPhoneType.CHANG_PHONE_FOR_SHOP,
            EditPhoneType.ADD_PHONE_FOR_SHOP,
            EditPhoneType.ADD_PHONE_FOR_SELLER,
            EditPhoneType.CHANG_PHONE_FOR_SELLER -> {
                // All shop and seller types use the same scene-based send.
                sendCodeVM.sendSceneCode(phoneNumber, SendCodeScene.NewMobileSendCode)
            }
        }
    }

    fun observeSendCodeResult() {
        // A single loading dialog is shared by the loading, success and error callbacks of this
        // subscription. Every outcome dismisses it.
        val dialog = MuxLoadingDialog(requireContext())
        when (getEditPhoneType()) {
            EditPhoneType.ADD_EMAIL_OR_PHONE,
            EditPhoneType.ADD_PHONE,
            EditPhoneType.CHANGE_PHONE,
            EditPhoneType.CHANG_PHONE_FOR_SHOP,
            EditPhoneType.ADD_PHONE_FOR_SHOP,
            EditPhoneType.ADD_PHONE_FOR_SELLER,
            EditPhoneType.CHANG_PHONE_FOR_SELLER -> {
                sendCodeVM.subscribeAsync(
                    HSendCodeApiProperty,
                    viewLifecycleOwner,
                    onError = { error: Throwable ->
                        dialog.dismiss()
                        if (error is ApiException) {
                            // Shop and seller types show the server message directly on the field,
                            // while the other types use the shared error presenter.
                            if (getEditPhoneType() != EditPhoneType.ADD_PHONE_FOR_SHOP &&
                                getEditPhoneType() != EditPhoneType.CHANG_PHONE_FOR_SHOP &&
                                getEditPhoneType() != EditPhoneType.ADD_PHONE_FOR_SELLER &&
                                getEditPhoneType() != EditPhoneType.CHANG_PHONE_FOR_SELLER
                            ) {
                                ApiErrorPresenter.present(error, binding.phoneInput)
                            } else {
                                binding.phoneInput.showError(error.errorMessage())
                            }
                        }
                    },
                    onLoading = {
                        showLoadingDialog(
                            dialog,
                            CodePointInfo(
                                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEyP7c6mTq/Dru1jc/pnjwnfHPUvTe4m3uLE3YWF+a7prRuDq4zQWI=",
                                null
                            )
                        )
                    }
                ) {
                    // Clears any earlier error before the success event is posted.
                    binding.phoneInput.clearError()
                    dialog.dismiss()
                    val event = PhoneBoundEvent(
                        loginVM.fullPhoneNumber(loginVM.currentState()),
                        sendCodeVM.currentState().verifyTicket(),
                        ContactTypes.fromKey("phone")
                    )
                    // Carries the full number and the verify ticket from the send result.
                    ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                        .post(PhoneBoundEvent::class.java.name, event, 0L)
                }
            }
            EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
                sendCodeVM.subscribeAsync(
                    HSendCodeApiRef,
                    viewLifecycleOwner,
                    onError = { error: Throwable ->
                        dialog.dismiss()
                        if (error is ApiException) {
                            // 1001: the phone number already belongs to an account
                            if (error.errorCode() == 1001) {
                                val logger = EventLogger {
                                    put("type", "popup")
                                    put("popup_name", "ttsignup_existing_account_popup")
                                }
                                val title = getString(AccountStrings.existingAccountTitle)
                                val message = getString(AccountStrings.existingAccountMessage)
                                val logInText = getString(AccountStrings.logInButton)
                                val highlightColor = AccountColors.highlight
                                val logInButton = AlertActions.Button(logInText, {
                                    logger.click("log_in").send()
                                    // These values are written before finish() so that the exit
                                    // listener can post them as the cancel details.
                                    trackingParams["cancel_reason"] = "go_login"
                                    trackingParams["country_code"] = loginVM.currentState().countryCode()
                                    trackingParams["phone"] = binding.phoneInput.editText().text.toString()
                                    activity?.finish()
                                    true
                                }, true, highlightColor)
                                val continueText = getString(AccountStrings.continueRegisterButton)
                                val actions = listOf(
                                    logInButton,
                                    AlertActions.Button(continueText, {
                                        logger.click("continue_register").send()
                                        with(KeyboardHelper) {
                                            // The keyboard is reopened with a 300 ms delay, after
                                            // the dialog is dismissed.
                                            binding.phoneInput.editText().showKeyboard(this@EditPhoneInputFragment, 300L)
                                        }
                                        true
                                    })
                                )
                                val alertDialog = MuxAlertDialog(title, content = message, actionButtonModels = actions)
                                alertDialog.show(childFragmentManager, "")
                                logger.expose().send()
                            } else {
                                ApiErrorPresenter.present(error, binding.phoneInput)
                            }
                        }
                    },
                    onLoading = {
                        showLoadingDialog(
                            dialog,
                            CodePointInfo(
                                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEyP7c6mTq/Dru1jc/pnjwnfHPUvTe4m3uLE3YWF+a7prRuDq4zQWI=",
                                null
                            )
                        )
                    }
                ) {
                    binding.phoneInput.clearError()
                    dialog.dismiss()
                    // Unlike the other types, this event is built without a contact type.
                    val event = PhoneBoundEvent(
                        loginVM.fullPhoneNumber(loginVM.currentState()),
                        sendCodeVM.currentState().verifyTicket()
                    )
                    ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                        .post(PhoneBoundEvent::class.java.name, event, 0L)
                }
            }
        }
    }

    /**
     * Subscriptions are bound to the view lifecycle, so they stop when the view is destroyed, even
     * if the fragment itself is kept.
     */
    override fun subscribeOwner(): LifecycleOwner {
        return viewLifecycleOwner
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition is applied on every onCreate, including when the fragment is recreated.
        applyTransitionAnimation()
        // Touch the delegate so the activity-scoped view model is created right away.
        editPhoneVM.hashCode()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeSendCodeResult()
        // Disabled until the first text change, because the field starts empty.
        binding.sendCode.isEnabled = false
        with(KeyboardHelper) {
            binding.phoneInput.editText().showKeyboard(this@EditPhoneInputFragment)
        }
        // The click listener is built with a 300 ms argument and delegates to this fragment.
        binding.sendCode.setOnClickListener(SendCodeClickListener(300L, this))
        binding.phoneInput.editText().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                loginVM.updatePhoneNumber(editable.toString())
                // Sending is possible only while the field holds at least one character.
                binding.sendCode.isEnabled = editable.toString().length > 0
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The picker writes into the view model, and the subscriber below pushes the value back to
        // the view.
        binding.phoneInput.setOnCountryCodeSelectedListener { code ->
            loginVM.selectCountryCode(code)
        }
        binding.phoneInput.setOnClickCountryCode {
            pageLogger().click("phone_country_code").send()
        }
        loginVM.selectSubscribe(HCountryCodeProperty) { code ->
            binding.phoneInput.setCountryCode(code)
        }
        loginVM.selectSubscribe(HPhoneNumberProperty) { number ->
            if (number != binding.phoneInput.editText().text.toString()) {
                binding.phoneInput.setText(number)
            }
        }
        // The callback is enabled from the start, so every system back press goes through
        // handleBackPress instead of the default behaviour.
        activity?.onBackPressedDispatcher?.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
        (activity as? ExitCallbackHost)?.setOnExitListener {
            notifyExitResult()
        }
        // Observes the activity lifecycle, not the fragment lifecycle, so onHostDestroy runs when
        // the host is destroyed.
        activity?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                onHostDestroy()
            }
        })
    }
}

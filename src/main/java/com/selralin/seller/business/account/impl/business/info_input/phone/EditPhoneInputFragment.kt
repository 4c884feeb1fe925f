/*
 * Drives a phone-entry screen whose behaviour is chosen by the EditPhoneType read from the
 * fragment arguments: adding a phone or an email-or-phone, a TT sign-up variant, changing a phone,
 * and shop or seller variants. onCreate sets the transition animation. onViewCreated sets up the
 * title area and country list, subscribes to send-code results, feeds the input into loginVM, and
 * registers the back and finish handlers. The send button reaches sendCode through
 * SendCodeClickListener. observeSendCodeResult then shows a loading dialog, reports errors on the
 * input, and posts PhoneBoundEvent on success. When the host page finishes, notifyExitResult posts
 * a result event based on editPhoneVM's loginState and shouldCancel.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import accountres.AccountAnims
import accountres.AccountColors
import resources.AccountStrings
import account.login2.LoginErrorHandler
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
import account.login.PinApiException as ApiException
import account.login2.VerifyIdCache
import account.verify2.SendCodeState
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import assem.owner.createAssemVMLazy as scopedAssemVMLazy
import assem.viewmodel.SuccessState as AsyncSuccess
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.quadador.i18n.library.eventbus.core.postEvent
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.info_input.email.EditEmailActivity
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.databinding.AccountAddPhoneFragmentBinding
import ui.legal.RegionRules
import app.account.country.CountryCode
import app.email.verify.EmailActionType as EditEmailType
import executor.ExecutorDispatchers
import editphone.EditPhoneType
import editphone.PhoneBoundEvent
import editphone.editPhoneTypeOf
import loginhost.PageHost
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import kotlinx.coroutines.launch
import accountevent.AddPhoneOrEmailEvent
import accountevent.AddPhoneResultEvent
import accountevent.EmailTtEvent as TtAddInfoResultEvent
import loginstate.LoginViewModelState
import text.util.intOrDefault
import app.registry.ServiceRegistry
import app.user.IRegionService
import analytics.events.PageEventTracker as EventLogger
import app.seller.enums.VerificationCodeSendType as SendCodeScene
import viewbinding.ext.fragmentInflateBinding
import torravan.AssemScope2 as AssemScope

class EditPhoneInputFragment : AbsLoginFragment() {
    /**
     * Becomes true when the user leaves for the email screen. notifyExitResult then posts nothing
     * for either ADD_EMAIL_OR_PHONE type, while the ADD_PHONE results ignore this flag.
     */
    private var shouldCancel = false

    internal val binding: AccountAddPhoneFragmentBinding by fragmentInflateBinding(AccountAddPhoneFragmentBinding::inflate)

    /**
     * Each view model delegate picks its lazy by scope. ActivityScope passes true to the owner,
     * store, component, provider and scope producers. A ChatTabFactoryBuilder scope goes to
     * scopedAssemVMLazy. FragmentScope uses the unflagged producers, and any other scope throws.
     * Here scope is FragmentScope, so the last branch applies. The store tag from AssemTagResolver
     * is "assem_" plus LoginViewModel's Java class name.
     */
    internal val loginVM: LoginViewModel by run {
        val scope: AssemScope = AssemScope.FragmentScope
        val vmClass = LoginViewModel::class
        val tagResolver = AssemTagResolver(vmClass)
        val stateInit: (LoginViewModelState) -> LoginViewModelState = { IdentityFunction(it) as LoginViewModelState }
        if (scope == AssemScope.ActivityScope) {
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this, vmClass), tagResolver, AssemVMHelper.defaultArguments(), AssemVMHelper.ownerProducer(this, true), AssemVMHelper.storeProducer(this, true),
                ActivityFactoryFetcher(this), stateInit, AssemVMHelper.componentProducer(this, true), AssemVMHelper.providerProducer(this, true),
                AssemVMHelper.scopeProducer(this, true)
            )
        } else if (scope is AssemScope.ChatTabFactoryBuilder) {
            scopedAssemVMLazy(scope, AssemVMHelper.viewModelClass(this, vmClass), tagResolver, FragmentFactoryResolver(this), stateInit)
        } else {
            if (scope != null && scope != AssemScope.FragmentScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this, vmClass), tagResolver, AssemVMHelper.defaultArguments(), AssemVMHelper.ownerProducer(this), AssemVMHelper.storeProducer(this),
                ActivityFactoryGetter(this), stateInit, AssemVMHelper.componentProducer(this, false), AssemVMHelper.providerProducer(this, false),
                AssemVMHelper.scopeProducer(this, false)
            )
        }
    }

    /**
     * FragmentScope SendCodeViewModel, used by sendCode and observeSendCodeResult. AssemTagFactory
     * yields the same tag string as editPhoneVM's AssemTagProvider: "assem_" plus the
     * SendCodeViewModel class name. The two delegates differ in scope and producers.
     */
    private val sendCodeVM: SendCodeViewModel by run {
        val scope: AssemScope = AssemScope.FragmentScope
        val vmClass = SendCodeViewModel::class
        val tagFactory = AssemTagFactory(vmClass)
        val stateInit: (SendCodeState) -> SendCodeState = { IdentityMapper(it) as SendCodeState }
        if (scope == AssemScope.ActivityScope) {
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this, vmClass), tagFactory, AssemVMHelper.defaultArguments(), AssemVMHelper.ownerProducer(this, true), AssemVMHelper.storeProducer(this, true),
                ActivityFactoryHolder(this), stateInit, AssemVMHelper.componentProducer(this, true), AssemVMHelper.providerProducer(this, true),
                AssemVMHelper.scopeProducer(this, true)
            )
        } else if (scope is AssemScope.ChatTabFactoryBuilder) {
            scopedAssemVMLazy(scope, AssemVMHelper.viewModelClass(this, vmClass), tagFactory, FragmentFactoryFetcher(this), stateInit)
        } else {
            if (scope != null && scope != AssemScope.FragmentScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this, vmClass), tagFactory, AssemVMHelper.defaultArguments(), AssemVMHelper.ownerProducer(this), AssemVMHelper.storeProducer(this),
                ActivityFactorySupplier(this), stateInit, AssemVMHelper.componentProducer(this, false), AssemVMHelper.providerProducer(this, false),
                AssemVMHelper.scopeProducer(this, false)
            )
        }
    }

    // Send-code view model shared with the host activity.
    private val editPhoneVM: SendCodeViewModel by run {
        // ActivityScope selects the first branch, where the owner, store, component, provider and
        // scope producers all get true and ActivityFactoryLookup supplies the factory.
        // notifyExitResult reads loginState from this instance, not from sendCodeVM.
        val scope: AssemScope = AssemScope.ActivityScope
        val vmClass = SendCodeViewModel::class
        val tagProvider = AssemTagProvider(vmClass)
        val stateInit: (SendCodeState) -> SendCodeState = { IdentityTransform(it) as SendCodeState }
        if (scope == AssemScope.ActivityScope) {
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this, vmClass), tagProvider, AssemVMHelper.defaultArguments(), AssemVMHelper.ownerProducer(this, true), AssemVMHelper.storeProducer(this, true),
                ActivityFactoryLookup(this), stateInit, AssemVMHelper.componentProducer(this, true), AssemVMHelper.providerProducer(this, true),
                AssemVMHelper.scopeProducer(this, true)
            )
        } else if (scope is AssemScope.ChatTabFactoryBuilder) {
            scopedAssemVMLazy(scope, AssemVMHelper.viewModelClass(this, vmClass), tagProvider, FragmentFactorySupplier(this), stateInit)
        } else {
            if (scope != null && scope != AssemScope.FragmentScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this, vmClass), tagProvider, AssemVMHelper.defaultArguments(), AssemVMHelper.ownerProducer(this), AssemVMHelper.storeProducer(this),
                ActivityFactoryResolver(this), stateInit, AssemVMHelper.componentProducer(this, false), AssemVMHelper.providerProducer(this, false),
                AssemVMHelper.scopeProducer(this, false)
            )
        }
    }

    /**
     * Written only by the log-in button of the existing-account dialog (cancel reason, country
     * region, typed number). In the TT type, notifyExitResult sends it as the event extra when no
     * success was reached.
     */
    private val trackingParams: MutableMap<String, Any> = LinkedHashMap()

    /**
     * Resolution order: first the "edit_phone_type" argument as a String parsed by
     * editPhoneTypeOf, then the same key as a Serializable EditPhoneType, then ADD_PHONE.
     * Bundle.getString returns null when the key holds a Serializable, so both storage forms work.
     * An unparsable string with no Serializable behind it ends at ADD_PHONE. The arguments are
     * read again on every call.
     */
    private fun getEditPhoneType(): EditPhoneType {
        val typeName = arguments?.getString("edit_phone_type")
        if (typeName != null) {
            val parsedType = editPhoneTypeOf(typeName)
            if (parsedType != null) {
                return parsedType
            }
        }
        return (arguments?.getSerializable("edit_phone_type") as? EditPhoneType) ?: EditPhoneType.ADD_PHONE
    }

    // show() goes through the hook invoker so the call can be intercepted.
    private fun showLoadingDialog(dialog: MuxLoadingDialog, codePoint: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val callback = HookCallback(false, "()V", codePoint)
        // If the before hook reports interception, show() is skipped and after() gets false.
        // Otherwise the dialog is shown and after() gets true. Both paths pass the same empty args
        // array and callback.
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

    /**
     * Called from the back callback registered in onViewCreated. That callback is created enabled
     * and never disabled, so back presses come here instead of the default action. A non-empty
     * fragment back stack is popped first in every type. With an empty stack, ADD_EMAIL_OR_PHONE
     * does nothing. ADD_PHONE finishes only when "enable_add_phone_back" prints as "1", so a
     * String "1" or an Int 1 both match. Every other type finishes the activity.
     */
    fun handleBackPress() {
        when (getEditPhoneType()) {
            EditPhoneType.ADD_EMAIL_OR_PHONE -> {
                // The count is a nullable Int when no activity is attached, and intOrDefault()
                // turns it into a plain Int for the comparison.
                if (activity?.supportFragmentManager?.backStackEntryCount.intOrDefault() > 0) {
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
            EditPhoneType.ADD_PHONE -> {
                if (activity?.supportFragmentManager?.backStackEntryCount.intOrDefault() > 0) {
                    activity?.supportFragmentManager?.popBackStack()
                } else if (arguments?.get("enable_add_phone_back")?.toString() == "1") {
                    activity?.finish()
                }
            }
            else -> {
                if (activity?.supportFragmentManager?.backStackEntryCount.intOrDefault() > 0) {
                    activity?.supportFragmentManager?.popBackStack()
                } else {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Runs from onCreate, before any view exists. ADD_EMAIL_OR_PHONE uses the "first_enter"
     * argument as a marker. On the first call the key is absent, so 0 is stored and the open
     * animation plays. A later creation with the same arguments finds the key and plays the back
     * animation. The TT variant always uses the back animation; every other type uses the open
     * animation.
     */
    fun applyTransitionAnimation() {
        when (getEditPhoneType()) {
            EditPhoneType.ADD_EMAIL_OR_PHONE -> {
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

    /**
     * Every branch fills the country list and selects a code before setting titles. The list is
     * the RegionRules entry for the current region, or all country codes when there is no entry.
     * The selected code is the first whose region equals the current region, else the list's first
     * element. Example: region "ID" maps to three codes, none with region "ID", so the first of
     * the three is selected. first() throws NoSuchElementException on an empty list.
     */
    fun setupViews() {
        when (getEditPhoneType()) {
            EditPhoneType.ADD_EMAIL_OR_PHONE -> {
                binding.phoneInput.countryCodeList =
                    RegionRules.countryCodesByRegion()[currentRegion()]
                        ?: CountryCode.getAllCountryCodes()
                val matchedCode = binding.phoneInput.countryCodeList.firstOrNull {
                    it.region == (currentRegion())
                }
                val firstCode = binding.phoneInput.countryCodeList.first()
                loginVM.selectCountryCode(matchedCode ?: firstCode)
                binding.titleArea.clearNavActions()
                binding.titleArea.setPrimaryText(getString(AccountStrings.addEmailOrPhoneTitle))
                binding.titleArea.setSecondaryText(getString(AccountStrings.addEmailOrPhoneSubtitle))
                binding.titleArea.addStartTextAction(getString(AccountStrings.useEmailButton)) {
                    // finish() does not detach the fragment at once, so activity is still there to
                    // start EditEmailActivity with this fragment's arguments and the
                    // ADD_EMAIL_OR_PHONE email type. shouldCancel keeps notifyExitResult from
                    // reporting this exit.
                    shouldCancel = true
                    activity?.finish()
                    activity?.let { hostActivity ->
                        val intent = Intent(context, EditEmailActivity::class.java)
                        intent.putExtras(arguments ?: Bundle())
                        intent.putExtra("edit_email_type", EditEmailType.ADD_EMAIL_OR_PHONE)
                        hostActivity.startActivity(intent)
                    }
                }.addStartTextAction(getString(AccountStrings.skipButton)) {
                    // Launched in the activity's lifecycleScope on the main dispatcher, so the
                    // logout coroutine is bound to the activity's lifecycle rather than to this
                    // fragment's view.
                    activity?.lifecycleScope?.launch(
                        ExecutorDispatchers.mainDispatcher,
                        block = CloseAfterVerifyOnTitleCoroutine(this@EditPhoneInputFragment)
                    )
                }
            }
            EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
                binding.phoneInput.countryCodeList =
                    RegionRules.countryCodesByRegion()[currentRegion()]
                        ?: CountryCode.getAllCountryCodes()
                val matchedCode = binding.phoneInput.countryCodeList.firstOrNull {
                    it.region == currentRegion()
                }
                val firstCode = binding.phoneInput.countryCodeList.first()
                loginVM.selectCountryCode(matchedCode ?: firstCode)
                binding.titleArea.clearNavActions()
                binding.titleArea.setPrimaryText(getString(AccountStrings.ttAddInfoTitle))
                binding.titleArea.setSecondaryText(getString(AccountStrings.ttAddInfoSubtitle))
                binding.titleArea.setBackAction {
                    activity?.onBackPressed()
                }.addStartTextAction(getString(AccountStrings.ttUseEmailButton)) {
                    // Same hand-off as the non-TT email action, except that it first logs an
                    // "add_email" click and passes ADD_EMAIL_OR_PHONE_FOR_TT as the email type.
                    eventLogger.reportButtonClick("add_email").send()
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
                    RegionRules.countryCodesByRegion()[currentRegion()]
                        ?: CountryCode.getAllCountryCodes()
                val matchedCode = binding.phoneInput.countryCodeList.firstOrNull {
                    it.region == (currentRegion())
                }
                val firstCode = binding.phoneInput.countryCodeList.first()
                loginVM.selectCountryCode(matchedCode ?: firstCode)
                binding.titleArea.clearNavActions()
                binding.titleArea.setPrimaryText(getString(AccountStrings.addPhoneTitle))
                binding.titleArea.setSecondaryText(getString(AccountStrings.addPhoneSubtitle))
                val titleArea = binding.titleArea
                // The back arrow and the skip action exclude each other. This matches
                // handleBackPress, which finishes on an empty back stack only when the same
                // argument is "1".
                if (arguments?.get("enable_add_phone_back")?.toString() == "1") {
                    titleArea.setBackAction {
                        activity?.onBackPressed()
                    }
                } else {
                    titleArea.addStartTextAction(getString(AccountStrings.skipButton)) {
                        // Skip runs CloseAfterVerifyCoroutine. Like the title variant, it calls
                        // logout for the host activity and finishes the activity on success.
                        activity?.lifecycleScope?.launch(
                            ExecutorDispatchers.mainDispatcher,
                            block = CloseAfterVerifyCoroutine(this@EditPhoneInputFragment)
                        )
                    }
                }
            }
            EditPhoneType.CHANGE_PHONE -> {
                binding.phoneInput.countryCodeList =
                    RegionRules.countryCodesByRegion()[currentRegion()]
                        ?: CountryCode.getAllCountryCodes()
                val matchedCode = binding.phoneInput.countryCodeList.firstOrNull {
                    it.region == (currentRegion())
                }
                val firstCode = binding.phoneInput.countryCodeList.first()
                loginVM.selectCountryCode(matchedCode ?: firstCode)
                binding.titleArea.clearNavActions()
                binding.titleArea.setPrimaryText(getString(AccountStrings.changePhoneTitle))
                binding.titleArea.setSecondaryText(getString(AccountStrings.changePhoneSubtitle))
                binding.titleArea.setBackAction {
                    activity?.onBackPressed()
                }
            }
            EditPhoneType.CHANG_PHONE_FOR_SHOP,
            EditPhoneType.ADD_PHONE_FOR_SHOP,
            EditPhoneType.ADD_PHONE_FOR_SELLER,
            EditPhoneType.CHANG_PHONE_FOR_SELLER -> {
                binding.phoneInput.countryCodeList =
                    RegionRules.countryCodesByRegion()[currentRegion()]
                        ?: CountryCode.getAllCountryCodes()
                val matchedCode = binding.phoneInput.countryCodeList.firstOrNull {
                    it.region == (currentRegion())
                }
                val firstCode = binding.phoneInput.countryCodeList.first()
                loginVM.selectCountryCode(matchedCode ?: firstCode)
                binding.titleArea.clearNavActions()
                // CHANG_PHONE_FOR_SHOP and CHANG_PHONE_FOR_SELLER get the change title.
                // ADD_PHONE_FOR_SHOP and ADD_PHONE_FOR_SELLER both get the shop add title. The
                // subtitle is the shop one for all four types.
                binding.titleArea.setPrimaryText(
                    getString(
                        if (getEditPhoneType() != EditPhoneType.CHANG_PHONE_FOR_SHOP &&
                            getEditPhoneType() != EditPhoneType.CHANG_PHONE_FOR_SELLER
                        ) AccountStrings.addPhoneForShopTitle else AccountStrings.changePhoneTitle
                    )
                )
                binding.titleArea.setSecondaryText(getString(AccountStrings.shopPhoneSubtitle))
                binding.titleArea.setBackAction {
                    activity?.onBackPressed()
                }
            }
        }
    }

    /**
     * Read through ServiceRegistry.first on every call, and the result is not cached in this
     * fragment.
     */
    private fun currentRegion(): String = ServiceRegistry.first(
        IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService"
    ).getCurrentRegion().code

    fun onHostDestroy() {}

    /**
     * An expression when with no else, so every EditPhoneType value must map to a popup id here. A
     * new value fails to compile until it gets one.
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

    /**
     * Registered as a PageHost finish action in onViewCreated. Success means
     * editPhoneVM.z().loginState is an AsyncSuccess. ADD_EMAIL_OR_PHONE posts only on success
     * without shouldCancel. The TT type posts (false, false) on success and (true, extra =
     * trackingParams) otherwise, and posts neither when shouldCancel is set. ADD_PHONE and
     * ADD_PHONE_FOR_SHOP post false on success and true otherwise, ignoring shouldCancel. All
     * other types post nothing.
     */
    fun notifyExitResult() {
        when (getEditPhoneType()) {
            EditPhoneType.ADD_EMAIL_OR_PHONE -> {
                if (!shouldCancel && editPhoneVM.z().loginState is AsyncSuccess<*>) {
                    postEvent(AddPhoneOrEmailEvent())
                }
            }
            EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
                if (!shouldCancel) {
                    if (editPhoneVM.z().loginState is AsyncSuccess<*>) {
                        val event = TtAddInfoResultEvent(false, false)
                        postEvent(event)
                    } else {
                        val event = TtAddInfoResultEvent(true, extra = trackingParams)
                        postEvent(event)
                    }
                }
            }
            EditPhoneType.ADD_PHONE, EditPhoneType.ADD_PHONE_FOR_SHOP -> {
                if (editPhoneVM.z().loginState is AsyncSuccess<*>) {
                    val event = AddPhoneResultEvent(false)
                    postEvent(event)
                } else {
                    val event = AddPhoneResultEvent(true)
                    postEvent(event)
                }
            }
            else -> {}
        }
    }

    /**
     * The number comes from loginVM.getFillPhoneCode applied to loginVM.z(). Only
     * ADD_EMAIL_OR_PHONE and ADD_PHONE log "phone_send_code" here, on top of the "send_code" click
     * that SendCodeClickListener logs for every type. CHANGE_PHONE sends the "ticket" argument, or
     * an empty string when it is missing. The four shop and seller types share the identity-verify
     * call with scene NewMobileSendCode.
     */
    fun sendCode() {
        val phoneNumber = loginVM.getFillPhoneCode(loginVM.z())
        when (getEditPhoneType()) {
            EditPhoneType.ADD_EMAIL_OR_PHONE, EditPhoneType.ADD_PHONE -> {
                eventLogger.reportButtonClick("phone_send_code").send()
                sendCodeVM.sendCodeForBindPhone(phoneNumber)
            }
            EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT -> sendCodeVM.sendPhoneCodeForTTRegister(phoneNumber)
            EditPhoneType.CHANGE_PHONE -> {
                sendCodeVM.sendPhoneForChangePhone(phoneNumber, arguments?.getString("ticket") ?: "")
            }
            EditPhoneType.CHANG_PHONE_FOR_SHOP,
            EditPhoneType.ADD_PHONE_FOR_SHOP,
            EditPhoneType.ADD_PHONE_FOR_SELLER,
            EditPhoneType.CHANG_PHONE_FOR_SELLER -> {
                sendCodeVM.sendPhoneCodeForIdentityVerifyV2(phoneNumber, SendCodeScene.NewMobileSendCode)
            }
        }
    }

    fun observeSendCodeResult() {
        // One dialog per call, shared by the loading, error and success callbacks, so dismiss()
        // closes the same instance that onLoading showed. The subscriptions use
        // viewLifecycleOwner, which throws while no view exists, so this method must run from
        // onViewCreated or later.
        val dialog = MuxLoadingDialog(requireContext())
        when (getEditPhoneType()) {
            EditPhoneType.ADD_EMAIL_OR_PHONE,
            EditPhoneType.ADD_PHONE,
            EditPhoneType.CHANGE_PHONE,
            EditPhoneType.CHANG_PHONE_FOR_SHOP,
            EditPhoneType.ADD_PHONE_FOR_SHOP,
            EditPhoneType.ADD_PHONE_FOR_SELLER,
            EditPhoneType.CHANG_PHONE_FOR_SELLER -> {
                // On success the error is hidden, the dialog is closed, and a PhoneBoundEvent is
                // posted with the filled number, the cached "phone" verify id and a "phone" third
                // argument.
                sendCodeVM.asyncSubscribe(
                    SendCodeState::sendCodeState,
                    viewLifecycleOwner,
                    onError = { error: Throwable ->
                        dialog.dismiss()
                        if (error is ApiException) {
                            // Errors that are not ApiException only dismiss the dialog. The shop
                            // and seller types show the raw message under the input, while the
                            // other types let LoginErrorHandler map the error onto the phone
                            // field.
                            if (getEditPhoneType() != EditPhoneType.ADD_PHONE_FOR_SHOP &&
                                getEditPhoneType() != EditPhoneType.CHANG_PHONE_FOR_SHOP &&
                                getEditPhoneType() != EditPhoneType.ADD_PHONE_FOR_SELLER &&
                                getEditPhoneType() != EditPhoneType.CHANG_PHONE_FOR_SELLER
                            ) {
                                LoginErrorHandler.handleErrorForField(error, phoneInputView = binding.phoneInput)
                            } else {
                                binding.phoneInput.showErrorTips(error.msg)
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
                    },
                    onSuccess = {
                    binding.phoneInput.hideErrorAndDivider()
                    dialog.dismiss()
                    val event = PhoneBoundEvent(
                        loginVM.getFillPhoneCode(loginVM.z()),
                        VerifyIdCache.getVerifyId("phone"),
                        "phone"
                    )
                    postEvent(event)
                })
            }
            // TT sign-up variant. Loading is handled the same way, and the success event lacks the
            // third argument. An ApiException with code 1001 opens an existing-account dialog
            // instead of a field error.
            EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
                sendCodeVM.asyncSubscribe(
                    SendCodeState::sendCodeState,
                    viewLifecycleOwner,
                    onError = { error: Throwable ->
                        dialog.dismiss()
                        if (error is ApiException) {
                            // 1001: the phone number already belongs to an account
                            if (error.code == 1001) {
                                // This logger tags its events with popup
                                // ttsignup_existing_account_popup. It records the dialog's show
                                // and both button clicks.
                                val logger = EventLogger {
                                    put("type", "popup")
                                    put("popup_name", "ttsignup_existing_account_popup")
                                }
                                val title = getString(AccountStrings.existingAccountTitle)
                                val message = getString(AccountStrings.existingAccountMessage)
                                val logInText = getString(AccountStrings.logInButton)
                                val highlightColor = AccountColors.highlight
                                val logInButton = ActionButtonModel.SimpleActionButtonModel(logInText, {
                                    logger.reportButtonClick("log_in").send()
                                    // Log in stores the cancel reason, the selected country region
                                    // and the typed number before finishing. No shouldCancel is
                                    // set, so notifyExitResult can attach these values to the TT
                                    // result event.
                                    trackingParams["cancel_reason"] = "go_login"
                                    trackingParams["country_code"] = loginVM.z().countryCode.region
                                    trackingParams["phone"] = binding.phoneInput.input.text.toString()
                                    activity?.finish()
                                    true
                                }, true, highlightColor)
                                val continueText = getString(AccountStrings.continueRegisterButton)
                                val actions = listOf(
                                    logInButton,
                                    ActionButtonModel.SimpleActionButtonModel(continueText, {
                                        logger.reportButtonClick("continue_register").send()
                                        // Continue register reopens the keyboard on the phone
                                        // field and keeps this screen open.
                                        MuxInputUtils.showKeyboard(binding.phoneInput.input, this@EditPhoneInputFragment, 300L)
                                        true
                                    })
                                )
                                val alertDialog = MuxAlertDialog(title, content = message, actionButtonModels = actions)
                                // Shown through childFragmentManager, which ties the dialog to
                                // this fragment. The popup show is logged only after show() is
                                // called.
                                alertDialog.show(childFragmentManager, "")
                                logger.reportPopupShow().send()
                            } else {
                                LoginErrorHandler.handleErrorForField(error, phoneInputView = binding.phoneInput)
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
                    },
                    onSuccess = {
                    binding.phoneInput.hideErrorAndDivider()
                    dialog.dismiss()
                    val event = PhoneBoundEvent(
                        loginVM.getFillPhoneCode(loginVM.z()),
                        VerifyIdCache.getVerifyId("phone")
                    )
                    postEvent(event)
                })
            }
        }
    }

    /**
     * Returns viewLifecycleOwner, so calling this before the view exists throws.
     */
    fun subscribeOwner(): LifecycleOwner {
        return viewLifecycleOwner
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate because it needs only the arguments and the activity, not the view.
        applyTransitionAnimation()
        // Touch the delegate so the activity-scoped view model is created right away.
        editPhoneVM.hashCode()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps need the view. setupViews writes into binding and selects a code in loginVM,
        // and observeSendCodeResult subscribes with viewLifecycleOwner.
        setupViews()
        observeSendCodeResult()
        // Stays disabled until the TextWatcher below sees text; afterTextChanged enables it for
        // any non-empty content.
        binding.sendCode.isEnabled = false
        MuxInputUtils.showKeyboard(binding.phoneInput.input, this@EditPhoneInputFragment)
        // SendCodeClickListener logs "send_code" and calls sendCode when its view is non-null.
        // 300L is the interval handed to its DebouncedClickListener base.
        binding.sendCode.setOnClickListener(SendCodeClickListener(300L, this))
        binding.phoneInput.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Each edit copies the text into loginVM's phoneNumber, and the phoneNumber
                // subscription below receives it back.
                loginVM.applyStateUpdate { copy(phoneNumber = editable.toString()) }
                binding.sendCode.isEnabled = editable.toString().length > 0
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Picker selections go into loginVM, and the countryCode subscription below then pushes
        // them back into the input view.
        binding.phoneInput.onCountryCodeSelectedListener = { code ->
            loginVM.selectCountryCode(code)
        }
        binding.phoneInput.onClickCountryCode = {
            eventLogger.reportButtonClick("phone_country_code").send()
        }
        loginVM.selectSubscribe(LoginViewModelState::countryCode) { code ->
            binding.phoneInput.countryCode = code
        }
        loginVM.selectSubscribe(LoginViewModelState::phoneNumber) { number ->
            if (number != binding.phoneInput.input.text.toString()) {
                binding.phoneInput.input.setText(number)
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view and a recreated
        // view registers a fresh one.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
        (activity as? PageHost)?.addFinishAction {
            // Only a host that implements PageHost gets this action; otherwise notifyExitResult is
            // not called from this fragment.
            notifyExitResult()
        }
        activity?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                onHostDestroy()
            }
        })
    }
}

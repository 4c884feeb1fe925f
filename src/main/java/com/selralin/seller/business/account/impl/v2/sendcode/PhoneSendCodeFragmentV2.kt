/*
 * Drives the verification-code screen. It shows the phone text the code went to, takes a
 * four-digit code and sends it to the send-code view model as a registration, a login or a phone
 * binding, depending on the type read from the arguments. onViewCreated wires the views first and
 * then subscribes to the view model's countdown, auto-filled code, login result and resend state,
 * so the UI changes from state emissions rather than from call results. The login view model
 * supplies the region and the pending agreement flag. One loading dialog covers the login request
 * and is dismissed on error, on success or on a send-code finish event.
 */
package com.selralin.seller.business.account.impl.v2.sendcode

import accountmodel.SendCodeType
import accountres.ColorRes
import res.IconRes
import app.resources4.LayoutIds
import app.res.StringResources
import com.selralin.seller.business.account.service.IAccountService
import app.agreement.AgreementTextProvider
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import account.login.PinApiException
import viewbinding.ext.fragmentViewBinding
import account.verify2.SendCodeState
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import assem.owner.createAssemVMLazy as customScopeLazy
import torravan.AssemScope2
import loginstate.LoginViewModelState
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import app.ui.item.ActionBuilder
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.business.password.activity.CreatePasswordActivity
import com.selralin.seller.business.account.impl.databinding.AccountSendCodeFragmentV2Binding
import events.SendCodeFinishEvent
import kotlinx.coroutines.Dispatchers
import account.login2.LoginErrorHandler
import account.login2.MainRouter
import app.auth.telemetry.LoginEventReporter
import loginstate.PageType
import app.account.input.NavBarHelper
import config.ConfigBuilder
import pageconfig.ViewStateLoading
import lifecycle.FragmentCallbacks as ViewStateData
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import mux.spans.FormattedText
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import app.registry.ServiceRegistry as ServiceLocator

/**
 * The arguments read here are EXTRA_PHONE_SEND_CODE, EXTRA_SEND_CODE_TYPE and EXTRA_COUNT_DOWN. A
 * missing phone becomes an empty string, a missing or wrongly typed send type becomes LOGIN, and a
 * missing countdown becomes 0.
 */
class PhoneSendCodeFragmentV2 : AbsLoginFragment() {
    override fun getPopupId(): String = "sms_signup_otp_verify_page"

    private val binding by fragmentViewBinding(AccountSendCodeFragmentV2Binding::bind)

    /**
     * Built with the fragment's plain owner and store producers, while loginVM passes true to its
     * producers.
     */
    internal val sendCodeVM: SendCodeViewModel by run {
        val vmClass = SendCodeViewModel::class
        val keyProvider = AssemNameKeyProvider(vmClass)
        val stateProvider: (SendCodeState) -> SendCodeState = { NullCheckIdentity(it) as SendCodeState }
        AssemVMLazy(
            AssemVMHelper.viewModelClass(this, vmClass),
            keyProvider,
            AssemVMHelper.defaultArguments(),
            AssemVMHelper.ownerProducer(this),
            AssemVMHelper.storeProducer(this),
            ViewModelFactoryProvider(this),
            stateProvider,
        )
    }

    /**
     * scope is set to ActivityScope just above, so the first branch builds the view model with
     * every producer given true.
     */
    internal val loginVM: LoginViewModel by run {
        val scope: AssemScope2? = AssemScope2.ActivityScope
        val vmClass = LoginViewModel::class
        val keyProvider = AssemNameKeyProviderAlt(vmClass)
        val stateProvider: (LoginViewModelState) -> LoginViewModelState = { NullCheckIdentityAlt(it) as LoginViewModelState }
        if (scope == AssemScope2.ActivityScope) {
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this, vmClass),
                keyProvider,
                AssemVMHelper.defaultArguments(),
                AssemVMHelper.ownerProducer(this, true),
                AssemVMHelper.storeProducer(this, true),
                ViewModelFactoryProviderAlt(this),
                stateProvider,
                AssemVMHelper.componentProducer(this, true),
                AssemVMHelper.providerProducer(this, true),
                AssemVMHelper.scopeProducer(this, true),
            )
        } else if (scope is AssemScope2.ChatTabFactoryBuilder) {
            val factoryProvider = FragmentFactoryProvider(this)
            customScopeLazy(scope, AssemVMHelper.viewModelClass(this, vmClass), keyProvider, factoryProvider, stateProvider)
        } else {
            if (scope != null && scope != AssemScope2.DefaultScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this, vmClass),
                keyProvider,
                AssemVMHelper.defaultArguments(),
                AssemVMHelper.ownerProducer(this),
                AssemVMHelper.storeProducer(this),
                ViewModelFactoryProviderThird(this),
                stateProvider,
                AssemVMHelper.componentProducer(this, false),
                AssemVMHelper.providerProducer(this, false),
                AssemVMHelper.scopeProducer(this, false),
            )
        }
    }

    /**
     * Read again from the arguments on each access. It falls back to LOGIN when there are no
     * arguments, when the key is absent, or when the value is not a SendCodeType.
     */
    internal val sendCodeType: SendCodeType
        get() = arguments?.getSerializable("EXTRA_SEND_CODE_TYPE") as? SendCodeType
            ?: SendCodeType.LOGIN

    /**
     * Gives the page config a loading view state created with true.
     */
    override val buildAction: (ConfigBuilder<ViewStateData>) -> Unit
        get() = {
            it.loading { ViewStateLoading(true) }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(LayoutIds.accountSendCodeFragmentV2, container, false)
    }

    /**
     * On pause the window goes back to panning for the soft keyboard.
     */
    override fun onPause() {
        super.onPause()
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    /**
     * While resumed, the window's content is resized around the soft keyboard instead of being
     * panned.
     */
    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    /**
     * The order matters: setupViews sets the starting visibility of the hint and spinner, and the
     * subscriptions wired afterwards then overwrite it. In the reverse order, setupViews could
     * hide a spinner that a loading emission had just shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        observeViewModels()
    }

    private fun setupViews() {
        // The phone text is used as given, both in the subtitle and in every verify call.
        val phoneBody = arguments?.getString("EXTRA_PHONE_SEND_CODE").orEmpty()

        with(NavBarHelper) {
            binding.titleArea.binding.navBar.setupNavBar(requireActivity())
        }

        binding.titleArea.binding.titleText.apply {
            setMuxFont(203)
            setTextColorRes(ColorRes.textPrimary)
        }
        binding.titleArea.binding.subtitleText.apply {
            setMuxFont(501)
            setTextColorRes(ColorRes.textSecondary)
        }
        // The phone text is styled at font 502 in the primary color and placed inside the
        // credential sentence shown under the title.
        binding.titleArea.setSecondaryText(
            AgreementTextProvider.formatCredentialText(
                context,
                LinkTextBuilder()
                    .text(phoneBody)
                    .font(502)
                    .textColor(ColorRes.textPrimary)
                    .build(requireContext())
            )
        )

        binding.hintText.visibility = View.VISIBLE
        binding.spinner.visibility = View.INVISIBLE

        // Focus and the keyboard are requested at once, so typing can start without a tap.
        binding.codeInputView.isFocusableInTouchMode = true
        binding.codeInputView.requestFocus()
        with(MuxInputUtils) {
            binding.codeInputView.showKeyboard(this@PhoneSendCodeFragmentV2)
        }
        // Runs after every edit but submits only when the text is exactly four characters. Typing
        // "1234" submits once, at the fourth digit. Deleting to "123" and typing "5" submits again
        // with "1235". A setText from the SMS subscription also passes through here, and that is
        // how an auto-filled code gets submitted.
        binding.codeInputView.doAfterTextChanged {
            it?.toString()?.let { code ->
                if (code.length == 4) {
                    when (sendCodeType) {
                        SendCodeType.REGISTER -> {
                            // The second argument is true only when the view model already holds a
                            // currentPhone.
                            LoginEventReporter.reportCodeConfirm(
                                "sign_up_send_code",
                                sendCodeVM.currentPhone != null
                            )
                            // Registers in the selected region (its geo id), or logs in when the
                            // number is already registered.
                            sendCodeVM.registerOrLoginIfRegisteredWithCode(
                                phoneBody, code,
                                loginVM.regionState.value.baseGeoId
                            )
                        }

                        SendCodeType.LOGIN -> {
                            LoginEventReporter.reportCodeConfirm(
                                "login_send_code",
                                sendCodeVM.currentPhone != null
                            )
                            sendCodeVM.loginOnlyWithCode(phoneBody, code)
                        }

                        // Binding a phone reports no confirm event, unlike the other two branches.
                        SendCodeType.BIND_PHONE -> {
                            sendCodeVM.bindPhone(phoneBody, code)
                        }
                    }

                }
            }
        }
        // The back action in the nav bar goes through handleBack and does not go straight to the
        // activity.
        binding.titleArea.binding.subtitleText.visibility = View.VISIBLE
        binding.titleArea.binding.navBar.setNavActions(
            MuxNavBar.NavActions().addStartActions(
                ActionBuilder().setIconRes(IconRes.iconBack)
                    .setOnClickListener { handleBack() }
            )
        )
    }

    private fun handleBack() {
        // Pops the parent manager's back stack when it has an entry. With an empty stack, the back
        // press is passed to the activity.
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.onBackPressed()
        }
    }

    private fun observeViewModels() {
        // The countdown is 0 when there are no arguments or the key is missing, because getInt
        // returns 0 in that case.
        val count = arguments?.getInt("EXTRA_COUNT_DOWN") ?: 0
        val rawPhone = arguments?.getString("EXTRA_PHONE_SEND_CODE").orEmpty()

        val dialog = MuxLoadingDialog(requireContext())
        sendCodeVM.startCountDown(count) //send code countdown
        // When countdown is above zero, the hint is disabled-colored text such as "30s" inserted
        // into the countdown format. At zero or below, it becomes link-colored resend text. Either
        // color falls back to black when the resource can't be resolved.
        sendCodeVM.selectSubscribe(SendCodeState::countDown) { countdown ->
            if (countdown > 0) {
                binding.hintText.setTextColor(
                    MuxResourceUtils.resolveColor(context, ColorRes.textDisabled) ?: Color.BLACK
                )
                binding.hintText.setMuxFont(51)
                val content = TextFormatter.format(
                    getString(StringResources.resendCountdownFormat),
                    FormattedText(countdown.toString() + "s").apply { applyFont(52) }
                )
                binding.hintText.text = content
                // Setting this listener replaces the resend listener from the last time the
                // countdown reached zero, so a restarted countdown drops it.
                binding.hintText.setOnClickListener(EmptyClickListener(300L))
            } else {
                binding.hintText.setTextColor(
                    MuxResourceUtils.resolveColor(context, ColorRes.textLink) ?: Color.BLACK
                )
                binding.hintText.setMuxFont(52)
                binding.hintText.text = getString(StringResources.resendCode)
                // Resends to the full raw phone string, not to the area code alone.
                binding.hintText.setOnClickListener(
                    ResendCodeClickListener(
                        300L,
                        this@PhoneSendCodeFragmentV2, rawPhone
                    )
                )
            }
        }
        // The code the SMS listener read; an empty code means none has come in.
        sendCodeVM.selectSubscribe(SendCodeState::code) { code ->
            val current = binding.codeInputView.text.toString()
            // Writes only a non-empty code that differs from the field. Setting the same text
            // again would fire doAfterTextChanged and submit the same code twice. The write is
            // posted to the view's queue, and isAdded and view are checked again because the
            // fragment may have lost its view before the post runs.
            if (code.isNotEmpty() && current != code) {
                HandlerHook.viewPost(binding.codeInputView) {
                    if (isAdded && view != null) {
                        binding.codeInputView.setText(code)
                    }
                }
            }
            // Called on every emission of code, including an empty one.
            sendCodeVM.updateCodeInputNotification(null)
        }
        // Tied to viewLifecycleOwner, so callbacks stop once the view is destroyed. Only a
        // PinApiException shows submitText with the field error and marks the input, but every
        // error dismisses the dialog.
        sendCodeVM.asyncSubscribe(
            SendCodeState::loginState, viewLifecycleOwner,
            onError = { err ->
                if (err is PinApiException) {
                    binding.submitText.visibility = View.VISIBLE
                    binding.codeInputView.showError()
                    LoginErrorHandler.handleErrorForField(
                        err,
                        null, null,
                        binding.submitText
                    )
                }
                dialog.dismiss()
            },
            onLoading = {
                binding.codeInputView.hideKeyboard()
                showLoadingDialog(
                    dialog,
                    CodePointInfo(
                        "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wFJNd3NuV6YjN/I/r8Xe1FQm3JBieSptVhs7FeoV0saW1s8A==",
                        null
                    )
                )
            },
            onSuccess = {
                // A registration reports the agreement flag the sign-up page left pending.
                if (loginVM.z().currentPage.type == PageType.Register && loginVM.pendingFlag != null) {
                    loginVM.reportPendingFlag()
                }

                if (sendCodeType == SendCodeType.REGISTER) {
                    // The account service is looked up only for registrations. A current account
                    // without a password opens CreatePasswordActivity with enter_from set to
                    // "login".
                    val info = ServiceLocator.get(
                        IAccountService::class.java,
                        "com/selralin/seller/business/account/service/IAccountService"
                    ).getCurrentAccount()
                    // A null account, or one that already has a password, goes home like the login
                    // and bind flows. In every success path the activity then finishes.
                    if (info != null && !info.hasPassword) {
                        val intent = Intent(
                            context, CreatePasswordActivity::class.java
                        )
                        intent.putExtra("enter_from", "login")
                        startActivity(intent)
                    } else {
                        MainRouter.openHome(activity)
                    }
                } else {
                    MainRouter.openHome(activity)
                }
                activity?.finish()
                dialog.dismiss()
                binding.codeInputView.hideKeyboard()
            }
        )
        // The dialog is also dismissed whenever a SendCodeFinishEvent arrives, even when the login
        // state has not settled.
        val onEvent: (SendCodeFinishEvent) -> Unit = {
            dialog.dismiss()
        }
        val dispatcher = Dispatchers.Main.immediate
        val state = Lifecycle.State.STARTED
        val eventBus = ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
        val eventName = SendCodeFinishEvent::class.java.name
        // Observed on the application-scoped event bus, keyed by the event's class name, while
        // this fragment is at least STARTED, on the immediate main dispatcher.
        eventBus.observeEvent(this, eventName, state, dispatcher, false, onEvent)
        // While a resend is in flight, the spinner replaces the hint. Both error and success
        // restore the hint.
        sendCodeVM.asyncSubscribe(
            SendCodeState::sendCodeState, viewLifecycleOwner,
            onError = {
                binding.spinner.visibility = View.INVISIBLE
                binding.hintText.visibility = View.VISIBLE
            },
            onLoading = {
                binding.spinner.visibility = View.VISIBLE
                binding.hintText.visibility = View.INVISIBLE
            },
            onSuccess = {
                binding.spinner.visibility = View.INVISIBLE
                binding.hintText.visibility = View.VISIBLE
            }
        )
        // The SMS listener is started for the area code, the part before the first "-" (for
        // "1-5550100", "1"); the full string is still shown in the description and passed to the
        // verify calls.
        sendCodeVM.startSmsListener(rawPhone.split("-").first())
    }

    // Shows the dialog through the hook invoker, which may intercept the call.
    private fun showLoadingDialog(dialog: MuxLoadingDialog, codePoint: CodePointInfo) {
        // If preInvoke reports the call as intercepted, show is skipped and postInvoke gets false.
        // Otherwise the dialog is shown and postInvoke gets true. Both calls pass the same 300000,
        // the same owner and method names, and the same empty argument array.
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        // "()V" matches show, which takes no arguments and returns nothing.
        val callback = HookCallback(false, "()V", codePoint)
        if (invoker.preInvoke(
                300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                dialog, args, "void", callback
            ).isIntercepted()
        ) {
            invoker.postInvoke(
                null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                dialog, args, callback, false
            )
            return
        }
        dialog.show()
        invoker.postInvoke(
            null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
            dialog, args, callback, true
        )
    }

    companion object
}

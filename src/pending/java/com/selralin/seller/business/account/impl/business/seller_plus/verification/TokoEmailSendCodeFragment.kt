package com.selralin.seller.business.account.impl.business.seller_plus.verification

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import account.login.PinApiException
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoEmailFragmentBinding
import fragmentargs.ensureArguments
import app.login.ui.LoginErrorHandler
import nullsafe.intOrDefault
import nullsafe.stringOrDefault
import res.ColorRes
import app.resources.ResourceIds
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import router.RouteNavigator
import account.verify2.SendCodeState
import app.activity.ActivityTracker
import viewbinding.ext.fragmentInflateBinding
import assem.owner.createAssemVMLazy as customScopeAssemVMLazy
import vmproducers.defaultLazyConfig
import vmproducers.hostActivityProducer
import vmproducers.hostFragmentProducer
import vmproducers.lifecycleOwnerProducer
import vmproducers.savedStateOwnerProducer
import vmproducers.viewModelClassFor
import vmproducers.viewModelStoreOwnerProducer
import torravan.AssemScope2 as AssemScope
import com.bytedance.assem.arch.viewModel.ViewState

open class TokoEmailSendCodeFragment : AbsLoginFragment() {

    val binding by fragmentInflateBinding(AccountTokoEmailFragmentBinding::inflate)

    // Picks the lazy factory that matches the requested view model scope.
    val loginVM: LoginViewModel by run {
        // The scope is Activity, so this LoginViewModel is stored in the host activity's store
        // under "assem_" plus the class name. Every fragment in that activity using the same key
        // gets the same instance, and its region and login flags outlive this fragment.
        val scope: AssemScope = AssemScope.ActivityScope
        val viewModelClass = LoginViewModel::class
        val keyFactory = { "assem_" + viewModelClass.java.name }
        val argumentsAcceptor: ViewState.() -> ViewState = { this }
        if (scope == AssemScope.ActivityScope) {
            AssemVMLazy(
                viewModelClassFor(viewModelClass),
                keyFactory,
                defaultLazyConfig(),
                viewModelStoreOwnerProducer(true),
                lifecycleOwnerProducer(true),
                { defaultViewModelProviderFactory },
                argumentsAcceptor,
                hostFragmentProducer(true),
                hostActivityProducer(true),
                savedStateOwnerProducer(true)
            )
        } else if (scope is AssemScope.ChatTabFactoryBuilder) {
            customScopeAssemVMLazy(
                scope,
                viewModelClassFor(viewModelClass),
                keyFactory,
                { defaultViewModelProviderFactory },
                argumentsAcceptor
            )
        } else {
            if (scope != AssemScope.FragmentScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                viewModelClassFor(viewModelClass),
                keyFactory,
                defaultLazyConfig(),
                viewModelStoreOwnerProducer(),
                lifecycleOwnerProducer(),
                { defaultViewModelProviderFactory },
                argumentsAcceptor,
                hostFragmentProducer(false),
                hostActivityProducer(false),
                savedStateOwnerProducer(false)
            )
        }
    }

    /**
     * This view model uses the fragment's own store and lifecycle, so send-code and login state
     * are dropped when this fragment is destroyed.
     */
    val sendCodeVM: SendCodeViewModel by run {
        val viewModelClass = SendCodeViewModel::class
        val nameProvider = AssemNameProvider(viewModelClass)
        val argumentsAcceptor: ViewState.() -> ViewState = { this }
        AssemVMLazy(
            viewModelClassFor(viewModelClass),
            nameProvider,
            defaultLazyConfig(),
            viewModelStoreOwnerProducer(),
            lifecycleOwnerProducer(),
            DefaultFactoryProvider(this),
            argumentsAcceptor
        )
    }

    /**
     * Only PinApiException is routed to LoginErrorHandler; any other throwable is ignored here. It
     * is open so subclasses can handle more cases.
     */
    open fun handleError(throwable: Throwable) {
        when (throwable) {
            is PinApiException -> {
                with(LoginErrorHandler) {
                    // codeInput takes every role here, so field errors, dialog text, toast text
                    // and any countdown restart all target the code input.
                    throwable.handleErrorForField(
                        impactedInput = binding.codeInput,
                        dialogDescView = binding.codeInput,
                        toastDescView = binding.codeInput,
                        triggerCountDownTimeAction = binding.codeInput
                    )
                }
            }
        }
    }


    companion object Factory {
        private const val KEY_EMAIL = "KEY_EMAIL"
        private const val KEY_PASSWORD = "KEY_PASSWORD"
        private const val KEY_COUNT_DOWN = "KEY_COUNT_DOWN"

        /**
         * Values go into the arguments Bundle rather than fields, so the getters still return them
         * after the fragment is recreated.
         */
        fun create(email: String, password: String, countDown: Int): TokoEmailSendCodeFragment =
            TokoEmailSendCodeFragment().apply {
                setEmail(email)
                setCountDown(countDown)
                setPassword(password)
            }

        // Shows the dialog through the API hook, which may intercept the call.
        private fun showLoadingDialog(dialog: MuxLoadingDialog, codePoint: CodePointInfo) {
            val invoker = HookInvoker()
            val args = arrayOf<Any?>()
            // The callback is built once and passed to both preInvoke and postInvoke, so the hook
            // sees the same codePoint for the matching pre and post calls.
            val callback = HookCallback(false, "()V", codePoint)
            // If the hook intercepts, show() is skipped and postInvoke gets false. Otherwise the
            // dialog is shown first and postInvoke gets true, so the last flag tells the hook
            // whether the real call ran.
            if (invoker.preInvoke(
                    300000,
                    "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                    "show",
                    dialog,
                    args,
                    "void",
                    callback
                ).isIntercepted()
            ) {
                invoker.postInvoke(
                    null,
                    300000,
                    "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                    "show",
                    dialog,
                    args,
                    callback,
                    false
                )
                return
            }
            dialog.show()
            invoker.postInvoke(
                null,
                300000,
                "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                "show",
                dialog,
                args,
                callback,
                true
            )
        }
    }

    override fun getPopupId(): String {
        return "email_send_code_page"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loadingDialog = MuxLoadingDialog(requireContext())

        with(binding) {
            titleArea.setOnBackClickListener { activity?.onBackPressed() }
            titleArea.setTitle(getString(ResourceIds.verifyEmailTitle))
            submit.setText(ResourceIds.submitButtonText)
            // Submit stays disabled until the code input holds at least one character; a null text
            // counts as empty.
            submit.isEnabled = false
            filedInput.visibility = View.GONE

            // This starts from the countDown passed to create(); a later successful send restarts
            // it with the view model's value.
            codeInput.startCountDown(countDown)
            // The keyboard is raised after a 300 ms delay rather than at once.
            MuxInputUtils.showSoftInput(codeInput.editText(), this@TokoEmailSendCodeFragment, 300L)
            codeInput.editText().setHint(ResourceIds.verificationCodeHint)
            titleArea.setDescription(
                TextFormatter.format(
                    getString(ResourceIds.codeSentDescription),
                    LinkTextBuilder().text(email).textColor(ColorRes.linkColor).textStyle(51)
                        .build(requireContext()) as Spannable
                )
            )
            codeInput.onTextChanged {
                with(submit) {
                    isEnabled = (codeInput.text?.toString() ?: "").isNotEmpty()
                }
            }

            codeInput.setOnSendCodeClickListener {
                requestSendCode(email, password)
            }

            // A 300 ms debounce keeps quick repeated taps from starting overlapping logins.
            submit.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(view: View?) {
                    if (view != null) {
                        // The region, refresh flag and login flag are read from loginVM at click
                        // time, not when the view was built.
                        sendCodeVM.loginWithCode(
                            email = email,
                            code = codeInput.text.toString(),
                            regionCode = loginVM.getRegionState().value.baseGeoId,
                            isNeedRefreshEmail = loginVM.isNeedRefreshEmail(),
                            isLoginEnabled = loginVM.isLoginEnabled()
                        )
                    }
                }
            })

            with(sendCodeVM) {
                // Both subscriptions use viewLifecycleOwner, so they stop with the view and are
                // set up again if the view is recreated.
                asyncSubscribe(
                    SendCodeState::sendCodeState,
                    viewLifecycleOwner,
                    onError = { e ->
                        codeInput.onSendCodeFailed()
                        if (e is PinApiException) {
                            with(LoginErrorHandler) {
                                e.handleErrorForField(
                                    toastDescView = codeInput
                                )
                            }
                        }
                    },
                    onLoading = {
                        codeInput.onSendCodeLoading()
                    },
                    onSuccess = {
                        codeInput.startCountDown(currentState().countDown)
                    }
                )


                asyncSubscribe(
                    SendCodeState::loginState,
                    viewLifecycleOwner,
                    onError = { e ->
                        handleError(e)
                        loadingDialog.dismiss()
                    },
                    onLoading = {
                        codeInput.onLoginLoading()
                        showLoadingDialog(
                            loadingDialog,
                            CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEoNL05oyGODqK00NZlCD4I0eNYrap4qlUknIOe6lh/gU8xbDQl0jNMbrhSbGINGEdt1A==", null)
                        )
                    },
                    onSuccess = {
                        navigateAfterLogin()
                        loadingDialog.dismiss()
                    }
                )
            }
        }
    }

    open fun requestSendCode(
        email: String, password: String,

    ) {

        sendCodeVM.sendCode(
            email = email,
            password = password
        )

    }

    open fun navigateAfterLogin() {
        // A missing intent, missing extras or missing key all become "". Only a non-empty link
        // takes the redirect path.
        val redirectApplink = requireActivity().intent?.extras?.getString("redirect_applink") ?: ""
        if (redirectApplink.isNotEmpty()) {
            // On the redirect path the activity is neither finished nor given a result here.
            RouteNavigator.open(requireActivity(), redirectApplink)
            ActivityTracker.onApplinkRedirected()
        } else {

            finishWithResult(activity = requireActivity())
        }
    }

    /**
     * RESULT_OK is set before finish() so the caller receives it when this activity closes.
     */
    open fun finishWithResult(activity: FragmentActivity) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * An empty string is returned when the email argument was never set.
     */
    open val email: String
        get() = arguments?.getString(KEY_EMAIL) ?: ""

    open val password: String
        get() = arguments?.getString(KEY_PASSWORD).stringOrDefault()

    open fun setEmail(email: String) {
        ensureArguments().putString(KEY_EMAIL, email)
    }

    open fun setPassword(password: String) {
        ensureArguments().putString(KEY_PASSWORD, password)
    }

    open fun setCountDown(countDown: Int) {
        ensureArguments().putInt(KEY_COUNT_DOWN, countDown)
    }

    /**
     * Missing arguments or a missing key fall back to intOrDefault's default instead of throwing.
     */
    open val countDown: Int
        get() = arguments?.getInt(KEY_COUNT_DOWN).intOrDefault()
}

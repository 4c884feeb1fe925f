/*
 * Shows a screen where the user types an emailed verification code, can ask for it again, and logs
 * in with it. The fragment is built through create, which stores the email, password and first
 * countdown in its arguments; onViewCreated reads them back to start the countdown and fill in the
 * title. Two async subscriptions on the send-code view model drive the screen: one switches the
 * code input between spinner and countdown, and the other shows or dismisses a loading dialog,
 * reports PIN errors on the code field, and on success follows a redirect link or finishes the
 * activity.
 */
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
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import assem.owner.createAssemVMLazy as customScopeAssemVMLazy
import torravan.AssemScope2 as AssemScope
import loginstate.LoginViewModelState
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoEmailFragmentBinding
import account.login2.ensureArguments
import account.login2.LoginErrorHandler
import text.util.intOrDefault
import text.util.ifNull as stringOrDefault
import app.resources.R
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import router.RouteNavigator
import account.verify2.SendCodeState
import viewbinding.ext.fragmentInflateBinding

open class TokoEmailSendCodeFragment : AbsLoginFragment() {

    /**
     * The binding is inflated through the delegate, and onCreateView returns its root as the
     * fragment's view.
     */
    val binding by fragmentInflateBinding(AccountTokoEmailFragmentBinding::inflate)

    // Picks the lazy factory that matches the requested view model scope.
    val loginVM: LoginViewModel by run {
        // The scope is fixed to ActivityScope, so the first branch builds the lazy and the helper
        // producers get true.
        val scope: AssemScope = AssemScope.ActivityScope
        val viewModelClass = LoginViewModel::class
        // The store key is the class name with a prefix, for example "assem_" followed by the full
        // LoginViewModel class name.
        val keyFactory = { "assem_" + viewModelClass.java.name }
        // The initial state is passed through unchanged.
        val argumentsAcceptor: (LoginViewModelState) -> LoginViewModelState = { it }
        if (scope == AssemScope.ActivityScope) {
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this, viewModelClass),
                keyFactory,
                AssemVMHelper.defaultArguments(),
                AssemVMHelper.ownerProducer(this, true),
                AssemVMHelper.storeProducer(this, true),
                { defaultViewModelProviderFactory },
                argumentsAcceptor,
                AssemVMHelper.componentProducer(this, true),
                AssemVMHelper.providerProducer(this, true),
                AssemVMHelper.scopeProducer(this, true)
            )
        } else if (scope is AssemScope.ChatTabFactoryBuilder) {
            customScopeAssemVMLazy(
                scope,
                AssemVMHelper.viewModelClass(this, viewModelClass),
                keyFactory,
                { defaultViewModelProviderFactory },
                argumentsAcceptor
            )
        } else {
            if (scope != AssemScope.DefaultScope) {
                // Any scope other than the three handled cases is rejected with an
                // IllegalArgumentException.
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemVMLazy(
                AssemVMHelper.viewModelClass(this, viewModelClass),
                keyFactory,
                AssemVMHelper.defaultArguments(),
                AssemVMHelper.ownerProducer(this),
                AssemVMHelper.storeProducer(this),
                { defaultViewModelProviderFactory },
                argumentsAcceptor,
                AssemVMHelper.componentProducer(this, false),
                AssemVMHelper.providerProducer(this, false),
                AssemVMHelper.scopeProducer(this, false)
            )
        }
    }

    /**
     * Builds a lazy with the same helpers as the DefaultScope branch of loginVM, but with no scope
     * choice, and with a name provider and factory provider passed as objects.
     */
    val sendCodeVM: SendCodeViewModel by run {
        val viewModelClass = SendCodeViewModel::class
        val nameProvider = AssemNameProvider(viewModelClass)
        val argumentsAcceptor: (SendCodeState) -> SendCodeState = { it }
        AssemVMLazy(
            AssemVMHelper.viewModelClass(this, viewModelClass),
            nameProvider,
            AssemVMHelper.defaultArguments(),
            AssemVMHelper.ownerProducer(this),
            AssemVMHelper.storeProducer(this),
            DefaultFactoryProvider(this),
            argumentsAcceptor
        )
    }

    /**
     * Only PinApiException is mapped onto the code input field; other throwable types match no
     * branch and nothing happens here.
     */
    open fun handleError(throwable: Throwable) {
        when (throwable) {
            is PinApiException -> {
                LoginErrorHandler.handleErrorForField(
                    throwable,
                    binding.codeInput,
                    binding.codeInput,
                    binding.codeInput,
                    binding.codeInput
                )
            }
        }
    }


    companion object Factory {
        private const val KEY_EMAIL = "KEY_EMAIL"
        private const val KEY_PASSWORD = "KEY_PASSWORD"
        private const val KEY_COUNT_DOWN = "KEY_COUNT_DOWN"

        /**
         * Each value is written under its own key in the arguments bundle, so the order of the
         * setters does not matter.
         */
        fun create(email: String, password: String, countDown: Int): TokoEmailSendCodeFragment =
            TokoEmailSendCodeFragment().apply {
                setEmail(email)
                setCountDown(countDown)
                setPassword(password)
            }

        // Shows the dialog through the API hook, which may intercept the call.
        private fun showLoadingDialog(dialog: MuxLoadingDialog, codePoint: CodePointInfo) {
            // The hook runs before() first; if it reports interception, show() is skipped and
            // after() is called with false, otherwise the dialog is shown and after() gets true.
            val invoker = HookInvoker()
            val args = arrayOf<Any?>()
            val callback = HookCallback(false, "()V", codePoint)
            if (invoker.before(
                    300000,
                    "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                    "show",
                    dialog,
                    args,
                    "void",
                    callback
                ).isIntercepted()
            ) {
                invoker.after(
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
            invoker.after(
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
            // If the fragment is no longer attached, activity is null and the back action does
            // nothing.
            titleArea.setBackAction { activity?.onBackPressed() }
            titleArea.setSecondaryText(getString(R.string.email_send_code_title))
            submitButton.setText(R.string.email_send_code_submit)
            // The submit button starts disabled and is enabled only by the text-change action
            // below.
            submitButton.isEnabled = false
            emailField.visibility = View.GONE

            // The first countdown comes from the value create stored in the arguments.
            codeInput.startCountDown(countDown)
            MuxInputUtils.showKeyboard(codeInput.input, this@TokoEmailSendCodeFragment, 300L)
            codeInput.input.setHint(R.string.email_send_code_hint)
            // The description string is formatted with the email inserted as a styled span built
            // by LinkTextBuilder.
            titleArea.setPrimaryText(
                TextFormatter.format2(
                    getString(R.string.email_send_code_description),
                    LinkTextBuilder().setText(email).setColorAttr(R.attr.email_highlight_color).setFont(51)
                        .build(requireContext()) as Spannable
                )
            )
            // A null text is treated as "", so typing "1" enables the button and clearing the
            // field disables it again.
            codeInput.setTextChangedAction {
                with(submitButton) {
                    isEnabled = (codeInput.getText()?.toString() ?: "").isNotEmpty()
                }
            }

            // Resending goes through requestSendCode, which subclasses can override; its outcome
            // arrives through the sendCodeState subscription below.
            codeInput.setOnSendCodeClickListener {
                requestSendCode(email, password)
            }

            // Repeated taps are filtered by the debounced listener.
            submitButton.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(view: View?) {
                    if (view != null) {
                        // The callback is empty; the login outcome is handled by the loginState
                        // subscription.
                        sendCodeVM.loginEmailOnlyWithCode(email, codeInput.getText().toString()) {}
                    }
                }
            })

            // Both subscriptions are tied to viewLifecycleOwner, so they follow the view's
            // lifecycle rather than the fragment's.
            with(sendCodeVM) {
                asyncSubscribe(
                    SendCodeState::sendCodeState,
                    viewLifecycleOwner,
                    onError = { e ->
                        codeInput.showCountDown()
                        if (e is PinApiException) {
                            LoginErrorHandler.handleErrorForField(e, codeInputView = codeInput)
                        }
                    },
                    onLoading = {
                        codeInput.showSpinner()
                    },
                    onSuccess = {
                        codeInput.startCountDown(currentState.countDown)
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

        sendCodeVM.sendEmailCodeForRegisterWithPassword(email, password)

    }

    open fun navigateAfterLogin() {
        // A missing intent, extras or key all give "", which takes the else branch.
        val redirectApplink = requireActivity().intent?.extras?.getString("redirect_applink") ?: ""
        if (redirectApplink.isNotEmpty()) {
            // On the redirect path the activity closes without a result.
            RouteNavigator.open(requireActivity(), redirectApplink)
            requireActivity().finish()
        } else {

            // Without a redirect link, the activity finishes with RESULT_OK.
            finishWithResult(activity = requireActivity())
        }
    }

    open fun finishWithResult(activity: FragmentActivity) {
        // The result is set before finish so that it is delivered to the caller.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * Values are read back from the arguments bundle on each access; if none was stored, this
     * gives "".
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
     * The stored value is read back from the arguments each time through intOrDefault.
     */
    open val countDown: Int
        get() = arguments?.getInt(KEY_COUNT_DOWN).intOrDefault()
}

/*
 * Drives a one-time-code verification screen on top of AbsLoginFragment, backed by a
 * CodeVerifyViewModel resolved through the Assem lazy delegate. onViewCreated styles the header
 * and picks one of two inputs: an email field with a submit button, or a code field that submits
 * on its fourth character. It then subscribes to view-model state: countDown switches the resend
 * footer between a countdown label and an active resend link, sendCodeState shows a loader in
 * place of that footer, and verifyState clears the code field and reports errors. Clicks go
 * through small debounced listener classes that call sendCode or verifyCode on the fragment's view
 * model, and resetSendState is called before the sendCodeState subscription is registered.
 */
package com.selralin.seller.business.account.impl.v2.code_verify

import app.agreement.AgreementTextProvider
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import account.login.PinApiException
import assem.owner.AssemVMLazyFactory.createAssemVMLazy as customScopeViewModelLazy
import torravan.AssemScope2 as AssemScope
import assem.viewmodel.createFragmentAssemblerProvider as argumentsProducer
import assem.viewmodel.createDefaultArgsProvider as defaultStateProducer
import assem.viewmodel.createFragmentHostProvider as hostProducer
import assem.viewmodel.createStoreOwnerProvider as lifecycleOwnerProducer
import assem.viewmodel.createFragmentContainerProvider as parentVMProducer
import assem.viewmodel.createOwnerProvider as storeOwnerProducer
import assem.viewmodel.createViewModelClassProvider as vmClassProducer
import codeverify.CodeVerifyState
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.databinding.AccountCodeVerifyFragmentV2Binding
import account.login2.LoginErrorHandler
import app.account.input.NavBarHelper
import app.resources3.ColorTokens
import app.resources.ResourceIds
import mux.spans.FormattedText
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import viewbinding.ext.fragmentInflateBinding

class CodeVerifyFragment : AbsLoginFragment() {

    /**
     * With scope fixed to ActivityScope, the first branch of the when applies, so the view model
     * is built with every producer given true rather than with the fragment-level ones.
     */
    private val vm: CodeVerifyViewModel by run {
        val scope: AssemScope? = AssemScope.ActivityScope
        val viewModelClass = CodeVerifyViewModel::class
        // The store key is "assem_" plus the class name, here
        // "assem_com.selralin.seller.business.account.impl.v2.code_verify.CodeVerifyViewModel".
        val keyFactory = { "assem_" + viewModelClass.java.name }
        // Hands the incoming state back unchanged, so no fragment arguments are merged into
        // CodeVerifyState.
        val argumentsAcceptor: CodeVerifyState.() -> CodeVerifyState = { this }
        when {
            scope == AssemScope.ActivityScope -> AssemVMLazy(
                vmClassProducer(viewModelClass),
                keyFactory,
                defaultStateProducer(),
                storeOwnerProducer(true),
                lifecycleOwnerProducer(true),
                { defaultViewModelProviderFactory },
                argumentsAcceptor,
                argumentsProducer(true),
                parentVMProducer(true),
                hostProducer(true)
            )
            scope is AssemScope.ChatTabFactoryBuilder -> customScopeViewModelLazy(
                this,
                scope,
                vmClassProducer(viewModelClass),
                keyFactory,
                { defaultViewModelProviderFactory },
                argumentsAcceptor
            )
            else -> {
                // A null scope or FragmentScope falls through to the fragment-level lazy; any
                // other scope throws here.
                if (scope != null && scope != AssemScope.FragmentScope) {
                    throw IllegalArgumentException("Do not support this scope here.")
                }
                AssemVMLazy(
                    vmClassProducer(viewModelClass),
                    keyFactory,
                    defaultStateProducer(),
                    storeOwnerProducer(),
                    lifecycleOwnerProducer(),
                    { defaultViewModelProviderFactory },
                    argumentsAcceptor,
                    argumentsProducer(false),
                    parentVMProducer(false),
                    hostProducer(false)
                )
            }
        }
    }

    /**
     * onCreateView returns this binding's root, so every view touched in onViewCreated belongs to
     * the same inflated layout.
     */
    private val binding by fragmentInflateBinding(AccountCodeVerifyFragmentV2Binding::inflate)

    override fun getPopupId(): String {
        return "oauth_otp_page"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.accountVerifyCodeViewContentRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(NavBarHelper) {
            binding.accountVerifyCodeViewTitleArea.binding.navBar.setupNavBar(requireActivity())
        }
        binding.accountVerifyCodeViewTitleArea.binding.titleText.setMuxFont(203)
        binding.accountVerifyCodeViewTitleArea.binding.titleText.setTextColorRes(ColorTokens.textPrimary)
        binding.accountVerifyCodeViewTitleArea.binding.subtitleText.setMuxFont(501)
        binding.accountVerifyCodeViewTitleArea.binding.subtitleText.setTextColorRes(ColorTokens.textTertiary)
        // The strategy id is styled as link text with font 502 and the primary colour, then
        // wrapped by formatCredentialText before it becomes the header's secondary line.
        binding.accountVerifyCodeViewTitleArea.setSecondaryText(
            AgreementTextProvider.formatCredentialText(
                context,
                LinkTextBuilder().setText(vm.strategy.id).setFont(502).setColor(ColorTokens.textPrimary)
                    .build(requireContext())
            )
        )
        // Email addresses use their own input and an explicit submit button; phone codes submit on the fourth digit.
        val isEmail = vm.strategy.id.contains("@")
        binding.accountOneTimeCodeInputView.visibility = if (isEmail) View.GONE else View.VISIBLE
        binding.accountPlaygroundEditText.visibility = if (isEmail) View.VISIBLE else View.GONE
        val muxEditText: EditText = if (isEmail) binding.accountPlaygroundEditText else binding.accountOneTimeCodeInputView
        // The chosen input gets focus, and the same reference feeds the submit button's enable
        // binding and SubmitClickListener.
        muxEditText.requestFocus()
        with(NavBarHelper) {
            binding.accountVerifyCodeViewSubmitBtn.bindEnableOnInput(muxEditText)
        }
        // The submit button only appears for email; in phone mode its listener is still installed
        // but the text watcher does the submitting.
        binding.accountVerifyCodeViewSubmitBtn.visibility = if (isEmail) View.VISIBLE else View.GONE
        binding.accountVerifyCodeViewSubmitBtn.setOnClickListener(SubmitClickListener(300L, this, muxEditText))
        if (!isEmail) {
            binding.accountOneTimeCodeInputView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    if (editable != null) {
                        val string = editable.toString()
                        // This fires on every change that leaves exactly four characters, so
                        // typing the fourth digit sends the code at once, and any later edit that
                        // again ends at four characters sends it again.
                        if (string.length == 4) {
                            vm.verifyCode(string)
                        }
                    }
                }

                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
        // This listener is only a starting value: the countDown subscription below replaces it
        // with DisabledClickListener or PhoneResendClickListener on each emission.
        binding.accountVerifyCodeViewFooterEdit.setOnClickListener(ResendClickListener(300L, this))
        // A positive count shows a tertiary-colour countdown with font 601 and a no-op listener;
        // zero or below switches to the secondary colour, font 602, the resend text and the
        // logging resend listener. With no context the colour falls back to black.
        vm.selectSubscribe(CodeVerifyState::countDown) { countDown: Int ->
            if (countDown > 0) {
                binding.accountVerifyCodeViewFooterEdit.setTextColor(
                    this@CodeVerifyFragment.context?.let {
                        MuxResourceUtils.getColor(it, ColorTokens.textTertiary)
                    } ?: Color.BLACK
                )
                binding.accountVerifyCodeViewFooterEdit.setMuxFont(601)
                // For countDown = 30 the value "30s" is substituted into the RESEND_COUNTDOWN
                // template.
                binding.accountVerifyCodeViewFooterEdit.text = TextFormatter.format(
                    this@CodeVerifyFragment.getString(ResourceIds.RESEND_COUNTDOWN),
                    FormattedText("${countDown}s")
                )
                binding.accountVerifyCodeViewFooterEdit.setOnClickListener(DisabledClickListener(300L))
            } else {
                binding.accountVerifyCodeViewFooterEdit.setTextColor(
                    this@CodeVerifyFragment.context?.let {
                        MuxResourceUtils.getColor(it, ColorTokens.textSecondary)
                    } ?: Color.BLACK
                )
                binding.accountVerifyCodeViewFooterEdit.setMuxFont(602)
                binding.accountVerifyCodeViewFooterEdit.text = this@CodeVerifyFragment.getString(ResourceIds.RESEND_CODE)
                binding.accountVerifyCodeViewFooterEdit.setOnClickListener(PhoneResendClickListener(300L, this@CodeVerifyFragment))
            }
        }
        // Called before the sendCodeState subscription below is registered.
        vm.resetSendState()
        // INVISIBLE rather than GONE keeps the loader and footer in their layout slots while they
        // trade places. Error and success both restore the footer, but only a PinApiException is
        // passed to LoginErrorHandler, which reports against the main title.
        vm.asyncSubscribe(
            CodeVerifyState::sendCodeState,
            viewLifecycleOwner,
            onError = { it: Throwable ->
                binding.accountVerifyCodeLoading.visibility = View.INVISIBLE
                binding.accountVerifyCodeViewFooterEdit.visibility = View.VISIBLE
                if (it is PinApiException) {
                    LoginErrorHandler.handleError(it, binding.accountVerifyCodeMainTitle)
                }
            },
            onLoading = {
                binding.accountVerifyCodeLoading.visibility = View.VISIBLE
                binding.accountVerifyCodeViewFooterEdit.visibility = View.INVISIBLE
            },
            onSuccess = {
                binding.accountVerifyCodeLoading.visibility = View.INVISIBLE
                binding.accountVerifyCodeViewFooterEdit.visibility = View.VISIBLE
            }
        )
        // Loading hides the main title, which the error handler then uses to show the message. A
        // PinApiException always clears the one-time-code view, even when the email field is the
        // visible input, and success does nothing here.
        vm.asyncSubscribe(
            CodeVerifyState::verifyState,
            viewLifecycleOwner,
            onError = { it: Throwable ->
                if (it is PinApiException) {
                    binding.accountOneTimeCodeInputView.clearInput()
                    LoginErrorHandler.handleError(it, binding.accountVerifyCodeMainTitle)
                }
            },
            onLoading = {
                binding.accountVerifyCodeMainTitle.hide()
            },
            onSuccess = {
            }
        )
    }

    /**
     * Installed while the countdown runs so the earlier resend listener on the footer no longer
     * reacts to taps.
     */
    class DisabledClickListener(interval: Long) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            // Clicks are ignored while the countdown runs.
        }
    }

    class ResendClickListener(interval: Long, private val fragment: CodeVerifyFragment) :
        DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            // A null view means no real tap source, so nothing is sent.
            if (view == null) {
                return
            }
            fragment.vm.sendCode()
        }
    }

    /**
     * Same request as ResendClickListener, but it first reports a "phone_resend_code" button
     * click. The countdown subscription uses it once the count reaches zero, in email mode as well
     * as phone mode.
     */
    class PhoneResendClickListener(interval: Long, private val fragment: CodeVerifyFragment) :
        DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            if (view == null) {
                return
            }
            fragment.eventLogger.reportButtonClick("phone_resend_code").send()
            fragment.vm.sendCode()
        }
    }

    class SubmitClickListener(
        interval: Long,
        private val fragment: CodeVerifyFragment,
        private val text: EditText
    ) : DebouncedClickListener(interval) {
        /**
         * Reports "continue" and then verifies whatever text the input chosen in onViewCreated
         * holds at click time, with no length check.
         */
        override fun onDebouncedClick(view: View?) {
            if (view == null) {
                return
            }
            fragment.eventLogger.reportButtonClick("continue").send()
            fragment.vm.verifyCode(text.text.toString())
        }
    }
}

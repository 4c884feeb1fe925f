/*
 * A screen that collects an emailed verification code to add or change an email, with the flow
 * picked by the edit_email_type argument. The email, count-down, verify ids, tickets and profile
 * keys all come from the fragment's arguments bundle, which newInstance and the private setters
 * fill. onViewCreated builds the view, subscribes to the send-code and edit states, starts the
 * count-down and wires resend and submit. Resend always goes through sendCodeVM, while submit goes
 * to editEmailVM or verifyIdentifyVM by flow type. observeEditState subscribes to whichever of
 * those two the flow submits to, and finishes the activity on success.
 */
package com.selralin.seller.business.account.impl.business.info_input.email

import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import account.login.PinApiException
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import account.verify2.SendCodeState
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import phonecode.PhoneCodeDataState
import com.selralin.seller.business.account.impl.business.identity.vm.VerifyIdentifyVM
import com.selralin.seller.business.account.impl.databinding.AccountAddEmailFragmentBinding
import crypto.KmjCryptoUtils
import app.email.verify.EmailActionType
import app.email.verify.findEmailActionByKey
import text.util.intOrDefault
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import account.login2.LoginErrorHandler
import account.login2.ensureArguments
import res.ColorRes
import res.StringRes
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import seller.SellerApiClient
import app.seller.enums.ContactVerifyType
import app.seller.enums.SellerContactType
import app.seller.enums.VerificationCodeSendType
import viewbinding.ext.fragmentInflateBinding

class EditEmailCodeFragment : AbsLoginFragment() {

    /**
     * The when has no else branch, so every EmailActionType needs its own popup id here or the
     * fragment won't compile.
     */
    override fun getPopupId(): String {
        return when (editEmailType) {
            EmailActionType.ADD_EMAIL -> "add_email_enter_code"
            EmailActionType.CHANGE_EMAIL -> "change_email_enter_code"
            EmailActionType.ADD_EMAIL_OR_PHONE -> "add_email_or_phone_email_enter_code"
            EmailActionType.ADD_EMAIL_FOR_2SV -> "add_email_2sv_enter_code"
            EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT -> "tt_signup_add_info_email_enter_code"
            EmailActionType.CHANGE_EMAIL_FOR_SHOP -> "shop_change_email_enter_code"
            EmailActionType.ADD_EMAIL_FOR_SHOP -> "shop_add_email_enter_code"
            EmailActionType.CHANGE_EMAIL_FOR_SELLER -> "seller_change_email_enter_code"
            EmailActionType.ADD_EMAIL_FOR_SELLER -> "seller_add_email_enter_code"
        }
    }

    /**
     * The binding is created by the delegate; onCreateView only returns its root, so the layout is
     * inflated once per binding instance.
     */
    private val binding: AccountAddEmailFragmentBinding by fragmentInflateBinding(AccountAddEmailFragmentBinding::inflate)

    /**
     * Both fields use SendCodeViewModel: sendCodeVM takes no explicit scope and backs resend,
     * while editEmailVM is scoped to the activity, so its instance and state outlive this fragment
     * within that activity.
     */
    private val sendCodeVM by assemViewModel(SendCodeViewModel::class)
    private val editEmailVM by assemViewModel(SendCodeViewModel::class, VMScope.Activity)
    private val verifyIdentifyVM by assemViewModel(VerifyIdentifyVM::class)

    /**
     * Read from arguments on every access; Bundle.getInt yields 0 for a missing key, and a null
     * bundle goes through intOrDefault.
     */
    private val countDown: Int
        get() = arguments?.getInt(KEY_COUNT_DOWN).intOrDefault()

    /**
     * Lookup order is the string key through findEmailActionByKey, then a serialized
     * EmailActionType, then ADD_EMAIL. For example, an instance from newInstance alone has no
     * edit_email_type, so it resends with sendEmailCodeForBind and submits with
     * bindEmailWithTicket.
     */
    private val editEmailType: EmailActionType
        get() = arguments?.getString("edit_email_type")?.findEmailActionByKey() ?: (arguments?.getSerializable(
            "edit_email_type") as? EmailActionType) ?: EmailActionType.ADD_EMAIL

    /**
     * A missing email becomes an empty string rather than null, so every caller below still passes
     * a value.
     */
    private val email: String
        get() = arguments?.getString(KEY_EMAIL).orEmpty()

    companion object {
        private const val KEY_COUNT_DOWN = "KEY_COUNT_DOWN"
        private const val KEY_EMAIL = "KEY_EMAIL"

        // Email and count-down are written through the setters first, then verify_id is added to
        // the same bundle. Flow type, ticket, profile_key and origin ids are not set here and must
        // be added by the caller.
        fun newInstance(
            email: String,
            countDown: Int,
            verifyId: String?
        ): EditEmailCodeFragment {
            return EditEmailCodeFragment().apply {
                setEmail(email)
                setCountDown(countDown)
                arguments = ensureArguments().apply {
                    putString("verify_id", verifyId)
                }
            }
        }

        // Shows the dialog through the hook invoker, which may intercept the call.
        @JvmStatic
        private fun MuxLoadingDialog.showLoadingDialog(point: CodePointInfo) {
            // The invoker's before and after calls share the same args array and callback, so both
            // sides of one show call see the same context.
            val invoker = HookInvoker()
            val args = arrayOf<Any?>()
            val callback = HookCallback(false, "()V", point)
            if (invoker.before(
                    300000,
                    "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                    "show",
                    this,
                    args,
                    "void",
                    callback
                ).isIntercepted()
            ) {
                // When before reports the call as intercepted, after runs with false and the
                // method returns without calling show.
                invoker.after(
                    null,
                    300000,
                    "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                    "show",
                    this,
                    args,
                    callback,
                    false
                )
                return
            }
            show()
            // On the normal path show runs first, then after is told with true that the call went
            // through.
            invoker.after(
                null,
                300000,
                "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                "show",
                this,
                args,
                callback,
                true
            )
        }
    }

    /**
     * Stored in the arguments bundle rather than a field, so the countDown getter can read it
     * back.
     */
    private fun setCountDown(countDown: Int) {
        ensureArguments().putInt(KEY_COUNT_DOWN, countDown)
    }

    private fun setEmail(email: String) {
        ensureArguments().putString(KEY_EMAIL, email)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        return binding.root
    }

    fun initViews() {
        // These four shop and seller types are the same ones routed to identity verification in
        // resendCode, submitCode and observeEditState. Only they get the email hint; the rest use
        // the code title as the hint.
        val isShopEmail = editEmailType == EmailActionType.CHANGE_EMAIL_FOR_SHOP
                          || editEmailType == EmailActionType.ADD_EMAIL_FOR_SHOP
                          || editEmailType == EmailActionType.ADD_EMAIL_FOR_SELLER
                          || editEmailType == EmailActionType.CHANGE_EMAIL_FOR_SELLER

        binding.sendCodeInput.input.setHint(
            if (isShopEmail) StringRes.email_notice_email_input_hint else StringRes.mobile_verify_code_title
        )
        // The button starts disabled and is enabled only by the text-changed action set in
        // onViewCreated.
        binding.submitButton.isEnabled = false
        binding.submitButton.setText(StringRes.common_submit)
        binding.titleArea.apply {
            setBackAction {
                activity?.onBackPressed()
            }
            setPrimaryText(getString(StringRes.edit_email_code_title))
            // The email is built into a colored, styled span and placed into the description text
            // by TextFormatter.
            setSecondaryText(
                TextFormatter.format(
                    getString(StringRes.edit_email_code_desc),
                    LinkTextBuilder().text(email).textColor(ColorRes.text_emphasis).textStyle(51)
                        .build(requireContext()) as Spannable
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the activity-scoped model's login state before onViewCreated subscribes to it in
        // observeEditState.
        editEmailVM.resetLoginState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeSendCodeState()
        observeEditState()
        // Starts with the count-down from arguments, e.g. 60 if newInstance was given 60, or 0 if
        // the key was never set.
        binding.sendCodeInput.startCountDown(countDown)
        binding.emailInput.isVisible = false
        binding.sendCodeInput.setTextChangedAction {
            // Any non-empty text enables submit, including whitespace; the button is disabled
            // again only when the field is emptied.
            binding.submitButton.isEnabled =
                binding.sendCodeInput.getText()?.toString().orEmpty().isNotEmpty()
        }
        MuxInputUtils.showKeyboard(
            binding.sendCodeInput.input,
            this,
            300L
        )
        binding.sendCodeInput.setOnSendCodeClickListener {
            resendCode()
        }
        binding.submitButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(it: View?) {
                submitCode()
            }
        })
    }

    fun resendCode() {
        when (editEmailType) {
            // The three plain add flows share one bind request; CHANGE_EMAIL also passes the
            // ticket argument, empty if absent.
            EmailActionType.ADD_EMAIL, EmailActionType.ADD_EMAIL_FOR_2SV, EmailActionType.ADD_EMAIL_OR_PHONE -> {
                sendCodeVM.sendEmailCodeForBind(email)
            }

            EmailActionType.CHANGE_EMAIL -> {
                sendCodeVM.sendEmailCodeForChangeEmail(
                    email,
                    arguments?.getString("ticket").orEmpty()
                )
            }

            EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
                sendCodeVM.sendEmailCodeForTTRegister(email)
            }

            EmailActionType.ADD_EMAIL_FOR_SHOP,
            EmailActionType.CHANGE_EMAIL_FOR_SHOP,
            EmailActionType.ADD_EMAIL_FOR_SELLER,
            EmailActionType.CHANGE_EMAIL_FOR_SELLER -> {
                // All four shop and seller flows send with NewEmailSendCode, differing only in how
                // submitCode builds the request.
                sendCodeVM.sendEmailCodeForIdentityVerifyV2(email, VerificationCodeSendType.NewEmailSendCode)
            }
        }
    }

    fun submitCode() {
        // Normally non-empty, since the button is disabled for empty input, but submitCode itself
        // does not check.
        val code = binding.sendCodeInput.getText()?.toString().orEmpty()
        when (editEmailType) {
            EmailActionType.ADD_EMAIL -> {
                editEmailVM.bindEmailWithTicket(
                    email,
                    code,
                    arguments?.getString("ticket").orEmpty()
                )
            }

            EmailActionType.ADD_EMAIL_FOR_2SV -> {
                editEmailVM.bindEmailTwoSv(
                    email,
                    code
                )
            }

            EmailActionType.ADD_EMAIL_OR_PHONE -> {
                editEmailVM.bindEmail(
                    email,
                    code
                )
            }

            EmailActionType.CHANGE_EMAIL -> {
                editEmailVM.changeEmail(
                    email,
                    code,
                    arguments?.getString("ticket").orEmpty()
                )
            }

            // The TT flow registers with profile_key and base_region_id from arguments, each empty
            // if missing.
            EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
                editEmailVM.emailRegisterWithCodeAndProfileKey(
                    email,
                    code,
                    arguments?.getString("profile_key").orEmpty(),
                    arguments?.getString("base_region_id").orEmpty())
            }

            EmailActionType.ADD_EMAIL_FOR_SHOP,
            EmailActionType.CHANGE_EMAIL_FOR_SHOP,
            EmailActionType.ADD_EMAIL_FOR_SELLER,
            EmailActionType.CHANGE_EMAIL_FOR_SELLER -> {
                val verifyId = arguments?.getString("origin_verify_id").orEmpty()
                val verifyType = arguments?.getString("origin_verify_type").orEmpty()
                // True only when origin_verify_type is exactly "email"; any other value, including
                // a missing one, gives false.
                val isPhoneToEmail = when (verifyType) {
                    "email" -> true
                    else -> false
                }
                // The origin verify id goes to exactly one field: with origin type "email" it
                // fills emailOriginVerifyId and the current-email contact type is used. Otherwise
                // it fills mobileOriginVerifyId and the mobile contact type is used.
                verifyIdentifyVM.verifyIdentityByEmailV2(
                    request = SellerApiClient.VerifyBoundContactRequest(
                        contactVerifyType = if (isPhoneToEmail) {
                            ContactVerifyType.CONTACT_VERIFY_CURRENT_EMAIL_AND_NEW_EMAIL
                        } else {
                            ContactVerifyType.CONTACT_VERIFY_CURRENT_MOBILE_AND_NEW_EMAIL
                        },
                        email = KmjCryptoUtils.encrypt(email),
                        emailVerificationCode = code,
                        emailVerifyId = arguments?.getString("verify_id").orEmpty(),
                        emailOriginVerifyId = if (isPhoneToEmail) verifyId else null,
                        mobileOriginVerifyId = if (!isPhoneToEmail) verifyId else null,
                        verifySceneType = if (editEmailType == EmailActionType.CHANGE_EMAIL_FOR_SHOP || editEmailType == EmailActionType.ADD_EMAIL_FOR_SHOP) {
                            SellerContactType.GlobalSellerContact
                        } else {
                            SellerContactType.SellerContact
                        },
                        version = 1,
                    )
                )
            }
        }
    }

    fun observeSendCodeState() {
        // onLoading swaps the input to a spinner; on failure it returns to the count-down display,
        // and only a PinApiException is mapped onto the field. On success the count-down restarts
        // from the model's state.
        sendCodeVM.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onFail = {
                binding.sendCodeInput.showCountDown()
                (it as? PinApiException)?.let { ex ->
                    LoginErrorHandler.handleErrorForField(
                        ex,
                        codeInputView = binding.sendCodeInput
                    )
                }
            },
            onLoading = {
                binding.sendCodeInput.showSpinner()
            }, onSuccess = {
            binding.sendCodeInput.startCountDown(sendCodeVM.z().countDown)
        })
    }

    fun observeEditState() {
        // One dialog per call, shared by the loading, fail and success handlers of whichever
        // subscription is chosen below.
        val loadingHUD = MuxLoadingDialog(requireContext())

        when (editEmailType) {
            // These five types are exactly those that submitCode sends through editEmailVM, so
            // their result arrives in its loginState.
            EmailActionType.ADD_EMAIL, EmailActionType.ADD_EMAIL_FOR_2SV,
            EmailActionType.ADD_EMAIL_OR_PHONE, EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT, EmailActionType.CHANGE_EMAIL -> {
                editEmailVM.asyncSubscribe(
                    SendCodeState::loginState,
                    viewLifecycleOwner,
                    onFail = {
                        loadingHUD.hide()
                        (it as? PinApiException)?.let { ex ->
                            LoginErrorHandler.handleErrorForField(
                                ex,
                                codeInputView = binding.sendCodeInput
                            )
                        }
                    },
                    onLoading = {
                        loadingHUD.showLoadingDialog(
                            CodePointInfo(
                                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEyP7c6mTq/Dru1jdrskDsufHPUvTetnnWMGnyHG4fQbyQKWYQwlQ==",
                                null
                            )
                        )
                    },
                    onSuccess = {
                        loadingHUD.dismiss()
                        activity?.finish()
                    }
                )
            }

            // The remaining four submit through verifyIdentifyVM, so their result is observed in
            // its data state.
            EmailActionType.CHANGE_EMAIL_FOR_SHOP,
            EmailActionType.ADD_EMAIL_FOR_SHOP,
            EmailActionType.ADD_EMAIL_FOR_SELLER,
            EmailActionType.CHANGE_EMAIL_FOR_SELLER -> {
                verifyIdentifyVM.asyncSubscribe(
                    PhoneCodeDataState::data,
                    viewLifecycleOwner,
                    onFail = {
                        loadingHUD.hide()
                        (it as? PinApiException)?.run {
                            binding.sendCodeInput.showErrorTips(msg)
                        }
                    },
                    onLoading = {
                        loadingHUD.showLoadingDialog(
                            CodePointInfo(
                                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEyP7c6mTq/Dru1jdrskDsufHPUvTetnnWMGnyHG4fQbyQKWYQwlQ==",
                                null
                            )
                        )
                        binding.sendCodeInput.hideErrorAndDivider()
                    },
                    onSuccess = {
                        loadingHUD.dismiss()
                        activity?.finish()
                    }
                )
            }
        }
    }
}

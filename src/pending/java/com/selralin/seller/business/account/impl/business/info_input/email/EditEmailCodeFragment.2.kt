package com.selralin.seller.business.account.impl.business.info_input.email

import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import account.login.PinApiException
import torravan.AssemScope2 as AssemScope
import assem.injectVM
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.setOnDebounceClickListener
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeState
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.identity.vm.VerifyIdentifyState
import com.selralin.seller.business.account.impl.business.identity.vm.VerifyIdentifyVM
import com.selralin.seller.business.account.impl.databinding.AccountAddEmailFragmentBinding
import contact.ContactEncoder
import app.email.verify.EmailActionType
import emailverify.findEmailActionByKey
import ext.orDefault
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import account.login2.LoginErrorHandler
import loginkit.ensureArguments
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

    private val binding: AccountAddEmailFragmentBinding by fragmentInflateBinding(AccountAddEmailFragmentBinding::inflate)

    private val sendCodeVM by injectVM<SendCodeViewModel>(AssemScope.DefaultScope)
    /**
     * Same view model type as sendCodeVM but in the shared scope, so the edit result is held
     * outside this fragment, while code sending stays local to it.
     */
    private val editEmailVM by injectVM<SendCodeViewModel>(AssemScope.ActivityScope)
    private val verifyIdentifyVM by injectVM<VerifyIdentifyVM>(AssemScope.DefaultScope)

    private val countDown: Int
        get() = arguments?.getInt(KEY_COUNT_DOWN).orDefault()

    private val editEmailType: EmailActionType
        get() = arguments?.getString("edit_email_type")?.let { findEmailActionByKey(it) } ?: (arguments?.getSerializable(
            "edit_email_type") as? EmailActionType) ?: EmailActionType.ADD_EMAIL

    private val email: String
        get() = arguments?.getString(KEY_EMAIL).orEmpty()

    companion object {
        private const val KEY_COUNT_DOWN = "KEY_COUNT_DOWN"
        private const val KEY_EMAIL = "KEY_EMAIL"

        fun newInstance(
            email: String,
            countDown: Int,
            verifyId: String?
        ): EditEmailCodeFragment {
            return EditEmailCodeFragment().apply {
                setEmail(email)
                setCountDown(countDown)
                // ensureArguments is assumed to return the same bundle that setEmail and
                // setCountDown wrote into, so verify_id is added alongside those keys rather than
                // replacing them.
                arguments = ensureArguments().apply {
                    putString("verify_id", verifyId)
                }
            }
        }

        // Shows the dialog through the hook invoker, which may intercept the call.
        @JvmStatic
        private fun MuxLoadingDialog.showLoadingDialog(point: CodePointInfo) {
            val invoker = HookInvoker()
            val args = arrayOf<Any?>()
            val callback = HookCallback(false, "()V", point)
            // When the hook intercepts, show() is skipped but after() is still called, with false
            // as the last argument instead of true, so every before() is paired with an after().
            if (invoker.before(
                    300000,
                    "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                    "show",
                    this,
                    args,
                    "void",
                    callback
                ).shouldIntercept()
            ) {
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
            // Runs only when the hook did not intercept; after() then reports that the original
            // show() ran.
            show()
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

    override fun initViews() {
        // The four shop and seller types share one flow: contact code sending, identity
        // verification through verifyIdentifyVM, and a different input hint.
        val isShopEmail = editEmailType == EmailActionType.CHANGE_EMAIL_FOR_SHOP
                          || editEmailType == EmailActionType.ADD_EMAIL_FOR_SHOP
                          || editEmailType == EmailActionType.ADD_EMAIL_FOR_SELLER
                          || editEmailType == EmailActionType.CHANGE_EMAIL_FOR_SELLER

        binding.sendCodeInput.input.setHint(
            if (isShopEmail) StringRes.email_notice_email_input_hint else StringRes.mobile_verify_code_title
        )
        // Submit starts disabled and is enabled only while the code field is non-empty.
        binding.submit.isEnabled = false
        binding.submit.setText(StringRes.common_submit)
        binding.titleArea.apply {
            setOnBackClickListener {
                activity?.onBackPressed()
            }
            setTitle(getString(StringRes.edit_email_code_title))
            setSubTitle(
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
        // The shared view model is reset when the fragment is created so a result left over from
        // an earlier screen in the same scope does not trigger the success handler and finish the
        // activity immediately.
        editEmailVM.resetState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeSendCodeState()
        observeEditState()
        // The first countdown uses the value passed in newInstance, which defaults to zero when
        // the argument is absent; later countdowns come from the send-code state after a resend.
        binding.sendCodeInput.startCountDown(countDown)
        binding.filedInput.isVisible = false
        binding.sendCodeInput.textChangedAction = {
            binding.submit.isEnabled =
                binding.sendCodeInput.text?.toString().orEmpty().isNotEmpty()
        }
        // Delays showing the keyboard by 300 ms after the view is created.
        MuxInputUtils.showKeyboard(
            binding.sendCodeInput.input,
            this,
            300L
        )
        binding.sendCodeInput.setOnSendCodeClickListener {
            resendCode()
        }
        // The 300 ms debounce keeps a double tap from submitting the same code twice.
        binding.submit.setOnDebounceClickListener(300L) {
            submitCode()
        }
    }

    override fun resendCode() {
        when (editEmailType) {
            EmailActionType.ADD_EMAIL, EmailActionType.ADD_EMAIL_FOR_2SV, EmailActionType.ADD_EMAIL_OR_PHONE -> {
                sendCodeVM.sendAddEmailCode(email)
            }

            EmailActionType.CHANGE_EMAIL -> {
                // A missing ticket argument is sent as an empty string.
                sendCodeVM.sendChangeEmailCode(
                    email,
                    arguments?.getString("ticket").orEmpty()
                )
            }

            EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
                sendCodeVM.sendSignupEmailCode(email)
            }

            EmailActionType.ADD_EMAIL_FOR_SHOP,
            EmailActionType.CHANGE_EMAIL_FOR_SHOP,
            EmailActionType.ADD_EMAIL_FOR_SELLER,
            EmailActionType.CHANGE_EMAIL_FOR_SELLER -> {
                sendCodeVM.sendContactEmailCode(email, VerificationCodeSendType.NewEmailSendCode)
            }
        }
    }

    override fun submitCode() {
        val code = binding.sendCodeInput.text?.toString().orEmpty()
        when (editEmailType) {
            EmailActionType.ADD_EMAIL -> {
                editEmailVM.addEmail(
                    email,
                    code,
                    arguments?.getString("ticket").orEmpty()
                )
            }

            EmailActionType.ADD_EMAIL_FOR_2SV -> {
                editEmailVM.addEmailFor2sv(
                    email,
                    code
                )
            }

            EmailActionType.ADD_EMAIL_OR_PHONE -> {
                editEmailVM.addEmailOrPhone(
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

            EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
                // profile_key and base_region_id are read from arguments and become empty strings
                // when absent.
                editEmailVM.addEmailForTt(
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
                // Only the string "email" counts as an email-first flow; an empty, missing or any
                // other origin_verify_type is treated as a mobile-origin verification.
                val isPhoneToEmail = when (verifyType) {
                    "email" -> true
                    else -> false
                }
                verifyIdentifyVM.verifyIdentityByEmailV2(
                    request = SellerApiClient.VerifyBoundContactRequest(
                        contactVerifyType = if (isPhoneToEmail) {
                            ContactVerifyType.CONTACT_VERIFY_CURRENT_EMAIL_AND_NEW_EMAIL
                        } else {
                            ContactVerifyType.CONTACT_VERIFY_CURRENT_MOBILE_AND_NEW_EMAIL
                        },
                        email = ContactEncoder.encode(email),
                        emailVerificationCode = code,
                        emailVerifyId = arguments?.getString("verify_id").orEmpty(),
                        emailOriginVerifyId = if (isPhoneToEmail) verifyId else null,
                        mobileOriginVerifyId = if (!isPhoneToEmail) verifyId else null,
                        customerServiceContactType = if (editEmailType == EmailActionType.CHANGE_EMAIL_FOR_SHOP || editEmailType == EmailActionType.ADD_EMAIL_FOR_SHOP) {
                            SellerContactType.GlobalSellerContact
                        } else {
                            SellerContactType.SellerContact
                        },
                        scene = 1,
                    )
                )
            }
        }
    }

    override fun observeSendCodeState() {
        sendCodeVM.asyncSubscribeWithOwner(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onFail = {
                binding.sendCodeInput.showSendFailedState()
                (it as? PinApiException)?.let { ex ->
                    LoginErrorHandler.handleErrorForField(
                        ex,
                        field = binding.sendCodeInput
                    )
                }
            },
            onBeforeSuccess = {
                binding.sendCodeInput.showSendingState()
            }) {
            // The countdown length is read from the view model state at success time, not from the
            // fragment argument.
            binding.sendCodeInput.startCountDown(sendCodeVM.currentState().countDown)
        }
    }

    override fun observeEditState() {
        // One loading dialog per view is shared by whichever branch subscribes below; every
        // failure and success path hides it.
        val loadingHUD = MuxLoadingDialog(requireContext())

        when (editEmailType) {
            EmailActionType.ADD_EMAIL, EmailActionType.ADD_EMAIL_FOR_2SV,
            EmailActionType.ADD_EMAIL_OR_PHONE, EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT, EmailActionType.CHANGE_EMAIL -> {
                // These five types observe the shared edit state; on success the hosting activity
                // is finished.
                editEmailVM.asyncSubscribeWithOwner(
                    SendCodeState::editEmailState,
                    viewLifecycleOwner,
                    onFail = {
                        loadingHUD.hide()
                        (it as? PinApiException)?.let { ex ->
                            LoginErrorHandler.handleErrorForField(
                                ex,
                                field = binding.sendCodeInput
                            )
                        }
                    },
                    onBeforeSuccess = {
                        loadingHUD.showLoadingDialog(
                            CodePointInfo(
                                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEyP7c6mTq/Dru1jdrskDsufHPUvTetnnWMGnyHG4fQbyQKWYQwlQ==",
                                null
                            )
                        )
                    }
                ) {
                    loadingHUD.hide()
                    activity?.finish()
                }
            }

            EmailActionType.CHANGE_EMAIL_FOR_SHOP,
            EmailActionType.ADD_EMAIL_FOR_SHOP,
            EmailActionType.ADD_EMAIL_FOR_SELLER,
            EmailActionType.CHANGE_EMAIL_FOR_SELLER -> {
                // The shop and seller types observe the identity verification state instead, and
                // show the exception message directly rather than going through LoginErrorHandler.
                verifyIdentifyVM.asyncSubscribeWithOwner(
                    VerifyIdentifyState::verifyState,
                    viewLifecycleOwner,
                    onFail = {
                        loadingHUD.hide()
                        (it as? PinApiException)?.run {
                            binding.sendCodeInput.showErrorTips(msg)
                        }
                    },
                    onBeforeSuccess = {
                        loadingHUD.showLoadingDialog(
                            CodePointInfo(
                                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEyP7c6mTq/Dru1jdrskDsufHPUvTetnnWMGnyHG4fQbyQKWYQwlQ==",
                                null
                            )
                        )
                        binding.sendCodeInput.hideErrorTips()
                    }
                ) {
                    loadingHUD.hide()
                    activity?.finish()
                }
            }
        }
    }
}

/*
 * Runs the code step of adding or changing a phone number, for the phone and verify id in its
 * arguments, on the add-email layout with the email field hidden. The edit type in the arguments
 * picks both the request that resends a code and the call that submits it. The bind, change and
 * register types go through the activity-scoped SendCodeViewModel, and the shop and seller contact
 * types go through VerifyIdentifyVM. observeStates watches the send state for the resend control
 * and the matching result state for the submit.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import account.login.PinApiException
import account.login2.LoginErrorHandler
import account.login2.ensureArguments
import account.verify2.SendCodeState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.seller.enums.ContactVerifyType
import app.seller.enums.SellerContactType
import app.seller.enums.VerificationCodeSendType
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.identity.vm.VerifyIdentifyVM
import com.selralin.seller.business.account.impl.databinding.AccountAddEmailFragmentBinding
import crypto.KmjCryptoUtils
import editphone.EditPhoneType
import editphone.editPhoneTypeOf
import phonecode.PhoneCodeDataState
import res.StringRes
import seller.SellerApiClient
import viewbinding.ext.fragmentInflateBinding

/**
 * The edit-phone page's second step: the code sent to the new number [phone] is typed and sent
 * with the number to bind or change it (the shop and seller types verify it as a new contact);
 * a bound number finishes the page, whose input step reads the result from the shared model.
 */
class EditPhoneCodeFragment : AbsLoginFragment() {

    private val binding: AccountAddEmailFragmentBinding by fragmentInflateBinding(AccountAddEmailFragmentBinding::inflate)

    /**
     * Fragment-scoped: serves the code requests and their count-down, separate from the
     * activity-scoped instance of the same class below.
     */
    private val sendCodeVM by assemViewModel(SendCodeViewModel::class)

    /** The activity's model, which the input step reads when the page finishes. */
    private val editPhoneVM by assemViewModel(SendCodeViewModel::class, VMScope.Activity)

    private val verifyIdentifyVM by assemViewModel(VerifyIdentifyVM::class)

    private val phone: String
        get() = arguments?.getString(KEY_PHONE).orEmpty()

    /**
     * A string argument is parsed with editPhoneTypeOf first, and then a serialized EditPhoneType
     * under the same key is tried. With neither, or with a string that does not parse, the type is
     * ADD_PHONE.
     */
    private val editPhoneType: EditPhoneType
        get() = arguments?.getString("edit_phone_type")?.let { editPhoneTypeOf(it) }
            ?: (arguments?.getSerializable("edit_phone_type") as? EditPhoneType) ?: EditPhoneType.ADD_PHONE

    /**
     * These four types submit through verifyIdentifyVM, so observeStates watches that model's
     * state for them and shows their errors as tips.
     */
    private val isContactType: Boolean
        get() = editPhoneType in setOf(
            EditPhoneType.CHANG_PHONE_FOR_SHOP, EditPhoneType.ADD_PHONE_FOR_SHOP,
            EditPhoneType.ADD_PHONE_FOR_SELLER, EditPhoneType.CHANG_PHONE_FOR_SELLER,
        )

    override fun getPopupId(): String = "edit_phone_enter_code"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated subscribes to the activity model's loginState in
        // observeStates.
        editPhoneVM.resetLoginState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleArea.setBackAction { activity?.onBackPressed() }
        binding.titleArea.setPrimaryText(getString(StringRes.mobile_verify_code_title))
        binding.titleArea.setSecondaryText(phone)
        binding.emailInput.isVisible = false
        binding.submitButton.setText(StringRes.common_submit)
        binding.submitButton.isEnabled = false
        // Uses the send model's count-down when it is positive, otherwise 60; for example, 0 gives
        // 60.
        binding.sendCodeInput.startCountDown(sendCodeVM.z().countDown.takeIf { it > 0 } ?: 60)
        binding.sendCodeInput.setTextChangedAction {
            binding.submitButton.isEnabled = it?.toString().orEmpty().isNotEmpty()
        }
        MuxInputUtils.showKeyboard(binding.sendCodeInput.input, this, 300L)
        binding.sendCodeInput.setOnSendCodeClickListener { requestCode() }
        // Taps closer than 300 ms apart are dropped, so one code is not submitted twice.
        binding.submitButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) submitCode()
            }
        })
        observeStates()
    }

    /**
     * Resends a code to [phone] with the request that matches the edit type. CHANGE_PHONE also
     * sends the ticket argument, empty if absent. Every type not named, the contact types
     * included, asks for a new-mobile code through identity verification V2.
     */
    fun requestCode() {
        when (editPhoneType) {
            EditPhoneType.ADD_EMAIL_OR_PHONE, EditPhoneType.ADD_PHONE -> sendCodeVM.sendCodeForBindPhone(phone)
            EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT -> sendCodeVM.sendPhoneCodeForTTRegister(phone)
            EditPhoneType.CHANGE_PHONE -> sendCodeVM.sendPhoneForChangePhone(phone, arguments?.getString("ticket").orEmpty())
            else -> sendCodeVM.sendPhoneCodeForIdentityVerifyV2(phone, VerificationCodeSendType.NewMobileSendCode)
        }
    }

    fun submitCode() {
        val code = binding.sendCodeInput.getText()?.toString().orEmpty()
        when (editPhoneType) {
            EditPhoneType.ADD_PHONE, EditPhoneType.ADD_EMAIL_OR_PHONE -> editPhoneVM.bindPhone(phone, code)
            EditPhoneType.CHANGE_PHONE -> editPhoneVM.changePhone(phone, code, arguments?.getString("ticket").orEmpty())
            // profile_key falls back to an empty string, while base_region_id is passed as null
            // when missing.
            EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT -> editPhoneVM.mobileRegisterWithCodeAndProfileKey(
                phone, code, arguments?.getString("profile_key").orEmpty(), arguments?.getString("base_region_id")
            )
            else -> {
                // As on the email code page: the origin verification was by email only when it says so.
                val byEmail = arguments?.getString("origin_verify_type") == "email"
                // The origin verify id goes into exactly one field. With origin_verify_type
                // "email" it is the email origin id and the mobile one is null; with any other
                // value or none, the reverse.
                val originVerifyId = arguments?.getString("origin_verify_id").orEmpty()
                // The new number is encrypted with KmjCryptoUtils before sending, while the code
                // goes as typed. The two shop types verify in the global seller scene, and the
                // seller types in the seller one.
                verifyIdentifyVM.verifyIdentityByPhoneV2(
                    SellerApiClient.VerifyBoundContactRequest(
                        contactVerifyType = if (byEmail) {
                            ContactVerifyType.CONTACT_VERIFY_CURRENT_EMAIL_AND_NEW_MOBILE
                        } else {
                            ContactVerifyType.CONTACT_VERIFY_CURRENT_MOBILE_AND_NEW_MOBILE
                        },
                        mobile = KmjCryptoUtils.encrypt(phone),
                        mobileVerificationCode = code,
                        mobileVerifyId = arguments?.getString(KEY_VERIFY_ID).orEmpty(),
                        emailOriginVerifyId = if (byEmail) originVerifyId else null,
                        mobileOriginVerifyId = if (byEmail) null else originVerifyId,
                        verifySceneType = if (editPhoneType == EditPhoneType.CHANG_PHONE_FOR_SHOP ||
                            editPhoneType == EditPhoneType.ADD_PHONE_FOR_SHOP
                        ) SellerContactType.GlobalSellerContact else SellerContactType.SellerContact,
                        version = 1,
                    )
                )
            }
        }
    }

    private fun observeStates() {
        // On a failed send, the field leaves its spinner through showCountDown, and
        // PinApiException errors are shown on it. A successful send restarts the count-down with
        // the state's value as is, without the 60 fallback used at start.
        sendCodeVM.asyncSubscribe(
            SendCodeState::sendCodeState, viewLifecycleOwner,
            onFail = {
                binding.sendCodeInput.showCountDown()
                (it as? PinApiException)?.let { e -> LoginErrorHandler.handleErrorForField(e, codeInputView = binding.sendCodeInput) }
            },
            onLoading = { binding.sendCodeInput.showSpinner() },
            onSuccess = { binding.sendCodeInput.startCountDown(sendCodeVM.z().countDown) },
        )
        val loading = MuxLoadingDialog(requireContext())
        // Shared by both result subscriptions: it dismisses the loading dialog and shows only
        // PinApiException errors, as a tip for contact types and through LoginErrorHandler
        // otherwise.
        val onFail: (Throwable) -> Unit = {
            loading.dismiss()
            (it as? PinApiException)?.let { e ->
                if (isContactType) binding.sendCodeInput.showErrorTips(e.msg)
                else LoginErrorHandler.handleErrorForField(e, codeInputView = binding.sendCodeInput)
            }
        }
        // Any success closes the whole activity, not just this fragment.
        val onSuccess: (Any?) -> Unit = {
            loading.dismiss()
            activity?.finish()
        }
        if (isContactType) {
            verifyIdentifyVM.asyncSubscribe(PhoneCodeDataState::data, viewLifecycleOwner,
                onFail = onFail, onLoading = { loading.show() }, onSuccess = onSuccess)
        } else {
            editPhoneVM.asyncSubscribe(SendCodeState::loginState, viewLifecycleOwner,
                onFail = onFail, onLoading = { loading.show() }, onSuccess = onSuccess)
        }
    }

    companion object {
        private const val KEY_PHONE = "KEY_PHONE"
        private const val KEY_VERIFY_ID = "verify_id"

        /**
         * Only the phone and verify id are set here. edit_phone_type, ticket, profile_key,
         * base_region_id and the origin verify keys must be added to the arguments by the caller,
         * or the defaults above apply.
         */
        fun newInstance(phone: String, verifyId: String?): EditPhoneCodeFragment = EditPhoneCodeFragment().apply {
            ensureArguments().putString(KEY_PHONE, phone)
            ensureArguments().putString(KEY_VERIFY_ID, verifyId)
        }
    }
}

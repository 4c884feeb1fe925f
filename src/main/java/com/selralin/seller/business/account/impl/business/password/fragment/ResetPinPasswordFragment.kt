/*
 * Drives a six-digit PIN set or reset screen on top of AbsSetPasswordFragment. initData either
 * builds the page state locally from a whitelist ticket or asks the view model for PIN info by
 * pinScene, and the pageState subscription then hides the verification inputs and focuses the
 * right field. The "has_set" value in the page data decides whether an extra identity field must
 * be filled and checked through verifyIdentityId before submitting. User actions and failures are
 * collected in a bitmask that onDestroy reports with the final result. A successful set posts a
 * Scene event and a sticky "finishSetPin" event, then closes the activity.
 */
package com.selralin.seller.business.account.impl.business.password.fragment

import resources.AccountStrings
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import app.bridge.event.StickyEvent
import app.bridge.event.StickyEventBus
import account.login.PinApiException
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.hideIfShown
import com.bytedance.i18n.android.magellan.mux.tools.showIfHidden
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import account.verify2.SendCodeState
import validation.InputRules
import assem.viewmodel.SuccessState as Success
import org.json.JSONObject
import app.account.country.Scene
import account.model.Account as AccountInfo
import app.setpassword.SetPasswordPageDataWrapper
import app.setpassword.SetPasswordState
import app.toast.MuxToast
import th1.AccountDeleteState
import dalnelio.params.JsonParams

class ResetPinPasswordFragment : AbsSetPasswordFragment() {

    /**
     * Bitmask of what happened on this screen, reported in onDestroy: 1 code sent, 2 new PIN
     * typed, 4 submit tapped, 8 onOptResult false, 16 onSetResult false; e.g. send code, type,
     * submit and a failed set gives 1|2|4|16 = 23.
     */
    private var flags = 0

    /**
     * OR-ing makes repeats harmless, so typing many characters still sets bit 2 only once.
     */
    private fun addFlag(value: Int) {
        flags = flags or value
    }

    override fun getScene() = "reset_pin_password"

    override fun getPopupId() = "set_password_page"

    /**
     * Read again when the page state arrives, because hasSetPassword is false until the page data
     * holds "has_set".
     */
    override val title: String
        get() = if (hasSetPassword) getString(AccountStrings.reset_pin_title) else getString(AccountStrings.set_pin_title)

    /**
     * The same list is assigned to all four PIN fields in onViewCreated.
     */
    override val inputRules: List<InputRule> =
        listOf(InputRules.passwordRule(), InputRules.confirmRule())

    /**
     * Anything but a Boolean true (missing page state, missing key, other type) counts as not set,
     * so the screen behaves as "set PIN".
     */
    private val hasSetPassword: Boolean
        get() = viewModel.currentState.pageState()?.pinPasswordPageData?.get(
            "has_set"
        ) as? Boolean == true

    /**
     * accountType 1 is phone and anything else is email, matching fillAccountInfo; the third field
     * pairs with phone and the second with email, and both stay hidden when no PIN exists yet.
     */
    override fun onAccountTypeChanged() {
        super.onAccountTypeChanged()
        if (hasSetPassword) {
            if (accountType == 1) {
                binding.thirdMuxEditTextField.showIfHidden()
                binding.secondMuxEditTextField.hideIfShown()
            } else {
                binding.thirdMuxEditTextField.hideIfShown()
                binding.secondMuxEditTextField.showIfHidden()
            }
        } else {
            binding.thirdMuxEditTextField.hideIfShown()
            binding.secondMuxEditTextField.hideIfShown()
        }
    }

    override fun updateSubmitButton(
        password: String,
        confirmPassword: String,
        code: String,
        mobile: String,
        email: String,
        setType: Int
    ) {
        // setType 1 checks the phone-side field, 2 the email-side field, and any other value keeps
        // the button disabled.
        val isPasswordPass = when (setType) {
            1 -> {
                binding.fourthPasswordEditText.validateInput(false)
            }
            2 -> {
                binding.thirdPasswordEditText.validateInput(false)
            }
            else -> {
                false
            }
        }

        // The confirm check pairs fourth with second (phone) and third with password (email),
        // comparing the raw text of each pair.
        val isConfirmPass = when (setType) {
            1 -> {
                binding.fourthPasswordEditText.getText().toString() == binding.secondPasswordEditText.getText().toString()
            }
            2 -> {
                binding.thirdPasswordEditText.getText().toString() == binding.passwordEditText.getText().toString()
            }
            else -> {
                false
            }
        }

        // 如果设置过 pin 需要多填一个现密码
        val isOldPinPass = if (!hasSetPassword) {
            true
        } else {
            when (setType) {
                1 -> {
                    !binding.thirdMuxEditTextField.input.text.isNullOrBlank()
                }
                2 -> {
                    !binding.secondMuxEditTextField.input.text.isNullOrBlank()
                }
                else -> {
                    false
                }
            }
        }

        // Any failed check disables the button and returns before the contact check below.
        if (password.isEmpty() || confirmPassword.isEmpty() || !isPasswordPass || !isConfirmPass || !isOldPinPass) {
            binding.submitButton.isEnabled = false
            return
        }

        // 如果是白名单用户不需要进行号码验证
        val needInput = if (isWhitelisted && ticket.isNotBlank()) {
            true
        } else if (setType == 1 && mobile.isNotEmpty()) {
            true
        } else if (setType == 2 && email.isNotEmpty()) {
            true
        } else {
            false
        }
        binding.submitButton.isEnabled = needInput
    }

    /**
     * With both values the phone is chosen; when both are empty the second branch also picks
     * phone, so the third branch is reached only for email without phone.
     */
    override fun fillAccountInfo(currentAccount: AccountInfo?, phone: String, email: String) {
        if (email.isNotEmpty() && phone.isNotEmpty()) {
            binding.phoneEmailSelectGroup.selectPhone()
            accountType = 1
        } else if (email.isEmpty()) {
            binding.phoneEmailSelectGroup.hideEmail()
            binding.phoneEmailSelectGroup.selectPhone()
            accountType = 1
        } else if (phone.isEmpty()) {
            binding.phoneEmailSelectGroup.selectEmail()
            binding.phoneEmailSelectGroup.hidePhone()
            accountType = 2
        }
    }

    /**
     * Empty when the argument is absent, which makes initData close the screen.
     */
    private val pinScene: String
        get() = arguments?.getString("pinScene") ?: ""

    /**
     * A non-blank argument wins; otherwise the page data value is used, and "" when neither
     * exists.
     */
    private val ticket: String
        get() {
            val argumentsTicket = arguments?.getString("ticket")
            if (argumentsTicket != null && argumentsTicket.isNotBlank()) {
                return argumentsTicket
            }
            return viewModel.currentState.pageState()?.pinPasswordPageData?.get("ticket") as? String
                ?: ""
        }

    /**
     * Only an argument of true short-circuits; a false or missing argument still falls back to the
     * page data.
     */
    private val isWhitelisted: Boolean
        get() {
            val argumentsWhitelist = arguments?.get("whitelist")
            if (argumentsWhitelist as? Boolean == true) {
                return true
            }
            return viewModel.currentState.pageState()?.pinPasswordPageData?.get("whitelist") as? Boolean
                ?: false
        }

    /**
     * Runs the scene check first so nothing is fetched for a screen that is about to close.
     */
    override fun initData() {
        if (pinScene.isBlank()) {
            MuxToast.showApp(getString(AccountStrings.missing_scene_toast))
            activity?.finish()
            return
        }

        // The local page state repeats both keys so later reads of ticket and isWhitelisted agree,
        // and it has no "has_set", so hasSetPassword stays false on this path.
        if (isWhitelisted && ticket.isNotBlank()) {
            val wrapData = SetPasswordPageDataWrapper(
                mapOf(
                    "whitelist" to true,
                    "ticket" to ticket,
                )
            )
            viewModel.setPageState(Success(wrapData))
        } else {
            // The page state, including "has_set", comes from this fetch and is handled by the
            // pageState subscription.
            viewModel.fetchPinInfo(pinScene)
        }
    }

    /**
     * The result is 1 only when setResult is Success; the mode string depends on isWhitelisted
     * alone, not on the ticket.
     */
    override fun onDestroy() {
        super.onDestroy()
        val setResult = viewModel.currentState.setResult
        val isSetPinSuccess = setResult is Success
        AccountDeleteState.reportSetPinResult(flags, if (isSetPinSuccess) 1 else 0, if (isWhitelisted) "directly" else "by_otp")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved before the inputType changes, because a password variation can swap the typeface,
        // and it is put back on all four fields below.
        val typeface = binding.fourthPasswordEditText.input.typeface
        // One shared filter array caps every PIN field at six characters.
        val filters: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(6))

        binding.fourthPasswordEditText.inputRules = inputRules
        binding.thirdPasswordEditText.inputRules = inputRules
        binding.secondPasswordEditText.inputRules = inputRules
        binding.passwordEditText.inputRules = inputRules
        binding.fourthPasswordEditText.input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        binding.thirdPasswordEditText.input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        binding.secondPasswordEditText.input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        binding.passwordEditText.input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        binding.fourthPasswordEditText.input.typeface = typeface
        binding.thirdPasswordEditText.input.typeface = typeface
        binding.secondPasswordEditText.input.typeface = typeface
        binding.passwordEditText.input.typeface = typeface
        binding.fourthPasswordEditText.input.filters = filters
        binding.thirdPasswordEditText.input.filters = filters
        binding.secondPasswordEditText.input.filters = filters
        binding.passwordEditText.input.filters = filters

        binding.subtitleTextView.visibility = View.GONE

        binding.phoneInputEditText.onClickCountryCode = {
            eventLogger.reportButtonClick("phone_country_code").emit()
        }

        // On a successful set: show a toast, post the Scene on the application-scoped event bus,
        // dispatch the sticky "finishSetPin" event carrying pinScene, then finish the activity.
        viewModel.asyncSubscribe(SetPasswordState::setResult, viewLifecycleOwner, onSuccess = {
            val params = JSONObject()
            params.put("pinScene", pinScene)

            MuxToast.showApp(getString(AccountStrings.overseaskit_general_success))
            val sceneEvent = Scene(pinScene)
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                .postEvent(Scene::class.java.name, sceneEvent, 0L)
            StickyEventBus.dispatch(
                StickyEvent(
                    "finishSetPin",
                    0L,
                    JsonParams(params),
                )
            )
            activity?.finish()
        })

        viewModel.asyncSubscribe(SetPasswordState::pageState, viewLifecycleOwner, onSuccess = {
            if (isWhitelisted && ticket.isNotBlank()) {
                binding.phoneEmailSelectGroup.visibility = View.GONE
                binding.otherMuxEditTextField.visibility = View.GONE
                binding.phoneInputEditText.visibility = View.GONE
                binding.muxEditTextField.visibility = View.GONE
                binding.sendCodeEditText.visibility = View.GONE
                binding.secondSendCodeEditText.visibility = View.GONE
            }

            val isPhone = accountType == 1
            if (hasSetPassword) {
                if (isPhone) {
                    binding.thirdMuxEditTextField.showIfHidden()
                    MuxInputUtils.showKeyboard(binding.thirdMuxEditTextField.input, this@ResetPinPasswordFragment)
                } else {
                    binding.secondMuxEditTextField.showIfHidden()
                    MuxInputUtils.showKeyboard(binding.secondMuxEditTextField.input, this@ResetPinPasswordFragment)
                }
            } else {
                if (isWhitelisted && ticket.isNotBlank()) {
                    if (isPhone) {
                        MuxInputUtils.showKeyboard(binding.fourthPasswordEditText.input, this@ResetPinPasswordFragment)
                    } else {
                        MuxInputUtils.showKeyboard(binding.thirdPasswordEditText.input, this@ResetPinPasswordFragment)
                    }
                } else {
                    if (isPhone) {
                        MuxInputUtils.showKeyboard(binding.secondSendCodeEditText.input, this@ResetPinPasswordFragment)
                    } else {
                        MuxInputUtils.showKeyboard(binding.sendCodeEditText.input, this@ResetPinPasswordFragment)
                    }
                }
            }
            binding.titleTextView.text = title
        })

        // Both identity fields take their label and hint from the returned document type, so
        // either can be shown later without waiting again.
        viewModel.asyncSubscribe(SetPasswordState::identity, viewLifecycleOwner, onSuccess = {
            binding.thirdMuxEditTextField.setLabel(it.identityData.docType)
            binding.thirdMuxEditTextField.setHint(it.identityData.docTypePlaceholder)
            binding.secondMuxEditTextField.setLabel(it.identityData.docType)
            binding.secondMuxEditTextField.setHint(it.identityData.docTypePlaceholder)
        })

        // Only the two new-PIN fields feed bit 2; confirm and identity input do not.
        binding.fourthPasswordEditText.setTextChangedAction {
            addFlag(2)
        }
        binding.thirdPasswordEditText.setTextChangedAction {
            addFlag(2)
        }

        // Failures are reported only when they are PinApiException, with their code and message;
        // success reports code 0 and an empty message.
        phoneSendCodeViewModel.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onFail = {
                if (it is PinApiException) {
                    AccountDeleteState.reportSendCodeResult(it.code, it.message ?: "")
                }
            },
            onSuccess = {
                AccountDeleteState.reportSendCodeResult(0, "")
            }
        )
        emailSendCodeViewModel.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onFail = {
                if (it is PinApiException) {
                    AccountDeleteState.reportSendCodeResult(it.code, it.message ?: "")
                }
            },
            onSuccess = {
                AccountDeleteState.reportSendCodeResult(0, "")
            }
        )
    }

    /**
     * Sets bit 1 before the request, so the flag counts the tap whether or not sending succeeds.
     */
    override fun sendEmailCode(email: String) {
        eventLogger.reportButtonClick("set_password_sendcode").emit()
        addFlag(1)
        emailSendCodeViewModel.sendEmailCodeForIdentityVerify()
    }

    override fun sendPhoneCode(phoneNumber: String) {
        eventLogger.reportButtonClick("set_password_sendcode").emit()
        addFlag(1)
        phoneSendCodeViewModel.sendPhoneCodeByCustomType(45)
    }

    /**
     * With an existing PIN, the text of the second field is checked through verifyIdentityId
     * first, and the submit runs only when that returns true; the local email shadows the
     * parameter.
     */
    override fun submitEmailPassword(email: String, code: String, password: String) {
        eventLogger.reportButtonClick("set_password_submit").emit()
        addFlag(4)
        if (hasSetPassword) {
            val email = binding.secondMuxEditTextField.getText().toString()
            viewModel.verifyIdentityId(email) {
                if (it) {
                    // The ticket is sent as comePageId; a false from either callback adds bit 8 or
                    // 16 for the onDestroy report.
                    viewModel.submitPinPasswordByEmail(
                        code = code,
                        password = password,
                        scene = pinScene,
                        comePageId = ticket,
                        onOptResult = {
                            if (!it) {
                                addFlag(8)
                            }
                        },
                        onSetResult = {
                            if (!it) {
                                addFlag(16)
                            }
                        }
                    )
                }
            }
        } else {
            // Without an existing PIN the submit runs directly with the same callbacks and flag
            // bits.
            viewModel.submitPinPasswordByEmail(
                code = code,
                password = password,
                scene = pinScene,
                comePageId = ticket,
                onOptResult = {
                    if (!it) {
                        addFlag(8)
                    }
                },
                onSetResult = {
                    if (!it) {
                        addFlag(16)
                    }
                }
            )
        }
    }

    /**
     * Mirrors submitEmailPassword, but the identity text comes from the third field and the phone
     * submit call is used.
     */
    override fun submitPhonePassword(phoneNumber: String, code: String, password: String) {
        eventLogger.reportButtonClick("set_password_submit").emit()
        addFlag(4)
        if (hasSetPassword) {
            val phone = binding.thirdMuxEditTextField.getText().toString()
            viewModel.verifyIdentityId(phone) {
                if (it) {
                    // Runs only after identity verification passes; failures add bit 8 or 16 as on
                    // the email path.
                    viewModel.submitPinPasswordByPhone(
                        code = code,
                        password = password,
                        scene = pinScene,
                        comePageId = ticket,
                        onOptResult = {
                            if (!it) {
                                addFlag(8)
                            }
                        },
                        onSetResult = {
                            if (!it) {
                                addFlag(16)
                            }
                        }
                    )
                }
            }
        } else {
            // Used when no PIN exists yet, so no identity check comes first.
            viewModel.submitPinPasswordByPhone(
                code = code,
                password = password,
                scene = pinScene,
                comePageId = ticket,
                onOptResult = {
                    if (!it) {
                        addFlag(8)
                    }
                },
                onSetResult = {
                    if (!it) {
                        addFlag(16)
                    }
                }
            )
        }
    }

    companion object
}

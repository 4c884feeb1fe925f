/*
 * Phone-entry screen built on a generic AbsLoginFragment, which receives EditPhoneInputViewModel's
 * class and BindingInflater. buildLayoutView takes the binding from the base class and wires the
 * phone input, the toolbar cancel action and the send button. onBindState joins the send-code
 * state with logoutMode and passes each change to handleSendCodeStateChange. It also mirrors the
 * country code and number into the input view, then requests the country codes. Success routes to
 * a verification-code page, failure re-enables sending and shows a dialog, and onResume clears the
 * send state.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import androidx.lifecycle.lifecycleScope
import assem.viewmodel.AsyncResult as Async
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.databinding.AccountAddPhoneFragmentBinding
import kotlinx.coroutines.launch

class EditPhoneInputFragment :
    AbsLoginFragment<AccountAddPhoneFragmentBinding, EditPhoneInputViewModel, DefaultParams>(
        viewModelClass = EditPhoneInputViewModel::class,
        bindingInflater = BindingInflater,
    ) {

    override val assemAdapter = assemAdapter {
    }

    override fun isDarkMode(): Boolean = true

    override fun buildLayoutView(): AccountAddPhoneFragmentBinding {
        // The init steps run inside apply on the binding the base class returns, so that same
        // binding object is returned.
        return super.buildLayoutView().apply {
            initPhoneInput()
            initToolbar()
            initSendCode()
        }
    }

    override fun onBindState() {
        bind {
            // Pairs sendCodeState with logoutMode, so the handler gets both current values on
            // every change.
            params.buildBindDisposable(
                viewModel = viewModel,
                propertyA = SendCodeStateProperty,
                propertyB = loginViewModelState::logoutMode
            ) { sendCodeState, logoutMode ->
                handleSendCodeStateChange(
                    sendCodeState = sendCodeState,
                    logoutMode = logoutMode
                )
            }

            // Country code and number arrive together and go into rlLoginPhone through phoneState.
            viewModel.selectSubscribe(
                CountryCodeProperty,
                PhoneNumberProperty
            ) { countryCode, phoneNumber ->
                super.bind {
                    rlLoginPhone.phoneState(
                        countryCode = countryCode,
                        phoneNumberString = phoneNumber,
                        phoneFormat = this
                    )
                }
            }
        }

        // Country codes are requested once the subscriptions above are in place.
        viewModel.getCountryCodes()
    }

    private suspend fun handleSendCodeStateChange(
        sendCodeState: Async<*>,
        logoutMode: LogoutMode,
    ) {
        // Fold over the async send state. The execute and fail paths restore the button and
        // picker, loading shows the button's loading state and locks the picker, and success
        // routes onward.
        sendCodeState.rsFoldAction(
            execute = { binding.sendEnable() },
            loading = { binding.sendLoading() },
            success = {
                if (logoutMode.isFromLogoutScenes) {
                    // Logout scenes open the logout code page. The countdown is the nextInterval
                    // of sendCodeSuccessResponse, or 60L when that is null; for example, a null
                    // response puts 60L under COUNT_DOWN_TIME.
                    router(GlobalRouteName.App.VERIFICATION_CODE_LOGOUT_PAGE) {
                        putLong(
                            GlobalRouteName.Keys.COUNT_DOWN_TIME,
                            viewModel.sendCodeSuccessResponse(it)?.nextInterval ?: 60L
                        )
                        putString(GlobalRouteName.Keys.COUNTRY_CODE, viewModel.loginViewModelState.countryCode)
                        putString(GlobalRouteName.Keys.PHONE_NUMBER, viewModel.loginViewModelState.getSelectServerPhoneNumber())
                        putString(GlobalRouteName.Keys.CODE_SCENES, CodeScenes.Logout.rawValue)
                        putParcelable(GlobalRouteName.Keys.LOGOUT_MODE, logoutMode)
                    }
                } else {
                    withContext(kmpDispatcher) {
                        router(GlobalRouteName.Business.VERIFICATION_CODE_PAGE) {
                            putString(
                                GlobalRouteName.Keys.CODE_SCENES,
                                CodeScenes.EditPhoneInputFragment.rawValue
                            )
                            putString(
                                GlobalRouteName.Keys.COUNTRY_CODE,
                                loginViewModelState.countryCode
                            )
                            putString(
                                GlobalRouteName.Keys.PHONE_NUMBER,
                                loginViewModelState.getSelectServerPhoneNumber()
                            )
                            // COUNTRY_LOCALE is the mobileCode of the first countryList entry
                            // whose countryCode matches the state's. It is an empty string when no
                            // entry matches or its mobileCode is null.
                            putString(
                                GlobalRouteName.Keys.COUNTRY_LOCALE,
                                countryList.firstOrNull { info ->
                                    info.countryCode == loginViewModelState.countryCode
                                }?.mobileCode.orEmpty()
                            )

                            // A null logoutMode in the state falls back to FOR_ACTIVE.
                            putParcelable(
                                GlobalRouteName.Keys.LOGOUT_MODE,
                                loginViewModelState.logoutMode ?: LogoutMode.FOR_ACTIVE
                            )
                        }
                    }
                }
                withContext1 {
                    // onSendVerifiCodeSuccess runs after either routing branch.
                    onSendVerifiCodeSuccess()
                }
            },
            fail = {
                if (it is ResponseCodeException) {
                    // A ResponseCodeException clears existPhoneNumber, the value that
                    // onSendVerifiCodeSuccess reports after a later success.
                    viewModel.setState {
                        copy(existPhoneNumber = null)
                    }
                }
                binding.sendEnable()
                withContext1 {
                    showAPICodeExceptionDialog(failParam = it)
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Each resume sets sendCodeState back to Uninitialized, so a success left from an earlier
        // send is no longer in state when the user returns.
        resetSendCodeStatus()
    }

    private fun resetSendCodeStatus() {
        viewModel.setState {
            copy(sendCodeState = Uninitialized)
        }
    }

    override fun setTitleText(loginWay: LoginWay) {
        super.setTitleText(loginWay)
        binding.toolbar.title = UiExtension.getText(R.string.Api_1_BindingPhoneChange)
    }

    private fun AccountAddPhoneFragmentBinding.initSendCode() {
        tvVerificationPhoneSend.setDebounceOnClickListener {
            eventLogger.trackClick("send_code").track()
            sendVerificationCode()
        }
    }

    private fun AccountAddPhoneFragmentBinding.sendLoading() {
        binding.tvVerificationPhoneSend.isLoading = true
        binding.rlLoginPhone.countryPicker.isEnabled = false
    }

    private fun AccountAddPhoneFragmentBinding.sendEnable() {
        binding.tvVerificationPhoneSend.isLoading = false
        binding.rlLoginPhone.countryPicker.isEnabled = true
    }

    private fun showAPICodeExceptionDialog(failParam: Fail<*>) {
        // Launched on the fragment's lifecycleScope with kmpDispatcher.main, so it is cancelled
        // when the fragment is destroyed.
        lifecycleScope.launch(kmpDispatcher.main) {
            // Code 110201 skips the dialog and runs CloseAfterVerifyOnTitleCoroutine inside this
            // coroutine; that coroutine logs out and finishes the host on success.
            if (failParam is ResponseCodeException && failParam.code == 110201) {
                CloseAfterVerifyOnTitleCoroutine(this@EditPhoneInputFragment).invoke(this)
                return@launch
            }

            when {
                // The alert needs a ResponseCodeException, a valid activity and a passing
                // isRiskExceedThreeTimesException check. Anything else goes to showNetError.
                failParam is ResponseCodeException && requireActivity().isValid() && failParam.isRiskExceedThreeTimesException()
                -> showAlertDialog(content = failParam.msg)

                else -> showNetError(failParam)
            }
        }
    }

    private fun onSendVerifiCodeSuccess() {
        // The popup event fires only for the AddPhone login way and carries existPhoneNumber,
        // which the fail path may have set to null.
        if (LoginConstant.AddPhone.value == viewModel.loginViewModelState.loginViewWay) {
            eventLogger.trackLynxPopupShowEvent(
                PopupName.BIND_PHONE_AFTER_OAUTH,
                mapOf(
                    ParamKeys.EXIST_PHONE_NUMBER to viewModel.loginViewModelState.existPhoneNumber
                )
            )
        }
    }

    private fun AccountAddPhoneFragmentBinding.initToolbar() {
        toolbar.addAction(
            ToolbarActionTextWidget(
                titleText = getString(R.string.Reservation_DashboardCancel)
            ) {
                // Cancel logs add_phone_page_cancel, then finishes the host activity.
                eventLogger.trackPageEvent("add_phone_page_cancel").track()
                activity?.finish()
            }
        )
    }

    private fun AccountAddPhoneFragmentBinding.initPhoneInput() {
        // A chosen country updates the selection first and then the signature fields through
        // viewModelPhoneNumberCredit.
        rlLoginPhone.countryPickerSelectListener = {
            viewModel.selectCountry(it)
            viewModelPhoneNumberCredit(it)
        }

        rlLoginPhone.phoneNumberEditText.onChange {
            viewModel.updatePhoneNumber(it)
        }
        rlLoginPhone.countryPicker.setDebounceOnClickListener {
            eventLogger.trackClick("country_list").track()
            showCountryList()
        }

        // The hint uses the current phone number, or an empty string when it is null.
        rlLoginPhone.updateHintIfNeeded(phoneNumberString = viewModel.loginViewModelState.phoneNumber.orEmpty())
    }

    /**
     * A country missing fileSignature or signatureLabel sets that field empty, so no value of a
     * previously selected country stays; needVerifyPhoneNumber is true only when the country has
     * a fileSignature.
     */
    private fun viewModelPhoneNumberCredit(it: CountryInfo) {
        viewModel.setState {
            copy(
                phoneNumberCredit = it.fileSignature.orEmpty(),
                phoneSignatureLabel = it.signatureLabel.orEmpty(),
                needVerifyPhoneNumber = it.fileSignature != null,
            )
        }
    }
}

/*
 * Collects an email or phone number to finish a third-party sign-in binding, and hands code
 * sending and checking to the activity-scoped CodeVerifyViewModel. onViewCreated reads the
 * parcelable entry params, builds the VerifyStrategy the view model uses, sets up the views for
 * the binding type, and subscribes to the send-code and verify states. A sent code pushes
 * CodeVerifyFragment over this screen, and a successful verification finishes the activity. Two
 * server error codes open dialogs that can record a "go_login" reason in extraParams before
 * finishing, and onDestroy reports the outcome through the application-scoped event bus.
 */
package com.selralin.seller.business.account.impl.v2.add_info

import account.login.PinApiException
import account.login2.LoginErrorHandler
import analytics.events.PageEventTracker as EventLogger
import app.account.input.NavBarHelper.bindEnableOnInput
import app.account.input.NavBarHelper.setupNavBar
import app.agreement.AgreementTextProvider
import app.resources.R
import assem.viewmodel.SuccessState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import codeverify.CodeVerifyRequestFactory
import codeverify.CodeVerifyState
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoading
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.databinding.AccountAddEmailOrPhoneFragmentV2Binding
import com.selralin.seller.business.account.impl.v2.code_verify.CodeVerifyFragment
import com.selralin.seller.business.account.impl.v2.code_verify.CodeVerifyViewModel
import com.selralin.seller.business.account.impl.v2.code_verify.VerifyStrategy
import event.EventResult
import kotlinx.coroutines.Dispatchers
import event.LoadingDismissEvent as DismissLoadingEvent
import ui.touch.TransactionHelper
import viewbinding.ext.fragmentInflateBinding

internal class AddEmailOrPhoneForThirdPartyBindingFragment : AbsLoginFragment() {

    /**
     * Inflated through the delegate on first access, which happens in onCreateView; onCreateView
     * returns the contentLayout from this binding rather than its own inflation.
     */
    internal val binding: AccountAddEmailOrPhoneFragmentV2Binding by fragmentInflateBinding(inflate = AccountAddEmailOrPhoneFragmentV2Binding::inflate)

    /**
     * Activity scope ties this instance to the hosting activity rather than to this fragment; its
     * strategy is assigned in onViewCreated before any click listener is attached.
     */
    internal val vm by assemViewModel<CodeVerifyViewModel>(scope = VMScope.Activity)

    /**
     * Written only by the "Log in" buttons of the two dialogs, then merged into the EventResult
     * payload in onDestroy; it stays empty when the screen closes any other way.
     */
    private val extraParams = mutableMapOf<String, Any>()

    /**
     * Derives the page id from the entry params' type, e.g. BIND_PHONE_OR_EMAIL_FOR_TIKTOK_4026
     * gives "tiktok_oauth_supplement_info_page"; missing arguments or params fall through to the
     * fixed fallback id.
     */
    override fun getPopupId(): String {
        val type =
            (arguments?.getParcelable<AddEmailOrPhoneForThirdPartParams>(ENTER_PARAMS_TAG))?.type

        // Both Google types share one prefix, so they report the same page id.
        val typePrefix = when (type) {
            AddEmailOrPhoneType.BIND_EMAIL_FOR_GOOGLE_10211 -> "google"
            AddEmailOrPhoneType.BIND_PHONE_OR_EMAIL_FOR_GOOGLE_4026 -> "google"
            AddEmailOrPhoneType.BIND_PHONE_OR_EMAIL_FOR_TIKTOK_4026 -> "tiktok"
            else -> null
        }

        return if (typePrefix != null) {
            "${typePrefix}_oauth_supplement_info_page"
        } else {
            "add_info_for_third_party_binding_missing_type"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.contentLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // A configuration change destroys and recreates this fragment while the flow is still
        // open, so posting a result then would report an outcome too early.
        if (activity?.isChangingConfigurations == true) return
        // Posted in onDestroy so exactly one EventResult goes out however the screen closes, to the
        // sign-in page waiting in awaitLoginEvent. It counts as confirmed (not bound) unless
        // verifyState reached SuccessState, and the payload carries any "go_login" reason set by
        // the dialogs before they finish the activity.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(
            EventResult::class.java.name,
            EventResult(
                isConfirmed = vm.currentState.verifyState !is SuccessState,
                payload = extraParams + ("is_email" to vm.strategy.id.contains("@"))
            ),
            0L
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the caller did not put the params under ENTER_PARAMS_TAG, so the
        // fragment cannot open without them.
        val enterParams =
            arguments?.getParcelable<AddEmailOrPhoneForThirdPartParams>(ENTER_PARAMS_TAG)!!

        // Set before setupViews so the submit and footer listeners created there act on the
        // strategy for this entry type.
        vm.strategy = buildVerifyParams(enterParams)

        setupViews(enterParams)

        // Send-code failures go through handleError, which can open a dialog or show an error on
        // the input field.
        vm.asyncSubscribe(
            CodeVerifyState::sendCodeState,
            viewLifecycleOwner,
            onFail = {
                dismissLoading()
                handleError(it)
            },
            onLoading = {
                showLoading()
            },
            onSuccess = {
                dismissLoading()
                if (parentFragmentManager.findFragmentByTag(CODE_VERIFY_TAG) == null) {
                    // Hiding instead of replacing, plus addToBackStack, lets a back press pop the
                    // verify page and show this fragment again with its input intact;
                    // commitAllowingStateLoss commits even after state is saved, at the cost of
                    // the transaction not being restored.
                    TransactionHelper.prepare(parentFragmentManager.beginTransaction())
                        .hide(this@AddEmailOrPhoneForThirdPartyBindingFragment)
                        .add(R.id.container, CodeVerifyFragment(), CODE_VERIFY_TAG)
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                }
            }
        )
        // A verify failure only dismisses the loading indicator here. Success finishes the
        // activity, and that runs onDestroy with verifyState as SuccessState, so the posted result
        // has isConfirmed false.
        vm.asyncSubscribe(
            CodeVerifyState::verifyState,
            viewLifecycleOwner,
            onFail = {
                dismissLoading()
            },
            onLoading = {
                showLoading()
            },
            onSuccess = {
                dismissLoading()
                activity?.finish()
            }
        )
    }

    /**
     * Only PinApiException is handled. Code 1001 opens the existing-account popup, code 1023 opens
     * the email-exists dialog, and any other code goes to LoginErrorHandler with the input view.
     */
    private fun handleError(it: Throwable) {
        if (it is PinApiException) {
            when (it.code) {
                1001 -> {
                    showExistingAccountPopup()
                }
                1023 -> {
                    showEmailExistsDialog()
                }
                else -> LoginErrorHandler.handleError(it, binding.emailPhoneInput)
            }
        }
    }

    /**
     * The country code is taken from the entry geo info and locked for all types, so the user
     * cannot pick another region.
     */
    private fun setupViews(enterParams: AddEmailOrPhoneForThirdPartParams) {
        binding.navBar.setupNavBar(requireActivity())

        binding.emailPhoneInput.setCountryCodeByRegionCode(enterParams.geoInfo.countryCode)
        binding.emailPhoneInput.setCountryCodeSelectable(false)

        when (enterParams.type) {
            // Email type: the input is read-only and prefilled with defaultInput (empty if null),
            // the footer is shown with a debounced BindTypeClickListener, and the hint text is
            // built from that same default input.
            AddEmailOrPhoneType.BIND_EMAIL_FOR_GOOGLE_10211 -> {
                binding.emailPhoneInput.setReadOnly(true)
                binding.emailPhoneInput.setText(enterParams.defaultInput.orEmpty())
                binding.accountLinking.accountLinkingTitle.setText(getString(R.string.i18n_account_set_gmail_appgps))
                binding.accountLinking.accountLinkingImageview0.setImageResource(R.drawable.gls_ic_img_google_g_account_linking_icon)
                binding.footerText.show()
                binding.footerText.setOnClickListener(
                    BindTypeClickListener(
                        debouncedInterval = 300,
                        fragment = this,
                        params = enterParams,
                    )
                )
                binding.emailPhoneInput.setLabel(getString(R.string.i18n_account_trendyol_q))
                binding.descriptionText.setText(
                    getString(
                        R.string.i18n_account_set_emr_subtitle_appgps
                    )
                )
                binding.hintText.setText(
                    AgreementTextProvider.getCopiedText(
                        context,
                        enterParams.defaultInput.orEmpty()
                    )
                )
            }
            // The two phone-or-email types leave the input editable and hide the footer; they
            // differ only in the linking title and icon.
            AddEmailOrPhoneType.BIND_PHONE_OR_EMAIL_FOR_GOOGLE_4026 -> {
                binding.emailPhoneInput.setCountryCodeSelectable(false)
                binding.accountLinking.accountLinkingTitle.setText(getString(R.string.i18n_account_set_gmail_appgps))
                binding.accountLinking.accountLinkingImageview0.setImageResource(R.drawable.gls_ic_img_google_g_account_linking_icon)
                binding.footerText.hide()
                binding.emailPhoneInput.setLabel(getString(R.string.i18n_account_i_zx_q))
                binding.descriptionText.setText(getString(R.string.i18n_account_pv_mobile_subtitle1_appgps))
                binding.hintText.setText(getString(R.string.i18n_account_subtitle_header_appgps))
            }
            AddEmailOrPhoneType.BIND_PHONE_OR_EMAIL_FOR_TIKTOK_4026 -> {
                binding.emailPhoneInput.setCountryCodeSelectable(false)
                binding.emailPhoneInput.countryCode
                binding.accountLinking.accountLinkingTitle.setText(getString(R.string.i18n_account_tt_account_appgps))
                binding.accountLinking.accountLinkingImageview0.setImageResource(R.drawable.gls_ic_img_tt_account_linking_icon)
                binding.footerText.hide()
                binding.emailPhoneInput.setLabel(getString(R.string.i18n_account_i_zx_q))
                binding.descriptionText.setText(getString(R.string.i18n_account_pv_mobile_subtitle1_appgps))
                binding.hintText.setText(getString(R.string.i18n_account_subtitle_header_appgps))
            }
        }
        binding.emailPhoneInput.countryCode

        // Ties the submit button's enabled state to the input field.
        binding.submitButton.bindEnableOnInput(binding.emailPhoneInput.input)

        binding.submitButton.setOnClickListener(
            SubmitClickListener(
                debouncedInterval = 300,
                fragment = this
            )
        )

        // Lets other screens close this fragment's loading indicator through DismissLoadingEvent;
        // events are handled on the main dispatcher only while the view lifecycle is at least
        // STARTED.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent<DismissLoadingEvent>(
            viewLifecycleOwner,
            DismissLoadingEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false,
        ) {
            dismissLoading()
        }
    }

    /**
     * Shown for error code 1023. "Log in" records the reason and the typed text as "email", then
     * finishes the activity so onDestroy sends them. "Continue" reopens the keyboard on the input
     * so the user can enter another address.
     */
    private fun showEmailExistsDialog() {
        MuxAlertDialog(
            title = getString(R.string.i18n_account_tr_email_appgps),
            content = getString(R.string.i18n_account_email_description_appgps),
            actionButtonModels = listOf(
                ActionButtonModel.SimpleActionButtonModel(
                    name = getString(R.string.i18n_user_username_modal_logIn),
                    callback = {
                        extraParams["cancel_reason"] = "go_login"
                        extraParams["email"] = "${binding.emailPhoneInput.text}"
                        activity?.finish()
                        true
                    },
                    isHighlight = true,
                    highlightColor = R.color.dialog_action_primary,
                ),
                ActionButtonModel.SimpleActionButtonModel(
                    name = getString(R.string.i18n_account_emr_continuebutton_appgps),
                    callback = {
                        MuxInputUtils.showKeyboard(binding.emailPhoneInput.input, this, 300L)
                        true
                    }
                )
            )
        ).show(childFragmentManager, "")
    }

    /**
     * Shown for error code 1001. The tracker reports the popup show and each button click. "Log
     * in" records the country code and the typed number as "phone" for onDestroy, and "Continue"
     * reopens the keyboard.
     */
    private fun showExistingAccountPopup() {
        val popupTracker = EventLogger {
            put("type", "popup")
            put("popup_name", "ttsignup_existing_account_popup")
        }
        popupTracker.reportPopupShow().send()
        MuxAlertDialog(
            title = getString(R.string.i18n_account_bva_sureerrormsg_appgps),
            content = getString(R.string.i18n_account_bva_duplicateerrormsg_appgps),
            actionButtonModels = listOf(
                ActionButtonModel.SimpleActionButtonModel(
                    name = getString(R.string.i18n_user_username_modal_logIn),
                    callback = {
                        popupTracker.reportButtonClick("log_in").send()
                        extraParams["cancel_reason"] = "go_login"
                        extraParams["country_code"] = binding.emailPhoneInput.countryCode
                        extraParams["phone"] = "${binding.emailPhoneInput.input.text}"
                        activity?.finish()
                        true
                    },
                    isHighlight = true,
                    highlightColor = R.color.dialog_action_primary,
                ),
                ActionButtonModel.SimpleActionButtonModel(
                    name = getString(R.string.i18n_account_emr_continuebutton_appgps),
                    callback = {
                        popupTracker.reportButtonClick("continue_register").send()
                        MuxInputUtils.showKeyboard(binding.emailPhoneInput.input, this, 300L)
                        true
                    }
                )
            )
        ).show(childFragmentManager, "")
    }

    /**
     * The email type needs emailTicket and throws through !! when it is null. Both 4026 types
     * share the platform request built with platformAppId. The when has no else, so a new
     * AddEmailOrPhoneType value needs its own branch here.
     */
    private fun buildVerifyParams(params: AddEmailOrPhoneForThirdPartParams): VerifyStrategy {
        with(params) {
            return when (type) {
                AddEmailOrPhoneType.BIND_EMAIL_FOR_GOOGLE_10211 -> CodeVerifyRequestFactory.createEmailVerifyRequest(
                    profileKey, geoInfo.geoId, emailTicket!!, autoJoinAffiliate,
                )
                AddEmailOrPhoneType.BIND_PHONE_OR_EMAIL_FOR_GOOGLE_4026,
                AddEmailOrPhoneType.BIND_PHONE_OR_EMAIL_FOR_TIKTOK_4026,
                -> CodeVerifyRequestFactory.createPlatformVerifyRequest(
                    profileKey,
                    geoInfo.geoId,
                    platformAppId,
                    autoJoinAffiliate,
                )
            }
        }
    }

    /**
     * ENTER_PARAMS_TAG is the arguments key read in getPopupId and onViewCreated; CODE_VERIFY_TAG
     * marks the pushed CodeVerifyFragment for the duplicate check.
     */
    companion object {
        private const val ENTER_PARAMS_TAG = "enter_params"
        private const val CODE_VERIFY_TAG = "code_verify_fragment"
    }
}

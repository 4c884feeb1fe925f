/*
 * Builds the sign-up welcome screen and adapts it to the selected region. onViewCreated wires the
 * buttons so each one logs a click event and then hands control to the activity-scoped
 * LoginViewModel, which shows the register page, shows the region confirm dialog or switches to
 * login. It also subscribes to region changes, login errors and the dialogVisible trigger. Each
 * region emission rebuilds the region sentence and calls updateRegionUi, which picks buttons,
 * consent defaults, register type and extra consent groups from RegionRules lists. The view
 * model's pendingFlag is shared state written by the policy link text, the policy check box and
 * updateRegionUi.
 */
package com.selralin.seller.business.account.impl.business.register

import accountmodel.AccountType
import accountres.R
import app.agreement.AgreementTextProvider
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.databinding.AccountRegisterWelcomeFragmentBinding
import ui.legal.LegalTextBuilder
import ui.legal.RegionRules
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter
import app.registry.ServiceRegistry
import account.login.PinApiException
import tracking.trackLogin
import account.login2.LoginErrorHandler
import loginstate.LoginViewModelState
import loginstate.PageType
import account.login2.limitMaxLines
import app.ui.item.TextBuilder
import app.protocol.PolicyType
import app.region2.CountryList
import app.region2.CountryModel
import analytics.events.ButtonClickTracker
import com.selralin.seller.business.user.service.IUserService
import viewbinding.ext.fragmentViewBinding

class RegisterWelcomeFragment : AbsLoginFragment() {

    /**
     * Activity scope shares this view model with the other login pages in the same activity, so
     * the selected region and page type persist when this fragment is replaced.
     */
    internal val loginViewModel: LoginViewModel by assemViewModel(scope = VMScope.Activity)
    /**
     * Binds the layout inflated in onCreateView, so it is only usable from onViewCreated onward.
     */
    internal val binding: AccountRegisterWelcomeFragmentBinding by fragmentViewBinding(AccountRegisterWelcomeFragmentBinding::bind)

    override fun getPopupId() = "sign_up_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The source token is null when the fragment has no arguments or the key is absent.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b7432", arguments?.getString("source_btm_token"))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.account_register_welcome_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tiktokBtn.limitMaxLines()
        binding.accountSignUpBtn.limitMaxLines()
        // Gives the footer a minimum height equal to the full screen height, or 0 if display
        // metrics are unavailable.
        binding.footerLayout.minimumHeight = requireContext().resources.displayMetrics?.heightPixels ?: 0
        loginViewModel.observeSelectRegion(viewLifecycleOwner) { country ->
            val pickerLabel = LinkTextBuilder()
                .text(getString(R.string.select_region))
                .fontSize(52)
                .onClick { showCountryPicker() }
                .color(R.color.UDTokenTextAndIconMain)
                .build(requireContext()) as SpannableStringBuilder
            // The listener receives the current country and the clickable label together with the
            // text view.
            binding.switchRegion.addOnLayoutChangeListener(RegisterWelcomeTextListener(this, country, pickerLabel))
            // The localized sentence with the region name gets " %s" appended, and TextFormatter
            // fills that slot with the clickable picker label, so tapping the trailing words opens
            // the country picker.
            binding.switchRegion.text = TextFormatter.format(
                getString(R.string.register_select_region, getString(country.regionNameRes)) + " %s", pickerLabel
            )
            binding.switchRegion.requestLayout()
            binding.switchRegion.setMuxFont(52)
            binding.switchRegion.movementMethod = MovementMethods
            binding.policyLinkText.bindCountry(country)
            // updateRegionUi reads regionState rather than the emitted country, so it relies on
            // regionState already holding the new selection.
            updateRegionUi()
        }
        // The policy link checkbox writes its state straight into pendingFlag.
        binding.policyLinkText.checkListener = { isChecked ->
            loginViewModel.pendingFlag = isChecked
        }
        binding.ticketTipView.setOnClickAction {
            eventLogger
                .reportButtonClickWithBtm(
                    "email_ticket", "c2032.d7825", PageFinder.via(view)
                )
                .send()
        }
        // Taps within 300 ms of the previous one are ignored, and a null view does nothing.
        binding.accountSignUpBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    eventLogger
                        .reportButtonClickWithBtm(
                            "sign_up_phone", "c17397.d5028", PageFinder.via(view)
                        )
                        .send()
                    loginViewModel.setRegisterPage()
                }
            }
        })
        binding.tiktokBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    val params = ButtonClickTracker.getBtmParams("c17397.d2652", PageFinder.via(view))
                    trackLogin(eventLogger, "sign_up_tiktok", params).send()
                    // Signing up with TikTok goes through a region confirmation dialog first, and
                    // WelcomeActionCallback receives the outcome.
                    loginViewModel.showRegionConfirmDialog(
                        childFragmentManager,
                        WelcomeActionCallback(this@RegisterWelcomeFragment)
                    )
                }
            }
        })
        binding.navBar.setNavActions(
            MuxNavBar.NavActions().addEndActions(
                TextBuilder()
                    .setContent(getString(R.string.account_log_in))
                    .setColor(MuxResourceUtils.getColor(requireContext(), R.color.UDTokenTextAndIconMain, 0))
                    .setFontRes(52)
                    .setOnClickListener {
                        eventLogger
                            .reportButtonClickWithBtm(
                                "switch_login", "c1875.d4709", PageFinder.via(view)
                            )
                            .send()
                        loginViewModel.setPageType(PageType.Login)
                    }
            )
        )
        // Only PinApiException failures are handled here; other errors and successful results
        // trigger nothing on this screen.
        loginViewModel.asyncSubscribe(
            LoginViewModelState::loginResult,
            viewLifecycleOwner,
            onError = {
                if (it is PinApiException) {
                    LoginErrorHandler.handleError(it, null)
                }
            }
        )
        // dialogVisible works as a one-shot trigger. Resetting it to false after the picker opens
        // keeps a later observation from opening it again.
        loginViewModel.dialogVisible.observe(viewLifecycleOwner) {
            if (it == true) {
                showCountryPicker()
                loginViewModel.dialogVisible.value = false
            }
        }
    }

    /**
     * Uses the as cast, so this throws if regionState holds null or anything other than a
     * CountryModel.
     */
    private fun showCountryPicker() {
        ServiceRegistry.first(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).showCountrySelectSheet(
            childFragmentManager, CountryList.countries, loginViewModel.regionState.value as CountryModel,
            { country, text ->
                if (RegionRules.unsupportedRegions().contains(country.region)) {
                    // Regions in unsupportedRegions get the tax-free message appended in
                    // parentheses to their picker label.
                    text + " (" + getString(R.string.taxFreeMessage) + ")"
                } else {
                    text
                }
            },
            onSelect = { country ->
                loginViewModel.selectCountry(country)
            }
        )
    }

    /**
     * Applies every region-dependent rule. It runs on each region emission, so every branch sets
     * both the visible and the hidden state.
     */
    private fun updateRegionUi() {
        val country = (loginViewModel.regionState.value as CountryModel).region
        // The Toko fast onboarding button is shown only for region "ID".
        binding.tokoFastOnboardingBtn.isVisible = country == "ID"
        binding.tokoFastOnboardingBtn.setOnClickListener(BindingNavigationClick(300L, this))

        RegionRules.regionsWithoutTiktok().contains(country)
            .apply {
                // Without TikTok the sign-up button uses variant 0. Otherwise it uses variant 1
                // with the main text colour, or black when the fragment has no context or the
                // colour is missing.
                if (this) {
                    binding.tiktokBtn.isVisible = false
                    binding.accountSignUpBtn.setButtonVariant(0)
                } else {
                    binding.tiktokBtn.isVisible = true
                    binding.accountSignUpBtn.setButtonVariant(1)
                    binding.accountSignUpBtn.setTextColor(
                        context?.let {
                            MuxResourceUtils.getColorOrNull(
                                it,
                                R.color.UDTokenTextAndIconMain
                            )
                        } ?: Color.BLACK
                    )
                }
            }

        // Regions without a policy check hide the checkbox icon and set pendingFlag to null, so no
        // consent value is recorded.
        if (RegionRules.regionsWithoutPolicyCheck().contains(country)) {
            binding.policyLinkText.binding.iconView.isVisible = false
            loginViewModel.pendingFlag = null
        } else {
            binding.policyLinkText.binding.iconView.isVisible = true
            // pendingFlag is first synced to the current checkbox state. The region default is
            // then enforced by clicking the icon, which unchecks it for regions listed as
            // unchecked by default and checks it for all other regions.
            loginViewModel.pendingFlag = binding.policyLinkText.isChecked
            if (RegionRules.regionsPolicyUncheckedByDefault().contains(country)) {
                if (binding.policyLinkText.isChecked) {
                    binding.policyLinkText.binding.iconView.performClick()
                }
            } else if (!binding.policyLinkText.isChecked) {
                binding.policyLinkText.binding.iconView.performClick()
            }
        }

        binding.closeIcon.setBackgroundResource(R.drawable.mux_image_switchclose)
        // The register tips are shown only for regions in unsupportedRegions.
        binding.registerTips.isVisible = country in RegionRules.unsupportedRegions()
        // 文案特殊处理
        binding.tiktokBtn.text = getString(
            RegionRules.tiktokButtonTextByRegion()[country] ?: R.string.account_continue_with_tiktok
        )
        // 注册方式特殊处理
        if (country in RegionRules.emailRegisterRegions()) {
            // Regions listed for email registration register by email, and every other region
            // registers by phone.
            loginViewModel.setRegisterType(AccountType.EMAIL)
        } else {
            loginViewModel.setRegisterType(AccountType.PHONE)
        }

        // Affiliate regions show the affiliate auto-join and marketing consent groups, with the
        // divider between them.
        if (country in RegionRules.affiliateRegions()) {
            binding.policyDivider.isVisible = true
            binding.autoJoinAffiliateGroup.isVisible = true
            // The checkbox starts from needRefreshEmail and writes every change back to it.
            binding.agreeCheckBox.isChecked = loginViewModel.needRefreshEmail
            binding.agreeCheckBox.setOnCheckedChangeListener { _, isChecked -> loginViewModel.needRefreshEmail = isChecked }
            // Builds the affiliate terms text from the protocol link for this region and the
            // AFFILIATE_TOS policy type.
            binding.titleText.text = AgreementTextProvider.getAgree2TTSAffiliateTermsText(
                this.context,
                LegalTextBuilder.buildProtocolText(
                    context = requireContext(),
                    region = country,
                    protocolKeyMap = LegalTextBuilder.getProtocolKeys(),
                    protocolType = PolicyType.AFFILIATE_TOS
                ))
            binding.marketingConsentGroup.isVisible = true
            // Checked only when pendingFlag is exactly true, so null and false both show
            // unchecked. Changes write back to the same pendingFlag that the policy link text
            // updates.
            binding.policyCheckBox.isChecked = loginViewModel.pendingFlag == true
            binding.policyCheckBox.setOnCheckedChangeListener { _, isChecked -> loginViewModel.pendingFlag = isChecked }
            binding.policyText.text = AgreementTextProvider.getAgree2CommercialAdsTermsText()
        } else {
            // Outside affiliate regions, all three affiliate-related views are hidden.
            binding.autoJoinAffiliateGroup.isVisible = false
            binding.marketingConsentGroup.isVisible = false
            binding.policyDivider.isVisible = false
        }
    }
}

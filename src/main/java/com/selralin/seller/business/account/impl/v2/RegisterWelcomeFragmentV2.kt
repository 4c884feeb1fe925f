/*
 * Shows the sign-up landing screen and keeps it in step with the region held by an activity-scoped
 * LoginViewModel. onViewCreated wires the buttons, link texts and observers. Each time a region is
 * emitted, the current-country line is rebuilt and refreshRegionUi works out again which groups,
 * checkboxes and view-model flags apply. Checkbox changes flow back into the view model through
 * pendingFlag, loginEnabled and needRefreshEmail. The country picker opens from the region link or
 * when the view model sets dialogVisible, and a pick goes back through selectCountry.
 */
package com.selralin.seller.business.account.impl.v2

import accountmodel.AccountType
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.agreement.AgreementTextProvider
import com.bytedance.android.btm.api.BtmSDK
import com.selralin.seller.business.account.impl.R
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import loginstate.LoginViewModelState as LoginState
import loginstate.PageType
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.databinding.AccountRegisterWelcomeFragmentV2Binding
import app.region2.CountryList
import account.login.PinApiException
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter
import account.login2.LoginErrorHandler
import account.login2.limitMaxLines
import app.account.input.NavBarHelper
import app.protocol.PolicyType
import ui.legal.LegalTextBuilder
import ui.legal.RegionRules
import app.registry.ServiceRegistry.getService
import com.selralin.seller.business.user.service.IUserService
import viewbinding.ext.fragmentViewBinding
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel

class RegisterWelcomeFragmentV2 : AbsLoginFragment() {
    /**
     * Scoped to the activity, so this fragment shares region, page and consent state with any
     * other fragment of the same activity that asks for this view model.
     */
    internal val loginViewModel by assemViewModel<LoginViewModel>(scope = VMScope.Activity)
    internal val binding : AccountRegisterWelcomeFragmentV2Binding by fragmentViewBinding(AccountRegisterWelcomeFragmentV2Binding::bind)
    override fun getPopupId(): String = "revamp_landing_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the page for BTM tracking as it is created; the source token comes from the
        // fragment arguments and is null when there are none.
        BtmSDK.registerBtmPageOnCreate(this,"a8116.b7432", arguments?.getString("source_btm_token"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding delegate binds to the view returned here, so binding can only be used from
        // onViewCreated on.
        return inflater.inflate(R.layout.account_register_welcome_fragment_v2, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The page state is set back to Register every time the screen returns to the foreground,
        // so it reflects changes made on other screens.
        loginViewModel.setRegisterInnerPage()
    }


    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        binding.tiktokBtn.limitMaxLines()
        binding.accountSignUpBtn.limitMaxLines()
        // Makes this layout at least one screen tall in pixels, e.g. 2340 on a 2340-pixel-high
        // display; if display metrics are null it falls back to 0, which means no minimum.
        binding.fifthLayout.minimumHeight = requireContext().resources.displayMetrics?.heightPixels ?: 0

        // Runs for each region emission while the view is alive; refreshRegionUi runs last and
        // reads regionState.value rather than the emitted region.
        loginViewModel.observeSelectRegion(viewLifecycleOwner) { region ->
            val linkTextBuilder = LinkTextBuilder()
            val string = getString(R.string.twacc_have_account)
            val linkTextBuilder2 = linkTextBuilder.text(string)
            // The link part is the have-account string in font 52 and blue, and tapping it opens
            // the country picker.
            val defaultUnderLineStyle = linkTextBuilder2
                .font(52)
                .onClick { showCountryPicker() }
                .color(com.bytedance.i18n.android.magellan.mux.R.color.uds_ocean_blue)
            val spannable = defaultUnderLineStyle
                .build(requireContext()) as SpannableStringBuilder
            // A new layout-change listener holding this region and span is added on every
            // emission.
            binding.switchRegion.addOnLayoutChangeListener(TextLayoutChangeListener(this@RegisterWelcomeFragmentV2, region, spannable))
            // The text gets " %s" appended and TextFormatter puts the link span into that slot, so
            // if the country string reads "Region: Indonesia", the line shows that text, a space,
            // then the link.
            binding.switchRegion.text = TextFormatter.format(
                getString(
                    R.string.twacc_current_country,
                    getString(region.regionNameRes),
                ) + " %s",
                spannable,
            )
            binding.switchRegion.requestLayout()
            binding.switchRegion.setMuxFont(52)
            // Without this movement method, taps on the span would not reach its onClick.
            binding.switchRegion.movementMethod = MovementMethods
            binding.policyText.bindCountry(region)
            // refresh region after ui set
            refreshRegionUi()
        }

        // Copies each change of the policy checkbox into pendingFlag.
        binding.policyText.checkListener = {
            loginViewModel.pendingFlag = it
        }
        // Both sign-up buttons ignore repeat taps that come within 300 ms.
        binding.accountSignUpBtn.setOnClickListener(SignUpClickListener(300L, this, rootView))

        binding.tiktokBtn.setOnClickListener(SignUpClickListener2(300L, rootView, this))

        with(NavBarHelper) {
            binding.titleArea.setupNavBar(requireActivity(), eventLogger)
        }

        // Only PinApiException failures of loginResult get handled here; other errors are dropped
        // by this screen.
        loginViewModel.asyncSubscribe(
            LoginState::loginResult,
            viewLifecycleOwner,
            onError = {
                if (it is PinApiException) {
                    LoginErrorHandler.handleError(it, null)
                }
            },
        )
        loginViewModel.apply {
            dialogVisible.observe(viewLifecycleOwner) {
                // The flag goes back to false right after the picker opens, so one true value
                // opens it once and observing again later does not reopen it.
                if (it == true) {
                    showCountryPicker()
                    dialogVisible.value = false
                }
            }
        }
        // Region visibility is only collected while the view lifecycle is resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            loginViewModel.regionState.collect(RegionVisibilityCollector(this@RegisterWelcomeFragmentV2))
        }
        binding.googleBtn.setOnClickListener(GoogleContinueClickListener(300L, this))

        binding.secondText.movementMethod = MovementMethods
        // The skip link logs a switch_login click and moves the shared view model to the login
        // inner page.
        binding.secondText.text = AgreementTextProvider.formatLinkText(
            context,
            LinkTextBuilder()
                .font(602)
                .color(com.bytedance.i18n.android.magellan.mux.R.color.uds_text_default)
                .onClick(::onSwitchLoginClicked)
                .textRes(R.string.twacc_3p_skip)
                .build(requireContext()),
        )
    }

    private fun onSwitchLoginClicked() {
        eventLogger.reportButtonClick("switch_login").send()
        loginViewModel.setLoginInnerPage()
    }

    /**
     * Opens the country sheet from the user service with the current region preselected.
     * Unsupported regions stay in the list but get a label, e.g. "X" becomes "X (" + the
     * unavailable string + ")". The chosen item is passed to selectCountry.
     */
    internal fun showCountryPicker() {
        getService(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService").showCountrySelectSheet(
            fragmentManager = childFragmentManager,
            countryList = CountryList.countries,
            select = loginViewModel.regionState.value,
            regionMapping = { item, defaultValue ->
                when (RegionRules.unsupportedRegions().contains(item.region)) {
                    true -> "$defaultValue (${getString(com.selralin.seller.business.account.impl.R.string.unavailable)})"
                    false -> defaultValue
                }
            },
            onSelect = { item -> loginViewModel.selectCountry(item)},
        )
    }

    /**
     * Works out every region-dependent view and view-model flag again from regionState.value, and
     * each branch sets both its shown and its hidden case.
     */
    internal fun refreshRegionUi() {
        val region = loginViewModel.regionState.value.region
        // Toko fast onboarding is offered only when the region code is exactly "ID".
        binding.tokoFastOnboardingGroup.isVisible = "ID" == region
        binding.tokoFastOnboardingBtn.setOnClickListener(AccountBindingClickListener(300L, this))
        binding.tiktokGroup.isVisible = !RegionRules.regionsWithoutTiktok().contains(region)
        // Regions without a policy check hide the checkbox icon and set pendingFlag to null, which
        // is a different value from an unchecked false.
        if (RegionRules.regionsWithoutPolicyCheck().contains(region)) {
            binding.policyText.binding.iconView.isGone = true
            loginViewModel.pendingFlag = null
        } else {
            binding.policyText.binding.iconView.isVisible = true
            loginViewModel.pendingFlag = binding.policyText.isChecked
            // some regions start unchecked, the others start checked
            if (RegionRules.regionsPolicyUncheckedByDefault().contains(region)) {
                // performClick goes through the icon's own click handling, and at most one click
                // moves the box to the region default. For example, a region that starts unchecked
                // and is checked now gets one click and ends unchecked.
                if (binding.policyText.isChecked) {
                    binding.policyText.binding.iconView.performClick()
                }
            } else {
                if (!binding.policyText.isChecked) {
                    binding.policyText.binding.iconView.performClick()
                }
            }
        }
        binding.registerTips.isVisible = RegionRules.unsupportedRegions().contains(region)
        // Uses per-region button text and falls back to the default string for regions missing
        // from the map.
        binding.tiktokBtn.text = getString(RegionRules.tiktokButtonTextByRegion().get(region) ?: R.string.tiktok_btn_default_text)
        // Email-registration regions register by email, and every other region by phone.
        if (RegionRules.emailRegisterRegions().contains(region)) {
            loginViewModel.setRegisterType(AccountType.EMAIL)
        } else {
            loginViewModel.setRegisterType(AccountType.PHONE)
        }

        if( RegionRules.affiliateRegions().contains(region)) {
            binding.policyDivider.isVisible = true
            binding.autoJoinAffiliateGroup.isVisible = true

            // The box states and the flags are both set before the listeners are attached, so the
            // view model matches even if no change event fires. Auto-join starts checked with
            // loginEnabled true; marketing consent starts unchecked with needRefreshEmail false.
            binding.secondCheckBox.isChecked = true
            loginViewModel.loginEnabled = true
            binding.secondCheckBox.setOnCheckedChangeListener { _, isChecked ->
                loginViewModel.loginEnabled = isChecked
            }

            binding.firstText.text = AgreementTextProvider.getAgree2TTSAffiliateTermsText(
                context,
                LegalTextBuilder.buildProtocolText(
                    requireContext(),
                    region,
                    LegalTextBuilder.getProtocolKeys(),
                    PolicyType.AFFILIATE_TOS,
            ))

            binding.marketingConsentGroup.isVisible = true

            binding.marketingConsentCheckBox.isChecked = false
            loginViewModel.needRefreshEmail = false
            binding.marketingConsentCheckBox.setOnCheckedChangeListener { _, isChecked ->
                loginViewModel.needRefreshEmail = isChecked
            }

            binding.thirdText.text = AgreementTextProvider.getAgree2CommercialAdsTermsText()

        } else {
            // Outside affiliate regions both flags are set to false, so values from an earlier
            // affiliate region do not carry over.
            loginViewModel.loginEnabled = false
            loginViewModel.needRefreshEmail = false
            binding.apply {
                autoJoinAffiliateGroup.isVisible = false
                marketingConsentGroup.isVisible = false
                policyDivider.isVisible = false
            }
        }

    }

}

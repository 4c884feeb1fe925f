/*
 * Shows a welcome screen with two paths. A debounced action button reports a click and hands the
 * current activity to the view model's loginWithToko. A login tip reports a click, opens a login
 * route that carries a redirect applink, then notifies ActivityTracker. Both click reports use
 * getPopupId as their page name.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import app.analytics.ClickTracker
import com.bytedance.assem.arch.viewModel.VMScope as AssemScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.router.SmartRoute
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm.TokoFastOnboardingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoCylaVikWelcomeFragmentBinding
import router.openRoute
import resources.IdRes
import app.resources.ResourceIds
import scheme.SchemeUriBuilder
import app.activity.ActivityTracker
import ui.viewutil.dpToPx
import viewbinding.ext.fragmentInflateBinding

class CylaVikWelcomeFragment : AbsLoginFragment() {

    private val binding by fragmentInflateBinding(AccountTokoCylaVikWelcomeFragmentBinding::inflate)
    /**
     * Scoped to the activity and keyed by the view model's class name, so the instance belongs to
     * the activity rather than to this fragment.
     */
    private val viewModel: TokoFastOnboardingViewModel by assemViewModel<TokoFastOnboardingViewModel>(
        scope = AssemScope.Activity,
        keyFactory = { "assem_" + TokoFastOnboardingViewModel::class.java.name }
    )

    override fun getPopupId(): String {
        return "signup_with_toko_page"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout comes from the binding delegate, so inflater and container go unused.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.iconView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), IdRes.welcomeIcon))
        binding.subtitleText.setMuxFont(203)
        binding.titleText.setMuxFont(601)

        with(binding.actionButton) {
            setIconResource(IdRes.actionButtonIcon, true)
            setIconWidth(requireContext().dpToPx(16))
            setIconHeight(requireContext().dpToPx(18))
            text = getString(ResourceIds.actionButtonText)
            buttonVariant = 1
            // Clicks within 300 ms of each other are ignored
            setOnClickListener(object : DebouncedClickListener(300) {
                override fun onDebouncedClick(v: View?) {
                    // A null view skips both the click report and the login call.
                    v?.let {
                        ClickTracker.reportPageClick(getPopupId(), "signup_with_toko")
                        // requireActivity throws IllegalStateException if the fragment is no
                        // longer attached when the click arrives.
                        viewModel.loginWithToko(requireActivity())
                    }
                }
            })
        }

        binding.loginTipView.setClickAction { onLoginClick() }
    }

    private fun onLoginClick() {
        ClickTracker.reportPageClick(getPopupId(), "login")
        // The trailing block receives the route as a SmartRoute receiver, which is how
        // addRedirectParam gets it.
        openRoute(SchemeUriBuilder.buildTtsellerUri("//weldalor/toko_login")) {
            addRedirectParam(this)
        }
        // Called after openRoute returns, and only from the login tip path.
        ActivityTracker.onTokoLoginOpened()
    }

    /**
     * Adds redirect_applink, set to a second URI built by the same SchemeUriBuilder, to the given
     * route.
     */
    private fun addRedirectParam(route: SmartRoute) {
        route.withParam("redirect_applink", SchemeUriBuilder.buildTtsellerUri("//toko_account_binding"))
    }
}

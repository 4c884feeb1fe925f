/*
 * Shows the sub-account error page, with a primary button that retries binding and a secondary one
 * that returns home. The view comes from the binding delegate, and onViewCreated then sets the nav
 * bar title and both listeners. The primary button hands the retry to TokoBindingViewModel, which
 * is fetched at activity scope. Any fragment of the same activity that asks assemViewModel for it
 * with that scope therefore drives the same instance. The secondary button reports its click,
 * opens the home tab and finishes the activity, and unlike the moderation page it starts no seller
 * fetch.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.error_page

import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.ClickTracker
import app.albedor.PageTrackable
import resources.Strings
import app.ui.item.ListItemBuilder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.TokoBindingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoSubAccountErrorFragmentBinding
import router.RouteNavigator
import viewbinding.ext.fragmentInflateBinding

class TokoSubAccountErrorFragment : AbsAssemFragment(), PageTrackable {

    private val binding: AccountTokoSubAccountErrorFragmentBinding by fragmentInflateBinding(AccountTokoSubAccountErrorFragmentBinding::inflate)
    /**
     * Activity scope ties the view model's lifetime to the host activity rather than to this
     * fragment.
     */
    private val viewModel: TokoBindingViewModel by assemViewModel(scope = VMScope.Activity)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavBar()
        initListeners()
    }

    private fun initListeners() {
        binding.buttonPrimary.setOnClickListener(object : DebouncedClickListener(delayInterval = 300) {
            override fun onDebouncedClick(v: View?) {
                // Both listeners return early on a null view, so nothing is started or tracked.
                v ?: return
                // requireActivity throws if the fragment is detached, and in that case the click
                // is never reported; binding starts before tracking, the reverse of the secondary
                // button's order.
                viewModel.startBinding(activity = requireActivity())
                ClickTracker.reportPageClick(getPopupId(), "logout_and_retry")
            }
        })

        binding.buttonSecondary.setOnClickListener(object : DebouncedClickListener(delayInterval = 300) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                ClickTracker.reportPageClick(getPopupId(), "back_to_home")
                // Home opens before the activity finishes, the same order as on the moderation
                // page; activity?.finish() is skipped when detached.
                RouteNavigator.open(this@TokoSubAccountErrorFragment, "ttseller://main?tab=home")
                activity?.finish()
            }
        })
    }

    private fun initNavBar() {
        binding.navBar.setNavActions(
            MuxNavBar.NavActions().withCenter(
                ListItemBuilder().withTitle(getString(Strings.navTitle))
            ).withShown(true)
        )
    }

    // tracking
    override fun getPopupId(): String = "subaccount_error_page"
}

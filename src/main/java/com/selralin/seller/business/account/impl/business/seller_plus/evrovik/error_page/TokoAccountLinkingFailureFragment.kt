/*
 * Shows an account-linking failure page with a back action and a retry button. Retry moves the
 * activity-scoped binding view model to the Loading state, and that state drives what the flow
 * shows next. Back reports a click and then hands off to the activity's back handling.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.error_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.VMScope
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.BindingState
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.TokoBindingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoAccountLinkingFailureFragmentBinding
import app.albedor.PageTrackable
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.resources.IdRes2
import app.ids.StringRes2
import app.analytics.ClickTracker
import viewbinding.ext.fragmentInflateBinding

/**
 * page showing account linking failure
 */
class TokoAccountLinkingFailureFragment : AbsAssemFragment(), PageTrackable {
  private val binding by fragmentInflateBinding(AccountTokoAccountLinkingFailureFragmentBinding::inflate)
  /**
   * Because of the activity scope, this fragment shares one view model instance with other
   * fragments of the same activity, so a state change made here reaches whatever observes it
   * there.
   */
  private val viewModel by assemViewModel(TokoBindingViewModel::class, VMScope.Activity)

  /**
   * This page id is sent with both the back and the try-again click reports.
   */
  override fun getPopupId(): String = "account_linking_failure_page"

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = binding.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupNavBar()
    setupRetryButton()
  }

  private fun setupNavBar() {
    binding.navBar.setNavActions(MuxNavBar.NavActions()
      .withCenter(ListItemBuilder().withTitle(getString(StringRes2.Seller_App_UserProfile_TokoPlusUnlinkFailed_Header)))
      .withShown(true)
      .addStartActions(
        ActionBuilder().setIconRes(IdRes2.backIcon).setOnClickListener {
          // The click is reported before the back press, since going back can remove this
          // fragment.
          ClickTracker.reportPageClick(getPopupId(), "back")
          activity?.onBackPressed()
        }
      ))
  }

  private fun setupRetryButton() {
    // A 300 ms debounce stops rapid taps from requesting Loading repeatedly.
    binding.button.setOnClickListener(object : DebouncedClickListener(300L) {
      override fun onDebouncedClick(view: View?) {
        view ?: return
        // The state switch runs before the click report, so the click is recorded only after the
        // retry has been requested.
        viewModel.switchFragment(BindingState.Loading, false, false)

        ClickTracker.reportPageClick(getPopupId(), "try_again")
      }
    })
  }
}

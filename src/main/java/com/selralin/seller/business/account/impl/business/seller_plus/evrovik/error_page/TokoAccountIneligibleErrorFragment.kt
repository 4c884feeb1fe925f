/*
 * Shows an error screen for a failed Toko binding: a titled nav bar, a paragraph with a tappable
 * link, and one button that leaves the flow. onViewCreated fills in the text first and then wires
 * the button. The button reports the click, opens the home route, finishes the host activity and
 * starts a seller fetch in the background.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.error_page

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.databinding.AccountTokoIneligibleFragmentBinding
import com.selralin.seller.business.account.service.settings.TokoConfigSettings
import executor.ExecutorDispatchers
import app.albedor.PageTrackable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter
import app.ui.item.ListItemBuilder
import app.resources.ColorRes2
import app.ids.StringRes2
import router.RouteNavigator
import app.analytics.ClickTracker
import com.selralin.seller.business.user.service.IUserService as UserService
import viewbinding.ext.fragmentInflateBinding

/**
 * page for toko binding failed with error
 */
class TokoAccountIneligibleErrorFragment : AbsAssemFragment(), PageTrackable {
  /**
   * The same binding supplies the root view in onCreateView and every view reached later in this
   * class.
   */
  private val binding by fragmentInflateBinding(AccountTokoIneligibleFragmentBinding::inflate)
  /**
   * This page id is also the page name sent with the button's click report.
   */
  override fun getPopupId(): String = TOKO_INELIGIBLE_PAGE

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = binding.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupNavBarAndMessage()
    initListener()
  }

  private fun setupNavBarAndMessage() {
    binding.navBar.setNavActions(MuxNavBar.NavActions()
      .withCenter(ListItemBuilder().withTitle(getString(StringRes2.Seller_App_UserProfile_TokoPlusUnlinkFailed_Header)))
      .withShown(true))

    // The integration link is read from config inside the click handler, so each tap uses the
    // value current at tap time rather than at setup.
    val link = LinkTextBuilder().textRes(StringRes2.Seller_App_TermsOfService_Links_Seller_HyperLink).flags(61)
      .onClick { RouteNavigator.open(requireContext(), TokoConfigSettings.loadConfig().integrationLink) }
      .color(ColorRes2.linkColor).build(requireContext()) as SpannableStringBuilder
    // The link span is passed as a format argument, so it ends up embedded inside the paragraph
    // text.
    binding.titleText.text = TextFormatter.format(
      getString(StringRes2.Seller_App_UserProfile_TokoPlusUnfinished_Paragraph),
      link,
    )
    // A movement method lets the TextView deliver taps to the link's click handler.
    binding.titleText.movementMethod = MovementMethods.instance
  }

  private fun initListener() {
    // A 300 ms debounce keeps quick repeat taps from running the navigate-and-finish sequence more
    // than once.
    binding.button.setOnClickListener(object : DebouncedClickListener(300L) {
      override fun onDebouncedClick(view: View?) {
        view ?: return

        ClickTracker.reportPageClick(getPopupId(), BACK_TO_HOME)
        // The home route is opened while the fragment is still attached, before its activity is
        // finished on the next line.
        RouteNavigator.open(this@TokoAccountIneligibleErrorFragment, "ttseller://main?tab=home")
        this@TokoAccountIneligibleErrorFragment.activity?.finish()
        // The scope is not tied to the fragment's lifecycle, so the seller fetch keeps running
        // after the activity finishes.
        CoroutineScope(ExecutorDispatchers.dispatcher()).launch {
          UserService.tryFetchSeller(false, true)
        }
      }
    })
  }

  companion object {
    private const val TOKO_INELIGIBLE_PAGE = "ineligible_page"
    private const val BACK_TO_HOME = "back_to_home"
  }
}
